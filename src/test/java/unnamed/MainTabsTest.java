/*
 * Drives Mtma's three tabs and their dialogs. setUp accepts the licence and turns the usage dialog
 * off, so nothing covers the tabs, and saves Apple then Kite in SnitchedWords. The helpers open
 * Mtma, switch the pager to a tab and return that fragment's view, and fetch a dialog fragment by
 * tag after idling the looper. The tests cover the copy-service and overlay-widget controls, list
 * numbering, adding, deleting and opening lists, recent words with their multi-select action mode,
 * the add-word dialog and the timed help slides.
 */
package unnamed;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.ActionMode;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lorviza.wordsplash.R;
import com.lorviza.wordsplash.activities.Dc;
import com.lorviza.wordsplash.activities.Eg;
import com.lorviza.wordsplash.activities.OverlayService;
import com.lorviza.wordsplash.c.Fss;
import com.lorviza.wordsplash.c.Gp;
import com.lorviza.wordsplash.c.Mtma;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * The fragments, adapters and dialogs of the main tabs (Mtma): CONTROL, MY LISTS, RECENT WORDS.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    private Application app;
    private WordDatabaseHelper db;
    /**
     * The controller is kept so tests can drive lifecycle steps, such as pause and resume, on the
     * same Mtma.
     */
    private ActivityController<Mtma> main;
    private Mtma mtma;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // acceptLicence true and cbusageshow3.3 false stop the licence and usage dialogs from
        // appearing when Mtma starts.
        app.getSharedPreferences("WSPrefs", 0).edit()
                .putBoolean("acceptLicence", true).putBoolean("cbusageshow3.3", false).commit();
        db = new WordDatabaseHelper(app);
        db.ensureSnitchedWordsTable();
        // Apple is added before Kite, so newest-first shows Kite at row 0.
        db.addSnitchedWord("Apple");
        db.addSnitchedWord("Kite");
    }

    private void openMain() {
        main = Robolectric.buildActivity(Mtma.class).setup();
        mtma = main.get();
        // Idling lets work posted during creation finish before a test looks at the tabs.
        shadowOf(getMainLooper()).idle();
    }

    private ViewPager pager() {
        return mtma.findViewById(R.id.pager);
    }

    private View tab(int position) {
        ViewPager pager = pager();
        // setCurrentItem plus idle attaches that page's fragment. getItem must return that same
        // instance, since a fresh fragment would have no view and getView would give null.
        pager.setCurrentItem(position);
        shadowOf(getMainLooper()).idle();
        return ((MainPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    private DialogFragment dialog(String tag) {
        // DialogFragment.show commits its transaction asynchronously, so without idling
        // findFragmentByTag would return null.
        shadowOf(getMainLooper()).idle();
        return (DialogFragment) mtma.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void copySwitchStartsAndStopsCopyServiceWithTheNotificationSwitch() {
        openMain();
        View control = tab(0);
        Switch copy = control.findViewById(R.id.copyswitch);
        // setChecked fires the switch's change listener the same way a tap would.
        copy.setChecked(true);

        assertEquals(Fss.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Turning copy on also ticks the notification switch and records Fssrunning as true.
        assertTrue(((Switch) control.findViewById(R.id.notifswitch)).isChecked());
        assertTrue(app.getSharedPreferences("WSPrefs", 0).getBoolean("Fssrunning", false));

        copy.setChecked(false);

        assertEquals(Fss.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Turning copy off stops Fss, unticks the notification switch and writes Fssrunning as
        // false.
        assertFalse(((Switch) tab(0).findViewById(R.id.notifswitch)).isChecked());
        assertFalse(app.getSharedPreferences("WSPrefs", 0).getBoolean("Fssrunning", true));
    }

    @Test
    public void typingWidgetWithThePermissionStartsTheWidget() {
        // With overlay permission granted, the button starts OverlayService directly instead of
        // the permission screen.
        ShadowSettings.setCanDrawOverlays(true);
        openMain();
        tab(0).findViewById(R.id.bttypingon).performClick();

        assertEquals(OverlayService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void controlButtonsOpenInBuiltListsMoreFeaturesAndSupportedApps() {
        openMain();
        View control = tab(0);
        control.findViewById(R.id.btinbuiltlists).performClick();
        assertEquals(Eg.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        control.findViewById(R.id.btmorefeatures).performClick();
        assertEquals(Gp.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        control.findViewById(R.id.btsupported).performClick();
        // For the supported-apps button only the "word" extra is checked, not the target activity.
        assertEquals("##", shadowOf(app).getNextStartedActivity().getStringExtra("word"));
    }

    @Test
    public void moreFeaturesIsHiddenForAProUser() {
        // With this pk stored before Mtma is created, the more-features button ends up GONE.
        app.getSharedPreferences("WSPrefs", 0).edit().putString("pk", "123415678").commit();
        openMain();

        assertEquals(View.GONE, tab(0).findViewById(R.id.btmorefeatures).getVisibility());
    }

    @Test
    public void helpOpensTheCopyServiceSlidesWhichStepThrough() {
        openMain();
        tab(0).findViewById(R.id.bthelpsnitch).performClick();
        // The help button opens a chooser dialog; btmethod1 in it opens the copy-service slides
        // under the tag snitchingdialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btmethod1).performClick();
        HelpSnitchingDialog help = (HelpSnitchingDialog) dialog("snitchingdialog");
        // Moving the paused clock 2600 ms advances the flipper exactly one slide, from child 0 to
        // 1, and ticks the matching radio button.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2600));

        assertEquals(1, help.flipper.getDisplayedChild());
        assertTrue(((RadioButton) help.radioGroup.findViewWithTag("radio1")).isChecked());
    }

    @Test
    public void typingWidgetAsksForOverlayPermissionThenSizeBarRestartsWidget() {
        openMain();
        View control = tab(0);
        control.findViewById(R.id.bttypingon).performClick();
        // Without the permission, the button opens the system overlay-permission screen instead of
        // starting the widget.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(mtma).getNextStartedActivity().getAction());

        SeekBar sizeBar = control.findViewById(R.id.seekBar);
        // setProgress alone stores nothing. onStopTrackingTouch is called by hand because no touch
        // happens, and it saves widgetsize as 70 and starts OverlayService again.
        sizeBar.setProgress(70);
        shadowOf(sizeBar).getOnSeekBarChangeListener().onStopTrackingTouch(sizeBar);
        assertEquals(70, app.getSharedPreferences("WSPrefs", 0).getInt("widgetsize", 0));
        assertEquals(OverlayService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void listsShowTheirWordCountsAndTwoDigitNumbers() {
        // Ten added lists plus Recent Words make eleven grid items, enough to reach two-digit
        // numbers.
        for (int i = 1; i <= 10; i++) {
            db.addWordList("List_" + i);
        }
        openMain();
        GridView grid = tab(1).findViewById(R.id.gridview);

        View first = grid.getAdapter().getView(0, null, grid);
        // Numbers are zero-padded to two digits, starting at 01 for position 0.
        assertEquals("01", ((TextView) first.findViewById(R.id.tvlistnum)).getText().toString());
        assertEquals("Recent Words", ((TextView) first.findViewById(R.id.tvnotelistname)).getText().toString());
        // Recent Words shows the SnitchedWords count: Apple and Kite give "2 Words".
        assertEquals("2 Words", ((TextView) first.findViewById(R.id.tvnoofwordsinlist)).getText().toString());
        View eleventh = grid.getAdapter().getView(10, null, grid);
        assertEquals("11", ((TextView) eleventh.findViewById(R.id.tvlistnum)).getText().toString());
        // Position 10 shows 11, and List_10 is shown with its underscore turned into a space, as
        // "List 10".
        assertEquals("List 10", ((TextView) eleventh.findViewById(R.id.tvnotelistname)).getText().toString());
    }

    @Test
    public void addListStoresTheNameWithUnderscores() {
        openMain();
        tab(1).findViewById(R.id.ibaddlist).performClick();
        DialogFragment addList = dialog("dialog");
        ((EditText) addList.getView().findViewById(R.id.etenterlistname)).setText("My list");
        // The typed "My list" is stored with its space replaced by an underscore, as My_list.
        addList.getView().findViewById(R.id.ibadd).performClick();

        assertTrue(db.getListNames().contains("My_list"));
    }

    @Test
    public void deleteListAfterConfirming() {
        db.addWordList("Old");
        openMain();
        GridView grid = tab(1).findViewById(R.id.gridview);
        // Position 1 is Old, the only added list, after Recent Words at position 0.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.ibdelete).performClick();
        // The list is deleted only through the confirmation's positive button, and idling runs the
        // listener that button dispatches.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();

        assertFalse(db.getListNames().contains("Old"));
    }

    @Test
    public void tappingAListShowsItsWordsInTheThirdTab() {
        db.addWordList("Fruits");
        db.addWordIfAbsent("Mango", "Fruits");
        openMain();
        GridView grid = tab(1).findViewById(R.id.gridview);
        // Clicking Fruits at position 1 loads its words into the third tab and renames that tab to
        // the list name in upper case.
        grid.performItemClick(null, 1, 0);
        shadowOf(getMainLooper()).idle();

        TabLayout tabs = mtma.findViewById(R.id.tab_layout);
        assertEquals("FRUITS", tabs.getTabAt(2).getText().toString());
        // Fruits holds only Mango, so the list has one row.
        ListView words = tab(2).findViewById(R.id.listview);
        assertEquals(1, words.getAdapter().getCount());
        assertEquals("Mango", ((TextView) words.getAdapter().getView(0, null, words)
                .findViewById(R.id.tvnotewordbrief)).getText().toString());
    }

    @Test
    public void recentWordsShowNewestFirst() {
        openMain();
        ListView words = tab(2).findViewById(R.id.listview);
        View row = words.getAdapter().getView(0, null, words);

        assertEquals("Kite", ((TextView) row.findViewById(R.id.tvnotewordbrief)).getText().toString());
        // Row 0 is numbered 02, not 01, so the number shown is not simply the row position plus
        // one.
        assertEquals("02", ((TextView) row.findViewById(R.id.tvnumber)).getText().toString());
    }

    private ActionMode selectFirstRecentWord() {
        ListView words = tab(2).findViewById(R.id.listview);
        // Checking an item in the multi-choice list starts the selection action mode.
        words.setItemChecked(0, true);
        // ListView keeps the action mode in its private field mChoiceActionMode; reflection reads
        // it so the mode's menu actions can be invoked.
        return ReflectionHelpers.getField(words, "mChoiceActionMode");
    }

    @Test
    public void selectAllThenDeleteEmptiesRecentWords() {
        openMain();
        ActionMode selection = selectFirstRecentWord();
        // Select all runs first so the delete removes both words, not just row 0.
        selection.getMenu().performIdentifierAction(R.id.action_selectall, 0);
        selection.getMenu().performIdentifierAction(R.id.action_delete, 0);

        assertEquals(0, db.countWords("SnitchedWords"));
    }

    @Test
    public void aDismissedSelectionIsNotDeletedWithTheNextOne() {
        openMain();
        // finish() dismisses the first selection before a second one starts.
        selectFirstRecentWord().finish();
        ListView words = tab(2).findViewById(R.id.listview);
        words.setItemChecked(1, true);
        ((ActionMode) ReflectionHelpers.getField(words, "mChoiceActionMode")).getMenu().performIdentifierAction(R.id.action_delete, 0);

        // Kite is still the first stored value, so only Apple, row 1 of the second selection, was
        // deleted.
        assertEquals("Kite", db.getColumnValues("SnitchedWords", 1).get(0));
    }

    @Test
    public void moveTakesTheSelectedWordToAnotherList() {
        db.addWordList("Fruits");
        openMain();
        // Kite at row 0 is selected, and the menu item with id 2 moves it into Fruits, as the
        // asserts show.
        selectFirstRecentWord().getMenu().performIdentifierAction(2, 0);

        assertEquals("Kite", db.getColumnValues("Fruits", 1).get(0));
        // A move also removes the word from its source list, leaving one word there.
        assertEquals(1, db.countWords("SnitchedWords"));
    }

    @Test
    public void addWordDialogOpensTheTypedWordInDc() {
        openMain();
        mtma.findViewById(R.id.fab_addword).performClick();
        DialogFragment addWord = dialog("worddialog");
        ((EditText) addWord.getView().findViewById(R.id.etenterword)).setText(" kITE! ");
        // The typed " kITE! " is trimmed, stripped of the "!" and re-cased before Dc opens with
        // "Kite".
        addWord.getView().findViewById(R.id.ibadd).performClick();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Dc.class.getName(), started.getComponent().getClassName());
        assertEquals("Kite", started.getStringExtra("wordsearched"));
    }

    @Test
    public void howItWorksDialogStepsThroughItsSlides() {
        openMain();
        // The home-screen button opens HowitworksWidgetDialog under the same tag the copy help
        // uses.
        tab(0).findViewById(R.id.btputathomescreen).performClick();
        HowitworksWidgetDialog help = (HowitworksWidgetDialog) dialog("snitchingdialog");
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2600));

        assertEquals(1, help.flipper.getDisplayedChild());
        // The widget slides use radio tags starting with "radiox", unlike the copy help's "radio".
        assertTrue(((RadioButton) help.radioGroup.findViewWithTag("radiox1")).isChecked());
    }

    @Test
    public void helpSlidesStepOnceAfterTheAppReturnsFromTheBackground() {
        openMain();
        tab(0).findViewById(R.id.btputathomescreen).performClick();
        HowitworksWidgetDialog widgetHelp = (HowitworksWidgetDialog) dialog("snitchingdialog");
        // After a full trip to the background and back, the slides must still move exactly one
        // step in 2600 ms, not two.
        main.pause().stop().restart().start().resume();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2600));
        assertEquals(1, widgetHelp.flipper.getDisplayedChild());

        // This dialog is dismissed so that the next lookup of the shared tag finds the copy help.
        widgetHelp.dismiss();
        tab(0).findViewById(R.id.bthelpsnitch).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btmethod1).performClick();
        HelpSnitchingDialog copyHelp = (HelpSnitchingDialog) dialog("snitchingdialog");
        // The same background-and-return cycle is repeated for HelpSnitchingDialog, with the same
        // one-step expectation.
        main.pause().stop().restart().start().resume();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2600));
        assertEquals(1, copyHelp.flipper.getDisplayedChild());
    }
}
