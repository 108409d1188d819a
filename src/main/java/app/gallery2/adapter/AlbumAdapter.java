/*
 * Binds the saved images to a RecyclerView, one cell per GridViewItem. Each cell's thumbnail is
 * loaded by an ImageLoadTask with a size of 400, behind a PlaceholderDrawable built on one shared
 * placeholder bitmap. The ViewHolder sends taps on the image, delete and share buttons to a single
 * AlbumAdapterListener, with the adapter position and the item's uri. removeAt only edits the list
 * and does not notify the RecyclerView.
 */
package app.gallery2.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.fragments.ImageLoadTask;

import com.ixlefen.selfie.camera.GridViewItem;
import com.filter.forMusically.R;

import java.util.List;

/**
 * The saved collages: one cell per image with its thumbnail and delete and share buttons.
 */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.ViewHolder> {

    public interface AlbumAdapterListener {
        void onItemClick(View v, int position);

        /**
         * uri is the tapped item's uri, read from the list at the moment of the tap.
         */
        void onDeleteRequested(View v, int position, String uri);

        void onShare(View v, int position, String uri);
    }

    public Context context;
    public List<GridViewItem> items;
    public AlbumAdapterListener listener;
    public Bitmap placeholder;

    public AlbumAdapter(Context context, List<GridViewItem> items) {
        this.context = context;
        this.items = items;
        this.placeholder = BitmapFactory.decodeResource(context.getResources(), R.drawable.esc_empty_photo);
    }

    /**
     * Until this is set, every tap is ignored by the ViewHolder.
     */
    public void setAdapterListener(AlbumAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Does not call notifyItemRemoved, so the caller has to tell the RecyclerView. A position
     * outside the list makes List.remove throw.
     */
    public void removeAt(int position) {
        items.remove(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.esc_album_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GridViewItem item = items.get(position);
        // A new load starts only when cancelPotentialWork returns true.
        if (ImageLoadTask.cancelPotentialWork(item.imageId, holder.imageView)) {
            ImageLoadTask task = new ImageLoadTask(context, holder.imageView, item, true, 400);
            holder.imageView.setImageDrawable(new ImageLoadTask.PlaceholderDrawable(context.getResources(), placeholder, task));
            task.execute(item.imageId);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Not static, so it reads the adapter's current listener and items on each tap.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView imageView;

        public ViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.album_cell_image);
            // The same OnClickListener serves all three views; onClick tells them apart by view
            // id.
            imageView.setOnClickListener(this);
            view.findViewById(R.id.album_cell_delete).setOnClickListener(this);
            view.findViewById(R.id.album_cell_share).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION comes back while the item is being removed or the layout is pending, and
            // it would break the list lookup.
            int position = getAdapterPosition();
            if (listener == null || position == RecyclerView.NO_POSITION) {
                return;
            }
            String uri = items.get(position).uri;
            if (v.getId() == R.id.album_cell_delete) {
                listener.onDeleteRequested(v, position, uri);
            } else if (v.getId() == R.id.album_cell_share) {
                listener.onShare(v, position, uri);
            } else {
                // Any view other than delete or share is the image, so it counts as an item click.
                listener.onItemClick(v, position);
            }
        }
    }
}
