/*
 * Hosts a fullscreen ViewPager over a list of gallery items, opened at a chosen position.
 * newInstance stores the list and position in the fragment's arguments; onCreateView reads them
 * back to build a FullscreenPagerAdapter and select the page, and the back button removes the
 * fragment.
 */
package app.gallery2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ixlefen.selfie.camera.GridViewItem;
import com.filter.forMusically.R;

import java.util.ArrayList;

public class FullscreenImageFragment extends Fragment {

    /**
     * Values go into the arguments Bundle so the framework can restore them if the fragment is
     * recreated; the items must be Parcelable for putParcelableArrayList.
     */
    public static FullscreenImageFragment newInstance(ArrayList<GridViewItem> data, int position) {
        FullscreenImageFragment f = new FullscreenImageFragment();

        Bundle args = new Bundle();
        args.putParcelableArrayList("data", data);
        args.putInt("position", position);

        f.setArguments(args);

        return f;
    }

    public void closeFragment() {
        // Removes just this fragment through the activity's support fragment manager; commit
        // schedules the change rather than running it at once.
        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.esc_fragment_fullscreen_image, container, false);

        ViewPager pager = rootView.findViewById(R.id.vpg_fullscreen_img);
        ImageButton backButton = rootView.findViewById(R.id.imb_fullscreen_back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFragment();
            }
        });

        Bundle args = getArguments();
        // Without arguments the pager gets no adapter and shows no pages.
        if (args != null) {
            int position = args.getInt("position");
            ArrayList<GridViewItem> data = args.getParcelableArrayList("data");

            FullscreenPagerAdapter adapter = new FullscreenPagerAdapter(getActivity(), data);

            pager.setAdapter(adapter);

            // Set after the adapter so the index refers to its pages.
            pager.setCurrentItem(position);
        }

        return rootView;
    }
}
