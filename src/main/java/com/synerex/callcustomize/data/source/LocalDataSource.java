/*
 * Stores each background as two files in a "backgrounds" folder under the app's files folder: the
 * copied moving image ending in ".gif" and its still frame ending in ".jpg", sharing a base name.
 * Preferences named "settings" hold the selected position, the photo path and the settings
 * payload, and the assets' more.json holds the More entries. Listing and copying run inside
 * Singles, so their file work happens on whatever scheduler the caller subscribes on.
 */
package com.synerex.callcustomize.data.source;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;

import com.synerex.callcustomize.data.model.BackgroundItem;
import com.synerex.callcustomize.data.model.MoreItem;
import com.synerex.callcustomize.util.AssetUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * Plain storage: backgrounds as files under the app's files folder, settings in SharedPreferences,
 * the More entries in the assets' more.json.
 */
public class LocalDataSource implements DataSource {
    private final Context context;
    private final SharedPreferences preferences;
    private final File backgroundsDir;

    public LocalDataSource(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        backgroundsDir = new File(context.getFilesDir(), "backgrounds");
    }

    @Override
    public Single<List<BackgroundItem>> getBackgrounds() {
        return Single.fromCallable(() -> {
            List<BackgroundItem> items = new ArrayList<>();
            // When the folder does not exist yet, list() returns null and only the add tile is
            // returned.
            String[] names = backgroundsDir.list((dir, name) -> name.endsWith(".gif"));
            if (names != null) {
                // saveImage names files by their millisecond timestamp, so names of equal length
                // sort from oldest to newest.
                Arrays.sort(names);
                // The default of -1 matches no position, so no item is marked until saveSelected
                // has run.
                int selected = preferences.getInt("selected", -1);
                for (String name : names) {
                    File frame = new File(backgroundsDir, name.replace(".gif", ".jpg"));
                    // A gif without its frame is skipped and takes no position, so positions count
                    // only complete pairs. With a.gif and b.gif present but only b.jpg, b is
                    // position 0.
                    if (frame.exists()) {
                        items.add(new BackgroundItem(frame.getPath(), new File(backgroundsDir, name).getPath(), items.size() == selected));
                    }
                }
            }
            // The add tile, with both paths null, always comes last, even when no backgrounds are
            // listed.
            items.add(new BackgroundItem(null, null, false));
            return items;
        });
    }

    @Override
    public Single<String> saveImage(Uri uri) {
        return Single.fromCallable(() -> {
            // Creates the folder on the first save; once it exists this has no effect.
            backgroundsDir.mkdirs();
            File file = new File(backgroundsDir, System.currentTimeMillis() + ".gif");
            try (InputStream in = AssetUtils.isAssetUri(uri, context)
                    ? context.getAssets().open(uri.getPath().substring("/android_asset/".length()))
                    : context.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read() reports the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return file.getPath();
            } catch (Exception e) {
                // Any failure removes the partly written file and reports "" as a successful
                // result, not as an error.
                file.delete();
                return "";
            }
        });
    }

    @Override
    public Completable saveFrame(Bitmap frame, String path) {
        // The caller chooses the path; a failure opening or writing the file becomes the
        // Completable's error.
        return Completable.fromAction(() -> {
            try (OutputStream out = new FileOutputStream(path)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        });
    }

    @Override
    public void saveSelected(int position) {
        // apply() writes in the background, so readers of these preferences see the value at once
        // but it may reach disk later.
        preferences.edit().putInt("selected", position).apply();
    }

    @Override
    public void savePhotoPath(String path) {
        preferences.edit().putString("photo_path", path).apply();
    }

    @Override
    public void saveSettings(String payload) {
        preferences.edit().putString("settings", payload).apply();
    }

    @Override
    public String getSettings() {
        // Unset settings read as "".
        return preferences.getString("settings", "");
    }

    @Override
    public Single<List<MoreItem>> getMoreItems() {
        return Single.fromCallable(() -> {
            try (Scanner scanner = new Scanner(context.getAssets().open("more.json"), "UTF-8")) {
                // The "\\A" delimiter makes the whole file one token. An empty file, or an entry
                // missing title, image or link, fails the Single.
                JSONArray entries = new JSONArray(scanner.useDelimiter("\\A").next());
                List<MoreItem> items = new ArrayList<>();
                for (int i = 0; i < entries.length(); i++) {
                    JSONObject entry = entries.getJSONObject(i);
                    items.add(new MoreItem(entry.getString("title"), entry.getString("image"), entry.getString("link")));
                }
                return items;
            }
        });
    }
}
