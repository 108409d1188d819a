package app.fragments;

import android.content.Intent;

import addisplay.AdDisplay;

import app.gallery.GalleryChooserFragment;
import app.gallery.GalleryFragment;
import app.gallery2.FullscreenImageFragment;

import c.n.a.b_2;
import c.n.a.g_2;
import c.n.a.k_2;

import com.ixlefen.selfie.camera.GridViewItem;
import com.ixlefen.selfie.ui.model.ArtActivity;

import java.util.ArrayList;

public class FragmentHelper {

    // Adds the collection fragment on first use, otherwise shows the existing one
    public static GalleryFragment showCollectionFragment(final b_2 activity, int container) {
        final g_2 fm = activity.r();
        // The same tag string is used by findCollectionFragment, so change both together. A
        // fragment of another type under this tag fails at the cast.
        GalleryFragment fragment = (GalleryFragment) fm.d("CollectionFragmentTag");
        if (fragment == null) {
            fragment = new GalleryFragment();
            k_2 ft = fm.a();
            ft.b(container, fragment, "CollectionFragmentTag");
            ft.f();
            // The listener is attached only when the fragment is first created. A reused fragment
            // keeps the listener it got then.
            fragment.setListener(createCollectionListener(activity, fragment));

            // This runs only on first creation, so the container is raised above its siblings
            // once.
            activity.findViewById(container).bringToFront();
        } else {
            final k_2 t = activity.r().a().p(fragment);
            t.f();
        }
        return fragment;
    }

    // Adds the fullscreen image fragment on first use, otherwise shows the existing one
    public static FullscreenImageFragment showFullscreenFragment(final b_2 activity, int container, ArrayList<GridViewItem> items, int position) {
        final g_2 fm = activity.r();
        FullscreenImageFragment fragment = (FullscreenImageFragment) fm.d("FullscreenFragmentTag");
        k_2 ft;
        if (fragment == null) {
            // Items and position are used only here. When the fragment already exists, new items
            // and position are ignored and the earlier content is shown.
            fragment = FullscreenImageFragment.newInstance(items, position);
            activity.findViewById(container).bringToFront();
            ft = fm.a().b(container, fragment, "FullscreenFragmentTag");
        } else {
            ft = fm.a().p(fragment);
        }
        // One commit serves both the add branch and the show branch.
        ft.f();
        return fragment;
    }

    // Adds the gallery chooser fragment on first use, otherwise shows the existing one
    public static GalleryChooserFragment showGalleryFragment(final b_2 activity, int container) {
        final g_2 fm = activity.r();
        GalleryChooserFragment fragment = (GalleryChooserFragment) fm.d("GalleryFragmentTag");
        if (fragment == null) {
            fragment = new GalleryChooserFragment();
            k_2 ft = fm.a();
            ft.b(container, fragment, "GalleryFragmentTag");
            ft.f();
            // As with the collection fragment, the selection listener is bound only to a newly
            // created instance.
            fragment.setSelectionListener(createGalleryListener(activity, fragment));

            activity.findViewById(container).bringToFront();
        } else {
            final k_2 t = activity.r().a().p(fragment);
            t.f();
        }
        return fragment;
    }

    public static GalleryFragment.BackListener createCollectionListener(final b_2 activity, final GalleryFragment fragment) {
        return new GalleryFragment.BackListener() {
            @Override
            public void onBack() {
                final k_2 ft = activity.r().a().l(fragment);
                ft.f();
                // An ad is requested every time the collection is closed by back.
                AdDisplay.show(activity, null);
            }
        };
    }

    public static GalleryChooserFragment.SelectionListener createGalleryListener(final b_2 activity, final GalleryChooserFragment fragment) {
        return new GalleryChooserFragment.SelectionListener() {
            @Override
            public void onGalleryClosed() {
                final k_2 ft = activity.r().a().k(fragment);
                ft.f();
                AdDisplay.show(activity, null);
            }

            @Override
            public void onSelectionSubmitted(long[] photoIdList, int[] orientationList, boolean isScrapBook, boolean isShape) {
                Intent intent = new Intent(activity, ArtActivity.class);
                // These extra keys must match what ArtActivity reads. If a key is renamed on one
                // side only, that extra comes through absent.
                intent.putExtra("photo_id_list", photoIdList);
                intent.putExtra("photo_orientation_list", orientationList);
                intent.putExtra("is_scrap_book", isScrapBook);
                intent.putExtra("is_shape", isShape);
                activity.startActivity(intent);
            }
        };
    }

    /**
     * Returns null until showCollectionFragment has added the fragment.
     */
    public static GalleryFragment findCollectionFragment(final b_2 activity) {
        final g_2 fm = activity.r();
        final GalleryFragment fragment = (GalleryFragment) fm.d("CollectionFragmentTag");
        return fragment;
    }

    public static FullscreenImageFragment findFullscreenFragment(final b_2 activity) {
        final g_2 fm = activity.r();
        final FullscreenImageFragment fragment = (FullscreenImageFragment) fm.d("FullscreenFragmentTag");
        return fragment;
    }

    public static GalleryChooserFragment findGalleryFragment(final b_2 activity) {
        final g_2 fm = activity.r();
        final GalleryChooserFragment fragment = (GalleryChooserFragment) fm.d("GalleryFragmentTag");
        return fragment;
    }
}
