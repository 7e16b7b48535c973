/*
 * Robolectric tests of the language-picker screen, driven through its ListView of checkboxes and
 * its buy button. The "pk" value in "WSPrefs" decides which of its two modes the screen opens in.
 * When started with a "word" extra, the screen is expected to reopen DialogMeaning when it is torn
 * down, but not when it is only recreated. A ticked language is stored as a boolean preference
 * keyed by its display name and then appears in that dialog's menu bar.
 */
package com.lorviza.wordsplash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActivityQuickLinksTest {

    private SharedPreferences prefs;

    @Before
    public void setUp() {
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("WSPrefs", Context.MODE_PRIVATE);
    }

    /**
     * Builds a fresh row straight from the adapter instead of reading a laid-out child, so the
     * checkbox exists even before the ListView measures itself. The box comes from the adapter's
     * getView, so clicking it runs the same listener a shown row would.
     */
    private CheckBox languageBox(ActivityQuickLinks screen, int position) {
        ListView list = screen.findViewById(R.id.lvlanguage);
        return (CheckBox) list.getAdapter().getView(position, null, list).findViewById(R.id.cbword);
    }

    @Test
    public void notProDisablesTheLanguagesAndBuyOpensThePurchaseScreen() {
        ActivityQuickLinks screen = Robolectric.buildActivity(ActivityQuickLinks.class).setup().get();
        assertEquals("Select Language", screen.getSupportActionBar().getTitle().toString());
        // Position 0 is the first language row; with no "pk" value stored, its checkbox is
        // expected to be disabled.
        assertFalse(languageBox(screen, 0).isEnabled());

        screen.findViewById(R.id.btbuypro).performClick();
        assertEquals(ActivityGooglePurcahseNew.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void proTicksALanguageWhichTheMeaningDialogReopensWith() {
        // With this "pk" value the screen is expected to hide the buy button and let the boxes be
        // ticked.
        prefs.edit().putString("pk", "123415678").commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityQuickLinks.class).putExtra("word", "kite");
        ActivityController<ActivityQuickLinks> controller = Robolectric.buildActivity(ActivityQuickLinks.class, intent).setup();
        ActivityQuickLinks screen = controller.get();
        assertEquals(View.GONE, screen.findViewById(R.id.btbuypro).getVisibility());

        CheckBox spanish = languageBox(screen, 1);
        assertEquals("Spanish", spanish.getText().toString());
        spanish.performClick();
        assertTrue(prefs.getBoolean("Spanish", false));

        // Running the lifecycle through to destroy is what triggers the reopen of DialogMeaning,
        // with the word passed on as "wordsearched" and "restart" set to the string "true".
        controller.pause().stop().destroy();
        Intent reopened = shadowOf(screen).getNextStartedActivity();
        assertEquals(DialogMeaning.class.getName(), reopened.getComponent().getClassName());
        assertEquals("kite", reopened.getStringExtra("wordsearched"));
        assertEquals("true", reopened.getStringExtra("restart"));
        // The dialog is built from the reopen intent itself, so this checks that the "Spanish"
        // preference written above reaches its MenuAdapter items.
        DialogMeaning dialog = Robolectric.buildActivity(DialogMeaning.class, reopened).setup().get();
        RecyclerView bar = dialog.findViewById(R.id.rvbar);
        assertTrue(((DialogMeaning.MenuAdapter) bar.getAdapter()).items.contains("Spanish"));
    }

    @Test
    public void rotationDoesNotReopenTheMeaningDialog() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityQuickLinks.class).putExtra("word", "kite");
        // recreate() destroys and rebuilds the activity as a rotation does. The application-level
        // shadow records starts from either instance, and it must hold none.
        Robolectric.buildActivity(ActivityQuickLinks.class, intent).setup().recreate();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
