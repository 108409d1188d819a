package app.sticker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.filter.forMusically.R;

import java.lang.ref.WeakReference;

/**
 * Binds an array of StickerItem to grid cells. Local images are decoded with a placeholder in
 * place until the bitmap is ready.
 */
public class StickerGridAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    public ViewHolder holder;
    public GridView gridView;
    public Bitmap placeholderBitmap;
    public Context context;
    public BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
    public StickerItem items[];

    public StickerGridAdapter(Context context, StickerItem[] items, GridView gridView) {

        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.gridView = gridView;
        this.placeholderBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.esc_empty_photo);
        this.context = context;
        // Decodes at half width and height, a quarter of the pixels: a 200x200 resource becomes
        // 100x100. These options are shared by every load task.
        this.decodeOptions.inSampleSize = 2;
        this.items = items;
    }

    /**
     * Returns true when a new load should start. It returns false only when the view's current
     * task already carries the same uid.
     */
    public static boolean cancelPotentialWork(long uid, ImageView imageView) {

        final LoadImageTask task = getLoadImageTask(imageView);

        if (task != null) {
            // taskId is set only once doInBackground runs, so a task that has not started yet
            // reads 0 and is cancelled even for the same uid.
            long taskUid = task.taskId;

            // If the id was not set or differs then cancel task
            if (taskUid == 0 || taskUid != uid) {
                task.cancel(true);
            } else {
                return false;
            }
        }

        // No task associated with the ImageView,
        // or an existing task was cancelled
        return true;
    }

    /**
     * Returns null for a null view, for a drawable that is not an AsyncDrawable (a decoded bitmap
     * already set), or when the task has been collected.
     */
    public static LoadImageTask getLoadImageTask(ImageView imageView) {
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();

            if (drawable instanceof AsyncDrawable) {
                return ((AsyncDrawable) drawable).getTask();
            }
        }
        return null;
    }

    public static class ViewHolder {

        public ImageView imageView;
        public ImageView selectionBadge;

    }

    @Override
    public StickerItem getItem(int i) {
        return items[i];
    }

    /**
     * The placeholder ties a view to its latest task through a weak reference, so the view does
     * not keep the task alive.
     */
    public static class AsyncDrawable extends BitmapDrawable {
        public final WeakReference<LoadImageTask> taskReference;

        public AsyncDrawable(Resources res, Bitmap bitmap,
                             LoadImageTask worker) {
            super(res, bitmap);
            taskReference = new WeakReference<>(worker);
        }

        public LoadImageTask getTask() {
            return taskReference.get();
        }
    }

    /**
     * uid is the resource id of the bound item. Once the decoded bitmap replaces the
     * AsyncDrawable, every later bind of the cell starts a new decode.
     */
    public void loadImage( long uid, ImageView imageView, int boundResId ){

        // Check id
        // If already set - do nothing, otherwise cancel previous and set new UID
        if ( cancelPotentialWork( uid, imageView ) ) {

            final LoadImageTask task = new LoadImageTask( imageView, context.getResources(), boundResId );

            Resources res = context.getResources();
            AsyncDrawable asyncDrawable = new AsyncDrawable(res, placeholderBitmap, task);
            imageView.setImageDrawable(asyncDrawable);

            task.execute(uid);
        }
    }

    @Override
    public int getCount() {
        return items.length;
    }

    public void setItems(StickerItem[] items) {
        this.items = items;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * convertView is recycled, so the badge is set from selectionCount on every bind. Remote items
     * get no load here, only the placeholder.
     */
    @SuppressLint("NewApi")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.esc_item_sticker_grid, null);
            holder = new ViewHolder();

            holder.imageView = convertView.findViewById(R.id.imageView);
            holder.selectionBadge = convertView.findViewById(R.id.image_view_item_selected);



            convertView.setTag(holder);


        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (!this.items[position].isRemote) {
            loadImage(this.items[position].resId, holder.imageView, this.items[position].resId);
        } else {
            // A recycled cell drops its local sticker; a decode still pending for it no longer
            // finds its AsyncDrawable there, so it writes nothing.
            holder.imageView.setImageBitmap(placeholderBitmap);
        }

        if (this.items[position].selectionCount > 0) {
            if (holder.selectionBadge.getVisibility() == View.INVISIBLE) {
                holder.selectionBadge.setVisibility(View.VISIBLE);
            }
        } else {
            if (holder.selectionBadge.getVisibility() == View.VISIBLE) {
                holder.selectionBadge.setVisibility(View.INVISIBLE);
            }
        }

        return convertView;
    }

    public class LoadImageTask extends BitmapTask<Long,Void,Bitmap> {

        public final WeakReference<ImageView> imageViewRef;

        public int             resId;
        public Resources       resources;
        public long            taskId = 0;

        public LoadImageTask( ImageView imageView, Resources resources, int resId ) {

            this.imageViewRef   = new WeakReference<>( imageView );
            this.resId          = resId;
            this.resources      = resources;
        }

        @Override
        public Bitmap doInBackground(Long... params) {

            // we must pass the given UID to LoadImageTask
            // after operation is complete, the object will
            // determine whether the resource setup is up-to-date
            taskId = params[0];

            return BitmapFactory.decodeResource( this.resources, this.resId, decodeOptions );
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {

            // A cancelled result is dropped and never reaches the view.
            if (isCancelled()) {
                bitmap = null;
            }

            // Attach bitmap
            if ( imageViewRef != null && bitmap != null ) {

                final ImageView imageView = imageViewRef.get();

                final LoadImageTask localTask = getLoadImageTask( imageView );

                // Check if allowed to assign this bitmap to that ImageView
                // It may happen if callback returned after several imageView recycling
                if ( this == localTask && imageView != null ) {
                    imageView.setImageBitmap( bitmap );
                }
            }
        }
    }

}
