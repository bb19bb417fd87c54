/*
 * Checks the rules of four util helpers against direct input, with no activity involved.
 */
package com.synerex.callcustomize.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    @Test
    public void onlyPurchaseJsonInThePurchasedStateIsValid() {
        assertFalse(PurchaseValidator.isInvalid("{\"productId\":\"com.naruto.subs\",\"purchaseState\":0}"));
        assertTrue(PurchaseValidator.isInvalid("{\"productId\":\"com.naruto.subs\",\"purchaseState\":2}"));
        // A missing purchaseState makes getInt throw JSONException, which isInvalid turns into
        // true, as it does for text that is not JSON.
        assertTrue(PurchaseValidator.isInvalid("{\"productId\":\"com.naruto.subs\"}"));
        assertTrue(PurchaseValidator.isInvalid("not json"));
        assertTrue(PurchaseValidator.isInvalid(null));
    }

    @Test
    public void hasPurchaseNeedsAnOkAnswerListingTheSku() {
        assertTrue(AppUtils.hasPurchase(answer(0, "com.naruto.subs"), "com.naruto.subs"));
        assertFalse(AppUtils.hasPurchase(answer(0, "other.sku"), "com.naruto.subs"));
        // A response code other than 0, here 6, counts as no purchase even when the SKU is listed.
        assertFalse(AppUtils.hasPurchase(answer(6, "com.naruto.subs"), "com.naruto.subs"));
        assertFalse(AppUtils.hasPurchase(new Bundle(), "com.naruto.subs"));
        assertFalse(AppUtils.hasPurchase(null, "com.naruto.subs"));
    }

    @Test
    public void payloadDecodesOnlyWithItsTokenAndUndamaged() throws Exception {
        String sealed = PayloadEncoder.encode("{\"enabled\":true}", "token-a");

        assertEquals("{\"enabled\":true}", PayloadEncoder.decode(sealed, "token-a"));
        // Decoding with another token must fail by throwing, not by returning other text.
        assertThrows(Exception.class, () -> PayloadEncoder.decode(sealed, "token-b"));
        // Picks a letter different from the one at index 20, so exactly one character changes
        // whatever the encoding produced.
        String damaged = (sealed.charAt(20) == 'A' ? "B" : "A");
        assertThrows(Exception.class, () -> PayloadEncoder.decode(sealed.substring(0, 20) + damaged + sealed.substring(21), "token-a"));
    }

    @Test
    public void onlyAnExistingAssetIsAnAssetUri() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(AssetUtils.isAssetUri(Uri.parse("file:///android_asset/splash.gif"), context));
        assertFalse(AssetUtils.isAssetUri(Uri.parse("file:///android_asset/missing.gif"), context));
        // A file path outside android_asset is not an asset URI, even though an asset of that name
        // exists.
        assertFalse(AssetUtils.isAssetUri(Uri.parse("file:///sdcard/splash.gif"), context));
    }

    /**
     * Builds a billing answer in the shape StoreBillingStandIn.getPurchases returns: a response
     * code and a list holding one SKU.
     */
    private static Bundle answer(int responseCode, String sku) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", responseCode);
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>(Collections.singletonList(sku)));
        return bundle;
    }
}
