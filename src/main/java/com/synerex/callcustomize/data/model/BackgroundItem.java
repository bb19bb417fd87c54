package com.synerex.callcustomize.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A call background: its still frame (thumbnail) and its moving image. An item with neither path
 * is the add tile.
 */
public class BackgroundItem implements Parcelable {
    private final String thumbnailPath;
    private final String imagePath;
    private final boolean selected;

    /**
     * Both paths null marks the add tile. getBackgrounds marks at most one item as selected.
     */
    public BackgroundItem(String thumbnailPath, String imagePath, boolean selected) {
        this.thumbnailPath = thumbnailPath;
        this.imagePath = imagePath;
        this.selected = selected;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public boolean isSelected() {
        return selected;
    }

    /** The still image that the preview shows first. */
    public String getImageUrl() {
        return thumbnailPath;
    }

    /** The moving image that the preview plays. */
    public String getPreviewPath() {
        return imagePath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in createFromParcel: thumbnail, image, then
        // selected as a single byte of 1 or 0.
        dest.writeString(thumbnailPath);
        dest.writeString(imagePath);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    public static final Creator<BackgroundItem> CREATOR = new Creator<BackgroundItem>() {
        @Override
        public BackgroundItem createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so these reads follow the write order.
            return new BackgroundItem(in.readString(), in.readString(), in.readByte() != 0);
        }

        @Override
        public BackgroundItem[] newArray(int size) {
            return new BackgroundItem[size];
        }
    };
}
