/*
 * Checks how the launcher screen chooses between its start screen and the main screen from the
 * billing service's answer. Host.bindStore serves StoreBillingStandIn for the bind intent: with no
 * purchase, or no service bound, the start screen shows, and with a recorded purchase main opens
 * at once. The start button's buy flow opens main only for purchase data that PurchaseValidator
 * accepts.
 */
package com.synerex.callcustomize.ui.activities.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.android.vending.billing.StoreBillingStandIn;
import com.naruto.caller.screen.R;
import com.synerex.callcustomize.Host;
import com.synerex.callcustomize.ui.activities.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private SplashActivity startSplash() throws InterruptedException {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits for whichever outcome comes first, the start button showing or an activity being
        // started, so one helper serves both the paid and the unpaid path.
        Host.waitFor(() -> activity.findViewById(R.id.imageViewStart).getVisibility() == View.VISIBLE
                || shadowOf(activity).peekNextStartedActivity() != null);
        return activity;
    }

    private String mainStarted(Activity activity) {
        // Peeks rather than takes, so the intent stays queued and repeated calls give the same
        // answer.
        Intent next = shadowOf(activity).peekNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void unpaidOpensTheStartScreenAndTurnsTheAppearanceOff() throws Exception {
        Host.bindStore();
        // A value stored under settings before the start; the unpaid path is expected to leave it
        // empty or removed.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit().putString("settings", "stored").commit();

        SplashActivity activity = startSplash();

        assertEquals(View.GONE, activity.findViewById(R.id.linearLayoutLoading).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imageViewClose).getVisibility());
        assertTrue(activity.findViewById(R.id.imageViewSplash).isEnabled());
        assertNull(mainStarted(activity));
        assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).getString("settings", ""));
    }

    @Test
    public void withoutBillingServiceTheStartScreenShows() throws Exception {
        // No bindStore call here, so the bind finds no service, and the start screen still shows.
        SplashActivity activity = startSplash();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.imageViewStart).getVisibility());
        assertNull(mainStarted(activity));
    }

    @Test
    public void recordedPurchaseOpensMain() throws Exception {
        Host.bindStore().recordPurchase("com.naruto.subs");

        SplashActivity activity = startSplash();

        assertEquals(MainActivity.class.getName(), mainStarted(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startButtonLaunchesTheBuyFlowAndOnlyValidPurchaseDataOpensMain() throws Exception {
        Host.bindStore();
        SplashActivity activity = startSplash();

        activity.findViewById(R.id.imageViewStart).performClick();
        assertEquals(1111, shadowOf(activity).getLastIntentSenderRequest().requestCode);
        // Takes the buy flow's intent off the queue, so mainStarted below sees only what the
        // purchase results start.
        assertEquals("com.android.vending.billing.PURCHASE", shadowOf(activity).getNextStartedActivity().getAction());

        // purchaseState 1 is rejected by PurchaseValidator, so this result shows the error toast
        // and keeps the screen open.
        activity.onActivityResult(1111, Activity.RESULT_OK,
                new Intent().putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"com.naruto.subs\",\"purchaseState\":1}"));
        assertEquals(activity.getString(R.string.purchases_error), ShadowToast.getTextOfLatestToast());
        assertNull(mainStarted(activity));
        assertFalse(activity.isFinishing());

        // purchaseState 0 is the one state PurchaseValidator accepts, so the same result code now
        // opens main.
        activity.onActivityResult(1111, Activity.RESULT_OK,
                new Intent().putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"com.naruto.subs\",\"purchaseState\":0}"));
        assertEquals(MainActivity.class.getName(), mainStarted(activity));
    }

    @Test
    public void closeButtonFinishes() throws Exception {
        SplashActivity activity = startSplash();

        activity.findViewById(R.id.imageViewClose).performClick();

        assertTrue(activity.isFinishing());
    }
}
