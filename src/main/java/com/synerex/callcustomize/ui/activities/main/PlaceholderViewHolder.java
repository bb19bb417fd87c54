/*
 * Shows the add-image tile in the grid. Tapping it fires MainViewModel's start event, which
 * MainActivity answers by picking an image. It shares the card animations used by call cards.
 */
package com.synerex.callcustomize.ui.activities.main;

import android.support.v7.widget.RecyclerView;
import android.view.animation.LinearInterpolator;

import com.synerex.callcustomize.databinding.AddItemBinding;

public class PlaceholderViewHolder extends RecyclerView.ViewHolder {

    private final AddItemBinding binding;

    public PlaceholderViewHolder(AddItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    void bindModel(MainViewModel model) {
        binding.setHandler(() -> {
            // A null value is posted because the event carries no data; observers react to the
            // firing itself.
            model.getStartEvent().setValue(null);
        });
    }

    void animateOut(int delay) {
        binding.cardView.animate()
                .alpha(0)
                .scaleX(0)
                .scaleY(0)
                .setStartDelay(delay)
                .setDuration(150)
                .setInterpolator(new LinearInterpolator())
                .start();
    }

    void animateIn(int delay) {
        // Starting from zero scale and opacity makes the tile grow in even if it was fully
        // visible.
        binding.cardView.setScaleX(0);
        binding.cardView.setScaleY(0);
        binding.cardView.setAlpha(0);

        binding.cardView.animate()
                .alpha(1)
                .scaleX(1)
                .scaleY(1)
                .setStartDelay(delay)
                .setDuration(200)
                .setInterpolator(new android.support.v4.view.animation.LinearOutSlowInInterpolator())
                .start();
    }
}
