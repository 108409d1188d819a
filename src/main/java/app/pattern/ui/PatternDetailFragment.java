/*
 * Shows one pattern's preview images in a four-column grid and downloads its zip into the app's
 * pattern folder. onCreateView wires the views to DetailClickHandler; the download button either
 * starts a DownloadTask or pops back stack entries, depending on autoDownload. The task saves the
 * zip under the pattern root using the URL's last path segment as its name, unpacks it into the
 * sibling folder from getPackDir, then deletes the zip. That folder layout is what
 * PatternResources.collectPatternFiles scans, and PatternResources also uses the static path
 * helpers here. zipUrl must be set before the button is pressed, and urlList fills the grid.
 */
package app.pattern.ui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.filter.forMusically.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Comparator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.sticker.BitmapTask;

/**
 * Shows one pattern's image grid with a download button. Its URL and name fields survive
 * recreation through the bundle keys written in onSaveInstanceState.
 */
public class PatternDetailFragment extends Fragment {

	/**
	 * When false, the download button pops back stack entries instead of downloading.
	 */
	public boolean autoDownload = true;
	public View.OnClickListener clickHandler = new DetailClickHandler();
	public String zipUrl;
	public String[] urlList;
	public String patternName;
	public String imageUrl;
	
	public TextView downloadText;
	public ProgressBar downloadProgress;
	public View downloadButton;
	public View progressContainer;
	
	public Context context;
	public RecyclerView recyclerView;
	public PatternGridAdapter gridAdapter;
	public RecyclerView.LayoutManager layoutManager;
	
	public PatternDetailFragment() {
		patternName = "";
	}
	
	@Override
	public void onSaveInstanceState( Bundle outState) {
		super.onSaveInstanceState( outState);
        // These keys must match the ones onActivityCreated reads back; a renamed key restores as null.
        outState.putString("zipUrl", zipUrl);
        outState.putString("name", patternName);
        outState.putStringArray("urlList", urlList);
        outState.putString("imageUrl", imageUrl);
    }
	
	/**
	 * Orders files by last modification time, newest first.
	 */
	public static class FileTimeComparator implements Comparator< File> {
        @Override
        public int compare( final   File  lhs, final   File rhs) {
            // A positive result puts lhs after rhs, so newer files come first; equal times compare
            // as 0, which Arrays.sort leaves in their listed order.
            if (lhs.lastModified() < rhs.lastModified())
                return 1;
            return (lhs.lastModified() > rhs.lastModified()) ? -1 : 0;
        }
    }
	
	/**
	 * Returns null only when there is no context or no folder; the file itself is not created
	 * here.
	 */
	public static File getPatternFile (String url, Context context, String name) {
		if (context == null)
			return null;
		
		File dir = getPatternDir(context, name);
		if (dir != null)
			return new File(dir, url);
		
		return null;
	}
	
	public static File getPatternDir (Context context, String name) {
		if (context == null)
			return null;
		
		// getFilesDir can return null; the path is then rebuilt from the package's dataDir plus
		// /files.
		File filesDir = context.getFilesDir ();
		if (filesDir == null) {
			String path = getAppFilesPath (context);
			if (path == null)
				return null;
			
			// An empty name yields the pattern root itself, because File drops the trailing
			// separator.
			File dir = new File (path + "/pattern/" + name);
			// The result of mkdir is ignored, and it creates only the last folder of the path.
			dir.mkdir ();
			return dir;
		}
		
		File dir = new File (filesDir.getAbsolutePath() + "/pattern/" + name);
		dir.mkdir ();
		return dir;
	}
	
	public static String getAppFilesPath (Context context) {
		try {
			// Any failure, including a missing package entry, gives null.
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.applicationInfo.dataDir + "/files";
		}
		catch (Exception e) {
			return null;
		}
	}
	
	public static void sortByModifiedDesc(File[] files) {
		Arrays.sort (files, new FileTimeComparator());
	}
	
	@Override
	public void onActivityCreated(Bundle savedBundle) {
		super.onActivityCreated(savedBundle);
		
		if (savedBundle != null) {
			zipUrl = savedBundle.getString("zipUrl");
			patternName = savedBundle.getString("name");
			urlList = savedBundle.getStringArray("urlList");
			imageUrl = savedBundle.getString("imageUrl");
			
			if (gridAdapter != null && urlList != null)
				gridAdapter.setUrls (urlList);
		}
	}
	
	public void popBackStacks () {
		// Pending transactions run first, so the count includes the ones still queued.
		androidx.fragment.app.FragmentManager fm = getActivity().getSupportFragmentManager();
		fm.executePendingTransactions ();
		int count = fm.getBackStackEntryCount ();
		// Whatever getBackStackEntryCount() reports is capped at 2, so the loop runs at most twice: 5 gives two
		// calls, 1 gives one, 0 gives none.
		if (count > 2)
			count = 2;
		for ( int i = 0; i < count; ++i ) {
			fm.popBackStack ();
		}
	}
	
	public void startDownload (Context context, String zipUrl, String name) {
		// The button is hidden before the task starts; onPostExecute shows it again only on
		// failure.
		downloadButton.setVisibility(View.INVISIBLE);
		progressContainer.setVisibility(View.VISIBLE);
		if (context != null) {
			// The last path segment becomes the file name, so .../packs/floral.zip gives
			// floral.zip; a URL with no slash is used whole, because lastIndexOf returns -1.
			String filename = zipUrl.substring(zipUrl.lastIndexOf('/') + 1, zipUrl.length());
			File patternFile = getPatternFile (filename, context, name);
			if (patternFile != null) {
				patternFile.getParentFile ().isDirectory ();
				new DownloadTask (zipUrl, patternFile).execute ();
			}
		}
   }
	
