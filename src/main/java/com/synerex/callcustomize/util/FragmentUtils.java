/*
 * Static helpers for fragment screens: checking and reading runtime permissions, building the
 * system crop intent, and replacing the fragment in a container.
 */
package com.synerex.callcustomize.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

public final class FragmentUtils {

    /**
     * True only if every listed permission is granted; an empty array gives true, and the first
     * denied permission ends the loop.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** An empty result means the request was cancelled. */
    public static boolean allGranted(int[] grantResults) {
        // For the results {GRANTED, DENIED} the loop returns false at the second result.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return grantResults.length > 0;
    }

    /** The system crop screen for the image; its result's data is the cropped image's URI. */
    public static Intent buildCropIntent(Uri uri, Context context) {
        // The read grant lets the crop screen open a content URI that only this app may read.
        return new Intent("com.android.camera.action.CROP")
                .setDataAndType(uri, "image/*")
                .putExtra("crop", "true")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    public static void showFragment(FragmentManager fragmentManager, Fragment fragment, int containerId) {
        // replace removes every fragment in the container first. commit schedules the change
        // instead of running it at once, and throws if the activity has already saved its state.
        fragmentManager.beginTransaction().replace(containerId, fragment).commit();
    }
}
