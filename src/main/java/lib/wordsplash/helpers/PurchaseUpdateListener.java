/*
 * Each purchase is checked in turn: the product id and the package must match, then the signature
 * goes through PurchaseSecurity.verifyPurchase. The result is kept in the activity's preferences
 * as the string pk and the time pk_tm. A purchase already recorded as pro leaves both untouched
 * and stays on this screen.
 */
package lib.wordsplash.helpers;

import android.content.Intent;
import android.content.SharedPreferences;

import androidx.appcompat.app.PurchaseSecurity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.lorviza.wordsplash.ActivityGooglePurcahseNew;
import com.lorviza.wordsplash.ActivityHome;

import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Receives the result of the purchase flow. Pro is granted, as in ActivityProVersionStatus, only
 * for a premium purchase of this package whose signature verifies; a failing signature clears it.
 */
public class PurchaseUpdateListener implements PurchasesUpdatedListener {
    public ActivityGooglePurcahseNew activity;

    public PurchaseUpdateListener(ActivityGooglePurcahseNew activity) {
        this.activity = activity;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // A cancelled or failed flow, or a null list, changes nothing.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            return;
        }
        SharedPreferences prefs = activity.prefs;
        Random random = new Random();
        Date now = new Date(System.currentTimeMillis());
        for (Purchase purchase : purchases) {
            if (purchase.getSku().equals("com.lorviza.premium") && purchase.getPackageName().equals("com.lorviza.wordsplash")) {
                if (PurchaseSecurity.verifyPurchase(purchase.getOriginalJson(), purchase.getSignature())) {
                    // Pro counts as recorded when the fifth character of pk is '1'. The default
                    // "00000" has '0' there, so a first verified purchase goes on to record it.
                    if (prefs.getString("pk", "00000").charAt(4) != '1') {
                        SharedPreferences.Editor editor = prefs.edit();
                        // 1000 + nextInt(8999) always gives four digits (1000 to 9998), so the '1'
                        // always lands at index 4. For example, 4821, then 1, then 7310 gives
                        // 482117310.
                        editor.putString("pk", String.valueOf(1000 + random.nextInt(8999)) + "1" + String.valueOf(1000 + random.nextInt(8999)));
                        // commit writes synchronously, so the value is stored before this screen
                        // finishes.
                        editor.putLong("pk_tm", now.getTime()).commit();
                        activity.startActivity(new Intent(activity, ActivityHome.class));
                        activity.finish();
                    }
                } else {
                    // A failing signature replaces pk and its time even for a buyer already
                    // recorded as pro; no screen is started or finished.
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putLong("pk_tm", now.getTime());
                    editor.putString("pk", "0934040");
                    editor.commit();
                }
            }
        }
    }
}
