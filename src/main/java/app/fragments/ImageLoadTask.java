/*
 * Loads a grid item's bitmap in doInBackground and puts it in an ImageView, keeping a view that
 * has been reused for another image from getting a stale result. The view is linked to its task
 * through a PlaceholderDrawable that weakly references the task. getImageLoadTask reads that link,
 * cancelPotentialWork cancels a task for a different id, and onPostExecute sets the bitmap only if
 * the view still points to this task.
 */
package app.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.Toast;

import app.sticker.BitmapTask;

import com.ixlefen.selfie.camera.GridViewItem;
import com.filter.forMusically.R;

import java.lang.ref.WeakReference;

public class ImageLoadTask extends BitmapTask<Long, Void, Bitmap> {
   public final WeakReference<ImageView> imageViewReference;
   public Context context;
   public GridViewItem gridViewItem;
   public long imageId;
   public int thumbSize;
   public boolean useCache;

   public ImageLoadTask(Context context, ImageView imageView, GridViewItem gridViewItem, boolean useCache, int thumbSize) {
      this.imageId = 0L;
      this.imageViewReference = new WeakReference<>(imageView);
      this.gridViewItem = gridViewItem;
      this.useCache = useCache;
      this.context = context;
      this.thumbSize = thumbSize;
   }

   /**
    * Returns false only when the view's task is already loading this same non-zero id. Otherwise
    * it cancels any task found and returns true.
    */
   public static boolean cancelPotentialWork(long imageId, ImageView imageView) {
      ImageLoadTask task = getImageLoadTask(imageView);
      if(task != null) {
         long taskImageId = task.imageId;
         if(taskImageId != 0L && taskImageId == imageId) {
            return false;
         }

         task.cancel(true);
      }

      return true;
   }

   public static ImageLoadTask getImageLoadTask(ImageView imageView) {
      if(imageView != null) {
         Drawable drawable = imageView.getDrawable();
         if(drawable instanceof ImageLoadTask.PlaceholderDrawable) {
            return ((ImageLoadTask.PlaceholderDrawable)drawable).getTask();
         }
      }

      return null;
   }

   @Override
   public Bitmap doInBackground(Long... ids) {
      // The id is recorded only here, so until the task runs, cancelPotentialWork sees 0, which
      // never matches.
      this.imageId = ids[0].longValue();
      Bitmap bitmap = null;

      try {
         // Without caching, or with no thumbnail source, the full bitmap is loaded; otherwise a
         // thumbnail of thumbSize is loaded.
         if(!this.useCache || this.gridViewItem.getThumbnailSource() == null) {
            bitmap = this.gridViewItem.loadBitmap();
            return bitmap;
         }

         bitmap = this.gridViewItem.loadThumbnail(this.thumbSize);
      } catch (OutOfMemoryError | Exception e) {
         // a failed load leaves the result null
      }

      return bitmap;
   }

   @Override
   public void onPostExecute(Bitmap bitmap) {
      if(bitmap == null) {
         Toast.makeText(context, context.getString(R.string.exception_load_bitmap), Toast.LENGTH_SHORT).show();
      }

      Bitmap result;
      if(this.isCancelled()) {
         result = null;
      } else {
         result = bitmap;
      }

      if(this.imageViewReference != null && result != null && !result.isRecycled()) {
         ImageView imageView = this.imageViewReference.get();
         ImageLoadTask task = getImageLoadTask(imageView);
         // Setting the bitmap only when the view's placeholder still names this task keeps a late
         // result from overwriting a newer one.
         if(this == task && imageView != null) {
            imageView.setImageBitmap(result);
         }
      }

   }

   public static class PlaceholderDrawable extends BitmapDrawable {
      /**
       * A weak reference, so the drawable does not keep the task alive; getTask may then return
       * null.
       */
      public final WeakReference<ImageLoadTask> taskReference;

      public PlaceholderDrawable(Resources resources, Bitmap bitmap, ImageLoadTask task) {
         super(resources, bitmap);
         this.taskReference = new WeakReference<>(task);
      }

      public ImageLoadTask getTask() {
         return this.taskReference.get();
      }
   }
}
