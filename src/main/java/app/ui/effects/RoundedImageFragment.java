/*
 * Shows one RoundedImageView with an optional image resource, click listener and corner radius.
 * The image and listener come from setters that are read only in onCreateView, so they must be set
 * before the view is created. The radius in dp comes from the arguments under "roundedImv".
 */
package app.ui.effects;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.filter.forMusically.R;
import com.makeramen.roundedimageview.RoundedImageView;

import app.util.DisplayUtil;

public class RoundedImageFragment extends Fragment {
    public ImageClickListener listener;
    public int imageResId;

    public static RoundedImageFragment newInstance(int cornerRadiusDp) {
        RoundedImageFragment roundedImageFragment = new RoundedImageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("roundedImv", cornerRadiusDp);
        roundedImageFragment.setArguments(bundle);
        return roundedImageFragment;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    public void setListener(ImageClickListener imageClickListener) {
        this.listener = imageClickListener;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = layoutInflater.inflate(R.layout.esc_image_fragment, viewGroup, false);
        RoundedImageView roundedImageView = rootView.findViewById(R.id.imv);
        // 0 means no image was set, which leaves whatever image the layout gives the view.
        if (this.imageResId != 0) {
            roundedImageView.setImageResource(this.imageResId);
        }
        // Without a listener no click handler is installed at all.
        if (this.listener != null) {
            roundedImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RoundedImageFragment.this.listener.onImageClick();
                }
            });
        }
        if (getArguments() != null) {
            int cornerRadiusDp = getArguments().getInt("roundedImv");
            if (cornerRadiusDp > 0) {
                // The pixel value is cut to a whole number before use, so 26.7 px becomes 26.0,
                // and the same radius goes to all four corners; a radius of 0 or less leaves the
                // layout's corners.
                float radius = (int) DisplayUtil.dpToPx(cornerRadiusDp, rootView.getContext());
                roundedImageView.setCornerRadius(radius, radius, radius, radius);
            }
        }
        return rootView;
    }

    public interface ImageClickListener {
        void onImageClick();
    }
}
