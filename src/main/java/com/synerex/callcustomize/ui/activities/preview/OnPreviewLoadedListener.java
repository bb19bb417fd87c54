package com.synerex.callcustomize.ui.activities.preview;

/**
 * Told when the preview's moving image is ready.
 */
public interface OnPreviewLoadedListener {
    /**
     * Called from Glide's onResourceReady on each successful load. It is not called on failure.
     */
    void onPreviewLoaded();
}
