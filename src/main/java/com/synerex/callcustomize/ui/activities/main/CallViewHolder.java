/*
 * Shows one background item as a card in the grid and drives its scale-and-fade animations.
 * MainAdapter calls bindCall on each bind, then may call animateOut or animateIn with a stagger
 * delay. A tap sends the item's position and binding to MainViewModel's preview event.
 */
package com.synerex.callcustomize.ui.activities.main;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.animation.LinearInterpolator;

import com.synerex.callcustomize.data.model.BackgroundItem;
import com.synerex.callcustomize.databinding.BackgroundItemBinding;

class CallViewHolder extends RecyclerView.ViewHolder {
    private final BackgroundItemBinding binding;

    CallViewHolder(BackgroundItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    void bindCall(BackgroundItem item, MainViewModel viewModel) {
        binding.setItem(item);

        String position = String.valueOf(getAdapterPosition());
        // Recycled holders may still be shrunk or faded from an earlier animateOut, so every bind
        // restores full scale and opacity first.
        binding.cardViewItem.setScaleY(1);
        binding.cardViewItem.setScaleX(1);
        binding.cardViewItem.setAlpha(1);
        binding.imageViewItemSelected.setAlpha(1f);
        // Transition names carry the adapter position, so each card's views get names distinct
        // from other cards. For example, position 4 gives background_4 and avatar_4.
        ViewCompat.setTransitionName(binding.imageViewItemPhoto, "background_" + position);
        ViewCompat.setTransitionName(binding.imageViewItemAvatar, "avatar_" + position);
        ViewCompat.setTransitionName(binding.imageViewItemText, "text_" + position);
        ViewCompat.setTransitionName(binding.imageViewItemReject, "reject_" + position);
        ViewCompat.setTransitionName(binding.imageViewItemAnswer, "answer_" + position);
        // Position is read again at click time rather than reusing the bound string, so it matches
        // where the holder is when tapped.
        binding.setHandler(v -> {
            viewModel.getPreviewEvent().setValue(new Pair<>(getAdapterPosition(), binding));
            // The selection overlay fades over 200 ms while the tap is handed off to the preview
            // event.
            binding.imageViewItemSelected.animate().alpha(0).setInterpolator(new LinearInterpolator()).setDuration(200).start();
        });
        binding.executePendingBindings();
    }

    void animateOut(int delay) {
        binding.cardViewItem.animate()
                .alpha(0)
                .scaleX(0)
                .scaleY(0)
                .setStartDelay(delay)
                .setDuration(150)
                .setInterpolator(new LinearInterpolator())
                .start();
    }

    void animateIn(int delay) {
        // Starting from zero scale and opacity makes the card grow in even if it was fully visible
        // before.
        binding.cardViewItem.setScaleX(0);
        binding.cardViewItem.setScaleY(0);
        binding.cardViewItem.setAlpha(0);

        binding.cardViewItem.animate()
                .alpha(1)
                .scaleX(1)
                .scaleY(1)
                .setStartDelay(delay)
                .setDuration(200)
                .setInterpolator(new android.support.v4.view.animation.LinearOutSlowInInterpolator())
                .start();
    }
}
