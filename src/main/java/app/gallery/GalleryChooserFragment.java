/*
 * Presents a two-level photo picker over the device's MediaStore images. It first shows a 2-column
 * grid of album covers, and a tap opens a 3-column grid of that album's photos. loadAlbums groups
 * image rows into albums by bucket and appends a final entry holding the cover items;
 * setupGridView binds the adapter to that entry, and onItemClick and navigateBack swap
 * adapter.items between the covers and one album. Each pick is appended, in the same order, to
 * selectedIds, selectedOrientations and the footer strip, and raises the tapped item's
 * selectedCount badge; removals and clears use findItemPosition to lower those counts again.
 * submitSelection hands the ids and orientations to the SelectionListener once more than minCount
 * are chosen, and onResume reloads the albums, re-applies the counts and reopens the album that
 * was open.
 */
package app.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import lib.ads.sdk.core.AdLoader;
import app.canvas.text.ThumbnailLoader;

import com.ixlefen.selfie.camera.GridViewItem;
import com.filter.forMusically.R;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class GalleryChooserFragment extends Fragment implements AdapterView.OnItemClickListener {
    public static final String TAG = GalleryChooserFragment.class.getSimpleName();
    /**
     * These are static, so every instance shares them; setCropEnabled copies one of the two into
     * maxCount.
     */
    public static int defaultMaxCount = 15;
    public static int cropMaxCount = 9;
    /**
     * onItemClick checks this against the footer child count. Change it through setMaxCount so the
     * on-screen label follows.
     */
    public int maxCount = 15;
    /**
     * submitSelection requires strictly more picks than this value.
     */
    public int minCount = 0;
    public boolean returnOriginal = false;
    public DialogInterface.OnClickListener clearClick = new ConfirmClearListener();
    public SelectionListener selectionListener;
    /**
     * True while the grid shows album covers. onItemClick and navigateBack read and flip it to
     * decide whether a tap opens an album or picks a photo.
     */
    public boolean showingAlbums = true;
    public boolean cropEnabled = false;
    /**
     * Set by resetSelection(true). The next photo pick then submits at once, and onItemClick
     * clears the flag.
     */
    public boolean submitOnNextPick = false;
    public Context context;
    public View backButton;
    public GridView gridView;
    /**
     * Filled by loadAlbums with one entry per bucket, in the order each bucket's newest image
     * appeared, plus a final entry whose gridItems are the covers.
     */
    public List<AlbumItem> albums;
    /**
     * Index into albums of the open album. onResume maps it to the new index after reloading.
     */
    public int currentAlbum;
    public TextView headerText;
    public AdView adView;
    public Button footerCountButton;
    public LinearLayout selectedImagesLayout;
    public GalleryGridAdapter adapter;
    public TextView deleteAllText;
    public TextView removeAllText;
    public TextView maxText;
    public ImageButton nextButton;
    public View.OnClickListener clickListener = new ButtonClickHandler();
    public Animation slideInAnimation;
    /**
     * Scroll state saved in onResume before the adapter is rebuilt, and restored later by
     * RestoreStateRunnable.
     */
    public Parcelable gridState;
    /**
     * Parallel lists: index i of each, and child i of selectedImagesLayout, describe the same
     * pick. An image picked twice appears twice.
     */
    public List<Long> selectedIds = new ArrayList<>();
    public List<Integer> selectedOrientations = new ArrayList<>();
    public Activity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needs the context set in onAttach, which the animation load below uses. Every button
        // shares clickListener, which dispatches on the view id.
        View root = inflater.inflate(R.layout.esc_fragment_gallery_chooser, container, false);
        this.backButton = root.findViewById(R.id.gallery_header_back_button);
        this.backButton.setOnClickListener(this.clickListener);
        this.selectedImagesLayout = root.findViewById(R.id.selected_image_linear);
        this.headerText = root.findViewById(R.id.textView_header);
        this.footerCountButton = root.findViewById(R.id.button_footer_count);
        this.deleteAllText = root.findViewById(R.id.gallery_delete_all);
        this.removeAllText = root.findViewById(R.id.gallery_remove_all);
        this.maxText = root.findViewById(R.id.gallery_max);
        this.nextButton = root.findViewById(R.id.gallery_next);
        this.footerCountButton.setOnClickListener(this.clickListener);
        this.deleteAllText.setOnClickListener(this.clickListener);
        this.nextButton.setOnClickListener(this.clickListener);
        this.removeAllText.setOnClickListener(this.clickListener);
        this.slideInAnimation = AnimationUtils.loadAnimation(this.context, R.anim.esc_slide_in_left);
        AdLoader.loadBanner(getActivity(), root.findViewById(R.id.ll_gallery_sponsored), 1);
        // The label shows the cap in force when the view is built; setMaxCount refreshes it later.
        this.maxText.setText(String.format(getString(R.string.gallery_lib_max), this.getMaxCount()));
        return root;
    }


    /**
     * Dialog handler stored in clearClick. Any button other than the positive one does nothing,
     * and so does a tap before the footer strip exists.
     */
    public class ConfirmClearListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            // This clears the selection like clearSelection, but leaves the remove-all and max
            // texts as they are.
            if (which == DialogInterface.BUTTON_POSITIVE && selectedImagesLayout != null) {
                selectedImagesLayout.removeAllViews();
                if (!(selectedIds == null || selectedIds.size() <= 0)) {
                    for (int i = 0; i < selectedIds.size(); i++) {
                        // Each occurrence lowers the grid item's count by one, so an image picked
                        // twice goes from 2 to 0 over two iterations.
                        Point position = findItemPosition(selectedIds.get(i));
                        if (position != null) {
                            albums.get(position.x).gridItems.get(position.y).selectedCount--;
                            int count = albums.get(position.x).gridItems.get(position.y).selectedCount;
                            if (albums.get(position.x).gridItems == adapter.items) {
                                // Only a visible badge of the album currently shown is redrawn.
                                // The child index is offset by the first visible position: first
                                // visible 12 and item 14 give child 2.
                                if (gridView.getFirstVisiblePosition() <= position.y && position.y <= gridView.getLastVisiblePosition() && gridView.getChildAt(position.y - gridView.getFirstVisiblePosition()) != null) {
                                    TextView textView = gridView.getChildAt(position.y - gridView.getFirstVisiblePosition()).findViewById(R.id.textViewSelectedItemCount);
                                    textView.setText(count + "");
                                    // The badge hides once no selection refers to the image.
                                    if (count <= 0 && textView.getVisibility() == View.VISIBLE) {
                                        textView.setVisibility(View.INVISIBLE);
                                    }
                                }
                            }
                        }
                    }
                }
                selectedIds.clear();
                selectedOrientations.clear();
                // After removeAllViews the strip is empty, so both labels show 0.
                footerCountButton.setText("" + selectedImagesLayout.getChildCount());
                deleteAllText.setText("(" + selectedImagesLayout.getChildCount() + ")");
            }
        }
    }

    /**
     * Routes every button of the fragment by view id. The ifs are independent, but each id matches
     * at most one of them.
     */
    public class ButtonClickHandler implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.gallery_header_back_button) {
                navigateBack();
            }
            // Delete icons sit inside footer items added by onItemClick, so the icon's parent is
            // the footer item, and that item's index in the strip is the index of the pick.
            if (id == R.id.imageView_delete) {
                view = (View) view.getParent();
                if (view == null || view.getParent() == null) {
                    return;
                }
                // Example: with picks A, B, A, deleting the third row gives index 2. That removes
                // the second A and lowers A's count from 2 to 1, so its badge stays visible.
                int index = ((ViewGroup) view.getParent()).indexOfChild(view);
                selectedImagesLayout.removeView(view);
                footerCountButton.setText("" + selectedImagesLayout.getChildCount());
                deleteAllText.setText("(" + selectedImagesLayout.getChildCount() + ")");
                // remove(int) removes by position here and returns the removed Long id.
                long imageId = selectedIds.remove(index);
                selectedOrientations.remove(index);
                Point position = findItemPosition(imageId);
                if (position != null) {
                    albums.get(position.x).gridItems.get(position.y).selectedCount--;
                    int count = albums.get(position.x).gridItems.get(position.y).selectedCount;
                    if (albums.get(position.x).gridItems == adapter.items && gridView.getFirstVisiblePosition() <= position.y && position.y <= gridView.getLastVisiblePosition() && gridView.getChildAt(position.y - gridView.getFirstVisiblePosition()) != null) {
                        TextView textView = gridView.getChildAt(position.y - gridView.getFirstVisiblePosition()).findViewById(R.id.textViewSelectedItemCount);
                        textView.setText(count + "");
                        if (count <= 0 && textView.getVisibility() == View.VISIBLE) {
                            textView.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
            // First step of a two-tap clear: it swaps the count and max labels for the remove-all
            // label, and tapping that label calls clearSelection. An empty strip ignores the tap.
            if (id == R.id.gallery_delete_all) {
                if (selectedImagesLayout == null || selectedImagesLayout.getChildCount() == 0) {
                    return;
                }
                removeAllText.setVisibility(View.VISIBLE);
                maxText.setVisibility(View.INVISIBLE);
                deleteAllText.setVisibility(View.INVISIBLE);
                removeAllText.startAnimation(slideInAnimation);
            }
            if (id == R.id.gallery_remove_all) {
                clearSelection();
            }
            // Both the count button and the next arrow submit; submitSelection enforces minCount.
            if (id == R.id.button_footer_count || id == R.id.gallery_next) {
                submitSelection();
            }
        }
    }

    /**
     * Posted from onResume so the saved scroll state is applied after the grid has been given the
     * reopened album's items.
     */
    public class RestoreStateRunnable implements Runnable {
        @Override
        public void run() {
            if (gridState != null) {
                gridView.onRestoreInstanceState(gridState);
            }
        }
    }

    /**
     * Host callbacks. onGalleryClosed comes from back at album level; onSelectionSubmitted gets
     * parallel id and orientation arrays plus the crop and original flags.
     */
    public interface SelectionListener {
        void onGalleryClosed();

        void onSelectionSubmitted(long[] ids, int[] orientations, boolean cropEnabled, boolean returnOriginal);
    }

    /**
     * Builds one non-cover item per image of the album, pairing imageIds[i] with orientations[i].
     * loadAlbums keeps those two lists the same length.
     */
    public final List<GridViewItem> buildAlbumItems(int albumIndex) {
        List<GridViewItem> items = new ArrayList<>();
        AlbumItem albumItem = albums.get(albumIndex);
        List<Long> imageIds = albumItem.imageIds;
        List<Integer> orientations = albumItem.orientations;
        for (int i = 0; i < imageIds.size(); i++) {
            items.add(new GridViewItem(activity, "", 0, false, imageIds.get(i), orientations.get(i)));
        }
        return items;
    }

    /**
     * Returns the first album and item index that hold the id, as x and y, or null when none does.
     */
    public Point findItemPosition(long imageId) {
        // The last album entry holds the album covers, so it is skipped
        for (int i = 0; i < albums.size() - 1; i++) {
            List<GridViewItem> items = albums.get(i).gridItems;
            for (int j = 0; j < items.size(); j++) {
                if (items.get(j).imageId == imageId) {
                    return new Point(i, j);
                }
            }
        }
        return null;
    }

    public int getMaxCount() {
        return this.maxCount;
    }

    public int getMinCount() {
        return this.minCount;
    }

    public final boolean loadAlbums() {
        this.albums = new ArrayList<>();
        List<Integer> bucketIds = new ArrayList<>();
        // Rows come newest first, so each bucket's first row becomes its cover and its images are
        // listed from newest to oldest.
        Cursor cursor = this.context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "bucket_display_name", "bucket_id", "_id", "orientation"}, null, null, "date_modified DESC");
        // With no cursor or no rows, albums stays empty, so only the cover entry is added, and its
        // list is empty.
        if (cursor == null || !cursor.moveToFirst()) {
            List<GridViewItem> coverItems = new ArrayList<>();
            for (int i = 0; i < this.albums.size(); i++) {
                coverItems.add(new GridViewItem(activity, this.albums.get(i).name, this.albums.get(i).imageIds.size(), true, this.albums.get(i).coverId, this.albums.get(i).orientations.get(0)));
            }
            this.albums.add(new AlbumItem());
            this.albums.get(this.albums.size() - 1).gridItems = coverItems;
            for (int i = 0; i < this.albums.size() - 1; i++) {
                this.albums.get(i).gridItems = buildAlbumItems(i);
            }
            if (cursor != null) {
                cursor.close();
            }
            return true;
        }
        // Bucket ids are stored in bucketIds at the same index as their album in albums. This only
        // holds because both are appended together, and rows whose bucket name is null or "0" are
        // never added to either.
        int nameColumn = cursor.getColumnIndex("bucket_display_name");
        int bucketIdColumn = cursor.getColumnIndex("bucket_id");
        int idColumn = cursor.getColumnIndex("_id");
        int orientationColumn = cursor.getColumnIndex("orientation");
        do {
            AlbumItem albumItem = new AlbumItem();
            albumItem.bucketId = cursor.getInt(bucketIdColumn);
            // A bucket seen before gets the image appended to its existing album.
            if (bucketIds.contains(albumItem.bucketId)) {
                albumItem = this.albums.get(bucketIds.indexOf(albumItem.bucketId));
                albumItem.imageIds.add(cursor.getLong(idColumn));
            } else {
                String bucketName = cursor.getString(nameColumn);
                // For a null or "0" name, albumItem stays a fresh object that is never added to
                // albums. The orientation added below is dropped with it, so orientations stays as
                // long as imageIds.
                if (!(bucketName == null || bucketName.equalsIgnoreCase("0"))) {
                    bucketIds.add(albumItem.bucketId);
                    albumItem.name = bucketName;
                    albumItem.coverId = cursor.getLong(idColumn);
                    albumItem.imageIds.add(albumItem.coverId);
                    this.albums.add(albumItem);
                }
            }
            // Runs in all three cases, so each kept album gains exactly one orientation per image
            // id.
            albumItem.orientations.add(cursor.getInt(orientationColumn));
        } while (cursor.moveToNext());
        cursor.close();
        List<GridViewItem> coverItems = new ArrayList<>();
        for (int i = 0; i < this.albums.size(); i++) {
            // Each cover carries the album name, its image count, and the id and orientation of
            // its newest image.
            coverItems.add(new GridViewItem(activity, this.albums.get(i).name, this.albums.get(i).imageIds.size(), true, this.albums.get(i).coverId, this.albums.get(i).orientations.get(0)));
        }
        // An extra last entry holds the album covers shown in the top-level grid
        this.albums.add(new AlbumItem());
        this.albums.get(this.albums.size() - 1).gridItems = coverItems;
        // Stops before the cover entry, whose gridItems are already set.
        for (int i = 0; i < this.albums.size() - 1; i++) {
            this.albums.get(i).gridItems = buildAlbumItems(i);
        }
        // Returns true on both paths.
        return true;
    }

    /**
     * Delegates to navigateBack, so the return value is the same.
     */
    public boolean onBackPressed() {
        return navigateBack();
    }

    /**
     * At album level the listener is told the gallery closed and true is returned. Inside an album
     * the grid goes back to the 2-column covers and false is returned.
     */
    public boolean navigateBack() {
        if (this.showingAlbums) {
            if (this.selectionListener != null) {
                this.selectionListener.onGalleryClosed();
            }
            return true;
        }
        this.gridView.setNumColumns(2);
        this.adapter.items = this.albums.get(this.albums.size() - 1).gridItems;
        this.adapter.notifyDataSetChanged();
        this.gridView.smoothScrollToPosition(0);
        this.showingAlbums = true;
        this.headerText.setText(getString(R.string.gallery_select_an_album));
        return false;
    }

    @Override
    public void onAttach(Activity activity) {
        // Both context and activity come from getActivity(); later view, cursor and grid-item
        // creation use them.
        super.onAttach(activity);
        context = getActivity();
        this.activity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // At album level, position indexes albums directly because the cover list is built in the
        // same order.
        if (this.showingAlbums) {
            this.gridView.setNumColumns(3);
            this.adapter.items = this.albums.get(position).gridItems;
            this.adapter.notifyDataSetChanged();
            this.gridView.smoothScrollToPosition(0);
            this.showingAlbums = false;
            this.currentAlbum = position;
            this.headerText.setText(this.albums.get(position).name);
            return;
        }
        // The child count equals selectedIds.size(), so this caps the selection at maxCount. With
        // maxCount 15, the 16th pick only shows the toast.
        if (selectedImagesLayout.getChildCount() >= maxCount) {
            Toast toast = Toast.makeText(context, String.format(getString(R.string.gallery_no_more), maxCount), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
            toast.show();
            return;
        }
        // The footer item is inflated before the bounds check, but it is only added to the strip
        // when the pick passes that check.
        View footerItem = LayoutInflater.from(context).inflate(R.layout.esc_layout_footer_item, null);
        ImageView deleteButton = footerItem.findViewById(R.id.imageView_delete);
        deleteButton.setOnClickListener(this.clickListener);
        ImageView thumbnailView = footerItem.findViewById(R.id.imageView);
        // Guards against a stale currentAlbum or position before any list is changed.
        if (currentAlbum >= 0 && currentAlbum < albums.size() && position >= 0 && position < albums.get(currentAlbum).imageIds.size()) {
            long imageId = albums.get(currentAlbum).imageIds.get(position);
            selectedIds.add(imageId);
            selectedOrientations.add(albums.get(currentAlbum).orientations.get(position));
            // A null thumbnail leaves the footer image empty, but the pick still counts.
            Bitmap thumbnail = ThumbnailLoader.loadThumbnail(context, imageId, albums.get(currentAlbum).orientations.get(position));
            if (thumbnail != null) {
                thumbnailView.setImageBitmap(thumbnail);
            }
            selectedImagesLayout.addView(footerItem);
            footerCountButton.setText("" + selectedImagesLayout.getChildCount());
            deleteAllText.setText("(" + selectedImagesLayout.getChildCount() + ")");
            // adapter.items holds this album's grid items in the same order as imageIds, so
            // position is the tapped image. Picking the same image again adds a second entry and
            // raises its count to 2.
            adapter.items.get(position).selectedCount++;
            TextView textView = view.findViewById(R.id.textViewSelectedItemCount);
            textView.setText(adapter.items.get(position).selectedCount + "");
            if (textView.getVisibility() == View.INVISIBLE) {
                textView.setVisibility(View.VISIBLE);
            }
            // After resetSelection(true) the selection holds only this pick, and that is what is
            // submitted. The flag is cleared whether or not submitSelection accepted it.
            if (submitOnNextPick) {
                submitSelection();
                submitOnNextPick = false;
            }
        }
    }

    public void submitSelection() {
        int size = selectedIds.size();
        // At least minCount + 1 images are needed. With minCount 0, an empty selection shows the
        // toast asking for 1.
        if (size <= minCount) {
            Toast toast = Toast.makeText(context, String.format(getString(R.string.gallery_message_select_one), getMinCount() + 1), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
            toast.show();
            return;
        }
        // Copies the parallel lists into arrays in pick order.
        long[] ids = new long[size];
        for (int i = 0; i < size; i++) {
            ids[i] = selectedIds.get(i);
        }
        int[] orientations = new int[size];
        for (int i = 0; i < size; i++) {
            orientations[i] = selectedOrientations.get(i);
        }
        // Without a listener the fragment removes itself, and any exception from that transaction
        // is caught and ignored.
        if (selectionListener != null) {
            selectionListener.onSelectionSubmitted(ids, orientations, cropEnabled, this.returnOriginal);
        } else {
            try {
                getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Rolls back every pick: each id lowers its item's count once, so repeated picks reach 0. It
     * then empties the lists, restores the max and delete-all labels and hides remove-all. It
     * needs the fragment's view, because it looks those labels up through getView().
     */
    public void clearSelection() {
        if (selectedImagesLayout != null) {
            selectedImagesLayout.removeAllViews();
            if (!(selectedIds == null || selectedIds.size() <= 0)) {
                for (int i = 0; i < selectedIds.size(); i++) {
                    Point position = findItemPosition(selectedIds.get(i));
                    if (position != null) {
                        albums.get(position.x).gridItems.get(position.y).selectedCount--;
                        int count = albums.get(position.x).gridItems.get(position.y).selectedCount;
                        if (albums.get(position.x).gridItems == adapter.items) {
                            if (gridView.getFirstVisiblePosition() <= position.y && position.y <= gridView.getLastVisiblePosition() && gridView.getChildAt(position.y - gridView.getFirstVisiblePosition()) != null) {
                                TextView textView = gridView.getChildAt(position.y - gridView.getFirstVisiblePosition()).findViewById(R.id.textViewSelectedItemCount);
                                textView.setText(count + "");
                                if (count <= 0 && textView.getVisibility() == View.VISIBLE) {
                                    textView.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                    }
                }
            }
            selectedIds.clear();
            selectedOrientations.clear();
            footerCountButton.setText("" + selectedImagesLayout.getChildCount());
            deleteAllText.setText("(" + selectedImagesLayout.getChildCount() + ")");
            getView().findViewById(R.id.gallery_remove_all).setVisibility(View.INVISIBLE);
            getView().findViewById(R.id.gallery_max).setVisibility(View.VISIBLE);
            deleteAllText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With false, only the flag is cleared. With true, the selection is emptied without changing
     * label visibility, and onItemClick submits the next pick straight away.
     */
    public void resetSelection(boolean submitOnNextPick) {
        this.submitOnNextPick = submitOnNextPick;
        if (submitOnNextPick) {
            if (selectedIds != null) {
                // Walks backwards so each remove(i) takes the last element, keeping the
                // remaining indices valid.
                for (int i = selectedIds.size() - 1; i >= 0; i--) {
                    // remove returns the id being dropped, which is then looked up to lower its
                    // count.
                    Point position = findItemPosition(selectedIds.remove(i));
                    if (position != null) {
                        albums.get(position.x).gridItems.get(position.y).selectedCount--;
                        int count = albums.get(position.x).gridItems.get(position.y).selectedCount;
                        if (albums.get(position.x).gridItems == adapter.items) {
                            if (gridView.getFirstVisiblePosition() <= position.y && position.y <= gridView.getLastVisiblePosition() && gridView.getChildAt(position.y - gridView.getFirstVisiblePosition()) != null) {
                                TextView textView = gridView.getChildAt(position.y - gridView.getFirstVisiblePosition()).findViewById(R.id.textViewSelectedItemCount);
                                textView.setText(count + "");
                                if (count <= 0 && textView.getVisibility() == View.VISIBLE) {
                                    textView.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                    }
                }
            }
            if (selectedOrientations != null) {
                selectedOrientations.clear();
            }
            if (selectedImagesLayout != null) {
                selectedImagesLayout.removeAllViews();
            }
            if (deleteAllText != null) {
                // Written directly as 0 because the strip has just been emptied.
                deleteAllText.setText("(0)");
                footerCountButton.setText("0");
            }
        }
    }

    public void setCropEnabled(boolean cropEnabled) {
        // The flag is stored first because submitSelection later passes it to the listener.
        this.cropEnabled = cropEnabled;
        // The cap becomes cropMaxCount (9) with crop, defaultMaxCount (15) without. A selection
        // above it is cleared entirely rather than trimmed.
        setMaxCount(cropEnabled ? cropMaxCount : defaultMaxCount);
        // Checks both the id list and the strip, so either one exceeding the new cap triggers the
        // clear.
        if ((selectedIds != null && selectedIds.size() > maxCount) || (selectedImagesLayout != null && selectedImagesLayout.getChildCount() > maxCount)) {
            clearSelection();
        }
    }

    public void setReturnOriginal(boolean returnOriginal) {
        this.returnOriginal = returnOriginal;
    }

    public void setMaxCount(int maxCount) {
        // Before onCreateView sets maxText, only the field changes; the label picks up the value
        // when the view is built.
        this.maxCount = maxCount;
        if (this.maxText != null) {
            this.maxText.setText(String.format(getString(R.string.gallery_lib_max), this.maxCount));
        }
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Adds one to the count of each selected image found in the freshly loaded albums, so an image
     * picked twice gets 2. Ids that are not found are skipped.
     */
    public void refreshSelectionCounts() {
        if (selectedIds != null && !selectedIds.isEmpty()) {
            for (int i = 0; i < selectedIds.size(); i++) {
                Point position = findItemPosition(selectedIds.get(i));
                if (position != null) {
                    albums.get(position.x).gridItems.get(position.y).selectedCount++;
                }
            }
        }
    }

    /**
     * Needs loadAlbums to have run and the view to exist. It starts on the covers entry, so
     * onResume swaps in the open album afterwards when needed.
     */
    public final void setupGridView() {
        this.gridView = getView().findViewById(R.id.gridView);
        this.adapter = new GalleryGridAdapter(this.context, this.albums.get(this.albums.size() - 1).gridItems, this.gridView);
        this.gridView.setAdapter(this.adapter);
        this.gridView.setOnItemClickListener(this);
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (gridView != null) {
            try {
                // Captures the current grid's scroll position before setupGridView replaces its
                // adapter. A failure leaves gridState as it was.
                gridState = gridView.onSaveInstanceState();
            } catch (Exception e) {
            }
        }
        // The albums come back sorted by their newest photo, so the open one is found again by
        // its bucket id.
        int openBucket = albums != null && currentAlbum >= 0 && currentAlbum < albums.size() ? albums.get(currentAlbum).bucketId : 0;
        loadAlbums();
        // Skips the cover entry. If the bucket is gone, currentAlbum keeps its old index.
        for (int i = 0; i < albums.size() - 1; i++) {
            if (albums.get(i).bucketId == openBucket)
                currentAlbum = i;
        }
        // Must follow loadAlbums, because the rebuilt grid items are new objects that do not carry
        // the old counts.
        refreshSelectionCounts();
        setupGridView();
        // Inside an album, the adapter switches from the covers to that album's items, and the
        // saved scroll is restored once the grid has handled the change.
        if (!showingAlbums && albums != null && this.currentAlbum >= 0 && this.currentAlbum < albums.size()) {
            this.adapter.items = this.albums.get(this.currentAlbum).gridItems;
            if (this.gridView != null) {
                this.gridView.post(new RestoreStateRunnable());
            }
        }
        // Called in both cases so the grid redraws with the reloaded items.
        this.adapter.notifyDataSetChanged();
        if (adView != null) {
            adView.resume();
        }
    }
}