	// The folder a downloaded zip is unpacked into: beside it, named after it without its extension.
	public static File getPackDir (File zip) {
		String name = zip.getName ();
		// floral.zip gives floral; a name without a dot gets an underscore, so data gives data_
		// and the folder never takes the zip's own path.
		return new File (zip.getParentFile (), name.contains (".") ? name.substring (0, name.lastIndexOf ('.')) : name + "_");
	}

	/**
	 * Downloads the zip into file with its progress shown, then unpacks its files into one folder
	 * beside it, named after the zip without its extension: a pack as PatternResources reads it.
	 */
	public class DownloadTask extends BitmapTask<Void, Void, Boolean> {
		public String url;
		public File file;

		public DownloadTask (String url, File file) {
			this.url = url;
			this.file = file;
		}

		@Override
		protected Boolean doInBackground (Void... params) {
			File pack = getPackDir (file);
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL (url).openConnection ();
				// getContentLength gives -1 when no length is sent, which turns off progress
				// display in copy.
				long length = connection.getContentLength ();
				// try-with-resources closes both streams, so the zip is complete on disk before it
				// is reopened for reading.
				try (InputStream in = connection.getInputStream (); OutputStream out = new FileOutputStream (file)) {
					copy (in, out, length);
				}
				pack.mkdirs ();
				try (ZipInputStream zip = new ZipInputStream (new FileInputStream (file))) {
					// Directory entries are skipped; the files inside them still arrive as entries
					// of their own.
					for (ZipEntry entry; (entry = zip.getNextEntry ()) != null; ) {
						if (entry.isDirectory ())
							continue;
						// Only the entry's own name: the pack is one flat folder.
						try (OutputStream out = new FileOutputStream (new File (pack, new File (entry.getName ()).getName ()))) {
							// Reads only the current entry, since ZipInputStream ends at each
							// entry's end; -1 turns off progress.
							copy (zip, out, -1);
						}
					}
				}
				// Reached only when both the download and the unpack finished.
				return true;
			} catch (IOException e) {
				return false;
			} finally {
				// Runs on success and on failure, so the zip never stays beside its pack.
				file.delete ();
			}
		}

		// Copies in to out; with a known length, shows the share copied so far.
		public void copy (InputStream in, OutputStream out, long length) throws IOException {
			long total = 0;
			byte[] buffer = new byte[8192];
			// The loop stops when read returns -1 at end of stream, or 0.
			for (int n; (n = in.read (buffer)) > 0; ) {
				out.write (buffer, 0, n);
				total += n;
				// With 2,000,000 bytes expected and 500,000 copied this gives 25; the multiply is
				// done in long, so large files do not overflow.
				if (length > 0)
					showProgress ((int) (total * 100 / length));
			}
		}

		public void showProgress (final int percent) {
			// post queues the update on the view's UI thread, so the widgets are changed from
			// there.
			downloadProgress.post (new Runnable () {
				public void run () {
					downloadProgress.setProgress (percent);
					downloadText.setText (percent + "%");
				}
			});
		}

		@Override
		protected void onPostExecute (Boolean done) {
			downloadText.setText (done ? R.string.collage_pattern_downloaded : R.string.collage_pattern_download_failed);
			if (!done)
				downloadButton.setVisibility (View.VISIBLE);
		}
	}

	@Override
	public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedState) {
		View view = inflater.inflate(R.layout.esc_fragment_pattern, container, false);
		
		context = view.getContext ();
		recyclerView = view.findViewById(R.id.recycler_view_pattern_detail);
		recyclerView.setHasFixedSize(true);
        // Four images per row.
        layoutManager = new GridLayoutManager(context, 4);
        recyclerView.setLayoutManager(layoutManager);
        // Built with whatever urlList holds now; onActivityCreated, which runs after this,
        // replaces it after recreation.
        gridAdapter = new PatternGridAdapter (context, urlList);
        recyclerView.setAdapter(gridAdapter);
		
		// The name is shown only when imageUrl is set.
		if (imageUrl != null)
			((TextView)view.findViewById(R.id.text_view_name_pattern_detail)).setText(patternName);
		
		downloadText = view.findViewById(R.id.text_view_pattern_download);
		downloadProgress = view.findViewById(R.id.progress_bar_pattern_download);
		
		downloadButton = view.findViewById(R.id.button_pattern_download);
		downloadButton.setOnClickListener(clickHandler);
		
		progressContainer = view.findViewById(R.id.pattern_detail_progress_container);
		
		view.findViewById(R.id.button_pattern_detail_back).setOnClickListener(clickHandler);
		
		return view;
	}
	
	public class DetailClickHandler implements View.OnClickListener {

        @Override
        public void onClick(final   View view) {
            if (view.getId() == R.id.button_pattern_detail_back) {
                    getActivity ().onBackPressed();
            } else if (view.getId() == R.id.button_pattern_download) {
                		// An empty name sends the download to the pattern root, where
                		// collectPatternFiles looks for packs.
                		if (autoDownload == true)
                			startDownload (context, zipUrl, "");
                		else
                			popBackStacks ();
            } 
        }
    }
}
