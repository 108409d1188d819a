/*
 * Binds PatternItems into the cells of PatternSectionAdapter, which supplies CellHolder and the
 * cell width and height. Each thumbnail is decoded on the first bind of its position and kept in
 * an array that matches items by index; load and setItems empty that cache. On a tap, a selectable
 * adapter moves the mark and redraws the old and new cells, and then the Listener gets either the
 * item or its position, depending on itemMode.
 */
package app.pattern.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.content.res.Resources;

import com.filter.forMusically.R;

import java.util.ArrayList;

import app.pattern.model.PatternItem;

/**
 * Cells of pattern images. A tap reports the item when itemMode (a section of tiles), else the
 * row position (the category list); with selectable the tapped cell stays marked.
 */
public class PatternAdapter extends PatternSectionAdapter {

    public ArrayList<PatternItem> items;
    public Listener listener;
    public boolean itemMode;
    public boolean selectable;
    /**
     * -1 means nothing is marked; setItems resets it because the index belongs to the old list.
     */
    public int selected = -1;
    /**
     * Indexed like items, so its length must equal items.size(); load rebuilds it to that length.
     */
    public Bitmap[] thumbnails;

    public PatternAdapter(ArrayList<PatternItem> items, Listener listener, int width, int height, boolean itemMode, boolean selectable) {
        super(width, height);
        this.items = items;
        this.listener = listener;
        this.itemMode = itemMode;
        this.selectable = selectable;
        thumbnails = new Bitmap[items.size()];
    }

    /**
     * Drops the decoded thumbnails, so the cells decode their images again.
     */
    @Override
    public void load() {
        thumbnails = new Bitmap[items.size()];
    }

    public void setItems(ArrayList<PatternItem> items) {
        this.items = items;
        selected = -1;
        load();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(CellHolder holder, int position) {
        // A null decode result is not cached, so that position is decoded again on the next bind.
        if (thumbnails[position] == null)
            thumbnails[position] = decode(holder.imageView.getResources(), items.get(position));
        holder.imageView.setImageBitmap(thumbnails[position]);
        // A background of 0 clears the mark, so a recycled cell does not keep it.
        holder.imageView.setBackgroundResource(selectable && position == selected ? R.color.collage_pattern_selected : 0);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onCellClick(int position) {
        if (selectable) {
            // Redraws the previously marked cell so that it loses its mark.
            if (selected >= 0)
                notifyItemChanged(selected);
            selected = position;
            notifyItemChanged(position);
        }
        // listener is called without a null check, so it must not be null.
        if (itemMode)
            listener.onItemSelected(items.get(position));
        else
            listener.onValueSelected(position);
    }

    // Sampled down to about the cell size.
    private Bitmap decode(Resources res, PatternItem item) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only outWidth and outHeight, without decoding pixels.
        options.inJustDecodeBounds = true;
        decode(res, item, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Doubles the sample while the result stays at least the cell size on both sides. For a
        // 1000x800 image in 200x200 cells: 500x400 allows 2, 250x200 allows 4, and 125 falls below
        // 200, so the result is a 250x200 bitmap.
        while (options.outWidth / (options.inSampleSize * 2) >= width && options.outHeight / (options.inSampleSize * 2) >= height)
            options.inSampleSize *= 2;
        return decode(res, item, options);
    }

    private static Bitmap decode(Resources res, PatternItem item, BitmapFactory.Options options) {
        // isFile picks the path; otherwise the drawable resource resId is decoded.
        return item.isFile ? BitmapFactory.decodeFile(item.path, options) : BitmapFactory.decodeResource(res, item.resId, options);
    }

    public interface Listener {
        void onItemSelected(PatternItem item);

        void onValueSelected(int value);
    }
}
