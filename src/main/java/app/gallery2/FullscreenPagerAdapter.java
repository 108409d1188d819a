/*
 * Supplies one fullscreen page per gallery item to a ViewPager. instantiateItem inflates a page,
 * hands its ImageView to loadImage and adds the page to the pager; destroyItem removes it again.
 * loadImage shows a shared placeholder bitmap in the view and starts an ImageLoadTask for the
 * item, passing thumbnailSize.
 */
package app.gallery2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.ixlefen.selfie.camera.GridViewItem;
import com.filter.forMusically.R;

import java.util.ArrayList;

import app.fragments.ImageLoadTask;
import app.util.DisplayUtil;

public class FullscreenPagerAdapter extends PagerAdapter {

    public final Context context;
    public ArrayList<GridViewItem> items;
    public Bitmap placeholder;
    public int thumbnailSize;

    public FullscreenPagerAdapter(Context context, ArrayList<GridViewItem> items) {
        this.context = context;
        this.items = items;

        // Decoded once here and shared by every page's placeholder drawable.
        placeholder = BitmapFactory.decodeResource(context.getResources(), R.drawable.esc_empty_photo);

        // Computed once from DisplayUtil.getMaxSize with 1500 in dip units and passed to every
        // load task.
        thumbnailSize = DisplayUtil.getMaxSize(context, TypedValue.COMPLEX_UNIT_DIP, 1500.0f);
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        // Both this method and isViewFromObject cast the page object to RelativeLayout, so the
        // root view of esc_layout_fullscreen has to stay a RelativeLayout.
        collection.removeView((RelativeLayout) view);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View layout = inflater.inflate(R.layout.esc_layout_fullscreen, collection, false);

        // For a position past the end the page is inflated but neither loaded nor added to the
        // pager.
        if (position < items.size()) {
            ImageView image = layout.findViewById(R.id.imv_fullscreen_content);

            loadImage(position, image, items.get(position));

            collection.addView(layout);
        }

        return layout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == (RelativeLayout) object;
    }

    /**
     * The page position doubles as the task id. A new task starts only when cancelPotentialWork
     * returns true; the placeholder drawable holds that task, and the view shows the placeholder
     * from the moment the task is created.
     */
    public final void loadImage(long id, ImageView imageView, GridViewItem item) {
        if (ImageLoadTask.cancelPotentialWork(id, imageView)) {
            final ImageLoadTask task = new ImageLoadTask(context, imageView, item, true, thumbnailSize);

            final ImageLoadTask.PlaceholderDrawable placeholderDrawable
                    = new ImageLoadTask.PlaceholderDrawable(context.getResources(), placeholder, task);

            imageView.setImageDrawable(placeholderDrawable);

            task.execute(id);
        }
    }
}
