/*
 * Draws the background preview and runs the pulsing answer-button animation on top of it. onCreate
 * postpones the activity's enter transition. bindBackground names the shared views, resumes the
 * transition, loads the image with Glide and squares its corners. When the presenter callback
 * fires, it hides the spinner, reports the position and starts the animations. The animations loop
 * through one handler, and onDestroyView and the back-pressed observer clear that handler. A tap
 * on answer fades the button and plays a Lottie animation.
 */
package com.synerex.callcustomize.ui.activities.preview;

import android.animation.Animator;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.synerex.callcustomize.data.model.BackgroundItem;
import com.synerex.callcustomize.databinding.PreviewFragmentBinding;
import com.synerex.callcustomize.ui.base.BaseFragment;
import com.synerex.callcustomize.util.AnimatorEndListener;
import com.naruto.caller.screen.R;

public class PreviewFragment extends BaseFragment<PreviewViewModel> {

    private PreviewFragmentBinding binding;
    /**
     * Becomes true only once the background has loaded, so onResume never starts the animations
     * before the image is ready.
     */
    private boolean shouldReplayAnimation = false;
    private Animation mainAnimation;
    private Animation insideAnimation;
    private Animation foregroundAnimation;
    private Handler handler;

    public static PreviewFragment newInstance(BackgroundItem item, int position) {
        PreviewFragment fragment = new PreviewFragment();

        Bundle b = new Bundle();
        b.putParcelable("background", item);
        b.putInt("position", position);

        fragment.setArguments(b);
        return fragment;
    }

    /**
     * After 300 ms, plays each of the three answer animations once and reveals the two layers that
     * start hidden. It then schedules each animation to repeat. The repeats are queued from inside
     * this runnable with a 1600 ms gap, so they restart at about 1900, 3500 and 5100 ms after the
     * call.
     */
    private void startAnimations() {
        handler.postDelayed(() -> {
            binding.imageViewAnswer.startAnimation(mainAnimation);
            binding.imageViewAnswerInside.startAnimation(insideAnimation);
            binding.imageViewAnswerBackground.startAnimation(foregroundAnimation);

            binding.imageViewAnswerInside.setVisibility(View.VISIBLE);
            binding.imageViewAnswerBackground.setVisibility(View.VISIBLE);

            startRepeatingAnimation(binding.imageViewAnswer, mainAnimation, 1600);
            startRepeatingAnimation(binding.imageViewAnswerInside, insideAnimation, 1600);
            startRepeatingAnimation(binding.imageViewAnswerBackground, foregroundAnimation, 1600);
        }, 300);
    }

    private void bindBackground() {
        // Without an activity, arguments or item, the method returns before the postponed enter
        // transition is started.
        if (getActivity() == null || getArguments() == null) {
            return;
        }

        BackgroundItem item = getArguments().getParcelable("background");
        if (item == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Names are set only for items with a non-empty image URL. Their suffix is the
            // position passed to launch, so they match the list item's names.
            if (item.getImageUrl() != null && !item.getImageUrl().equals("")) {
                int position = getArguments().getInt("position");

                binding.imageViewPreview.setTransitionName("background_" + position);
                binding.imageViewAvatar.setTransitionName("avatar_" + position);
                binding.imageViewText.setTransitionName("text_" + position);
                binding.imageViewAnswer.setTransitionName("answer_" + position);
                binding.imageViewReject.setTransitionName("reject_" + position);
            }

            // Resumes the transition that onCreate postponed, now that the target views carry
            // their names.
            getActivity().supportStartPostponedEnterTransition();
        }

        Glide.with(this)
                .load(item.getImageUrl())
                .into(binding.imageViewPreview);

        // After 150 ms the corners go square. The back-pressed observer restores card_radius, so
        // the return animation ends on a rounded card.
        new Handler(Looper.getMainLooper())
                .postDelayed(() -> binding.imageViewPreview.setCornerRadius(0), 150);
    }

    // Re-posts itself so the animation keeps looping until the handler is cleared
    private void startRepeatingAnimation(ImageView imageView, Animation animation, int delay) {
        // Each run restarts the animation and queues the next one delay ms later. Only
        // removeCallbacksAndMessages on handler ends the chain.
        handler.postDelayed(() -> {
            imageView.startAnimation(animation);
            startRepeatingAnimation(imageView, animation, delay);
        }, delay);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PreviewFragmentBinding.inflate(inflater, container, false);

        // Without arguments, no item, view model or handlers are bound to the layout.
        if (getArguments() != null) {
            BackgroundItem item = getArguments().getParcelable("background");
            binding.setItem(item);
            binding.setViewModel(viewModel);
            binding.setClickHandler(() -> {
                // Disabling the button first stops a second tap from calling onAnswerClicked again
                // during the fade.
                binding.imageViewAnswerButton.setEnabled(false);
                viewModel.onAnswerClicked();
                binding.imageViewAnswerButton.animate().alpha(0).setDuration(200).start();
                // The Lottie animation starts once the button's 200 ms fade is over. It then fades
                // itself out when it ends.
                new Handler(Looper.getMainLooper())
                        .postDelayed(() -> {
                            binding.lottieView.playAnimation();
                            binding.lottieView.addAnimatorListener(new AnimatorEndListener() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    binding.lottieView.animate().alpha(0).setDuration(200).start();
                                }
                            });
                        }, 200);
            });

            binding.setPresenter(() -> {
                // When this callback runs, it marks the animations as replayable for onResume
                // before starting them.
                shouldReplayAnimation = true;
                binding.progressBarLoading.setVisibility(View.GONE);
                if (getArguments() != null) {
                    viewModel.onBackgroundLoaded(getArguments().getInt("position"));
                }
                startAnimations();
            });
        }

        return binding.getRoot();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getActivity() != null) {
            // Holds the enter transition until bindBackground has named the shared views.
            getActivity().supportPostponeEnterTransition();
        }

        // Every animation callback goes through this handler, so one
        // removeCallbacksAndMessages(null) cancels them all.
        handler = new Handler(Looper.getMainLooper());

        mainAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.answer_main_animation);
        insideAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.answer_inside_animation);
        foregroundAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.answer_foreground_animation);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindBackground();

        viewModel.getBackPressedEvent().observe(this, v -> {
            // The handler is cleared first, so no queued repeat can bring back the layers hidden
            // below.
            handler.removeCallbacksAndMessages(null);
            binding.imageViewAnswerInside.setAlpha(0f);
            binding.imageViewAnswerBackground.setAlpha(0f);
            binding.imageViewAnswer.clearAnimation();
            binding.imageViewPreview.setCornerRadius(getResources().getDimension(R.dimen.card_radius));
        });
    }

    @Override
    public void onDestroyView() {
        // Drops queued animation callbacks so none of them touch the binding after its views are
        // gone.
        handler.removeCallbacksAndMessages(null);

        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (shouldReplayAnimation) {
            startAnimations();
        }
    }
}
