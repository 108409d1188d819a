/*
 * Feeds a RecyclerView of image cells from an array of URLs, one cell per entry, with each cell's
 * image loaded by Picasso.
 */
package app.pattern.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.filter.forMusically.R;
import com.squareup.picasso.Picasso;

public class PatternGridAdapter extends RecyclerView.Adapter<PatternGridAdapter.GridViewHolder> {

    /**
     * Instance of {@link LayoutInflater}.
     */
    public LayoutInflater inflater;
    /**
     * Must be non-null whenever the list is laid out, since getItemCount reads its length.
     */
    public String[] urls;
    
    public PatternGridAdapter (Context context, String[] urls) {
        this.inflater = LayoutInflater.from(context);
        this.urls = urls;
    }

    @Override 
    public GridViewHolder onCreateViewHolder(final   ViewGroup parent, final   int viewType) {
        return new GridViewHolder(inflater.inflate(R.layout.esc_layout_pattern_detail_grid_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(final   GridViewHolder holder, final   int position) {
        // Picasso targets the view itself, so a recycled cell gets the image for its new position.
        Picasso.with(holder.imageView.getContext()).load(urls[position]).into(holder.imageView);
    }
    
    public void setUrls (String[] urls) {
    	this.urls = urls;
    	// The whole list is redrawn, since the count can change.
    	notifyDataSetChanged ();
    }

    @Override
    public int getItemCount() {
    	return urls.length;
    }

    public class GridViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
  
        public GridViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.pattern_detail_grid_image_view);
        }
    }
}
