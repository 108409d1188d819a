/*
 * Backs a colour picker grid with one square view per colour. The current colour sits in slot 0,
 * followed by the palette, so the list has one more entry than the palette.
 */
package app.canvas.editor.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

/** Colour swatches for a GridView: the given colour first, then a fixed palette. getItem is an Integer colour. */
public class ColorAdapter extends BaseAdapter {
    private static final int[] PALETTE = {0xFFFFFFFF, 0xFF000000, 0xFF9E9E9E, 0xFFF44336, 0xFFE91E63, 0xFF9C27B0,
            0xFF3F51B5, 0xFF2196F3, 0xFF00BCD4, 0xFF4CAF50, 0xFF8BC34A, 0xFFFFEB3B, 0xFFFF9800, 0xFF795548};

    private final Context context;
    private final int[] colors = new int[PALETTE.length + 1];

    public ColorAdapter(Context context, int color) {
        this.context = context;
        colors[0] = color;
        // The copy starts at index 1 so the palette never overwrites the given colour.
        System.arraycopy(PALETTE, 0, colors, 1, PALETTE.length);
    }

    @Override
    public int getCount() {
        return colors.length;
    }

    @Override
    public Object getItem(int position) {
        return colors[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View swatch = convertView;
        if (swatch == null) {
            // Converts 40 dp to pixels; for example, a density of 2.5 gives 100 px squares.
            int size = Math.round(40 * context.getResources().getDisplayMetrics().density);
            swatch = new View(context);
            swatch.setLayoutParams(new AbsListView.LayoutParams(size, size));
        }
        // The colour is set on every call because a recycled swatch still shows its former colour.
        swatch.setBackgroundColor(colors[position]);
        return swatch;
    }
}
