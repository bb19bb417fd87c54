/*
 * Recognizes file URIs that point into the APK's assets, and checks that the named asset exists by
 * opening it.
 */
package com.synerex.callcustomize.util;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import java.io.IOException;

public final class AssetUtils {
    private static final String ASSET_PREFIX = "/android_asset/";

    /** True for a file:///android_asset/ URI that names an existing asset. */
    public static boolean isAssetUri(Uri uri, Context context) {
        String path = uri.getPath();
        return "file".equals(uri.getScheme()) && path != null && path.startsWith(ASSET_PREFIX)
                && assetExists(context.getResources(), path.substring(ASSET_PREFIX.length()));
    }

    public static boolean assetExists(Resources resources, String name) {
        try {
            // Opening is the check: the stream is closed at once, and any IOException means there
            // is no such asset.
            resources.getAssets().open(name).close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
