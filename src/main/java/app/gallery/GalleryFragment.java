/*
 * Shows the device images whose file path contains the app's directory string, grouped by media
 * bucket, in a two-column grid with fullscreen viewing, delete and share. loadAlbums queries
 * MediaStore and rebuilds the albums list. setupAdapter then binds the first entry's grid items to
 * a new adapter. ItemListener turns the adapter's callbacks into fullscreen, delete-dialog or
 * share actions. onResume repeats this reload on every resume and afterwards restores the previous
 * scroll state. onCreateView must run first, because it creates the layout manager, recycler view
 * and dialog builder that the later steps use; back presses go through handleBack.
 */
package app.gallery;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import app.canvas.text.GridSpacingDecoration;
import app.fragments.FragmentHelper;
import app.gallery2.FullscreenImageFragment;
import app.gallery2.adapter.AlbumAdapter;

import lib.ads.sdk.core.AdLoader;

import com.ixlefen.selfie.camera.GridViewItem;
import com.filter.forMusically.R;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class GalleryFragment extends Fragment {

	/**
	 * Receives the back request when no visible fullscreen viewer takes it; see handleBack.
	 */
	public interface BackListener {
		@SuppressWarnings("unused")
		void onBack();
	}

	public Activity activity;
	public RecyclerView recyclerView;
	public GridLayoutManager layoutManager;
	public AlbumAdapter adapter;
	/**
	 * Filled by loadAlbums with one entry per matching bucket, in order of each bucket's newest
	 * image, followed by one extra summary entry whose gridItems lists every bucket.
	 */
	public List<AlbumItem> albums;
	public View backButton;
	public BackListener listener;
	/**
	 * Layout manager state saved in onResume before the reload and restored by ScrollRunnable.
	 */
	public Parcelable layoutState;
	/**
	 * Built once in onCreateView with the message and a cancel button whose listener does nothing
	 * beyond the dialog's own dismissal; the delete button is set on each request in
	 * onDeleteRequested.
	 */
	public AlertDialog.Builder dialogBuilder;
	public AlertDialog deleteDialog;
	public LinearLayout adContainer;

	public View.OnClickListener backClickListener = new BackClickListener();

	@Override
	public void onResume() {
		super.onResume();

		// Read before the reload so that the scroll is restored only when the first visible item
		// was not item 0.
		int pos = layoutManager.findFirstVisibleItemPosition();
		if (layoutManager != null) {
			try {
				// Captured before the reload and the new adapter so that ScrollRunnable can put
				// the grid back where it was.
				layoutState = layoutManager.onSaveInstanceState();
			} catch (Exception ex) {
			}

		}
		loadAlbums();
		setupAdapter();
		if (albums != null && pos > 0) {
			if (recyclerView != null) {
				// Posted so the restore runs on a later pass of the main thread queue, after the
				// new adapter has been attached.
				recyclerView.post(new ScrollRunnable());
			}
		}
		adapter.notifyDataSetChanged();

	}

	// VISIBLE METHODS

	public boolean onBackPressed() {
		return handleBack();
	}
	
	public void setListener(BackListener listener) {
		this.listener = listener;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = getActivity();
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		final View root = inflater.inflate(R.layout.esc_fragment_collection, container, false);
		dialogBuilder = new AlertDialog.Builder(getActivity()); 
		dialogBuilder
		.setMessage(R.string.collage_lib_delete_message);
		dialogBuilder.setNegativeButton(R.string.collage_lib_header_cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		backButton = root.findViewById(R.id.gallery_header_back_button);
		backButton.setOnClickListener(backClickListener);
		recyclerView = root.findViewById(R.id.rcv_collection);
		// Two columns; the decoration below is given the same column count and a 10 dp spacing
		// converted to pixels.
		layoutManager = new GridLayoutManager(getActivity(), 2);		
		recyclerView.addItemDecoration(new GridSpacingDecoration(2, dpToPx(10), true));
		recyclerView.setItemAnimator(new DefaultItemAnimator());

		recyclerView.setLayoutManager(layoutManager);
		adContainer = root.findViewById(R.id.ll_collection_sp);
		AdLoader.loadBanner(getActivity(), adContainer,1);
		return root;
	}

	/**
	 * Always returns true, so onBackPressed reports the back press as handled even when no
	 * fullscreen viewer is shown and no listener is set.
	 */
	public boolean handleBack() {
		FullscreenImageFragment fullscreen = FragmentHelper.findFullscreenFragment(getActivity());

		if (fullscreen != null && fullscreen.isVisible()) {
			fullscreen.closeFragment();
		} else if (listener != null) {
			listener.onBack();
		}
		return true;
	}
	/**
	 * Shows the grid items of albums index 0. That is the bucket of the most recently modified
	 * image when any image matched; otherwise it is the trailing summary entry, whose list is
	 * empty.
	 */
	public final void setupAdapter() {
		if (albums.size() <= 0) {
			adapter = new AlbumAdapter(
					getActivity(), new ArrayList<GridViewItem>());
		} else {
			adapter = new AlbumAdapter(
					getActivity(),
					albums.get(0).gridItems);
		}
		adapter.setAdapterListener(new ItemListener());
		recyclerView.setAdapter(adapter);
	}

	/**
	 * Converts density-independent pixels to whole pixels; for example, 10 dp at a density of
	 * 2.625 gives 26.25, which rounds to 26.
	 */
	public final int dpToPx(int dp) {
		return Math.round(TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
	}

	/**
	 * position indexes the grid items of albums index 0, the same list the adapter shows; the cast
	 * holds because both loadAlbums and buildGridItems produce ArrayLists.
	 */
	public final void openFullscreen(int position) {
		FragmentHelper.showFullscreenFragment(
				getActivity(), R.id.fml_collection_fullscreen,
				(ArrayList<GridViewItem>) albums.get(0).gridItems, position);
	}	

	/**
	 * Builds one grid item per image of the album at position by reading index i from the three
	 * parallel lists; loadAlbums keeps these lists the same length by adding to each one once per
	 * row.
	 */
	public final List<GridViewItem> buildGridItems(int position) {
		List<GridViewItem> items = new ArrayList<>();

		AlbumItem albumItem = albums.get(position);
		List<Long> imageIds = albumItem.imageIds;
		List<Integer> orientations = albumItem.orientations;
		List <String> uris = albumItem.uris;
		for (int i = 0; i < imageIds.size(); i++) {
			items.add(
					new GridViewItem(activity, "", 0, false, imageIds.get(i), orientations.get(i), uris.get(i)));
		}

		return items;
	}

	/**
	 * Any exception from the delete is caught and ignored, so the caller cannot tell whether the
	 * row was removed.
	 */
	public final void deleteMedia(ContentResolver resolver, String uriString) {
		Uri uri = Uri.parse(uriString);
		try {
			resolver.delete(uri, null, null);
		} catch (Exception exception) {
		}
	}

	// INNER CLASSES

	public class ItemListener implements AlbumAdapter.AlbumAdapterListener {

		@Override
		public void onItemClick(View v, int position) {
			openFullscreen(position);
		}

		@Override
		public void onDeleteRequested(View v, final int position, final String uri) {
			// The positive button is set again on every request so that its listener captures this
			// request's position and uri; the shared builder then creates a new dialog.
			dialogBuilder.setPositiveButton(R.string.collage_lib_context_button_delete, new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {
					deleteMedia(getActivity().getContentResolver(), uri);
					// The adapter item is removed whether or not the delete call succeeded.
					adapter.removeAt(position);
					adapter.notifyDataSetChanged();
				}
			});
			deleteDialog = dialogBuilder.create();
			deleteDialog.show();

		}

		@Override
		public void onShare(View v, int position, String uri) {
			// Shares the image as a JPEG through the system chooser. Nothing happens when uri is
			// null, and any exception, such as having no app to handle the intent, shows a toast
			// instead.
			try {
				final Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setType("image/jpeg");
				if (uri != null) {
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N){
						// setFlags replaces the flag value, so on API 24 and above the intent
						// carries only the read-URI grant.
						intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					}
					intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
					startActivity(Intent.createChooser(intent, "Share"));
				}
			} catch (Exception ex) {
				Toast.makeText(getActivity(), getString(R.string.no_share_intent), Toast.LENGTH_LONG).show();
			}
		}

	}

	public class BackClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Only the header back button is handled; clicks from other views are ignored.
			switch (v.getId()) {
			case R.id.gallery_header_back_button:
				handleBack();
				break;
			}
		}

	}
	public class ScrollRunnable implements Runnable {

		@Override
		public void run() {

			// The state is null when onResume could not save it, and then the grid keeps its
			// default position.
			if (layoutState != null) {
				layoutManager.onRestoreInstanceState(layoutState);
			}

		}

	}
	/**
	 * Groups the matching rows, newest modification first, by bucket id. bucketIds mirrors albums
	 * by index, so indexOf finds a bucket's album. Returns true in every case.
	 */
	public final boolean loadAlbums() {

		albums = new ArrayList<>();
		List <Integer> bucketIds = new ArrayList<>();

		ContentResolver resolver = activity.getContentResolver();
		Uri galleryImageUrls = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		String [] projection= new String[]{MediaStore.Images.Media._ID,MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
				MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media._ID, MediaStore.Images.Media.ORIENTATION
				, MediaStore.Images.Media.DATA };
		String selection = MediaStore.Images.Media.DATA + " like ? ";
		String directoryName = "%" + getString(R.string.directory) + "%";
		String[] selectionArgs = {directoryName};
		Cursor cursor = resolver.query(galleryImageUrls, projection, selection, selectionArgs, MediaStore.Images.Media.DATE_MODIFIED + " DESC");

		// A null or empty cursor skips grouping; the fallback below still appends the summary
		// entry, so albums never ends empty.
		if (cursor != null && cursor.moveToFirst()){

			int albumColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
			int bucketIdColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
			int idColumn = cursor.getColumnIndex(MediaStore.Images.Media._ID);
			int orientationColumn = cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION);

			do {
				AlbumItem albumItem = new AlbumItem();
				albumItem.bucketId = cursor.getInt(bucketIdColumn);

				// For a repeat bucket, the new AlbumItem is discarded and the row goes into the
				// existing one; for example, rows from buckets A, B, A give albums [A with 2 ids,
				// B with 1].
				if (bucketIds.contains(albumItem.bucketId)) {
					albumItem = albums.get(bucketIds.indexOf(albumItem.bucketId));
					albumItem.imageIds.add(cursor.getLong(idColumn));
				} else {
					String albumName = cursor.getString(albumColumn);

					bucketIds.add(albumItem.bucketId);
					albumItem.name = albumName;
					// The first row seen for each bucket is its newest image, and it becomes the
					// cover.
					albumItem.coverId = cursor.getLong(idColumn);
					albumItem.imageIds.add(albumItem.coverId);
					albums.add(albumItem);
				}
				// Orientation and URI are appended for every row, new or repeated, which keeps the
				// three lists aligned with imageIds.
				albumItem.orientations.add(cursor.getInt(orientationColumn));
				Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						cursor.getInt(idColumn));
				albumItem.uris.add(uri.toString());
			} while (cursor.moveToNext());
			cursor.close();
			
			List<GridViewItem> mainAlbumsItems = new ArrayList<>();
			// Adds one summary item per bucket with its name, image count and cover;
			// orientations.get(0) is the cover's orientation because the cover was added first.
			for (int i = 0; i < albums.size(); i++) {
				mainAlbumsItems.add(new GridViewItem(activity,
						albums.get(i).name, albums.get(i).imageIds.size(), true, albums.get(i).coverId, albums.get(i).orientations.get(0)));
			}
			// The summary entry goes last so that index 0 stays the first bucket; with buckets A
			// and B, albums becomes [A, B, summary].
			albums.add(new AlbumItem());
			albums.get(albums.size()-1).gridItems = mainAlbumsItems;
			
			// size - 1 excludes the summary entry, whose per-image lists are empty.
			for (int i = 0; i < albums.size() - 1; i++) {
				albums.get(i).gridItems = buildGridItems(i);
			}

			return true;
		}
		if (cursor != null) {
			cursor.close();
		}
		// Reached only when there are no rows, so albums is still empty here and the summary entry
		// gets an empty list.
		List<GridViewItem> mainAlbumsItems = new ArrayList<>();
		for (int i = 0; i < albums.size(); i++) {
			mainAlbumsItems.add(new GridViewItem(activity,
					albums.get(i).name, albums.get(i).imageIds.size(), true, albums.get(i).coverId, albums.get(i).orientations.get(0)));
		}
		albums.add(new AlbumItem());
		albums.get(albums.size()-1).gridItems = mainAlbumsItems;

		for (int i = 0; i < albums.size() - 1; i++) {
			albums.get(i).gridItems = buildGridItems(i);
		}

		return true;
	}
}
