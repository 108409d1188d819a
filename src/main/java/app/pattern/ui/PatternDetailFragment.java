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
import java.util.Arrays;
import java.util.Comparator;

/**
 * Shows one pattern's image grid with a download button. Its URL and name fields survive
 * recreation through the bundle keys written in L0.
 */
public class PatternDetailFragment extends Fragment {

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
	public RecyclerView.o layoutManager;
	
	public PatternDetailFragment() {
		patternName = "";
	}
	
	@Override
	public void L0( Bundle outState) {
		super.L0( outState);
        // These keys must match the ones j0 reads back; a renamed key restores as null.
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
            // Reversed comparison, so newer files sort first. Equal times return 0, which keeps
            // the order consistent for Arrays.sort.
            if (lhs.lastModified() < rhs.lastModified())
                return 1;
            return (lhs.lastModified() > rhs.lastModified()) ? -1 : 0;
        }
    }
	
	/**
	 * Returns the file named url inside the directory for name. Returns null when context is null
	 * or no directory resolves, and creates that directory as a side effect.
	 */
	public static File getPatternFile (String url, Context context, String name) {
		if (context == null)
			return null;
		
		File dir = getPatternDir(context, name);
		if (dir != null)
			return new File(dir, url);
		
		return null;
	}
	
	/**
	 * Resolves filesDir + "/pattern/" + name, falling back to dataDir + "/files" when getFilesDir
	 * returns null. An empty name gives the pattern root itself.
	 */
	public static File getPatternDir (Context context, String name) {
		if (context == null)
			return null;
		
		File filesDir = context.getFilesDir ();
		if (filesDir == null) {
			String path = getAppFilesPath (context);
			if (path == null)
				return null;
			
			File dir = new File (path + "/pattern/" + name);
			// mkdir makes only the last level and its result is ignored, so the directory may not
			// exist on return.
			dir.mkdir ();
			return dir;
		}
		
		File dir = new File (filesDir.getAbsolutePath() + "/pattern/" + name);
		dir.mkdir ();
		return dir;
	}
	
	public static String getAppFilesPath (Context context) {
		try {
			// Any failure of the package lookup yields null, which getPatternDir passes on as
			// null.
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.applicationInfo.dataDir + "/files";
		}
		catch (Exception e) {
			return null;
		}
	}
	
	public static void sortByModifiedDesc(File[] file) {
		Arrays.sort (file, new FileTimeComparator());
	}
	
	@Override
	public void j0(Bundle savedBundle) {
		super.j0(savedBundle);
		
		if (savedBundle != null) {
			zipUrl = savedBundle.getString("zipUrl");
			patternName = savedBundle.getString("name");
			urlList = savedBundle.getStringArray("urlList");
			imageUrl = savedBundle.getString("imageUrl");
			
			// The adapter is refreshed only if it already exists; a null urlList keeps the
			// adapter's old array.
			if (gridAdapter != null && urlList != null)
				gridAdapter.setUrls (urlList);
		}
	}
	
	public void popBackStacks () {
		c.n.a.g_2 fm = n().r();
		fm.c ();
		int count = fm.e ();
		// Whatever fm.e() reports is capped at 2, so the loop runs at most twice: 5 gives two
		// calls, 1 gives one, 0 gives none.
		if (count > 2)
			count = 2;
		for ( int i = 0; i < count; ++i ) {
			fm.h ();
		}
	}
	
	public void startDownload (Context context, String zipUrl, String name) {
		// The button is swapped for the progress view before the context check, so the UI switches
		// even when context is null.
		downloadButton.setVisibility(View.INVISIBLE);
		progressContainer.setVisibility(View.VISIBLE);
		if (context != null) {
			// Keeps the text after the last '/': "a/b/c.zip" gives "c.zip". Without a '/' the
			// whole string is kept, and a trailing '/' gives "".
			String filename = zipUrl.substring(zipUrl.lastIndexOf('/') + 1, zipUrl.length());
			File patternFile = getPatternFile (filename, context, name);
			if (patternFile != null) {
				patternFile.getParentFile ().isDirectory ();
			}
		}
   }
	
	@Override
	public View t0( LayoutInflater inflater,  ViewGroup container,  Bundle savedState) {
		View view = inflater.inflate(R.layout.esc_fragment_pattern, container, false);
		
		context = view.getContext ();
		recyclerView = (RecyclerView)view.findViewById(R.id.recycler_view_pattern_detail);
		recyclerView.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(context, 4);
        recyclerView.setLayoutManager(layoutManager);
        // Built with the current urlList; setUrls later replaces the array and redraws.
        gridAdapter = new PatternGridAdapter (context, urlList);
        recyclerView.setAdapter(gridAdapter);
		
		// The name is shown only when imageUrl is set, although patternName is the text written.
		if (imageUrl != null)
			((TextView)view.findViewById(R.id.text_view_name_pattern_detail)).setText(patternName);
		
		downloadText = (TextView)view.findViewById(R.id.text_view_pattern_download);
		downloadProgress = (ProgressBar)view.findViewById(R.id.progress_bar_pattern_download);
		
		downloadButton = (View)view.findViewById(R.id.button_pattern_download);
		downloadButton.setOnClickListener(clickHandler);
		
		progressContainer = (View)view.findViewById(R.id.pattern_detail_progress_container);
		
		((View)view.findViewById(R.id.button_pattern_detail_back)).setOnClickListener(clickHandler);
		
		return view;
	}
	
	/**
	 * One handler serves both the back and download buttons and dispatches on view id.
	 */
	public class DetailClickHandler implements View.OnClickListener {

        @Override
        public void onClick(final   View view) {
            switch (view.getId()) {
                case R.id.button_pattern_detail_back:
                    n ().onBackPressed();
                    break;
                case R.id.button_pattern_download:
                		// The empty name puts the downloaded file directly under the pattern root,
                		// not in a named subfolder.
                		if (autoDownload == true)
                			startDownload (context, zipUrl, "");
                		else
                			popBackStacks ();
                	break;
            } 
        }
    }
}
