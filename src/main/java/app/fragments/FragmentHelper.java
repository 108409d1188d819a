/*
 * Shows three fragments, each under a fixed tag, inside a container of a FragmentActivity, and
 * wires close and submit callbacks for the collection and chooser fragments. Each show method
 * looks its fragment up by tag. It adds a new fragment and brings the container to the front when
 * none is found, and otherwise shows the one it found. Closing the collection hides it, while
 * closing the chooser removes it; both then call AdLoader.showAdThen. The find methods reuse the
 * same tags.
 */
package app.fragments;

import android.content.Intent;

import lib.ads.sdk.core.AdLoader;

import app.gallery.GalleryChooserFragment;
import app.gallery.GalleryFragment;
import app.gallery2.FullscreenImageFragment;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixlefen.selfie.camera.GridViewItem;
import com.ixlefen.selfie.ui.model.ArtActivity;

import java.util.ArrayList;

public class FragmentHelper {

    // Adds the collection fragment on first use, otherwise shows the existing one
    public static GalleryFragment showCollectionFragment(final FragmentActivity activity, int container) {
        final FragmentManager fm = activity.getSupportFragmentManager();
        GalleryFragment fragment = (GalleryFragment) fm.findFragmentByTag("CollectionFragmentTag");
        if (fragment == null) {
            fragment = new GalleryFragment();
            // The commit is scheduled rather than run at once, so the fragment is attached later;
            // commitAllowingStateLoss also avoids the exception a plain commit throws after the
            // activity has saved its state.
            fm.beginTransaction().add(container, fragment, "CollectionFragmentTag").commitAllowingStateLoss();

            activity.findViewById(container).bringToFront();
        } else {
            // A fragment hidden by the back listener is made visible again; it is not re-added, so
            // it keeps its current state.
            fm.beginTransaction().show(fragment).commitAllowingStateLoss();
        }
        // Also a fragment restored by the activity under this tag gets the listener.
        fragment.setListener(createCollectionListener(activity, fragment));
        return fragment;
    }

    // Adds the fullscreen image fragment on first use, otherwise shows the existing one
    public static FullscreenImageFragment showFullscreenFragment(final FragmentActivity activity, int container, ArrayList<GridViewItem> items, int position) {
        final FragmentManager fm = activity.getSupportFragmentManager();
        FullscreenImageFragment fragment = (FullscreenImageFragment) fm.findFragmentByTag("FullscreenFragmentTag");
        FragmentTransaction ft;
        if (fragment == null) {
            // Items and position reach the fragment only here; when a fragment with this tag
            // already exists they are ignored and it is shown as it was.
            fragment = FullscreenImageFragment.newInstance(items, position);
            activity.findViewById(container).bringToFront();
            ft = fm.beginTransaction().add(container, fragment, "FullscreenFragmentTag");
        } else {
            ft = fm.beginTransaction().show(fragment);
        }
        ft.commitAllowingStateLoss();
        return fragment;
    }

    // Adds the gallery chooser fragment on first use, otherwise shows the existing one
    public static GalleryChooserFragment showGalleryFragment(final FragmentActivity activity, int container) {
        final FragmentManager fm = activity.getSupportFragmentManager();
        GalleryChooserFragment fragment = (GalleryChooserFragment) fm.findFragmentByTag("GalleryFragmentTag");
        if (fragment == null) {
            fragment = new GalleryChooserFragment();
            fm.beginTransaction().add(container, fragment, "GalleryFragmentTag").commitAllowingStateLoss();

            activity.findViewById(container).bringToFront();
        } else {
            fm.beginTransaction().show(fragment).commitAllowingStateLoss();
        }
        // The listener is replaced on every call, so it holds this activity and the found or new
        // fragment.
        fragment.setSelectionListener(createGalleryListener(activity, fragment));
        return fragment;
    }

    public static GalleryFragment.BackListener createCollectionListener(final FragmentActivity activity, final GalleryFragment fragment) {
        return new GalleryFragment.BackListener() {
            @Override
            public void onBack() {
                // Hiding keeps the fragment in the manager, so the next showCollectionFragment
                // finds it by tag and only shows it.
                activity.getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
                // The action passed is empty, so this listener runs nothing further after
                // showAdThen.
                AdLoader.showAdThen(activity, () -> { });
            }
        };
    }

    public static GalleryChooserFragment.SelectionListener createGalleryListener(final FragmentActivity activity, final GalleryChooserFragment fragment) {
        return new GalleryChooserFragment.SelectionListener() {
            @Override
            public void onGalleryClosed() {
                // Removal, unlike the hide in the collection listener, drops the fragment, so once
                // this commit runs showGalleryFragment finds no tag and creates a new chooser.
                activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
                AdLoader.showAdThen(activity, () -> { });
            }

            @Override
            public void onSelectionSubmitted(long[] photoIdList, int[] orientationList, boolean isScrapBook, boolean isShape) {
                // The chooser is neither hidden nor removed here; ArtActivity receives the
                // selected ids, their orientations and the two mode flags under fixed extra keys.
                Intent intent = new Intent(activity, ArtActivity.class);
                intent.putExtra("photo_id_list", photoIdList);
                intent.putExtra("photo_orientation_list", orientationList);
                intent.putExtra("is_scrap_book", isScrapBook);
                intent.putExtra("is_shape", isShape);
                activity.startActivity(intent);
            }
        };
    }

    public static GalleryFragment findCollectionFragment(final FragmentActivity activity) {
        return (GalleryFragment) activity.getSupportFragmentManager().findFragmentByTag("CollectionFragmentTag");
    }

    public static FullscreenImageFragment findFullscreenFragment(final FragmentActivity activity) {
        return (FullscreenImageFragment) activity.getSupportFragmentManager().findFragmentByTag("FullscreenFragmentTag");
    }

    public static GalleryChooserFragment findGalleryFragment(final FragmentActivity activity) {
        // Returns null when no fragment is registered under the tag, for example before the first
        // show call or after the chooser was removed.
        return (GalleryChooserFragment) activity.getSupportFragmentManager().findFragmentByTag("GalleryFragmentTag");
    }
}
