/*
 * Colour swatch section of the pattern picker: the colours are read from resources when the
 * adapter is attached to its RecyclerView, bound as flat ColorDrawables, and a tapped swatch hands
 * its colour value to the shared listener.
 */
package app.pattern.ui;

import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;

import androidx.recyclerview.widget.RecyclerView;

import com.filter.forMusically.R;

import app.pattern.adapter.PatternAdapter;
import app.pattern.adapter.PatternSectionAdapter;

/**
 * The colour section: one swatch per colour of R.array.collage_background_colors; a tap reports
 * the colour through listener.onValueSelected.
 */
public class PatternTypeAdapter extends PatternSectionAdapter {

    public PatternAdapter.Listener listener;
    /**
     * Empty until onAttachedToRecyclerView fills it, so the section has no cells before it is
     * attached.
     */
    public int[] colors = new int[0];

    public PatternTypeAdapter(PatternAdapter.Listener listener, int width, int height) {
        super(width, height);
        this.listener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        TypedArray array = recyclerView.getResources().obtainTypedArray(R.array.collage_background_colors);
        colors = new int[array.length()];
        for (int i = 0; i < colors.length; i++)
            colors[i] = array.getColor(i, 0);
        // The TypedArray must be recycled once read; the colours have already been copied into the
        // int array.
        array.recycle();
    }

    // The swatches need nothing prepared.
    @Override
    public void load() {
    }

    @Override
    public void onBindViewHolder(CellHolder holder, int position) {
        holder.imageView.setImageDrawable(new ColorDrawable(colors[position]));
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    @Override
    public void onCellClick(int position) {
        listener.onValueSelected(colors[position]);
    }
}
