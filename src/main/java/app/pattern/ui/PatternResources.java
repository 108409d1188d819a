/*
 * Holds the built-in pattern drawables and builds pattern lists from them and from pack folders on
 * disk. buildPatternList returns the category rows: two fixed rows, then one row per pack icon
 * file with the newest pack first, then one row per built-in group. PatternController builds its
 * sections in that same order. collectPatternFiles scans the pattern root returned by
 * PatternDetailFragment.getPatternDir, and listPatternImages lists the images of one pack.
 */
package app.pattern.ui;

import android.content.Context;

import com.filter.forMusically.R;

import app.pattern.model.PatternItem;

import java.io.File;
import java.util.ArrayList;

public class PatternResources {

    /**
     * Entries 0 and 1 lead the category list; entries 2 to 7 match patternGroups 0 to 5 in order.
     */
    public final static int[] icons= {
            R.drawable.esc_no_pattern,
            R.drawable.esc_color_picker,
            R.drawable.esc_pattern_icon_g1,
            R.drawable.esc_pattern_icon_g2,
            R.drawable.esc_pattern_icon_g3,
            R.drawable.esc_pattern_icon_g4,
            R.drawable.esc_pattern_icon_g5,
            R.drawable.esc_pattern_icon_g6
    };
    
    /**
     * Six groups, the first with 16 drawables and the others with 12; each group becomes one
     * section.
     */
    public final static int[][] patternGroups = {
    		
    	{
    		R.drawable.esc_pattern_g1_01,
    		R.drawable.esc_pattern_g1_02,
    		R.drawable.esc_pattern_g1_03,
    		R.drawable.esc_pattern_g1_04,
    		R.drawable.esc_pattern_g1_05,
    		R.drawable.esc_pattern_g1_06,
    		R.drawable.esc_pattern_g1_07,
    		R.drawable.esc_pattern_g1_08,
    		R.drawable.esc_pattern_g1_09,
    		R.drawable.esc_pattern_g1_10,
    		R.drawable.esc_pattern_g1_11,
    		R.drawable.esc_pattern_g1_12,
    		R.drawable.esc_pattern_g1_13,
    		R.drawable.esc_pattern_g1_14,
    		R.drawable.esc_pattern_g1_15,
    		R.drawable.esc_pattern_g1_16
    	},
    		
    	{
    		R.drawable.esc_pattern_g2_01,
    		R.drawable.esc_pattern_g2_02,
    		R.drawable.esc_pattern_g2_03,
    		R.drawable.esc_pattern_g2_04,
    		R.drawable.esc_pattern_g2_05,
    		R.drawable.esc_pattern_g2_06,
    		R.drawable.esc_pattern_g2_07,
    		R.drawable.esc_pattern_g2_08,
    		R.drawable.esc_pattern_g2_09,
    		R.drawable.esc_pattern_g2_10,
    		R.drawable.esc_pattern_g2_11,
    		R.drawable.esc_pattern_g2_12
    	},
    	
    	{
    		R.drawable.esc_pattern_g3_01,
    		R.drawable.esc_pattern_g3_02,
    		R.drawable.esc_pattern_g3_03,
    		R.drawable.esc_pattern_g3_04,
    		R.drawable.esc_pattern_g3_05,
    		R.drawable.esc_pattern_g3_06,
    		R.drawable.esc_pattern_g3_07,
    		R.drawable.esc_pattern_g3_08,
    		R.drawable.esc_pattern_g3_09,
    		R.drawable.esc_pattern_g3_10,
    		R.drawable.esc_pattern_g3_11,
    		R.drawable.esc_pattern_g3_12
    	},
    	
    	{
    		R.drawable.esc_pattern_g4_01,
    		R.drawable.esc_pattern_g4_02,
    		R.drawable.esc_pattern_g4_03,
    		R.drawable.esc_pattern_g4_04,
    		R.drawable.esc_pattern_g4_05,
    		R.drawable.esc_pattern_g4_06,
    		R.drawable.esc_pattern_g4_07,
    		R.drawable.esc_pattern_g4_08,
    		R.drawable.esc_pattern_g4_09,
    		R.drawable.esc_pattern_g4_10,
    		R.drawable.esc_pattern_g4_11,
    		R.drawable.esc_pattern_g4_12
    	},
    		
    	{
    		R.drawable.esc_pattern_g5_01,
    		R.drawable.esc_pattern_g5_02,
    		R.drawable.esc_pattern_g5_03,
    		R.drawable.esc_pattern_g5_04,
    		R.drawable.esc_pattern_g5_05,
    		R.drawable.esc_pattern_g5_06,
    		R.drawable.esc_pattern_g5_07,
    		R.drawable.esc_pattern_g5_08,
    		R.drawable.esc_pattern_g5_09,
    		R.drawable.esc_pattern_g5_10,
    		R.drawable.esc_pattern_g5_11,
    		R.drawable.esc_pattern_g5_12
    	},
    		
    	{
    		R.drawable.esc_pattern_g6_01,
    		R.drawable.esc_pattern_g6_02,
    		R.drawable.esc_pattern_g6_03,
    		R.drawable.esc_pattern_g6_04,
    		R.drawable.esc_pattern_g6_05,
    		R.drawable.esc_pattern_g6_06,
    		R.drawable.esc_pattern_g6_07,
    		R.drawable.esc_pattern_g6_08,
    		R.drawable.esc_pattern_g6_09,
    		R.drawable.esc_pattern_g6_10,
    		R.drawable.esc_pattern_g6_11,
    		R.drawable.esc_pattern_g6_12
    	}
    };
    
