package com.synerex.callcustomize;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.naruto.caller.screen.R;
import com.synerex.callcustomize.ui.activities.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The host's part of a start: Robolectric plays Android, binds the store's billing stand-in,
 * starts the launcher activity, lets the splash delay pass and writes the window to
 * target/screens/splash.png. Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Signed before the activity starts, so anything read from the package signature sees this
        // value.
        Host.sign("0a1b2c3d4e5f");
        // Bound before setup, so the splash's bind finds a service. With no purchase recorded, the
        // start screen shows.
        Host.bindStore();

        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View startButton = activity.findViewById(R.id.imageViewStart);
        // Waiting for full alpha as well makes the capture show the button fully opaque.
        Host.waitFor(() -> startButton.getVisibility() == View.VISIBLE && startButton.getAlpha() == 1);

        View window = activity.getWindow().getDecorView();
        // This needs a laid-out window. NATIVE graphics mode makes draw render real pixels.
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        File out = new File("target/screens/splash.png");
        // mkdirs returns false when the directory already exists. The write below fails if
        // target/screens cannot be created.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Start screen written to " + out.getAbsolutePath());
    }
}
