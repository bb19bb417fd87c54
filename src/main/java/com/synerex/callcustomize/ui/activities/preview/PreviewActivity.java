/*
 * Opens a full-screen preview of one background item and hosts PreviewFragment, which draws it.
 * launch puts the item and its list position in the intent and starts this screen for a result. On
 * Lollipop and later, when a binding is given, five list-item views animate in as shared elements.
 * onCreate lets the window draw under the system bars and shows the fragment. Going back returns
 * RESULT_OK after notifying the view model.
 */
package com.synerex.callcustomize.ui.activities.preview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.view.View;
import android.view.WindowManager;

import com.synerex.callcustomize.data.model.BackgroundItem;
import com.synerex.callcustomize.databinding.BackgroundItemBinding;
import com.synerex.callcustomize.ui.base.BaseActivity;
import com.synerex.callcustomize.util.FragmentUtils;
import com.naruto.caller.screen.R;

public class PreviewActivity extends BaseActivity<PreviewViewModel> {
    /**
     * The context must be an Activity, because both branches cast it to start for result with
     * request code 2009. A null binding, or an API level below Lollipop, falls back to a plain
     * start with no transition.
     */
    public static void launch(Context context, BackgroundItem item, BackgroundItemBinding binding, int position) {
        Intent intent = new Intent(context, PreviewActivity.class);
        intent.putExtra("background", item);
        intent.putExtra("position", position);

        if (binding != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Each pair reuses the list view's own transition name. A view only flies into place
            // if PreviewFragment gives its target that same name, which it builds as a prefix plus
            // the position, for example "avatar_3".
            Pair<View, String> photoPair = Pair.create(binding.imageViewItemPhoto,
                    binding.imageViewItemPhoto.getTransitionName());
            Pair<View, String> avatarPair = Pair.create(binding.imageViewItemAvatar,
                    binding.imageViewItemAvatar.getTransitionName());
            Pair<View, String> textPair = Pair.create(binding.imageViewItemText,
                    binding.imageViewItemText.getTransitionName());
            Pair<View, String> rejectButton = Pair.create(binding.imageViewItemReject,
                    binding.imageViewItemReject.getTransitionName());
            Pair<View, String> answerButton = Pair.create(binding.imageViewItemAnswer,
                    binding.imageViewItemAnswer.getTransitionName());

            ActivityOptionsCompat activityOptions =
                    ActivityOptionsCompat.makeSceneTransitionAnimation(((Activity) context), photoPair,
                            avatarPair, textPair, rejectButton, answerButton);

            ((Activity) context).startActivityForResult(intent, 2009, activityOptions.toBundle());
        } else {
            ((Activity) context).startActivityForResult(intent, 2009);
        }
    }

    private PreviewFragment getPreviewFragment() {
        // Reuses a fragment already in the container, as after recreation. Only the first creation
        // builds one from the intent extras, and a missing position becomes 0.
        PreviewFragment fragment = (PreviewFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragmentContainer);

        if (fragment == null) {
            int position = getIntent().getIntExtra("position", 0);
            fragment = PreviewFragment.newInstance(getIntent().getParcelableExtra("background"), position);
        }

        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_preview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        FragmentUtils.showFragment(getSupportFragmentManager(), getPreviewFragment(), R.id.fragmentContainer);
    }

    @Override
    public void onBackPressed() {
        // setResult must come before super.onBackPressed, which finishes the activity and hands
        // the result back. The back-pressed event is also set first, so the fragment can stop its
        // animations and round the preview's corners while the view is still shown.
        setResult(Activity.RESULT_OK, new Intent());
        viewModel.getBackPressedEvent().setValue(null);
        super.onBackPressed();
    }
}