    /**
     * Adds the stored pattern files to the list: only icon files when the flag is set, otherwise all others.
     */
    public static void collectPatternFiles (Context context, ArrayList <PatternItem> list, boolean iconsOnly) {
    	// An empty name gives the pattern root that downloads unpack into.
    	File dir = PatternDetailFragment.getPatternDir (context, "");
    	File [] files = dir.listFiles ();
    	if (files == null || files.length <= 0)
    		return;
    	
    	// Newest first, so the latest download comes first in the list.
    	PatternDetailFragment.sortByModifiedDesc (files);
    	int i;
    	String [] names;
		for ( i = 0; i < files.length; i++ ) {
			names = files [i].list ();
			// Plain files list as null, so they are skipped, as are folders with fewer than two
			// entries.
			if (names == null || names.length <= 1)
				continue;
			// A pack without images gets no section, so it gets no row either.
			if (iconsOnly && listPatternImages (files [i].getAbsolutePath() + "/").isEmpty())
				continue;
			boolean isIcon;
			for (String name: names) {
				// Names containing pattern_icon are icons; in icon mode each one becomes a row, so
				// a pack with two icon files gives two rows.
				isIcon = name.contains ("pattern_icon");
				if (iconsOnly) {
					if (isIcon)
						list.add (new PatternItem (files [i].getAbsolutePath() + "/" + name));
					else
						continue;
				}
				else {
					if (isIcon)
						continue;
					else
						list.add (new PatternItem (files [i].getAbsolutePath() + "/" + name));
				}
			}
		}
    }
    
    public static ArrayList <PatternItem> buildPatternList (final   Context context) {
		ArrayList <PatternItem> list = new ArrayList <PatternItem> ();
    	
    	int i = 0;
    	// The first two icons always lead the list, and pack rows come before the remaining six
    	// icons.
    	list.add(new PatternItem(icons[i++]));
    	list.add(new PatternItem(icons[i++]));
    	collectPatternFiles (context, list, true);
    	while (i < icons.length) {
    		list.add(new PatternItem(icons[i++]));
    	}
		
		return list;
	}
	
	public static ArrayList <PatternItem> listPatternImages (String path) {
		ArrayList <PatternItem> list = new ArrayList <PatternItem> ();
		
		// Keeps everything up to and including the last separator, so
		// .../pattern/floral/pattern_icon.png and .../pattern/floral/ both give
		// .../pattern/floral/.
		String newPath = path.substring(0, path.lastIndexOf(File.separator) + 1);
        File file = new File(newPath);
        String [] names;
        int length;
        String name;

        if (file.exists() == true) {
            names = file.list();
            // A folder with a single entry yields nothing.
            if (names != null && names.length > 1) {
                length = names.length;
                for (int i = 0; i < length; ++i) {
                    name = names [i];
                    // Matching is by substring: any name containing icon is left out, and jpg or
                    // png may appear anywhere in the name.
                    if (name.contains ("icon") == false && (name.contains ("jpg") || name.contains ("png")))
                    	list.add(new PatternItem(newPath + "/" + name));
                }
            }
        }
		
		return list;
	}
}
