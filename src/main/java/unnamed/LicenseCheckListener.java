/*
 * Handles an inventory query result by writing the "pk" and "pk_tm" preferences. A missing result
 * or inventory adds to a skip counter and writes them only on the sixth miss since the last reset.
 * A premium purchase stores a random value and opens the main screen; otherwise a fixed value is
 * stored.
 */
package unnamed;

import android.content.SharedPreferences;

import com.lorviza.wordsplash.c.La;

import java.util.Date;
import java.util.Random;

public class LicenseCheckListener implements OnLicenseVerifyListener {
    final La activity;

    public LicenseCheckListener(La activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ErrorInfo result, Inventory inventory) {
        Date k = new Date(System.currentTimeMillis());
        if (result == null || inventory == null) {
            int i = La.getPrefs(this.activity).getInt("vskip", 0);
            La.getPrefs(this.activity).edit().putInt("vskip", i + 1).commit();
            // The counter is read before incrementing, so starting from 0 the sixth miss sees 5,
            // writes the fixed values and resets the counter to 0.
            if (i == 5) {
                SharedPreferences.Editor prefsEdit = La.getPrefs(this.activity).edit();
                prefsEdit.putLong("pk_tm", k.getTime());
                prefsEdit.putString("pk", "0934040");
                prefsEdit.commit();
                La.getPrefs(this.activity).edit().putInt("vskip", 0).commit();
                return;
            }
            return;
        }
        Random gen = new Random();
        if (inventory.hasPurchase("com.lorviza.premium")) {
            SharedPreferences.Editor prefsEdit = La.getPrefs(this.activity).edit();
            // Two random numbers in 1000..9998 around a "1", e.g. 4321 and 8765 give "432118765";
            // the result is always nine digits.
            String p1 = "" + (gen.nextInt(8999) + 1000) + "1" + (gen.nextInt(8999) + 1000);
            prefsEdit.putString("pk", p1);
            prefsEdit.putLong("pk_tm", k.getTime());
            prefsEdit.commit();
            this.activity.openMain();
            return;
        }
        SharedPreferences.Editor prefsEdit = La.getPrefs(this.activity).edit();
        prefsEdit.putLong("pk_tm", k.getTime());
        prefsEdit.putString("pk", "0934040");
        prefsEdit.commit();
    }
}
