/*
 * Static helpers that read the app's own state from the platform: its signing certificate, whether
 * it is an enabled notification listener, and whether a billing getPurchases answer lists a
 * product.
 */
package com.synerex.callcustomize.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;

import java.util.ArrayList;

public final class AppUtils {

    /** The installed package's signing certificate, as the PackageManager gives it. */
    public static String getSignature(Context context) throws PackageManager.NameNotFoundException {
        // Takes the first certificate of the app's own package, as a hex character string.
        return context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES)
                .signatures[0].toCharsString();
    }

    public static boolean isNotificationListenerEnabled(Context context) {
        // True only when the user has enabled one of this package's notification listeners in
        // system settings.
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    /** Reads the billing service's getPurchases answer. */
    public static boolean hasPurchase(Bundle purchases, String sku) {
        // A null bundle or any non-zero response code counts as no purchase.
        if (purchases == null || purchases.getInt("RESPONSE_CODE") != 0) {
            return false;
        }
        ArrayList<String> skus = purchases.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
        // The product must appear in the owned-items list; a missing list gives false.
        return skus != null && skus.contains(sku);
    }
}
