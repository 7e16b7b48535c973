/*
 * Shows the user's in-app purchase order id, purchase date and an expiry date, and updates the pk
 * and pk_tm preferences that ActivityQuickLinks reads to decide pro access. onCreate builds a
 * BillingClient with purchase and connection listeners from the helper library and starts
 * connecting. PurchaseStatusTask reads that client, so it can only run after onCreate; it queries
 * in-app purchases off the main thread and applies the result on the main thread.
 */
package com.lorviza.wordsplash;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.PurchaseSecurity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import lib.wordsplash.helpers.ProStatusBillingListener;
import lib.wordsplash.helpers.ProStatusPurchasesListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class ActivityProVersionStatus extends AppCompatActivity {
    public TextView orderIdView,purchaseDateView,expiryDateView;
    public BillingClient billingClient;
    public ProgressBar progressBar;

    public SharedPreferences prefs;
    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
        setContentView(R.layout.activity_prostatus);
        prefs=getSharedPreferences("WSPrefs", Context.MODE_PRIVATE);
        orderIdView=(TextView)findViewById(R.id.tvorderid);
        purchaseDateView=(TextView)findViewById(R.id.tvpurdate);
        expiryDateView=(TextView)findViewById(R.id.tvexpdate);
        progressBar=findViewById(R.id.pbpur);

        billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(new ProStatusPurchasesListener(this))
                .build();
        billingClient.startConnection(new ProStatusBillingListener(this));
    }

    public class PurchaseStatusTask extends AsyncTask<Void,Void,Purchase.PurchasesResult>
    {

        @Override
        protected Purchase.PurchasesResult doInBackground(Void... aVoids) {
            // Cached in-app purchases only; subscriptions are not queried.
            return billingClient.queryPurchases( BillingClient.SkuType.INAPP);
        }

        @Override
        protected void onPostExecute( Purchase.PurchasesResult purchasesResult) {
            super.onPostExecute( purchasesResult);
            // Used only to build a new pk value when a valid purchase is found.
            Random random=new Random();
            Date now=new Date(System.currentTimeMillis());
            if(purchasesResult.getPurchasesList() .size()>0)
            {
                // Each purchase overwrites the same three views, so the last one in the list is
                // what stays on screen.
                for ( Purchase purchase:purchasesResult.getPurchasesList() )
                {
                    orderIdView.setText(purchase.getOrderId());
                    purchaseDateView.setText(new SimpleDateFormat("dd-MMMM-yyyy").format(new Date(purchase.getPurchaseTime())));
                    // Pro access is shown as expiring 182 days after purchase
                    expiryDateView.setText(new SimpleDateFormat("dd-MMMM-yyyy").format(new Date(purchase.getPurchaseTime()+TimeUnit.DAYS.toMillis(182))));
                    progressBar.setVisibility(View.GONE);
                    // Only the premium item bought for this package can change the stored pro
                    // state.
                    if(purchase.getSku().equals("com.lorviza.premium")&&purchase.getPackageName().equals("com.lorviza.wordsplash"))
                    {
                        // Checks the purchase JSON against its store signature before granting
                        // access.
                        boolean valid=PurchaseSecurity.verifyPurchase(purchase.getOriginalJson(),purchase.getSignature());
                        if(valid)
                        {
                            // Only writes a new pk when access is not already unlocked. Each 1000
                            // + nextInt(8999) gives 1000 to 9998, always four digits, so "1" lands
                            // at index 4; for example, 1234 and 5678 give "123415678". It then
                            // opens the home screen and closes this one.
                            if(prefs.getString("pk","00000").charAt(4)!='1') {
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putString("pk", String.valueOf(1000 + random.nextInt(8999)) + "1" + String.valueOf(1000 + random.nextInt(8999)));
                                editor.putLong("pk_tm", now.getTime()).commit();
                                startActivity(new Intent(ActivityProVersionStatus.this,ActivityHome.class));
                                finish();
                            }
                        }
                        else
                        {
                            // A failed signature replaces pk with a fixed value and refreshes
                            // pk_tm.
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putLong("pk_tm", now.getTime());
                            editor.putString("pk","0934040");
                            editor.commit();

                        }

                    }


                }
            }
            else
            {
                // No purchases: the pro state is reset the same way as for a failed signature.
                progressBar.setVisibility(View.GONE);
                orderIdView.setText("Not Purchased");
                SharedPreferences.Editor editor = prefs.edit();
                editor.putLong("pk_tm", now.getTime());
                editor.putString("pk","0934040");
                editor.commit();

            }
        }
    }
}
