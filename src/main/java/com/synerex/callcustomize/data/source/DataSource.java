package com.synerex.callcustomize.data.source;

import android.graphics.Bitmap;
import android.net.Uri;

import com.synerex.callcustomize.data.model.BackgroundItem;
import com.synerex.callcustomize.data.model.MoreItem;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * Where the app keeps its backgrounds, settings and the More entries.
 */
public interface DataSource {

    /** The saved backgrounds, the selected one marked, then the add tile. */
    Single<List<BackgroundItem>> getBackgrounds();

    /** Copies the image into app storage; gives its path, or "" when nothing was saved. */
    Single<String> saveImage(Uri uri);

    /**
     * getBackgrounds lists a moving image only once a .jpg of the same name stem exists beside it.
     */
    Completable saveFrame(Bitmap frame, String path);

    /**
     * position is an index into the list from getBackgrounds. -1 selects nothing.
     */
    void saveSelected(int position);

    void savePhotoPath(String path);

    void saveSettings(String payload);

    /** The saved settings payload, or "" when unset. */
    String getSettings();

    Single<List<MoreItem>> getMoreItems();
}
