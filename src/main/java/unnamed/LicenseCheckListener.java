package unnamed;

import android.content.SharedPreferences;

import com.lorviza.wordsplash.app.PremiumActivity;

import java.util.Date;
import java.util.Random;

public class LicenseCheckListener implements OnLicenseVerifyListener {
    final PremiumActivity activity;

    public LicenseCheckListener(PremiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLicenseChecked(ErrorInfo result, Inventory inventory) {
        Date k = new Date(System.currentTimeMillis());
        if (result == null || inventory == null) {
            int i = PremiumActivity.getPrefs(this.activity).getInt("vskip", 0);
            PremiumActivity.getPrefs(this.activity).edit().putInt("vskip", i + 1).commit();
            if (i == 5) {
                SharedPreferences.Editor prefsEdit = PremiumActivity.getPrefs(this.activity).edit();
                prefsEdit.putLong("pk_tm", k.getTime());
                prefsEdit.putString("pk", "0934040");
                prefsEdit.commit();
                PremiumActivity.getPrefs(this.activity).edit().putInt("vskip", 0).commit();
                return;
            }
            return;
        }
        Random gen = new Random();
        if (inventory.hasPurchase("com.lorviza.premium")) {
            SharedPreferences.Editor prefsEdit = PremiumActivity.getPrefs(this.activity).edit();
            String p1 = "" + (gen.nextInt(8999) + 1000) + "1" + (gen.nextInt(8999) + 1000);
            prefsEdit.putString("pk", p1);
            prefsEdit.putLong("pk_tm", k.getTime());
            prefsEdit.commit();
            this.activity.unlockPremium();
            return;
        }
        SharedPreferences.Editor prefsEdit = PremiumActivity.getPrefs(this.activity).edit();
        prefsEdit.putLong("pk_tm", k.getTime());
        prefsEdit.putString("pk", "0934040");
        prefsEdit.commit();
    }
}
