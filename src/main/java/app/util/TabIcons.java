/*
 * Holds two arrays of icon resource ids. setCustomTabs gives the esc_custom_tab view to each tab
 * whose index is below normalIcons.length.
 */
package app.util;

import com.filter.forMusically.R;
import com.google.android.material.tabs.TabLayout;

public class TabIcons {

    public static int[] normalIcons = new int[]{
            R.drawable.esc_ic_eraser_2_normal,
            R.drawable.esc_ic_blur_normal,
    };
    public static int[] selectedIcons = new int[]{
            R.drawable.esc_ic_eraser_2_selected,
            R.drawable.esc_ic_blur_selected,
    };

    public static void setCustomTabs(int[] normalIcons, int[] selectedIcons, TabLayout tabLayout) {
        //for each tab
        for (int i = 0; i < normalIcons.length; i++) {
            //get tab
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            //set custom view
            if (tab == null) {
                // getTabAt returns null for an index past the last tab, so extra array entries are
                // skipped rather than failing.
                continue;
            }
            tab.setCustomView(R.layout.esc_custom_tab);
        }
    }
}
