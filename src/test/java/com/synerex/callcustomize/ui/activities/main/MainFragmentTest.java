/*
 * Checks the main screen's background grid: how it loads, the add tile that stays last, adding an
 * image from the picker, and the storage permission checked before the picker opens. The public
 * static helpers are also used by other screens' tests to reach the activity's view model and item
 * bindings. Tapping the add tile starts a picker for result, and the test answers it with a URI:
 * an asset URI is copied in as a new item, while a content URI goes to a crop screen whose result
 * path is saved in settings.
 */
package com.synerex.callcustomize.ui.activities.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.net.Uri;
import android.view.View;

import com.naruto.caller.screen.R;
import com.synerex.callcustomize.Host;
import com.synerex.callcustomize.data.model.BackgroundItem;
import com.synerex.callcustomize.databinding.AddItemBinding;
import com.synerex.callcustomize.databinding.MainFragmentBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    /** Starts the main screen and waits until its list is loaded and laid out. */
    public static MainActivity startLoaded() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainFragmentBinding grid = gridOf(activity);
        // Waits for both signals, loading off and one laid-out child per item, so itemOf can index
        // children by list position as soon as this returns.
        Host.waitFor(() -> !viewModelOf(activity).loading.get() && grid.recyclerView.getChildCount() == viewModelOf(activity).customizations.size());
        return activity;
    }

    public static MainViewModel viewModelOf(MainActivity activity) {
        return ViewModelProviders.of(activity).get(MainViewModel.class);
    }

    public static MainFragmentBinding gridOf(MainActivity activity) {
        return DataBindingUtil.getBinding(activity.getSupportFragmentManager().findFragmentById(R.id.mainFragment).getView());
    }

    /**
     * T is inferred from the caller's variable and not checked here, so asking for the wrong
     * binding type fails at the assignment with a ClassCastException; getChildAt counts laid-out
     * children, which match list positions only while every item is laid out.
     */
    public static <T extends ViewDataBinding> T itemOf(MainActivity activity, int position) {
        return DataBindingUtil.getBinding(gridOf(activity).recyclerView.getChildAt(position));
    }

    /**
     * Expects storage permission to be granted already; the tap then starts the image picker for
     * result, and the intent is returned so the caller can answer it with a picked URI.
     */
    private static Intent tapAddAndPick(MainActivity activity) {
        List<BackgroundItem> items = viewModelOf(activity).customizations;
        AddItemBinding addTile = itemOf(activity, items.size() - 1);
        addTile.cardView.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        assertEquals("image/*", picker.intent.getType());
        assertEquals(2019, picker.requestCode);
        return picker.intent;
    }

    @Test
    public void listLoadsWithTheAddTileLast() throws Exception {
        MainActivity activity = startLoaded();

        List<BackgroundItem> items = viewModelOf(activity).customizations;
        assertEquals(1, items.size());
        assertNull(items.get(0).getImagePath());
        assertNull(items.get(0).getThumbnailPath());
        assertTrue(itemOf(activity, 0) instanceof AddItemBinding);
        assertEquals(View.GONE, gridOf(activity).progressBar.getVisibility());
        assertEquals(View.GONE, gridOf(activity).textEmpty.getVisibility());
    }

    @Test
    public void uploadedAssetGifAppearsBeforeTheAddTileAndIsListedAgain() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = startLoaded();

        shadowOf(activity).receiveResult(tapAddAndPick(activity), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("file:///android_asset/splash.gif")));
        // The list is read once, so the wait below ends only if the view model adds to this same
        // list object.
        List<BackgroundItem> items = viewModelOf(activity).customizations;
        Host.waitFor(() -> items.size() == 2);

        BackgroundItem uploaded = items.get(0);
        assertTrue(uploaded.getImagePath().endsWith(".gif") && new File(uploaded.getImagePath()).length() > 0);
        // The thumbnail sits beside the image with the extension swapped, so an image at x.gif has
        // its thumbnail at x.jpg.
        assertEquals(uploaded.getImagePath().replace(".gif", ".jpg"), uploaded.getThumbnailPath());
        assertTrue(new File(uploaded.getThumbnailPath()).length() > 0);
        assertNull(items.get(1).getImagePath());

        // A new activity loads from storage, so finding the same path first shows the copy was
        // saved and not only added in memory.
        List<BackgroundItem> reloaded = viewModelOf(startLoaded()).customizations;
        assertEquals(2, reloaded.size());
        assertEquals(uploaded.getImagePath(), reloaded.get(0).getImagePath());
    }

    @Test
    public void contentUriGoesToTheCropScreenAndItsResultPathIsStored() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = startLoaded();
        Uri picked = Uri.parse("content://media/external/images/media/7");

        shadowOf(activity).receiveResult(tapAddAndPick(activity), Activity.RESULT_OK, new Intent().setData(picked));

        // A content URI is not copied straight in; the activity instead starts a crop for result
        // with the picked URI as its data.
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(picked, crop.intent.getData());
        assertEquals(2020, crop.requestCode);
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("file:///storage/cropped/photo.jpg")));
        // The stored value is the path part of the crop result's file URI, kept under photo_path
        // in the settings preferences.
        assertEquals("/storage/cropped/photo.jpg", RuntimeEnvironment.getApplication()
                .getSharedPreferences("settings", 0).getString("photo_path", null));
        assertEquals(1, viewModelOf(activity).customizations.size());
    }

    @Test
    public void deniedStoragePermissionOpensNoPicker() throws Exception {
        MainActivity activity = startLoaded();
        AddItemBinding addTile = itemOf(activity, 0);

        addTile.cardView.performClick();

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2017, request.requestCode);
        // Requesting a permission also starts an activity for result under the same code, so
        // taking that entry off the queue here leaves the null check below to see only what the
        // denial starts.
        assertEquals(2017, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        activity.onRequestPermissionsResult(2017, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
