package com.android.billingclient.api;

import org.json.JSONException;

/**
 * Test code only: puts a premium purchase into the billing stand-in's store and makes the results
 * the store would send. The app itself only ever meets the unpaid store.
 */
public class TestStore {

    public static Purchase ownPremium(String signature) throws JSONException {
        Purchase purchase = new Purchase("{\"orderId\":\"GPA.1234\",\"packageName\":\"com.lorviza.wordsplash\","
                + "\"productId\":\"com.lorviza.premium\",\"purchaseTime\":1600000000000}", signature);
        BillingClient.purchases.add(purchase);
        return purchase;
    }

    public static void clear() {
        BillingClient.purchases.clear();
    }

    public static BillingResult ok() {
        return new BillingResult(BillingClient.BillingResponseCode.OK);
    }
}
