/*
 * Runs the pro-upgrade screen. It counts visits in the "offershow" preference; for the first 100
 * it shows the buy-pro layout with a button handled by PaymentNextListener, and after that it
 * skips the layout and starts billing setup straight away. initBilling creates the BillingHelper,
 * which receives activity results and is disposed when the activity is destroyed.
 */
package com.lorviza.wordsplash.c;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;

import com.lorviza.wordsplash.R;

import unnamed.BillingHelper;
import unnamed.OnPurchaseFinishedListener;
import unnamed.PaymentNextListener;
import unnamed.PurchaseFinishedListener;
import unnamed.PurchaseVerifyListener;

public class Gp extends Activity {
    public BillingHelper billingHelper;
    /**
     * Built at field initialization, so it exists before onCreate runs.
     */
    public OnPurchaseFinishedListener billingListener = new PurchaseVerifyListener(this);

    Button buyButton;
    private SharedPreferences prefs;

    public static SharedPreferences getPrefs(Gp mActivity) {
        return mActivity.prefs;
    }

    public void initBilling() {
        billingHelper = new BillingHelper(this);
        billingHelper.startSetup(new PurchaseFinishedListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results the billing helper does not consume go to the default handling.
        if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prefs = getSharedPreferences("WSPrefs", MODE_PRIVATE);

        int showCount = prefs.getInt("offershow", 0);

        // Example: a stored 99 becomes 100 and the offer is still shown; the next visit reads 100
        // and goes straight to billing.
        if (showCount < 100) {
            showCount++;
            prefs.edit().putInt("offershow", showCount).commit();

            setContentView(R.layout.fragment_buypro);

            buyButton = (Button) findViewById(R.id.btbuypro);
            buyButton.setOnClickListener(new PaymentNextListener(this));

        } else {
            initBilling();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // billingHelper stays null unless initBilling has run.
        if (billingHelper != null) billingHelper.dispose();

    }


}
