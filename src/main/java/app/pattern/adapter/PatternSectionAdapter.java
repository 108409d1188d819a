/*
 * Base of a RecyclerView section of equally sized image cells. onCreateViewHolder builds each cell
 * as a padded, centre-cropped ImageView of width x height pixels and wires its tap to onCellClick.
 * Subclasses supply the item count, the binding and load. The listener asks the holder for its
 * adapter position at tap time, so a recycled cell always reports the item it currently shows.
 */
package app.pattern.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of width x height image cells; a tap on a cell goes to onCellClick.
 */
public abstract class PatternSectionAdapter extends RecyclerView.Adapter<PatternSectionAdapter.CellHolder> {

    public int width;
    public int height;

    public PatternSectionAdapter(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Prepares the cells before the section is shown again.
     */
    public abstract void load();

    public abstract void onCellClick(int position);

    @Override
    public CellHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(width, height));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setPadding(4, 4, 4, 4);
        final CellHolder holder = new CellHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A holder whose item was removed or not yet laid out reports NO_POSITION; such
                // taps are dropped rather than passed on as -1.
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION)
                    onCellClick(holder.getAdapterPosition());
            }
        });
        return holder;
    }

    public static class CellHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public CellHolder(ImageView view) {
            super(view);
            imageView = view;
        }
    }
}
