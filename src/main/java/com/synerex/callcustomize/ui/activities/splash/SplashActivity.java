/*
 * Shows a splash while the view model loads data and the Play billing service binds, then routes
 * by subscription state. When the loaded event fires, checkSubscription runs once at least
 * splashDelay has passed since onCreate. Subscribers go to MainActivity. Everyone else gets a
 * start screen whose buttons launch the purchase flow. The purchase result comes back in
 * onActivityResult, which opens the main screen for a valid subscription. billingService is set
 * only by the connection callbacks, so every billing call checks it for null first.
 */
package com.synerex.callcustomize.ui.activities.splash;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.bumptech.glide.Glide;
import com.synerex.callcustomize.ui.activities.main.MainActivity;
import com.synerex.callcustomize.ui.base.BaseActivity;
import com.synerex.callcustomize.util.AppUtils;
import com.synerex.callcustomize.util.AssetUtils;
import com.synerex.callcustomize.util.PurchaseValidator;
import com.naruto.caller.screen.R;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity<SplashViewModel> implements ServiceConnection {

    private LinearLayout loadingLayout;
    private ImageView startButton;
    private ImageView closeButton;
    private ImageView splashImage;
    private Handler handler;
    private long startTime;
    /**
     * Minimum time, in milliseconds, that the splash stays up before the subscription check.
     */
    private int splashDelay = 2000;

    IInAppBillingService billingService;
    Animation buttonAnimation;

    private void initViews() {
        closeButton = findViewById(R.id.imageViewClose);
        loadingLayout = findViewById(R.id.linearLayoutLoading);
        startButton = findViewById(R.id.imageViewStart);
        splashImage = findViewById(R.id.imageViewSplash);

        splashImage.setOnClickListener(v -> launchPurchaseFlow());
        // Disabled until showStartScreen runs, so a tap while loading cannot open the purchase
        // flow.
        splashImage.setEnabled(false);

        startButton.setOnClickListener(v -> launchPurchaseFlow());
        closeButton.setOnClickListener(v -> finish());
    }

    private void checkSubscription() {
        if (billingService != null) {
            try {
                // Asks billing API version 3 for owned "subs" items. A null continuation token
                // requests the first page of results.
                Bundle activeSubs = billingService.getPurchases(3, getPackageName(), "subs", null);
                if (AppUtils.hasPurchase(activeSubs, "com.naruto.subs")) {
                    goToMain();
                } else {
                    viewModel.onSubscriptionMissing();
                    showStartScreen();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            // If the service has not connected yet, the start screen still appears. Its buttons
            // then do nothing, because launchPurchaseFlow also checks for null.
            showStartScreen();
        }
    }

    private void showStartScreen() {
        // The loading layout fades over 300 ms. At 300 ms the buttons appear and fade in, and at
        // 600 ms, once that fade is done, the start button's animation begins.
        loadingLayout.animate().alpha(0).setDuration(300).setInterpolator(new android.support.v4.view.animation.FastOutLinearInInterpolator()).start();
        handler.postDelayed(() -> {
            startButton.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            splashImage.setEnabled(true);
            startButton.animate().alpha(1).setDuration(300).setInterpolator(new android.support.v4.view.animation.LinearOutSlowInInterpolator()).start();
            closeButton.animate().alpha(1).setDuration(300).setInterpolator(new android.support.v4.view.animation.LinearOutSlowInInterpolator()).start();
        }, 300);
        handler.postDelayed(() -> startButton.startAnimation(buttonAnimation), 600);
    }

    private void launchPurchaseFlow() {
        if (billingService != null) {
            try {
                // Requests a buy intent for the subscription SKU, type "subs", with payload
                // "app_buy". The PendingIntent stored under BUY_INTENT is started with request
                // code 1111, which onActivityResult matches.
                Bundle skuDetails = billingService.getBuyIntent(3, getPackageName(), "com.naruto.subs", "subs", "app_buy");
                PendingIntent buyIntent = skuDetails.getParcelable("BUY_INTENT");
                if (buyIntent != null) {
                    startIntentSenderForResult(buyIntent.getIntentSender(), 1111, new Intent(), 0, 0, 0);
                }
            } catch (RemoteException | IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }

    private void goToMain() {
        MainActivity.start(this);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request 1111 that carry data are read. Any other result code leaves the
        // start screen as it is.
        if (requestCode == 1111 && data != null) {
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");

            if (resultCode == RESULT_OK) {
                try {
                    // Valid purchase data is parsed as JSON, and the main screen opens only when
                    // productId equals the subscription SKU. Data the validator rejects shows
                    // purchases_error instead.
                    if (!PurchaseValidator.isInvalid(purchaseData)) {
                        JSONObject obj = new JSONObject(purchaseData);
                        String sku = obj.getString("productId");

                        if (sku.equals("com.naruto.subs")) {
                            goToMain();
                        }
                    } else {
                        Toast.makeText(this, getString(R.string.purchases_error), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException ignored) {
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        // The package makes this billing intent explicit, which bindService requires from Lollipop
        // on. The binder arrives later through onServiceConnected.
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        bindService(serviceIntent, this, Context.BIND_AUTO_CREATE);

        // Views must be found before the close button's top margin is set. On KitKat and later
        // that margin is the status bar height, because the window draws beneath the status bar.
        initViews();

        ((ConstraintLayout.LayoutParams) closeButton.getLayoutParams()).topMargin = (int) getResources()
                .getDimension(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? R.dimen.status_bar_height : R.dimen.zero_size);

        buttonAnimation = AnimationUtils.loadAnimation(this, R.anim.button_animation);

        viewModel.loadData();

        // Created before the observer is registered, since the observer posts to it.
        handler = new Handler(Looper.getMainLooper());
        startTime = System.currentTimeMillis();
        // Keep the splash visible for at least splashDelay milliseconds
        viewModel.getLoadedEvent().observe(this, v -> {
            // Example: loading that takes 500 ms gives spent = 500, so the check runs 1500 ms
            // later. Loading that takes 2500 ms runs the check at once.
            int spent = (int) (System.currentTimeMillis() - startTime);
            if (spent > splashDelay) {
                checkSubscription();
            } else {
                handler.postDelayed(this::checkSubscription, splashDelay - spent);
            }
        });

        // The GIF is loaded only when the asset exists.
        if (AssetUtils.assetExists(getResources(), "splash.gif")) {
            Glide.with(this).asGif().load("file:///android_asset/splash.gif").into(splashImage);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels any pending checkSubscription call and start-screen steps so they cannot run
        // after destroy. The service is unbound only while a connection is held.
        handler.removeCallbacksAndMessages(null);
        if (billingService != null) {
            unbindService(this);
        }
        super.onDestroy();
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        billingService = IInAppBillingService.Stub.asInterface(iBinder);
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        billingService = null;
    }
}
