package com.synerex.callcustomize;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;

import com.android.vending.billing.StoreBillingStandIn;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The host's part, shared by the start and the tests: what Android gives an installed app, the
 * store's billing stand-in bound to the intent SplashActivity binds, and the main looper run
 * until the app's background work has come back.
 */
public final class Host {

    /**
     * Sets the signatures Robolectric reports for this package. Payloads saved under one signature
     * read as disabled after another is set.
     */
    public static void sign(String signature) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature(signature)};
    }

    public static StoreBillingStandIn bindStore() {
        Application app = RuntimeEnvironment.getApplication();
        StoreBillingStandIn store = new StoreBillingStandIn(app);
        // The action and package must match what SplashActivity binds, or the bind finds no
        // service.
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("com.android.vending", "BillingService"), store);
        return store;
    }

    /** Runs the main looper, 100 ms of its clock at a time, until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each round advances the looper clock by 100 ms, then sleeps 20 ms of real time so
        // background threads can post back.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // Checked again after the loop, so a timeout fails the test with this message.
        assertTrue("condition not reached", condition.getAsBoolean());
    }
}
