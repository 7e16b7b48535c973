package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.SharedPreferences;

import com.lorviza.wordsplash.R;
import com.lorviza.wordsplash.activities.Dc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Dc's rating dialog: Later (SkipRatingListener) postpones the next request.
 */
@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {

    @Test
    public void laterPostponesTheRatingRequest() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("WSPrefs", 0);
        new WordDatabaseHelper(RuntimeEnvironment.getApplication()).ensureSnitchedWordsTable();
        Intent intent = new Intent().putExtra("wordsearched", "Kite").putExtra("service", false);
        Dc dc = Robolectric.buildActivity(Dc.class, intent).setup().get();
        prefs.edit().putInt("wordssearched", 12).commit();
        dc.showRateDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.btskip).performClick();

        assertEquals(8, prefs.getInt("rskip", 0));
        assertEquals(12, prefs.getInt("skippedat", 0));
    }
}
