/*
 * Hosts the main screen and runs the chain that turns call-screen customization on. The switch
 * leads to overlay permission, then notification-listener access on API 21 to 25, then runtime
 * call permissions, and finally saves the enabled state and asks for contacts. Each step that
 * leaves for a settings screen or permission dialog resumes in onActivityResult or
 * onRequestPermissionsResult, matched by request code. It also picks and crops an image when
 * MainViewModel's start event fires, and reloads the saved switch state on every resume.
 */
package com.synerex.callcustomize.ui.activities.main;

import android.Manifest;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.widget.Toast;

import com.synerex.callcustomize.databinding.CustomAppearanceBinding;
import com.synerex.callcustomize.ui.activities.more.MoreActivity;
import com.synerex.callcustomize.util.AppUtils;
import com.synerex.callcustomize.util.AssetUtils;
import com.synerex.callcustomize.util.FragmentUtils;
import com.naruto.caller.screen.R;

import dagger.android.support.DaggerAppCompatActivity;

public class MainActivity extends DaggerAppCompatActivity {

    CustomAppearanceBinding binding;
    private MainViewModel viewModel;
    /**
     * Call permissions to request, chosen by SDK level in initPermissions; stays null until
     * onCreate runs it.
     */
    private String[] permissions;
    private String[] storagePermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private String[] contactsPermissions = new String[]{
            Manifest.permission.READ_CONTACTS
    };

    /**
     * Package-private so MainActivityInjector can fill it. DaggerAppCompatActivity's onCreate
     * injects it before the ViewModel lookup in onCreate.
     */
    ViewModelProvider.Factory viewModelFactory;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    private void initPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // ANSWER_PHONE_CALLS exists only from Android O (API 26), so it is requested only
            // there.
            permissions = new String[]{
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.ANSWER_PHONE_CALLS,
                    Manifest.permission.CALL_PHONE
            };
        } else {
            permissions = new String[]{
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.CALL_PHONE
            };
        }
    }

    private void setupListeners() {

        binding.switchAppearance.setOnClickListener(view -> {
            if (binding.switchAppearance.isChecked()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.canDrawOverlays(this)) {
                        // The switch is turned back off until the permission is actually granted;
                        // enableCustomization is what leaves it checked.
                        binding.switchAppearance.setChecked(false);
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + getPackageName()));
                        // Code 2021 comes back to onActivityResult, which continues the chain if
                        // overlays are now allowed.
                        startActivityForResult(intent, 2021);

                    } else {
                        checkNotificationAccess();
                    }
                } else {
                    checkNotificationAccess();
                }
            } else {
                // Turning off needs no permission, so the disabled state is saved at once.
                viewModel.saveEnabled(false);
                binding.textViewAppearance.setText(R.string.custom_appearance_off);
            }
        });

        viewModel.getStartEvent().observe(this, aVoid -> {
            if (FragmentUtils.hasPermissions(this, storagePermissions)) {
                pickImage();
            } else {
                // Below Android M there is no runtime request, so a missing permission leaves the
                // tap with no effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(storagePermissions, 2017);
                }
            }
        });

        binding.imageViewAction.setOnClickListener(view -> {
            MoreActivity.start(this);
        });
    }

    private void checkNotificationAccess() {
        // Notification-listener access is only checked from API 21 to 25; on other versions the
        // chain goes straight to call permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            boolean notificationAccess = AppUtils.isNotificationListenerEnabled(this);
            if (!notificationAccess) {
                Toast.makeText(this, getString(R.string.permission_text), Toast.LENGTH_LONG).show();
                binding.switchAppearance.setChecked(false);
                // The settings screen is opened by its action string; result code 2022 resumes
                // with checkCallPermissions once access is on.
                Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                startActivityForResult(intent, 2022);
                return;
            }
        }
        checkCallPermissions();
    }

    private void checkCallPermissions() {
        if (FragmentUtils.hasPermissions(this, permissions)) {
            enableCustomization();
        } else {
            binding.switchAppearance.setChecked(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Result 2018 is handled in onRequestPermissionsResult, which enables
                // customization only if every permission was granted.
                requestPermissions(permissions, 2018);
            }
        }
    }

    private void enableCustomization() {
        viewModel.saveEnabled(true);
        binding.switchAppearance.setChecked(true);
        binding.textViewAppearance.setText(R.string.custom_appearance_on);

        // Contacts access is requested after enabling, but its result (code 2023) is not acted on.
        // Customization stays enabled either way.
        if (!FragmentUtils.hasPermissions(this, contactsPermissions)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(contactsPermissions, 2023);
            }
        }
    }

    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 2019);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The overlay (2021) and notification (2022) returns are handled on non-OK results. They
        // re-test the setting itself rather than trusting the result code.
        if (resultCode == RESULT_OK) {
            if (requestCode == 2009) {
                // Code 2009 posts the reset event, which MainFragment uses to restore touches and
                // play the grid's return animation.
                viewModel.getResetEvent().setValue(null);
            } else if (requestCode == 2019) {
                Uri filePath = data.getData();
                if (filePath != null) {
                    // URIs that AssetUtils.isAssetUri accepts are uploaded directly; others go
                    // through the crop intent first, returning under code 2020.
                    if (AssetUtils.isAssetUri(filePath, this)) {
                        viewModel.uploadImage(filePath);
                    } else {
                        Intent intent = FragmentUtils.buildCropIntent(filePath, this);
                        startActivityForResult(intent, 2020);
                    }
                }
            } else if (requestCode == 2020) {
                Uri filePath = data.getData();
                if (filePath != null) {
                    viewModel.storeFilePath(filePath.getPath());
                }
            }
        } else {
            if (requestCode == 2021) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.canDrawOverlays(this)) {
                        checkNotificationAccess();
                    }
                }
            } else if (requestCode == 2022) {
                if (AppUtils.isNotificationListenerEnabled(this)) {
                    checkCallPermissions();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(MainViewModel.class);
        binding.setViewModel(viewModel);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Runs before setupListeners so permissions is set before any switch tap can reach
        // checkCallPermissions.
        initPermissions();
        setupListeners();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the call (2018) and storage (2017) requests continue a flow; contacts results
        // (2023) fall to default.
        switch (requestCode) {
            case 2018: {
                if (FragmentUtils.allGranted(grantResults)) {
                    enableCustomization();
                }
                break;
            }
            case 2017: {
                if (FragmentUtils.allGranted(grantResults)) {
                    pickImage();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the stored enabled flag each time the screen becomes active, including after
        // returning from a settings screen.
        viewModel.restoreEnabled();
    }
}
