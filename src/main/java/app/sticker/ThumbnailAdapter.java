/*
 * One strip of effect thumbnails drawn from resource ids, with one selected index whose cell gets
 * the selected background colour. Each holder listens for its own taps. A tap on a free item, or
 * on any item once EffectLibrary.unlocked is set, moves the selection and repaints the old and new
 * cells before the listeners are told. The selection starts at index 0.
 */
package app.sticker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal strip of thumbnails with the selected one highlighted. A tap moves the selection,
 * reports onIndexChanged and then onItemSelected; a locked item (past lastFreeIndex while the
 * library is locked) only reports onItemSelected.
 */
public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ViewHolder> {
    /**
     * Highest index that can be selected while locked; it is public and not final, so it can be
     * changed after construction.
     */
    public int lastFreeIndex;
    private final int[] thumbIds;
    private final OnItemSelectedListener selectedListener;
    private OnIndexChangedListener indexListener;
    private final int normalColorRes;
    private final int selectedColorRes;
    private final int thumbSize;
    private int selectedIndex;

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    public interface OnIndexChangedListener {
        void onIndexChanged(int position);
    }

    public ThumbnailAdapter(int[] thumbIds, OnItemSelectedListener listener, int normalColorRes, int selectedColorRes,
                            int itemDuration, int thumbSize) {
        this.thumbIds = thumbIds;
        this.selectedListener = listener;
        this.normalColorRes = normalColorRes;
        this.selectedColorRes = selectedColorRes;
        this.thumbSize = thumbSize;
        // The first half of a strip is free; the rest waits for the library to be unlocked.
        this.lastFreeIndex = thumbIds.length / 2;
    }

    public void setOnIndexChangedListener(OnIndexChangedListener listener) {
        indexListener = listener;
    }

    public void setSelectedIndex(int index) {
        int old = selectedIndex;
        selectedIndex = index;
        // Both the old and the new cell are rebound, so the highlight moves without redrawing the
        // whole strip. When old equals index, the same cell is simply notified twice.
        notifyItemChanged(old);
        notifyItemChanged(index);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public int getItemCount() {
        return thumbIds.length;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(parent.getContext());
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(thumbSize, thumbSize);
        params.setMargins(4, 4, 4, 4);
        view.setLayoutParams(params);
        view.setPadding(6, 6, 6, 6);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ImageView view = (ImageView) holder.itemView;
        // The thumbnail is decoded from its resource on each bind; no bitmap is kept between
        // binds.
        Bitmap thumb = BitmapFactory.decodeResource(view.getResources(), thumbIds[position]);
        view.setImageBitmap(thumb);
        view.setBackgroundColor(ContextCompat.getColor(view.getContext(),
                position == selectedIndex ? selectedColorRes : normalColorRes));
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // A locked tap keeps the current selection and skips onIndexChanged, but
            // onItemSelected below still receives the position.
            if (EffectLibrary.unlocked || position <= lastFreeIndex) {
                setSelectedIndex(position);
                if (indexListener != null) {
                    indexListener.onIndexChanged(position);
                }
            }
            selectedListener.onItemSelected(position);
        }
    }
}
