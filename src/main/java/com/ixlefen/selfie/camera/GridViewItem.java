package com.ixlefen.selfie.camera;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import app.canvas.text.ThumbnailLoader;

/**
 * One cell of a photo grid: an album tile (name, image count, cover image) or an image. The
 * image is read from the MediaStore by its uri, or by its id when no uri is given.
 */
public class GridViewItem implements Parcelable {
    // An item rebuilt from a Parcel has no Activity; it loads through the application.
    private static Context appContext;

    public String name;
    public int count;
    public boolean isAlbum;
    public long imageId;
    public int orientation;
    public String uri;
    public int selectedCount;

    public GridViewItem(Activity activity, String name, int count, boolean isAlbum, long imageId, int orientation) {
        this(activity, name, count, isAlbum, imageId, orientation, null);
    }

    public GridViewItem(Activity activity, String name, int count, boolean isAlbum, long imageId, int orientation, String uri) {
        if (activity != null) {
            appContext = activity.getApplicationContext();
        }
        this.name = name;
        this.count = count;
        this.isAlbum = isAlbum;
        this.imageId = imageId;
        this.orientation = orientation;
        this.uri = uri;
    }

    /** The image's content Uri, or null when the item names no image. */
    public Uri getThumbnailSource() {
        if (uri != null) {
            return Uri.parse(uri);
        }
        return imageId > 0 ? ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageId) : null;
    }

    public Bitmap loadBitmap() {
        return loadThumbnail(0);
    }

    /** The image scaled down so that its longer side is near maxSize (0: full size), turned upright. */
    public Bitmap loadThumbnail(int maxSize) {
        Uri source = getThumbnailSource();
        return source == null ? null : ThumbnailLoader.decode(appContext, source, maxSize, orientation);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(count);
        dest.writeInt(isAlbum ? 1 : 0);
        dest.writeLong(imageId);
        dest.writeInt(orientation);
        dest.writeString(uri);
        dest.writeInt(selectedCount);
    }

    public static final Creator<GridViewItem> CREATOR = new Creator<GridViewItem>() {
        @Override
        public GridViewItem createFromParcel(Parcel in) {
            GridViewItem item = new GridViewItem(null, in.readString(), in.readInt(), in.readInt() == 1, in.readLong(), in.readInt(), in.readString());
            item.selectedCount = in.readInt();
            return item;
        }

        @Override
        public GridViewItem[] newArray(int size) {
            return new GridViewItem[size];
        }
    };
}
