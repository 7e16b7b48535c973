/*
 * Shows the premium purchase screen and, on opening, stores the current "Totalwordssearched" count
 * in WSPrefs under "buyproskippedat". Tapping the buy button builds a BillingClient with pending
 * purchases enabled, gives PurchaseUpdateListener and BillingConnectionListener this activity, and
 * starts the connection. checkPremiumPurchase queries in-app details for the single premium SKU
 * and reads billingClient, which is set only by that tap.
 */
package com.lorviza.wordsplash;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetailsParams;
import lib.wordsplash.helpers.BillingConnectionListener;
import lib.wordsplash.helpers.PurchaseResultCallback;
import lib.wordsplash.helpers.PurchaseUpdateListener;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class ActivityGooglePurcahseNew  extends AppCompatActivity {

    public SharedPreferences prefs;
    public FirebaseAnalytics mFirebaseAnalytics;
    public Button buyButton;
    public BillingClient billingClient;


    /**
     * Queries in-app details for one SKU and hands the result to PurchaseResultCallback with the
     * given activity; its billingClient must already be built by the buy tap, or the call throws
     * NullPointerException.
     */
    public static void checkPremiumPurchase(ActivityGooglePurcahseNew activityGooglePurcahseNew) {
        ArrayList skuList = new ArrayList<> ();
        skuList.add("com.lorviza.premium");
        List<String> skusList =new ArrayList<>(skuList);

        activityGooglePurcahseNew.billingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(skusList).setType("inapp").build(), new PurchaseResultCallback(activityGooglePurcahseNew));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs =  this.getSharedPreferences("WSPrefs", Context.MODE_PRIVATE);
        int lastWord = prefs.getInt("Totalwordssearched",0);
        // commit writes synchronously, so the value is stored before the layout is shown.
        prefs.edit().putInt("buyproskippedat",lastWord).commit();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        setContentView(R.layout.fragment_buypro);


        buyButton = (Button)findViewById(R.id.btbuypro);
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFirebaseAnalytics.logEvent("buypro_next", null);

                // Each tap builds a new client and starts a new connection, replacing the
                // billingClient field.
                BillingClient.Builder builder  =  BillingClient.newBuilder(ActivityGooglePurcahseNew  .this);

                builder.enablePendingPurchases();
                builder.setListener(new PurchaseUpdateListener(ActivityGooglePurcahseNew  .this));
                billingClient = builder.build();
                billingClient.startConnection(new BillingConnectionListener(ActivityGooglePurcahseNew  .this));

            }
        });

    }

}
