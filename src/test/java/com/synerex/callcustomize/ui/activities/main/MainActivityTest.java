/*
 * Drives the main screen's appearance switch under Robolectric and checks what turning it on or
 * off asks for and what it saves. Each test starts the activity with start(), clicks the switch
 * and reads its checked state and label, and a second start() checks that the choice was stored,
 * since a new activity has only storage to go by. Call permissions and overlay drawing are checked
 * before the switch may turn on, under request codes 2018 and 2021, and switching on then asks for
 * contacts under 2023.
 */
package com.synerex.callcustomize.ui.activities.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.SwitchCompat;
import android.widget.TextView;

import com.naruto.caller.screen.R;
import com.synerex.callcustomize.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String[] CALL_PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.ANSWER_PHONE_CALLS, Manifest.permission.CALL_PHONE};

    @Before
    public void setUp() {
        // Gives the package one signature before each test; the last test changes it after saving
        // and expects the saved state to read as disabled.
        Host.sign("3082019a30820103a003020102");
        // Overlay drawing is allowed by default, so only the overlay test, which turns it off,
        // reaches the settings screen.
        ShadowSettings.setCanDrawOverlays(true);
    }

    /**
     * idle() runs only the main-looper tasks already due and does not advance the clock the way
     * Host.waitFor does, so work posted with a delay does not run here.
     */
    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static SwitchCompat switchOf(MainActivity activity) {
        return activity.findViewById(R.id.switchAppearance);
    }

    private static String labelOf(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.textViewAppearance)).getText().toString();
    }

    /**
     * Robolectric gives each test a fresh application, so no call permission is held unless this
     * is called.
     */
    private static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    @Test
    public void switchingOnWithEveryPermissionEnablesAndSurvivesANewActivity() {
        grant(CALL_PERMISSIONS);
        MainActivity activity = start();

        switchOf(activity).performClick();

        assertTrue(switchOf(activity).isChecked());
        assertEquals(activity.getString(R.string.custom_appearance_on), labelOf(activity));
        // With call permissions held, switching on goes on to ask for contacts, so the last
        // request is that one and not a call-permission request.
        ShadowActivity.PermissionsRequest contacts = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2023, contacts.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_CONTACTS}, contacts.requestedPermissions);

        // A second activity can only learn the switch state from storage, so a checked switch here
        // shows the choice was saved.
        MainActivity again = start();
        assertTrue(switchOf(again).isChecked());
        assertEquals(activity.getString(R.string.custom_appearance_on), labelOf(again));
    }

    @Test
    public void switchingOffSavesDisabled() {
        grant(CALL_PERMISSIONS);
        MainActivity activity = start();
        switchOf(activity).performClick();

        switchOf(activity).performClick();

        assertFalse(switchOf(activity).isChecked());
        assertEquals(activity.getString(R.string.custom_appearance_off), labelOf(activity));
        assertFalse(switchOf(start()).isChecked());
    }

    @Test
    public void missingCallPermissionLeavesTheSwitchOffAndAsksForIt() {
        MainActivity activity = start();

        switchOf(activity).performClick();

        assertFalse(switchOf(activity).isChecked());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2018, request.requestCode);
        assertArrayEquals(CALL_PERMISSIONS, request.requestedPermissions);

        // The grant is made before the result is delivered, so any permission check made while
        // handling it agrees with the grant results passed in.
        grant(CALL_PERMISSIONS);
        activity.onRequestPermissionsResult(2018, CALL_PERMISSIONS, new int[]{
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(switchOf(activity).isChecked());
    }

    @Test
    public void withoutOverlayPermissionItsSettingsOpenAndComingBackGrantedCarriesOn() {
        ShadowSettings.setCanDrawOverlays(false);
        grant(CALL_PERMISSIONS);
        MainActivity activity = start();

        switchOf(activity).performClick();

        assertFalse(switchOf(activity).isChecked());
        ShadowActivity.IntentForResult overlay = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.getAction());
        assertEquals(2021, overlay.requestCode);

        ShadowSettings.setCanDrawOverlays(true);
        // The result is RESULT_CANCELED yet the switch turns on, so what decides is whether
        // overlays can now be drawn, not the settings screen's result code.
        shadowOf(activity).receiveResult(overlay.intent, Activity.RESULT_CANCELED, null);
        assertTrue(switchOf(activity).isChecked());
    }

    @Test
    public void payloadSavedUnderAnotherSignatureReadsAsDisabled() {
        grant(CALL_PERMISSIONS);
        switchOf(start()).performClick();

        // After the package reports a different signature, the state saved under the old one is
        // read by the next activity as disabled.
        Host.sign("3082019a30820103a0030201ff");

        assertFalse(switchOf(start()).isChecked());
    }
}
