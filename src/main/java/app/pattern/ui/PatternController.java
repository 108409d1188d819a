/*
 * Builds the pattern picker's two-level list and routes each choice to a PatternCallback. setup
 * fills patternAdapter with category rows from PatternResources.buildPatternList, then
 * populateAdapters builds sectionAdapters so that category row k opens sectionAdapters[k - 1]. Row
 * 0 has no section and reports onBitmapAt(-1, null). Picking a pattern decodes its bitmap for
 * onBitmapAt, and picking a color goes to onColorSelected. A picked photo passes through
 * onImagePicked, which stores its EXIF rotation, then through the ImageProcessor that has
 * PickCallback as its process listener, and leaves through onBitmapReady.
 */
package app.pattern.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import lib.collage.app.selector.processor.ImageProcessor;
import app.pattern.adapter.PatternAdapter;
import app.pattern.adapter.PatternSectionAdapter;
import app.pattern.model.PatternItem;
import app.util.DisplayUtil;
import app.util.ImageHelper;

import java.util.ArrayList;

public class PatternController {
	
	/**
	 * Orientation read from the picked image's EXIF data, never below 0; loadBitmap passes it to
	 * ImageHelper.
	 */
	public int rotation;
	public Activity activity;
	public PatternCallback listener;
	public PatternAdapter patternAdapter;
	public LinearLayout panelContainer;
	public RecyclerView recyclerView;
	/**
	 * Registered on each ImageProcessor that createPicker makes.
	 */
	public ImageProcessor.ProcessListener pickCallback = new PickCallback ();
	public ImageProcessor imagePicker;
	/**
	 * Index 0 is the color grid, then one adapter per downloaded pack that has images, then one
	 * per built-in group. It stays empty until populateAdapters runs, and until then category taps
	 * past row 0 only reach onCategorySelected.
	 */
	public ArrayList <PatternSectionAdapter> sectionAdapters = new ArrayList <PatternSectionAdapter> ();
	/**
	 * Static, so it is shared by every instance; each constructor replaces it with an empty list.
	 */
	public static ArrayList<String> patternPaths = new ArrayList<String> ();
	public Bitmap bitmap;
	
	public PatternController (androidx.fragment.app.FragmentActivity activity, PatternCallback callback, LinearLayout container, RecyclerView recyclerView, int width, int height) {
		this.listener = callback;
		this.panelContainer = container;
		this.recyclerView = recyclerView;
		patternPaths = new ArrayList<String> ();
		this.activity = activity;
	}
	
	/**
	 * The previous bitmap is left to the listener it was given to. If the load fails, the field
	 * keeps pointing at it.
	 */
	public final Bitmap loadBitmap (String name, int width) {
		
		// The source is the picker's imageUri with the stored rotation, not the name argument; the
		// size passed on is half the width, so 800 asks for 400.
		Bitmap loaded = ImageHelper.loadRotatedBitmap(activity, imagePicker.imageUri, rotation, width / 2);
		if (loaded == null) {
			return null;
		}
		bitmap = loaded;

		return bitmap;
	}
	
	public static Bitmap getBitmap (PatternController controller, String name, int width) {
		return controller.loadBitmap (name, width);
	}
	
	/**
	 * Does nothing while activity is null, which leaves imagePicker null.
	 */
	public void createPicker () {
		if (activity != null) {
			this.imagePicker = new ImageProcessor (activity);
			this.imagePicker.setProcessListener(pickCallback);
		}
	}

	/**
	 * Returns true only when the fragment with this tag is found and isVisible() is true. Only then is
	 * the transaction applied.
	 */
	public static boolean dismissDetailFragment (androidx.fragment.app.FragmentActivity context) {
		androidx.fragment.app.FragmentManager fm = context.getSupportFragmentManager();
		PatternDetailFragment detailFrag = (PatternDetailFragment)fm.findFragmentByTag("PatternDetailFragmentTAG");
		if (detailFrag != null && detailFrag.isVisible() == true) {
			fm.beginTransaction().hide(detailFrag).commitAllowingStateLoss();
			return true;
		}
		
		return false;
	}
	
	/**
	 * The load width starts at 800 and is replaced by DisplayUtil.getMaxSize when an activity is
	 * attached; a null bitmap is dropped without telling the listener.
	 */
	public class PickCallback implements ImageProcessor.ProcessListener {
		public void onProcessed()
		{
			int width = 800;
			if (activity != null) {
				width = DisplayUtil.getMaxSize(activity, TypedValue.COMPLEX_UNIT_DIP, 800.0f);
			}
			
			Bitmap image = getBitmap (PatternController.this, imagePicker.imagePath, width);
			if (image != null)
				listener.onBitmapReady (image);
		}
	}
	
	public void onImagePicked (int resultCode, Intent data) {
		// Any result other than RESULT_OK is ignored.
		if (resultCode == Activity.RESULT_OK) {
			// Made on first use, so a result can arrive before createPicker was called.
			if (imagePicker == null)
				createPicker ();

			// Without a URI the previous rotation is kept; Math.max turns a negative reading into
			// 0.
			if (data != null && data.getData() != null)
				rotation = Math.max (0, ImageHelper.readExifOrientation (activity, data.getData()));

			// The rotation is stored before this call, so any load that the result starts already
			// sees it.
			this.imagePicker.handleResult(data);
		}
	}
	/**
	 * Listens to the color grid at sectionAdapters[0] and forwards only color choices.
	 */
	public class GridSelectionListener implements PatternAdapter.Listener {
		public void onItemSelected (PatternItem item) {
			
		}
		
		public void onValueSelected(int color) {
			if (listener != null)
				listener.onColorSelected (color);
		}
	}
	
