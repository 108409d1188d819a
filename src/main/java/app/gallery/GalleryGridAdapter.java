/*
 * Fills a GridView with one cell per GridViewItem, either an album tile or a single image. getView
 * reuses the recycled cell, makes it square at the grid's column width, shows the name and image
 * count only for albums, and shows the pick badge only when selectedCount is above zero. The
 * thumbnail is loaded by an ImageLoadTask started behind a PlaceholderDrawable. The items list is
 * held as given, not copied.
 */
package app.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.fragments.ImageLoadTask;

import com.ixlefen.selfie.camera.GridViewItem;
import com.filter.forMusically.R;

import java.util.List;

/**
 * The picker's grid: album tiles (cover, name and image count) or an album's images, each with
 * a badge that counts how often it is picked.
 */
public class GalleryGridAdapter extends BaseAdapter {
    public List<GridViewItem> items;
    public Context context;
    public GridView gridView;
    public Bitmap placeholder;

    public GalleryGridAdapter(Context context, List<GridViewItem> items, GridView gridView) {
        this.context = context;
        this.items = items;
        this.gridView = gridView;
        // Decoded once here and shared by the PlaceholderDrawable of every cell.
        this.placeholder = BitmapFactory.decodeResource(context.getResources(), R.drawable.esc_empty_photo);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every field below is set on each call, because a recycled view still shows the previous
        // item.
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.esc_gallery_grid_item, parent, false);
        }
        GridViewItem item = items.get(position);
        ImageView imageView = view.findViewById(R.id.gallery_cell_image);
        // Square cells as wide as the grid's columns
        int size = gridView.getColumnWidth();
        // Before the grid is laid out the column width can be zero; the layout's height is then
        // kept and the load size falls back to 200.
        if (size > 0) {
            imageView.getLayoutParams().height = size;
        }
        TextView nameText = view.findViewById(R.id.gallery_cell_name);
        nameText.setVisibility(item.isAlbum ? View.VISIBLE : View.GONE);
        nameText.setText(item.name + " (" + item.count + ")");
        TextView countText = view.findViewById(R.id.textViewSelectedItemCount);
        countText.setText(item.selectedCount + "");
        // INVISIBLE keeps the badge's space in the layout, unlike the GONE used for the name.
        countText.setVisibility(item.selectedCount > 0 ? View.VISIBLE : View.INVISIBLE);
        // A new load starts only when cancelPotentialWork returns true; the task is wrapped with
        // the placeholder bitmap in the drawable before it runs.
        if (ImageLoadTask.cancelPotentialWork(item.imageId, imageView)) {
            ImageLoadTask task = new ImageLoadTask(context, imageView, item, true, size > 0 ? size : 200);
            imageView.setImageDrawable(new ImageLoadTask.PlaceholderDrawable(context.getResources(), placeholder, task));
            task.execute(item.imageId);
        }
        return view;
    }
}
