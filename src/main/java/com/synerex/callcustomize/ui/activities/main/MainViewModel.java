/*
 * Holds the main screen's state: the list of backgrounds with loading and empty flags, the enabled
 * flag, and one-off events for preview, image picking and reset. Loads and image saves run on the
 * io scheduler and post results on the main thread, and their subscriptions go to addDisposable.
 * The enabled setting is stored encoded with a token from the native getToken, which takes the app
 * signature, and it is read back the same way.
 */
package com.synerex.callcustomize.ui.activities.main;

import android.app.Application;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableList;
import android.net.Uri;
import android.util.Pair;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.synerex.callcustomize.data.model.BackgroundItem;
import com.synerex.callcustomize.data.source.DataSource;
import com.synerex.callcustomize.data.source.remote.ServerRepository;
import com.synerex.callcustomize.databinding.BackgroundItemBinding;
import com.synerex.callcustomize.ui.base.BaseViewModel;
import com.synerex.callcustomize.ui.base.LiveEvent;
import com.synerex.callcustomize.util.AppUtils;
import com.synerex.callcustomize.util.PayloadEncoder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MainViewModel extends BaseViewModel {
    private final LiveEvent<Pair<Integer, BackgroundItemBinding>> previewEvent = new LiveEvent<>();
    private final LiveEvent<Void> startEvent = new LiveEvent<>();
    private final LiveEvent<Void> resetEvent = new LiveEvent<>();
    /**
     * Replaced wholesale on each successful load; a failed load keeps the previous contents.
     */
    public final ObservableList<BackgroundItem> customizations = new ObservableArrayList<>();

    public final ObservableBoolean enabled = new ObservableBoolean(false);
    public final ObservableBoolean loading = new ObservableBoolean(false);
    public final ObservableBoolean empty = new ObservableBoolean(false);

    private native String getToken(String signature, boolean encode);

    static {
        // Loaded when the class is initialized, so the native getToken is available to every
        // instance.
        System.loadLibrary("logic");
    }

    MainViewModel(Application application, DataSource dataSource) {
        super(application, dataSource);
    }

    private void loadCustomizations() {
        // loading turns on at subscription and off on both success and error.
        addDisposable(dataSource.getBackgrounds().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(disposable -> {
            loading.set(true);
        }).subscribe(items -> {
            loading.set(false);
            customizations.clear();
            customizations.addAll(items);
            // empty is computed after the refill, so it is true exactly when the source returned
            // no items.
            empty.set(customizations.isEmpty());
        }, throwable -> {
            loading.set(false);
        }));
    }

    void uploadImage(Uri filePath) {
        addDisposable(dataSource.saveImage(filePath).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(path -> {
            // Only a non-empty saved path goes on to be loaded as an animated GIF, so its first
            // frame can be extracted.
            if (!path.equals("")) {
                Glide.with(getApplication())
                        .asGif()
                        .load(path)
                        .into(new SimpleTarget<GifDrawable>() {
                            @Override
                            public void onResourceReady(GifDrawable resource, Transition<? super GifDrawable> transition) {

                                // The still frame is saved beside the GIF under the same name,
                                // e.g. bg_1.gif becomes bg_1.jpg.
                                String fileName = path.replace(".gif", ".jpg");
                                addDisposable(dataSource.saveFrame(resource.getFirstFrame(), fileName)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(() -> {
                                            // The new item is added only after the frame file is
                                            // written, pairing the .jpg name with the original
                                            // path.
                                            BackgroundItem item = new BackgroundItem(fileName, path, false);
                                            // Insert before the last entry so the add item stays at the end
                                            customizations.add(customizations.size() - 1, item);
                                        }));
                            }
                        });
            }
        }));
    }

    void storeFilePath(String filePath) {
        dataSource.savePhotoPath(filePath);
    }

    void saveEnabled(boolean enabled) {
        try {
            String signature = AppUtils.getSignature(getApplication());
            String payload = ServerRepository.enabledPayload(enabled);
            // The boolean passed to getToken is true when encoding and false when decoding, as
            // restoreEnabled shows.
            String token = getToken(signature, true);
            payload = PayloadEncoder.encode(payload, token);
            dataSource.saveSettings(payload);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void restoreEnabled() {
        String payload = dataSource.getSettings();
        // An empty stored value, or any failure while decoding or parsing, ends with enabled set
        // to false.
        if (!payload.equals("")) {
            try {
                String signature = AppUtils.getSignature(getApplication());
                String token = getToken(signature, false);
                payload = PayloadEncoder.decode(payload, token);
                boolean isEnabled = ServerRepository.parseEnabled(payload);
                enabled.set(isEnabled);
                return;
            } catch (Exception ignore) {

            }
        }
        enabled.set(false);
    }

    void refresh() {
        loadCustomizations();
    }

    LiveEvent<Pair<Integer, BackgroundItemBinding>> getPreviewEvent() {
        return previewEvent;
    }

    LiveEvent<Void> getResetEvent() {
        return resetEvent;
    }

    LiveEvent<Void> getStartEvent() {
        return startEvent;
    }
}