	/**
	 * Listens to the adapter that setup first installs in recyclerView, and forwards only colors.
	 */
	public class ListSelectionListener implements PatternAdapter.Listener {
		public void onItemSelected (PatternItem item) {
			
		}
		
		public void onValueSelected(int color) {
			if (listener != null)
				listener.onColorSelected (color);
		}
	}
	
	public class SectionSelectionListener implements PatternAdapter.Listener {
		
		public void onItemSelected (PatternItem item) {
			
		}
		
		/**
		 * position is the category row: 0 clears the pattern, 1 opens the color grid at
		 * sectionAdapters[0], and 2 opens sectionAdapters[1]. When the section is already shown,
		 * it is reloaded and notifyDataSetChanged redraws it, because setAdapter is not called
		 * again.
		 */
		public void onValueSelected(int position) {
			if (listener != null) {
				listener.onCategorySelected ();
				if (position == 0) {
					listener.onBitmapAt (-1, null);
				}
				else if (position != 0) {
					if (sectionAdapters != null && sectionAdapters.isEmpty() == false) {
						if (sectionAdapters.get (position - 1) != recyclerView.getAdapter()) {
							recyclerView.setAdapter (sectionAdapters.get (position - 1));
							sectionAdapters.get (position - 1).load ();
						}
						else {
							sectionAdapters.get (position - 1).load ();
							sectionAdapters.get (position - 1).notifyDataSetChanged ();
						}
						
						if (panelContainer != null)
							panelContainer.setVisibility (View.VISIBLE);
					}
				}
			}
		}
	}
	
	/**
	 * onBitmapAt receives -1 with null to clear the pattern, and 0 with the decoded image
	 * otherwise.
	 */
	public interface PatternCallback {
		public void onCategorySelected ();
		public void onColorSelected (int color);
		public void onBitmapReady (Bitmap bitmap);
		public void onBitmapAt (int position, Bitmap bitmap);
	}
	
	/**
	 * Rebuilds sectionAdapters in the order of the rows from buildPatternList, so row k maps to
	 * sectionAdapters[k - 1]. patternAdapter must already be set.
	 */
	public final void populateAdapters(final   Activity context, int width, int height) {
    	int i, j;
    	
    	int elementGroupsCount = PatternResources.patternGroups.length;
    	sectionAdapters.clear ();
    	sectionAdapters.add (new PatternTypeAdapter (new GridSelectionListener (), width, height));
    	for (i = 0; i < patternAdapter.items.size(); ++i) {
    		if (patternAdapter.items.get(i).isFile == true) {
    			// A pack row's path is its icon file; listPatternImages reads the folder holding
    			// it.
    			ArrayList<PatternItem> images = PatternResources.listPatternImages (patternAdapter.items.get(i).path);
    			// Downloaded patterns with no images get no adapter; collectPatternFiles gives
    			// them no row either, so the indices stay in step.
    			if (images != null && images.isEmpty() == false)
    				sectionAdapters.add(new PatternAdapter (images, new PatternAdapter.Listener() {
    					
    						public void onItemSelected (PatternItem item) {
    							if (listener != null) {
    								Bitmap bitmap = null;
    								// Downloaded images decode from their path and built-in ones
    								// from their drawable id; a failed decode reaches onBitmapAt
    								// as null.
    								if (item.isFile == true)
    									bitmap = BitmapFactory.decodeFile(item.path);
    								else
    									bitmap = BitmapFactory.decodeResource (context.getResources(), item.resId);
    								listener.onBitmapAt (0, bitmap);
    							}
    						}
    						
    						public void onValueSelected(int value) {}
    					
    					}, width, height, true, true));
    		}
    	}
    	
    	for ( i = 0; i < elementGroupsCount; i++ ) {
    		ArrayList<PatternItem> items = new ArrayList<PatternItem>();
            // Each built-in group becomes one section of its drawable ids, in patternGroups order.
            for ( j = 0; j < PatternResources.patternGroups[i].length; j++ ) {
                items.add(new PatternItem(PatternResources.patternGroups [i] [j]));
            }
            
            sectionAdapters.add(new PatternAdapter (items, new PatternAdapter.Listener() {
            	
            	public void onItemSelected (PatternItem item) {
            		Bitmap bitmap = null;
					if (item.isFile == true)
						bitmap = BitmapFactory.decodeFile(item.path);
					else
						bitmap = BitmapFactory.decodeResource (context.getResources(), item.resId);
					listener.onBitmapAt (0, bitmap);
				}
				
				public void onValueSelected(int value) {}
			
			}, width, height, true, true));
    	}
    	
    	// With no packs there are 8 rows and 7 sections, so 8 == 7 + 1 and nothing changes; any
    	// mismatch replaces the rows with a fresh list.
    	if (patternAdapter.items.size() != sectionAdapters.size() + 1)
    		patternAdapter.setItems (PatternResources.buildPatternList (context));
	}
	
	public void setup (final   androidx.fragment.app.FragmentActivity context, int width, int height) {
		int i;
		// Its rows are the categories, and taps on them go to SectionSelectionListener.
		patternAdapter = new PatternAdapter(PatternResources.buildPatternList(context), new SectionSelectionListener(), width, height, false, false);
		for (i = 0; i < patternAdapter.items.size(); ++i) {
			if (patternAdapter.items.get(i).isFile == true) {
			}
		}
		
		patternAdapter.load();
		// The recycler shows a color grid first; section taps swap in other adapters later.
		recyclerView.setAdapter(new PatternTypeAdapter (new ListSelectionListener (), width, height));
		recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
		
		// Must come after patternAdapter is assigned, since populateAdapters reads its items.
		populateAdapters (context, width, height);
	}
}
