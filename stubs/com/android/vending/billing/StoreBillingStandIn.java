/*
 * Plain stand-in for the app store's billing service, not a rebuild of it. It answers unpaid:
 * getPurchases lists no purchase, and the buy flow's intent carries none. Only a test's own call
 * to recordPurchase puts a purchase in it.
 */
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

public class StoreBillingStandIn extends IInAppBillingService.Stub {
    private final Context context;
    private final ArrayList<String> purchasedSkus = new ArrayList<>();

    public StoreBillingStandIn(Context context) {
        this.context = context;
    }

    public void recordPurchase(String sku) {
        purchasedSkus.add(sku);
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", 0);
        // Lists SKUs only; the store also returns purchase data and signature lists.
        answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>(purchasedSkus));
        return answer;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Intent buy = new Intent("com.android.vending.billing.PURCHASE").putExtra("sku", sku);
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", 0);
        answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, buy, PendingIntent.FLAG_IMMUTABLE));
        return answer;
    }
}
