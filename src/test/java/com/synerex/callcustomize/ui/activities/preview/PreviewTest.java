/*
 * Checks the path from a saved background in the main grid to its preview screen and back. One
 * background is put on disk before each test, the main screen lists it first, and tapping it
 * starts PreviewActivity for result with the item and its position. The preview's answer button
 * then marks it selected, which a reloaded main screen shows.
 */
package com.synerex.callcustomize.ui.activities.preview;

import static com.synerex.callcustomize.ui.activities.main.MainFragmentTest.itemOf;
import static com.synerex.callcustomize.ui.activities.main.MainFragmentTest.startLoaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.view.View;

import com.naruto.caller.screen.R;
import com.synerex.callcustomize.Host;
import com.synerex.callcustomize.data.model.BackgroundItem;
import com.synerex.callcustomize.databinding.BackgroundItemBinding;
import com.synerex.callcustomize.ui.activities.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class PreviewTest {
    private File gif;

    @Before
    public void saveOneBackground() throws Exception {
        // Puts one background on disk before the main screen loads: a .gif and a same-named .jpg
        // beside it, the pair the upload test in MainFragmentTest expects the app to write.
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "backgrounds");
        dir.mkdirs();
        gif = new File(dir, "100.gif");
        Files.copy(Paths.get("src/main/assets/splash.gif"), gif.toPath());
        Files.copy(Paths.get("src/main/assets/splash.gif"), new File(dir, "100.jpg").toPath());
    }

    /**
     * The launch may come from posted work, so this waits for it; getNext then takes it off the
     * queue, so a later call sees only a later launch.
     */
    private static ShadowActivity.IntentForResult tapFirstBackground(MainActivity main) throws InterruptedException {
        BackgroundItemBinding item = itemOf(main, 0);
        item.imageViewItemPhoto.performClick();
        Host.waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        return shadowOf(main).getNextStartedActivityForResult();
    }

    @Test
    public void tappingABackgroundOpensItsPreviewAndAnsweringSelectsIt() throws Exception {
        MainActivity main = startLoaded();
        BackgroundItemBinding item = itemOf(main, 0);
        assertEquals(View.GONE, item.imageViewItemSelected.getVisibility());

        ShadowActivity.IntentForResult launch = tapFirstBackground(main);

        assertEquals(2009, launch.requestCode);
        assertEquals(PreviewActivity.class.getName(), launch.intent.getComponent().getClassName());
        assertEquals(0, launch.intent.getIntExtra("position", -1));
        // The parcelled item's preview path is the .gif on disk, not the .jpg beside it.
        assertEquals(gif.getPath(), launch.intent.<BackgroundItem>getParcelableExtra("background").getPreviewPath());

        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, launch.intent).setup().get();
        PreviewViewModel viewModel = ViewModelProviders.of(preview).get(PreviewViewModel.class);
        View answer = preview.findViewById(R.id.imageViewAnswerButton);
        // The button shows only after loading, and both the view model flag and the view are
        // checked so the binding has been applied as well.
        Host.waitFor(() -> viewModel.buttonVisible.get() && answer.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, preview.findViewById(R.id.progressBarLoading).getVisibility());

        answer.performClick();

        // After one answer the button is disabled, so it takes no further clicks.
        assertFalse(answer.isEnabled());
        // A new main screen reads the selection from storage, so its mark on item 0 shows the
        // choice was saved.
        BackgroundItemBinding reloaded = itemOf(startLoaded(), 0);
        assertEquals(View.VISIBLE, reloaded.imageViewItemSelected.getVisibility());
    }

    @Test
    public void backReturnsOkAndTheGridComesBack() throws Exception {
        MainActivity main = startLoaded();
        ShadowActivity.IntentForResult launch = tapFirstBackground(main);
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, launch.intent).setup().get();

        preview.onBackPressed();

        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        assertTrue(preview.isFinishing());
        // The preview's result is handed to main by hand, since Robolectric does not pass one
        // built activity's result to another; the next tap then checks the grid launches a preview
        // again.
        shadowOf(main).receiveResult(launch.intent, Activity.RESULT_OK, null);
        assertEquals(2009, tapFirstBackground(main).requestCode);
    }

    @Test
    public void aBackgroundWithNoStillImageStillStartsTheEnterTransition() {
        // Builds the item directly with an empty first string and the .gif path, without going
        // through the grid.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class)
                .putExtra("background", new BackgroundItem("", gif.getPath(), false));

        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();

        // Activity keeps its transition state in private fields, so reflection reads whether the
        // enter transition is still postponed after setup.
        Object transitionState = ReflectionHelpers.getField(preview, "mActivityTransitionState");
        assertFalse(ReflectionHelpers.<Boolean>getField(transitionState, "mIsEnterPostponed"));
    }
}
