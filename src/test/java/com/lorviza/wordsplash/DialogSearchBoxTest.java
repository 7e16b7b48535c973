/*
 * Robolectric tests for the search box opened from the floating widget. Typing fills a suggestion
 * list, and searching passes the word to DialogMeaning tagged as a widget search and then closes
 * the box. The settings controls store the widget's size and colours in WSPrefs. setUp builds and
 * resumes a fresh activity for each test, and destroying it is expected to start the bubble
 * service again.
 */
package com.lorviza.wordsplash;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import app.words.core.wordnet.DictionaryInstallTask;

import com.flask.colorpicker.ColorPickerView;
import com.lorviza.wordsplash.Rec.DialogSearchBox;
import com.lorviza.wordsplash.Rec.ServiceWidgetSearch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DialogSearchBoxTest {
    private ActivityController<DialogSearchBox> controller;
    private DialogSearchBox activity;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(DialogSearchBox.class).setup();
        activity = controller.get();
        // Mode 0 is MODE_PRIVATE, the same file the activity writes its widget settings to.
        prefs = activity.getSharedPreferences("WSPrefs", 0);
    }

    /**
     * Depth-first search of a view tree for the first ColorPickerView, returning null if there is
     * none; the picker sits at an unknown depth inside the dialog's decor view.
     */
    private ColorPickerView pickerIn(View view) {
        if (view instanceof ColorPickerView) return (ColorPickerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ColorPickerView found = pickerIn(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void typingShowsSuggestions() throws Exception {
        // Installs the dictionary that the suggestions are drawn from, blocking until the install
        // is done.
        new DictionaryInstallTask(activity).execute().get();
        activity.searchField.setText("kit");
        // Setting the text started searchTask; get() waits for its background work, and idling the
        // looper then runs its result, so the adapter is filled when read.
        activity.searchTask.get();
        shadowOf(getMainLooper()).idle();
        ListAdapter suggestions = activity.searchField.getAdapter();
        boolean hasKite = false;
        // |= keeps hasKite true once any item matches, so the order of suggestions does not
        // matter.
        for (int i = 0; i < suggestions.getCount(); i++) hasKite |= "kite".equals(suggestions.getItem(i));
        assertTrue(hasKite);
    }

    @Test
    public void searchOpensMeaningAndCloses() {
        activity.searchField.setText("hELLO");
        activity.findViewById(R.id.ibsearch).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DialogMeaning.class.getName(), intent.getComponent().getClassName());
        // "hELLO" arrives as "Hello": the word is capitalised before it is handed on.
        assertEquals("Hello", intent.getStringExtra("wordsearched"));
        assertEquals("widget", intent.getStringExtra("src"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchWithoutLettersAsksForWord() {
        // Digits only, no letters: a toast asks for a word and nothing is started.
        activity.searchField.setText("42");
        activity.findViewById(R.id.ibsearch).performClick();
        assertEquals("Type word to search", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void sizeBarStoresWidgetSize() {
        ((SeekBar) activity.findViewById(R.id.sbsize)).setProgress(70);
        assertEquals(70, prefs.getInt("widget_size", 0));
    }

    @Test
    public void colourPickersStoreWidgetColours() {
        // The colour buttons are reached through the settings button first.
        activity.findViewById(R.id.ibsetting).performClick();
        activity.findViewById(R.id.btbgcolor).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Takes the picker's first child row; its child at index 4 is the swatch that gets
        // clicked.
        ViewGroup firstRow = (ViewGroup) pickerIn(dialog.getWindow().getDecorView()).getChildAt(0);
        firstRow.getChildAt(4).performClick(); // 120 degrees: green
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // The picked colour is stored as lowercase #aarrggbb.
        assertEquals("#ff00ff00", prefs.getString("widget_bg_color", ""));

        // The foreground picker is confirmed without a pick, so its starting colour is what ends
        // up stored.
        activity.findViewById(R.id.btfgcolor).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("#ffff0000", prefs.getString("widget_fg_color", ""));
    }

    @Test
    public void resetRestoresSizeAndColours() {
        // Non-default values are stored first so the reset has something to change.
        prefs.edit().putInt("widget_size", 70).putString("widget_bg_color", "#ff00ff00").putString("widget_fg_color", "#ff000000").commit();
        activity.findViewById(R.id.btresetwidget).performClick();
        assertEquals(40, prefs.getInt("widget_size", 0));
        // The defaults are written as uppercase #RRGGBB, a different form from what the pickers
        // store.
        assertEquals("#FF0000", prefs.getString("widget_bg_color", ""));
        assertEquals("#FFFFFF", prefs.getString("widget_fg_color", ""));
        // The reset moves the seek bar as well as the stored value.
        assertEquals(40, ((SeekBar) activity.findViewById(R.id.sbsize)).getProgress());
    }

    @Test
    public void closingRestartsBubble() {
        // The full teardown is what starts the bubble service again.
        controller.pause().stop().destroy();
        assertEquals(ServiceWidgetSearch.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
    }
}
