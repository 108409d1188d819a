/*
 * Opens the sticker gallery fragment over a root view group and turns the stickers picked there
 * into StickerSource views added to that root. showStickers adds the fragment under a fixed tag,
 * or shows the existing one, and wires in a shared selection callback. On confirm, the callback
 * loads each sticker bitmap, wraps it with cached remove and scale icons, adds it to the root and
 * removes the fragment. The fragment, icons, edit listener and callback are kept in fields and
 * reused across calls.
 */
package app.sticker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.photo.editor.graphics.bitmap.BitmapLoader;
import app.photo.editor.text.TextEditor;
import app.fragments.StickerSource;
import app.util.DisplayUtil;

import com.ixlefen.selfie.editor.BaseData;
import com.ixlefen.selfie.policy.DecorateView;
import com.filter.forMusically.R;

public class StickerManager {
    public StickerGalleryFragment stickerFragment;

    public Bitmap removeIcon;
    public Bitmap scaleIcon;
    public StickerSource.EditModeListener editListener;

    /**
     * Builds a listener that raises a selected sticker above its siblings and ignores text
     * selection.
     */
    public static TextEditor.SelectionListener createSelectionListener(final ViewGroup root) {
        return new TextEditor.SelectionListener() {
            @Override
            public void onStickerSelected(DecorateView view) {
                view.bringToFront();
                // Below API 19, bringToFront does not re-lay out the parent by itself, so the root
                // is asked to.
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) root.requestLayout();
            }

            @Override
            public void onTextSelected(BaseData data) {
            }
        };
    }

    /**
     * Does nothing when activity or root is null. The edit listener and callback are set only when
     * the fragment is created here; an existing fragment is just shown again. In both cases the
     * fragment is told how many stickers the root already holds.
     */
    public void showStickers(FragmentActivity activity, ViewGroup root, int rootId, StickerSource.EditModeListener editListener) {
        if(activity==null || root==null) return;

        FragmentManager mgr = activity.getSupportFragmentManager();
        if((stickerFragment = (StickerGalleryFragment)mgr.findFragmentByTag("myStickerFragmentTag"))==null) {
            stickerFragment = new StickerGalleryFragment();
            mgr.beginTransaction().add(rootId, stickerFragment, "myStickerFragmentTag").commit();

            this.editListener = editListener;
            stickerFragment.setSelectionListener(createLoadCallback(activity, root));
        } else {
            mgr.beginTransaction()
                    .show(stickerFragment)
                    .commit();
        }

        stickerFragment.updateSelectionCount(countStickerViews(root));
    }

    public StickerGalleryFragment.SelectionListener loadCallback;
    /**
     * Returns null for a null activity or root. Otherwise it builds the listener once and returns
     * the same instance on later calls, still bound to the activity and root of the first call.
     */
    public StickerGalleryFragment.SelectionListener createLoadCallback(final FragmentActivity activity, final ViewGroup root) {
        if(activity==null || root==null) return null;

        if(loadCallback==null) {
            loadCallback = new StickerGalleryFragment.SelectionListener() {
                @Override
                public void onSelectionCleared() {
                    FragmentManager mgr = activity.getSupportFragmentManager();
                    mgr.beginTransaction().remove(stickerFragment).commit();
                }

                @Override
                public void onSelectionConfirmed(StickerItem[] items) {
                    // Both icons are decoded on the first confirm and shared by all stickers after
                    // that.
                    if(removeIcon==null) {
                        removeIcon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.esc_remove_text);
                    }
                    if(scaleIcon==null) {
                        scaleIcon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.esc_scale_text);
                    }

                    for(int i = 0; i < items.length; i++) {
                        StickerSource source = null;

                        // Local items load by resource id. Remote items load by their title and
                        // are skipped when the title is null. A failed load shows a toast and
                        // skips only that item.
                        if(!items[i].isRemote) {
                            Bitmap bitmap = BitmapLoader.loadResource(activity.getResources(), items[i].resId, -1);
                            if(bitmap==null) {
                                Toast.makeText(activity, activity.getString(R.string.sticker_loading_error_message), Toast.LENGTH_SHORT).show();
                                continue;
                            }

                            source = new StickerSource(activity, bitmap, null, removeIcon, scaleIcon, items[i].resId, null);
                        }
                        else {
                            if(items[i].title==null) continue;

                            Bitmap bitmap = BitmapLoader.loadRemote(items[i].title, -1);
                            if(bitmap==null) {
                                Toast.makeText(activity, activity.getString(R.string.sticker_loading_error_message), Toast.LENGTH_SHORT).show();
                                continue;
                            }

                            source = new StickerSource(activity, bitmap, null, removeIcon, scaleIcon, items[i].resId, items[i].title);
                        }

                        source.setTextAndStickerSelectedListener(createSelectionListener(root));
                        source.setStickerViewEditModeListener(editListener);
                        DisplayUtil.fitToParent(source, root);
                        root.addView(source);
                    }

                    FragmentManager mgr = activity.getSupportFragmentManager();
                    // Falls back to the fragment registered under the tag when the field is null.
                    if(stickerFragment==null) stickerFragment = (StickerGalleryFragment)mgr.findFragmentByTag("myStickerFragmentTag");
                    mgr.beginTransaction().remove(stickerFragment).commit();
                }
            };
        }

        return loadCallback;
    }

    /**
     * Counts only direct children that are StickerSource views; a root holding one image and two
     * stickers gives 2.
     */
    public int countStickerViews(ViewGroup parent) {
        int kids = parent.getChildCount();
        if(kids<=0) return 0;

        int res = 0;
        for(int i = 0; i < kids; i++) {
            if(parent.getChildAt(i) instanceof StickerSource) res++;
        }

        return res;
    }

    /**
     * Returns when no fragment has the tag. Otherwise it removes that fragment and attaches the
     * callback for this activity and root.
     */
    public void reattachSticker(FragmentActivity activity, ViewGroup root) {
        if(activity == null || root==null) return;

        FragmentManager mgr = activity.getSupportFragmentManager();
        if((stickerFragment = (StickerGalleryFragment)mgr.findFragmentByTag("myStickerFragmentTag"))==null) return;
        mgr.beginTransaction().remove(stickerFragment).commit();
        stickerFragment.setSelectionListener(createLoadCallback(activity, root));
    }

    /**
     * Returns true after asking an attached gallery fragment to handle its menu button, and false
     * when no fragment is attached.
     */
    public boolean hideStickers() {
        if(stickerFragment != null && stickerFragment.isAdded()) {
            stickerFragment.onMenuButtonClick();
            return true;
        }

        return false;
    }
}
