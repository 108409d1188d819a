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
    public static int defaultMaxCount = 15;
    public static int cropMaxCount = 9;
    public int maxCount = 15;
    public int minCount = 0;
    public boolean returnOriginal = false;
    public DialogInterface.OnClickListener clearClick = new ConfirmClearListener();
    public SelectionListener selectionListener;
    public boolean showingAlbums = true;
    public boolean cropEnabled = false;
    public boolean submitOnNextPick = false;
    public Context context;
    public View backButton;
    public GridView gridView;
    public List<AlbumItem> albums;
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
    public Parcelable gridState;
    public List<Long> selectedIds = new ArrayList();
    public List<Integer> selectedOrientations = new ArrayList();
    public Activity activity;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.esc_fragment_gallery_chooser, viewGroup, false);
        this.backButton = inflate.findViewById(R.id.gallery_header_back_button);
        this.backButton.setOnClickListener(this.clickListener);
        this.selectedImagesLayout = (LinearLayout) inflate.findViewById(R.id.selected_image_linear);
        this.headerText = (TextView) inflate.findViewById(R.id.textView_header);
        this.footerCountButton = (Button) inflate.findViewById(R.id.button_footer_count);
        this.deleteAllText = (TextView) inflate.findViewById(R.id.gallery_delete_all);
        this.removeAllText = (TextView) inflate.findViewById(R.id.gallery_remove_all);
        this.maxText = (TextView) inflate.findViewById(R.id.gallery_max);
        this.nextButton = (ImageButton) inflate.findViewById(R.id.gallery_next);
        this.footerCountButton.setOnClickListener(this.clickListener);
        this.deleteAllText.setOnClickListener(this.clickListener);
        this.nextButton.setOnClickListener(this.clickListener);
        this.removeAllText.setOnClickListener(this.clickListener);
        this.slideInAnimation = AnimationUtils.loadAnimation(this.context, R.anim.esc_slide_in_left);
        AdLoader.loadBanner(getActivity(), (ViewGroup) inflate.findViewById(R.id.ll_gallery_sponsored), 1);
        // Shows the cap in force when the view is created; setMaxCount updates it later.
        this.maxText.setText(String.format(getString(R.string.gallery_lib_max), new Object[]{Integer.valueOf(this.getMaxCount())}));
        return inflate;
    }


    public class ConfirmClearListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            // -1 is DialogInterface.BUTTON_POSITIVE. This clears the selection like
            // clearSelection, but leaves the remove-all and max texts as they are.
            if (which == -1 && selectedImagesLayout != null) {
                selectedImagesLayout.removeAllViews();
                if (!(selectedIds == null || selectedIds.size() <= 0)) {
                    for (int i2 = 0; i2 < selectedIds.size(); i2++) {
                        Point findItemPosition = findItemPosition(((Long) selectedIds.get(i2)).longValue());
                        if (findItemPosition != null) {
                            albums.get(findItemPosition.x).gridItems.get(findItemPosition.y).selectedCount = albums.get(findItemPosition.x).gridItems.get(findItemPosition.y).selectedCount - 1;
                            int count = albums.get(findItemPosition.x).gridItems.get(findItemPosition.y).selectedCount;
                            // The badge is only touched when the item's album is the one the
                            // adapter is showing, and its cell is within the visible range.
                            if (albums.get(findItemPosition.x).gridItems == adapter.items) {
                                if (gridView.getFirstVisiblePosition() <= findItemPosition.y && findItemPosition.y <= gridView.getLastVisiblePosition() && gridView.getChildAt(findItemPosition.y - gridView.getFirstVisiblePosition()) != null) {
                                    TextView textView = (TextView) gridView.getChildAt(findItemPosition.y - gridView.getFirstVisiblePosition()).findViewById(R.id.textViewSelectedItemCount);
                                    textView.setText(count + "");
                                    // 0 is View.VISIBLE and 4 is View.INVISIBLE. The badge hides
                                    // once no selection refers to the image.
                                    if (count <= 0 && textView.getVisibility() == 0) {
                                        textView.setVisibility(4);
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
            }
        }
    }

    public class ButtonClickHandler implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.gallery_header_back_button) {
                navigateBack();
            }
            if (id == R.id.imageView_delete) {
                view = (View) view.getParent();
                if (view == null || view.getParent() == null) {
                    return;
                }
                // The delete icon's parent is the footer item inside selectedImagesLayout. Its
                // index there matches its index in selectedIds and selectedOrientations, because
                // all three are appended together in onItemClick.
                int index = ((ViewGroup) view.getParent()).indexOfChild(view);
                selectedImagesLayout.removeView(view);
                footerCountButton.setText("" + selectedImagesLayout.getChildCount());
                deleteAllText.setText("(" + selectedImagesLayout.getChildCount() + ")");
                // Both parallel lists must lose the same index, or later ids and orientations
                // would be paired wrongly.
                long imageId = ((Long) selectedIds.remove(index)).longValue();
                selectedOrientations.remove(index);
                Point findItemPosition = findItemPosition(imageId);
                if (findItemPosition != null) {
                    albums.get(findItemPosition.x).gridItems.get(findItemPosition.y).selectedCount = albums.get(findItemPosition.x).gridItems.get(findItemPosition.y).selectedCount - 1;
                    int count = albums.get(findItemPosition.x).gridItems.get(findItemPosition.y).selectedCount;
                    if (albums.get(findItemPosition.x).gridItems == adapter.items && gridView.getFirstVisiblePosition() <= findItemPosition.y && findItemPosition.y <= gridView.getLastVisiblePosition() && gridView.getChildAt(findItemPosition.y - gridView.getFirstVisiblePosition()) != null) {
                        TextView textView = (TextView) gridView.getChildAt(findItemPosition.y - gridView.getFirstVisiblePosition()).findViewById(R.id.textViewSelectedItemCount);
                        textView.setText(count + "");
                        if (count <= 0 && textView.getVisibility() == 0) {
                            textView.setVisibility(4);
                        }
                    }
                }
            }
            // The first tap only swaps the max text for the "remove all" prompt. The actual clear
            // happens when gallery_remove_all is tapped.
            if (id == R.id.gallery_delete_all) {
                if (selectedImagesLayout == null || selectedImagesLayout.getChildCount() == 0) {
                    return;
                }
                removeAllText.setVisibility(0);
                maxText.setVisibility(4);
                deleteAllText.setVisibility(4);
                removeAllText.startAnimation(slideInAnimation);
            }
            if (id == R.id.gallery_remove_all) {
                clearSelection();
            }
            if (id == R.id.button_footer_count || id == R.id.gallery_next) {
                submitSelection();
            }
        }
    }

    public class RestoreStateRunnable implements Runnable {
        @Override
        public void run() {
            if (gridState != null) {
                gridView.onRestoreInstanceState(gridState);
            }
        }
    }

    public interface SelectionListener {
        void onGalleryClosed();

        void onSelectionSubmitted(long[] ids, int[] orientations, boolean cropEnabled, boolean returnOriginal);
    }

    /**
     * Builds one plain, uncounted grid item per image. It relies on orientations being parallel to
     * imageIds.
     */
    public final List<GridViewItem> buildAlbumItems(int i) {
        List<GridViewItem> arrayList = new ArrayList();
        AlbumItem albumItem = (AlbumItem) albums.get(i);
        List list = albumItem.imageIds;
        List list2 = albumItem.orientations;
        for (int i2 = 0; i2 < list.size(); i2++) {
            arrayList.add(new GridViewItem(activity, "", 0, false, ((Long) list.get(i2)).longValue(), ((Integer) list2.get(i2)).intValue()));
        }
        return arrayList;
    }

    public Point findItemPosition(long imageId) {
        // The last album entry holds the album covers, so it is skipped
        for (int i = 0; i < albums.size() + -1; i++) {
            List<GridViewItem> list = ((AlbumItem) albums.get(i)).gridItems;
            for (int i2 = 0; i2 < list.size(); i2++) {
                if (((GridViewItem) list.get(i2)).imageId == imageId) {
                    return new Point(i, i2);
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
        this.albums = new ArrayList();
        List<Integer> arrayList = new ArrayList();
        Cursor query = this.context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "bucket_display_name", "bucket_id", "_id", "orientation"}, null, null, "date_modified DESC");
        int indexOf;
        AlbumItem albumItem;
        // With no cursor or no rows, albums is still empty, so both loops do nothing. The result
        // is a single empty cover entry, and true is returned in either case.
        if (query == null || !query.moveToFirst()) {
            List<GridViewItem> arrayList2 = new ArrayList();
            for (int i = 0; i < this.albums.size(); i++) {
                arrayList2.add(new GridViewItem(activity, ((AlbumItem) this.albums.get(i)).name, ((AlbumItem) this.albums.get(i)).imageIds.size(), true, ((AlbumItem) this.albums.get(i)).coverId, ((Integer) ((AlbumItem) this.albums.get(i)).orientations.get(0)).intValue()));
            }
            this.albums.add(new AlbumItem());
            ((AlbumItem) this.albums.get(this.albums.size() - 1)).gridItems = arrayList2;
            for (indexOf = 0; indexOf < this.albums.size() - 1; indexOf++) {
                ((AlbumItem) this.albums.get(indexOf)).gridItems = buildAlbumItems(indexOf);
            }
            if (query != null) {
                query.close();
            }
            return true;
        }
        // Bucket ids are stored in arrayList at the same index as their album in albums. This only
        // holds because both are appended together, and rows whose bucket name is null or "0" are
        // never added to either.
        int columnIndex = query.getColumnIndex("bucket_display_name");
        int columnIndex2 = query.getColumnIndex("bucket_id");
        int columnIndex3 = query.getColumnIndex("_id");
        int columnIndex4 = query.getColumnIndex("orientation");
        // Rows come newest first by date_modified, so the first row of each bucket becomes its
        // cover.
        do {
            albumItem = new AlbumItem();
            albumItem.bucketId = query.getInt(columnIndex2);
            if (arrayList.contains(Integer.valueOf(albumItem.bucketId))) {
                albumItem = (AlbumItem) this.albums.get(arrayList.indexOf(Integer.valueOf(albumItem.bucketId)));
                albumItem.imageIds.add(Long.valueOf(query.getLong(columnIndex3)));
            } else {
                String string = query.getString(columnIndex);
                if (!(string == null || string.equalsIgnoreCase("0"))) {
                    arrayList.add(Integer.valueOf(albumItem.bucketId));
                    albumItem.name = string;
                    albumItem.coverId = query.getLong(columnIndex3);
                    albumItem.imageIds.add(Long.valueOf(albumItem.coverId));
                    this.albums.add(albumItem);
                }
            }
            // One orientation is added for every row, so orientations stays parallel to imageIds.
            // For a skipped bucket it goes into a throwaway item.
            albumItem.orientations.add(Integer.valueOf(query.getInt(columnIndex4)));
        } while (query.moveToNext());
        query.close();
        List<GridViewItem> arrayList3 = new ArrayList();
        for (indexOf = 0; indexOf < this.albums.size(); indexOf++) {
            // orientations.get(0) cannot be empty here, because every added album got its cover
            // image and orientation together.
            arrayList3.add(new GridViewItem(activity, ((AlbumItem) this.albums.get(indexOf)).name, ((AlbumItem) this.albums.get(indexOf)).imageIds.size(), true, ((AlbumItem) this.albums.get(indexOf)).coverId, ((Integer) ((AlbumItem) this.albums.get(indexOf)).orientations.get(0)).intValue()));
        }
        // An extra last entry holds the album covers shown in the top-level grid
        this.albums.add(new AlbumItem());
        ((AlbumItem) this.albums.get(this.albums.size() - 1)).gridItems = arrayList3;
        for (indexOf = 0; indexOf < this.albums.size() - 1; indexOf++) {
            ((AlbumItem) this.albums.get(indexOf)).gridItems = buildAlbumItems(indexOf);
        }
        return true;
    }

    public boolean onBackPressed() {
        return navigateBack();
    }

    /**
     * Returns true when the album list was already showing and the gallery is being closed.
     * Returns false when it stepped back from an album to the album list.
     */
    public boolean navigateBack() {
        if (this.showingAlbums) {
            if (this.selectionListener != null) {
                this.selectionListener.onGalleryClosed();
            }
            return true;
        }
        // The album list uses 2 columns, while an open album uses 3 (see onItemClick).
        this.gridView.setNumColumns(2);
        this.adapter.items = ((AlbumItem) this.albums.get(this.albums.size() - 1)).gridItems;
        this.adapter.notifyDataSetChanged();
        this.gridView.smoothScrollToPosition(0);
        this.showingAlbums = true;
        this.headerText.setText(getString(R.string.gallery_select_an_album));
        return false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both fields hold the host activity, and are used for views, the content resolver and
        // grid items.
        context = getActivity();
        this.activity = getActivity();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
        if (this.showingAlbums) {
            this.gridView.setNumColumns(3);
            this.adapter.items = ((AlbumItem) this.albums.get(i)).gridItems;
            this.adapter.notifyDataSetChanged();
            this.gridView.smoothScrollToPosition(0);
            this.showingAlbums = false;
            this.currentAlbum = i;
            this.headerText.setText(((AlbumItem) this.albums.get(i)).name);
            return;
        }
        // The child count equals selectedIds.size(), so this caps the selection at maxCount. With
        // maxCount 15, the 16th pick only shows the toast.
        if (selectedImagesLayout.getChildCount() >= maxCount) {
            Toast makeText = Toast.makeText(context, String.format(getString(R.string.gallery_no_more), new Object[]{Integer.valueOf(maxCount)}), 1);
            // 17 is Gravity.CENTER and duration 1 is Toast.LENGTH_LONG.
            makeText.setGravity(17, makeText.getXOffset() / 2, makeText.getYOffset() / 2);
            makeText.show();
            return;
        }
        View footerItem = LayoutInflater.from(context).inflate(R.layout.esc_layout_footer_item, null);
        ImageView imageView = (ImageView) footerItem.findViewById(R.id.imageView_delete);
        imageView.setOnClickListener(this.clickListener);
        ImageView imageView2 = (ImageView) footerItem.findViewById(R.id.imageView);
        if (currentAlbum >= 0 && currentAlbum < albums.size() && i >= 0 && i < ((AlbumItem) albums.get(currentAlbum)).imageIds.size()) {
            long longValue = ((Long) ((AlbumItem) albums.get(currentAlbum)).imageIds.get(i)).longValue();
            selectedIds.add(Long.valueOf(longValue));
            selectedOrientations.add(((AlbumItem) albums.get(currentAlbum)).orientations.get(i));
            Bitmap loadThumbnail = ThumbnailLoader.loadThumbnail(context, longValue, ((Integer) ((AlbumItem) albums.get(currentAlbum)).orientations.get(i)).intValue());
            if (loadThumbnail != null) {
                imageView2.setImageBitmap(loadThumbnail);
            }
            selectedImagesLayout.addView(footerItem);
            footerCountButton.setText("" + selectedImagesLayout.getChildCount());
            deleteAllText.setText("(" + selectedImagesLayout.getChildCount() + ")");
            // adapter.items holds this album's grid items in the same order as imageIds, so
            // position i is the tapped image. Picking the same image again adds a second entry and
            // raises its count to 2.
            adapter.items.get(i).selectedCount++;
            TextView textView = (TextView) view.findViewById(R.id.textViewSelectedItemCount);
            textView.setText(adapter.items.get(i).selectedCount + "");
            if (textView.getVisibility() == 4) {
                textView.setVisibility(0);
            }
            // After resetSelection(true), one pick submits straight away. The flag is cleared
            // afterwards, so later picks only add to the selection.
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
            Toast makeText = Toast.makeText(context, String.format(getString(R.string.gallery_message_select_one), new Object[]{Integer.valueOf(getMinCount() + 1)}), 1);
            makeText.setGravity(17, makeText.getXOffset() / 2, makeText.getYOffset() / 2);
            makeText.show();
            return;
        }
        long[] ids = new long[size];
        for (int i = 0; i < size; i++) {
            ids[i] = ((Long) selectedIds.get(i)).longValue();
        }
        int[] orientations = new int[size];
        for (int i2 = 0; i2 < size; i2++) {
            orientations[i2] = ((Integer) selectedOrientations.get(i2)).intValue();
        }
        if (selectionListener != null) {
            selectionListener.onSelectionSubmitted(ids, orientations, cropEnabled, this.returnOriginal);
        } else {
            // Without a listener the fragment removes itself. Any exception, such as from a
            // detached fragment with no activity, is swallowed.
            try {
                getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
            } catch (Exception e) {
            }
        }
    }

    public void clearSelection() {
        if (selectedImagesLayout != null) {
            selectedImagesLayout.removeAllViews();
            if (!(selectedIds == null || selectedIds.size() <= 0)) {
                for (int i = 0; i < selectedIds.size(); i++) {
                    Point findItemPosition = findItemPosition(((Long) selectedIds.get(i)).longValue());
                    if (findItemPosition != null) {
                        albums.get(findItemPosition.x).gridItems.get(findItemPosition.y).selectedCount--;
                        int count = albums.get(findItemPosition.x).gridItems.get(findItemPosition.y).selectedCount;
                        if (albums.get(findItemPosition.x).gridItems == adapter.items) {
                            if (gridView.getFirstVisiblePosition() <= findItemPosition.y && findItemPosition.y <= gridView.getLastVisiblePosition() && gridView.getChildAt(findItemPosition.y - gridView.getFirstVisiblePosition()) != null) {
                                TextView textView = (TextView) gridView.getChildAt(findItemPosition.y - gridView.getFirstVisiblePosition()).findViewById(R.id.textViewSelectedItemCount);
                                textView.setText(count + "");
                                if (count <= 0 && textView.getVisibility() == 0) {
                                    textView.setVisibility(4);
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
            // Restores the footer texts that the delete-all tap swapped out.
            getView().findViewById(R.id.gallery_remove_all).setVisibility(4);
            getView().findViewById(R.id.gallery_max).setVisibility(0);
            deleteAllText.setVisibility(0);
        }
    }

    public void resetSelection(boolean submitOnNextPick) {
        this.submitOnNextPick = submitOnNextPick;
        // With false this only clears the flag and leaves the selection as it is.
        if (submitOnNextPick) {
            if (selectedIds != null) {
                // Walks backwards so each remove(size) takes the last element, keeping the
                // remaining indices valid.
                for (int size = selectedIds.size() - 1; size >= 0; size--) {
                    Point findItemPosition = findItemPosition(((Long) selectedIds.remove(size)).longValue());
                    if (findItemPosition != null) {
                        albums.get(findItemPosition.x).gridItems.get(findItemPosition.y).selectedCount--;
                        int count = albums.get(findItemPosition.x).gridItems.get(findItemPosition.y).selectedCount;
                        if (albums.get(findItemPosition.x).gridItems == adapter.items) {
                            if (gridView.getFirstVisiblePosition() <= findItemPosition.y && findItemPosition.y <= gridView.getLastVisiblePosition() && gridView.getChildAt(findItemPosition.y - gridView.getFirstVisiblePosition()) != null) {
                                TextView textView = (TextView) gridView.getChildAt(findItemPosition.y - gridView.getFirstVisiblePosition()).findViewById(R.id.textViewSelectedItemCount);
                                textView.setText(count + "");
                                if (count <= 0 && textView.getVisibility() == 0) {
                                    textView.setVisibility(4);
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
                // Sets the label directly, since the layout was just emptied.
                deleteAllText.setText("(0)");
                footerCountButton.setText("0");
            }
        }
    }

    public void setCropEnabled(boolean cropEnabled) {
        this.cropEnabled = cropEnabled;
        // The cap becomes cropMaxCount (9) with crop, defaultMaxCount (15) without. A selection
        // above it is cleared entirely rather than trimmed.
        setMaxCount(cropEnabled ? cropMaxCount : defaultMaxCount);
        if ((selectedIds != null && selectedIds.size() > maxCount) || (selectedImagesLayout != null && selectedImagesLayout.getChildCount() > maxCount)) {
            clearSelection();
        }
    }

    public void setReturnOriginal(boolean returnOriginal) {
        this.returnOriginal = returnOriginal;
    }

    public void setMaxCount(int i) {
        this.maxCount = i;
        if (this.maxText != null) {
            this.maxText.setText(String.format(getString(R.string.gallery_lib_max), new Object[]{Integer.valueOf(this.maxCount)}));
        }
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Adds one per occurrence in selectedIds, so an image selected twice ends with a count of 2 on
     * the freshly built items.
     */
    public void refreshSelectionCounts() {
        if (selectedIds != null && !selectedIds.isEmpty()) {
            for (int i = 0; i < selectedIds.size(); i++) {
                Point findItemPosition = findItemPosition(((Long) selectedIds.get(i)).longValue());
                if (findItemPosition != null) {
                    int count = ((AlbumItem) albums.get(findItemPosition.x)).gridItems.get(findItemPosition.y).selectedCount;
                    albums.get(findItemPosition.x).gridItems.get(findItemPosition.y).selectedCount = count + 1;
                }
            }
        }
    }

    /**
     * Needs loadAlbums to have run first, because the adapter starts on the last (cover) entry.
     */
    public final void setupGridView() {
        this.gridView = (GridView) getView().findViewById(R.id.gridView);
        this.adapter = new GalleryGridAdapter(this.context, ((AlbumItem) this.albums.get(this.albums.size() - 1)).gridItems, this.gridView);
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

    /**
     * The order matters here. The scroll state is saved before the grid is rebuilt, loadAlbums
     * replaces every grid item, and refreshSelectionCounts must then restore the badge counts
     * before the adapter is created.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (gridView != null) {
            try {
                gridState = gridView.onSaveInstanceState();
            } catch (Exception e) {
            }
        }
        // The albums come back sorted by their newest photo, so the open one is found again by
        // its bucket id.
        int openBucket = albums != null && currentAlbum >= 0 && currentAlbum < albums.size() ? ((AlbumItem) albums.get(currentAlbum)).bucketId : 0;
        loadAlbums();
        for (int i = 0; i < albums.size() - 1; i++) {
            if (((AlbumItem) albums.get(i)).bucketId == openBucket)
                currentAlbum = i;
        }
        refreshSelectionCounts();
        setupGridView();
        // setupGridView always starts on the cover list, so an open album is put back here. The
        // scroll restore is posted so it runs after the grid has its new items.
        if (!showingAlbums && albums != null && this.currentAlbum >= 0 && this.currentAlbum < albums.size()) {
            this.adapter.items = ((AlbumItem) this.albums.get(this.currentAlbum)).gridItems;
            if (this.gridView != null) {
                this.gridView.post(new RestoreStateRunnable());
            }
        }
        this.adapter.notifyDataSetChanged();
        if (adView != null) {
            adView.resume();
        }
    }
}
