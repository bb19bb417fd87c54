/*
 * Static helpers that feed item lists into the adapters of RecyclerViews and load images into
 * ImageViews through Glide, with a cross-fade transition. The preview loader defers its request by
 * 200 ms on the main thread and reports success through an OnPreviewLoadedListener. A visibility
 * toggle hides a shown view at once or fades a hidden one in. The methods share no state, and each
 * works only on the view passed to it.
 */
package com.synerex.callcustomize.ui.base;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.synerex.callcustomize.data.model.BackgroundItem;
import com.synerex.callcustomize.data.model.MoreItem;
import com.synerex.callcustomize.ui.activities.main.MainAdapter;
import com.synerex.callcustomize.ui.activities.more.MoreAdapter;
import com.synerex.callcustomize.ui.activities.preview.OnPreviewLoadedListener;
import com.naruto.caller.screen.R;

import java.util.List;

public final class BindingAdapters {

    /**
     * The RecyclerView must already hold a MainAdapter; when no adapter is attached, the list is
     * silently dropped.
     */
    public static void setMainItems(RecyclerView recyclerView, List<BackgroundItem> items) {
        MainAdapter adapter = (MainAdapter) recyclerView.getAdapter();
        if (adapter != null) {
            adapter.setItems(items);
        }
    }

    /**
     * Works like setMainItems, but for a MoreAdapter and MoreItem rows.
     */
    public static void setMoreItems(RecyclerView recyclerView, List<MoreItem> items) {
        MoreAdapter adapter = (MoreAdapter) recyclerView.getAdapter();
        if (adapter != null) {
            adapter.setItems(items);
        }
    }

    // Remote images load at full size; other images are scaled to 360x640.
    public static void loadImage(ImageView view, String imageUrl) {
        (imageUrl.startsWith("http")
                ? Glide.with(view.getContext()).load(imageUrl)
                : Glide.with(view.getContext()).load(imageUrl).apply(new RequestOptions().override(360, 640)))
                .transition(DrawableTransitionOptions.withCrossFade()).into(view);
    }

    // Loads the preview after a short delay and notifies the listener once the resource is ready.
    public static void loadPreviewImage(ImageView view, String imageUrl, OnPreviewLoadedListener listener) {
        // Posting to the main looper keeps the Glide into call on the UI thread, and the 200 ms
        // delay passes before the request even starts.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            RequestListener requestListener = new RequestListener() {

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    if (listener != null)
                        listener.onPreviewLoaded();
                    return false;
                }

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                    return false;
                }
            };
            (imageUrl.contains(".gif")
                    ? Glide.with(view.getContext()).asGif().load(imageUrl)
                    : Glide.with(view.getContext()).load(imageUrl)).transition(DrawableTransitionOptions.withCrossFade()).listener(requestListener).into(view);
        }, 200L);
    }

    public static void toggleFadeVisibility(ImageView view, boolean fadeVisibility) {
        // Only a VISIBLE view is hidden, instantly and with no animation; a GONE or INVISIBLE view
        // fades in instead.
        if (view.getVisibility() != View.GONE && view.getVisibility() != View.INVISIBLE) {
            view.setVisibility(View.GONE);
        } else {
            // Alpha is reset to zero before showing, so the 200 ms linear fade always starts from
            // fully transparent.
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
            view.animate().alpha(1f).setDuration(200L)
                    .setInterpolator(new LinearInterpolator()).start();
        }
    }

    public static void loadRoundedImage(ImageView view, String imageUrl) {
        // The card radius resource is resolved to whole pixels for the current screen density
        // before being passed to RoundedCorners.
        int radius = view.getContext().getResources().getDimensionPixelSize(R.dimen.card_radius);
        Glide.with(view.getContext()).load(imageUrl).apply(RequestOptions.bitmapTransform(new RoundedCorners(radius))).transition(DrawableTransitionOptions.withCrossFade()).into(view);
    }
}
