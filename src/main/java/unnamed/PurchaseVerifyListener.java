/*
 * Handles the end of a purchase. A failed result closes the payment activity. A successful
 * purchase of the premium product stores a random "pk" value with the current time and starts the
 * main activity. Any other product does nothing.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;

import com.lorviza.wordsplash.c.Mtma;
import com.lorviza.wordsplash.c.Gp;

import java.util.Date;
import java.util.Random;

public class PurchaseVerifyListener implements OnPurchaseFinishedListener {
    final Gp activity;

    public PurchaseVerifyListener(Gp activity) {
        this.activity = activity;
    }

    @Override
    public void onPurchaseFinished(ErrorInfo result, Purchase purchase) {
        if (result.isFailure()) {
            this.activity.finish();
        } else if (purchase.getSku().equals("com.lorviza.premium")) {
            SharedPreferences.Editor prefsEdit;
            Random gen = new Random();
            Date k = new Date(System.currentTimeMillis());
            prefsEdit = Gp.getPrefs(this.activity).edit();
            // Same format as in LicenseCheckListener: two numbers in 1000..9998 joined by "1",
            // nine digits in total.
            String p1 = "" + (gen.nextInt(8999) + 1000) + "1" + (gen.nextInt(8999) + 1000);
            prefsEdit.putString("pk", p1);
            prefsEdit.putLong("pk_tm", k.getTime());
            prefsEdit.commit();
            Intent intent = new Intent(this.activity.getApplicationContext(), Mtma.class);
            intent.addFlags(67108864);
            this.activity.startActivity(intent);
        }
    }
}
