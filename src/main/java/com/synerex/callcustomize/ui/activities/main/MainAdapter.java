/*
 * Feeds background items to the grid as call cards or an add-image placeholder, and runs a
 * staggered scale-and-fade over a range of visible positions. animateRange marks the range and
 * rebinds it, and onBindViewHolder then starts each holder's animation with a growing delay.
 * finishAnimation flips the direction so later rebinds in the range animate back in, then clears
 * the animating flag after a delay.
 */
package com.synerex.callcustomize.ui.activities.main;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.synerex.callcustomize.data.model.BackgroundItem;
import com.synerex.callcustomize.databinding.AddItemBinding;
import com.synerex.callcustomize.databinding.BackgroundItemBinding;

import java.util.List;

public class MainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int VIEW_TYPE_CALL = 0;
    private final int VIEW_TYPE_PLACEHOLDER = 1;
    private final int ANIMATION_STEP_MS = 50;

    private List<BackgroundItem> items;
    private final MainViewModel viewModel;
    /**
     * Delay for the next item's animation. It grows by ANIMATION_STEP_MS per animated bind and
     * resets to 0 when a pass starts.
     */
    private int animationOffset = 0;
    private boolean animating = false;
    private Handler handler;
    /**
     * True while items shrink away, false after finishAnimation so binds in the range grow back
     * in.
     */
    private boolean forward = true;
    private int animFrom;
    private int animTo;
    private int animSkipPosition;

    MainAdapter(List<BackgroundItem> items, MainViewModel viewModel) {
        this.items = items;
        this.viewModel = viewModel;
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public int getItemCount() {
        if (items == null) return 0;
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An item with either a thumbnail or an image path is a call card; one with neither is the
        // placeholder tile.
        if (items != null && (items.get(position).getThumbnailPath() != null || items.get(position).getImagePath() != null)) {
            return VIEW_TYPE_CALL;
        }
        return VIEW_TYPE_PLACEHOLDER;
    }

    // Rebinds the visible range so each item animates out; returns the total duration in ms
    int animateRange(int from, int to, int skipPosition) {
        animating = true;
        forward = true;
        animFrom = from;
        animTo = to;
        animSkipPosition = skipPosition;
        animationOffset = 0;
        for (int i = from; i < to + 1; i++) {
            // The tapped item is skipped so it stays visible while the others vanish.
            if (i != skipPosition) {
                notifyItemChanged(i);
            }
        }
        // This is the time the fragment waits before opening the preview. For a range of 3 to 8 it
        // is 50 × 5 + 100 = 350 ms, while the last animated item starts no later than 250 ms.
        return ANIMATION_STEP_MS * (to - from) + 100;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_TYPE_CALL) {
            BackgroundItemBinding binding = BackgroundItemBinding.inflate(inflater, parent, false);
            return new CallViewHolder(binding);
        } else {
            AddItemBinding binding = AddItemBinding.inflate(inflater, parent, false);
            return new PlaceholderViewHolder(binding);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == VIEW_TYPE_CALL) {
            CallViewHolder callViewHolder = ((CallViewHolder) holder);
            callViewHolder.bindCall(items.get(position), viewModel);
            // Binds outside a pass, outside the range or at the skipped position return before the
            // offset grows, so only animated items advance the stagger.
            if (!animating || position < animFrom || position > animTo || position == animSkipPosition) {
                return;
            }
            if (forward) {
                callViewHolder.animateOut(animationOffset);
            } else {
                callViewHolder.animateIn(animationOffset);
            }
        } else {
            PlaceholderViewHolder placeholderViewHolder = ((PlaceholderViewHolder) holder);
            placeholderViewHolder.bindModel(viewModel);
            if (!animating || position < animFrom || position > animTo || position == animSkipPosition) {
                return;
            }
            if (forward) {
                placeholderViewHolder.animateOut(animationOffset);
            } else {
                placeholderViewHolder.animateIn(animationOffset);
            }
        }
        // Stagger the next animated item
        animationOffset += ANIMATION_STEP_MS;
    }

    public void setItems(List<BackgroundItem> items) {
        this.items = items;
        // Replaces the list reference without copying and redraws every row.
        notifyDataSetChanged();
    }

    void finishAnimation() {
        forward = false;
        animationOffset = 0;
        handler.postDelayed(() -> {
            // Rebinds during this window animate in, and afterwards binds are plain again. For
            // example, a range of 3 to 8 keeps animating true for 250 ms.
            animating = false;
        }, ANIMATION_STEP_MS * (animTo - animFrom));
    }
}
