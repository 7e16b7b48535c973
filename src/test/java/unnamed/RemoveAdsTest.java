package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.lorviza.wordsplash.R;
import com.lorviza.wordsplash.activities.Apinv;
import com.lorviza.wordsplash.c.Gp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Apinv, the remove-ads options: the buy option (BuyInviteListener).
 */
@RunWith(RobolectricTestRunner.class)
public class RemoveAdsTest {
    private Apinv options;

    @Before
    public void setUp() {
        options = Robolectric.buildActivity(Apinv.class).setup().get();
    }

    @Test
    public void buyOpensThePurchaseScreen() {
        options.findViewById(R.id.imageButtonbuy).performClick();

        assertEquals(Gp.class.getName(), shadowOf(options).getNextStartedActivity().getComponent().getClassName());
        assertTrue(options.isFinishing());
    }
}
