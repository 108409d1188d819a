/*
 * Shows stickers in a grid, one group at a time, lets the user pick up to maxSelections of them,
 * and hands the picks to a SelectionListener on confirm. onAttach stores the host activity, and
 * onCreateView inflates the layout and fills the drawer with nav items. onActivityCreated then
 * builds stickerGroups, binds the grid adapter and opens the drawer after a short delay. Tapping
 * drawer row n shows stickerGroups[n - 1]. Tapping a cell toggles its selectionCount and its
 * membership in selectedItems, and the header shows that count plus baseCount.
 */
package app.sticker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.filter.forMusically.R;

import app.catalog.StickerCatalog;
import app.fragments.StickerResources;

import java.util.ArrayList;
import java.util.List;

public class StickerGalleryFragment extends Fragment
        implements AdapterView.OnItemClickListener{

    /**
     * Index into stickerGroups of the group shown first; the matching drawer row is one higher
     * because the list header takes position 0.
     */
    public static int defaultSection = 0;
    /**
     * Caps baseCount plus selectedItems.size(), not the selections alone.
     */
    public final int maxSelections = 12;

    public Activity activity;
    public StickerGridAdapter adapter;
    public DrawerLayout drawerLayout;
    public GridView gridView;
    /**
     * Read only by the confirm handler and DelayedResetTask; while it is zero, confirm delivers at
     * once and the delayed task does nothing.
     */
    public int pendingDownloads = 0;
    /**
     * Drawer list position of the group on screen, compared with the tapped row so that re-tapping
     * the same row reloads nothing.
     */
    public int currentSection = defaultSection + 1;
    public ImageView toggleButton;
    public View progressView;

    public LinearLayout gridContentLayout;


    /**
     * Right edge of the toggle on screen (its width plus its x), used as the distance to slide it
     * left while the drawer opens.
     */
    public int toggleWidth = 0;
    public ListView navDrawerList;
    public Context context;
    /**
     * Lets inner classes pass the fragment itself to FragmentTransaction.remove().
     */
    public StickerGalleryFragment self = this;
    public float toggleOffset = 0.0f;
    public Animation slideInAnimation, slideOutAnimation;
    public View.OnClickListener clickListener = new GalleryClickListener();
    public SelectionListener selectionListener;
    /**
     * Holds the same StickerItem objects as stickerGroups, so removal in onItemClick matches by
     * reference.
     */
    public List<StickerItem> selectedItems = new ArrayList<StickerItem>();
    public TextView headerText;
    /**
     * Count supplied from outside through updateSelectionCount and added to the selection size for
     * both the header and the limit check.
     */
    public int baseCount = 0;
    public NavItem[] navItems;

    /**
     * Catalog groups come first, then the StickerResources groups; built lazily by setupGrid or
     * the drawer listener.
     */
    public StickerItem[][] stickerGroups;

    public interface SelectionListener {
        public void onSelectionConfirmed(StickerItem[] selected);
        public void onSelectionCleared();
    }


     @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

        super.onSaveInstanceState(savedInstanceState);


    }

    public void onGalleryReady() {

    }

    @Override
    public void onStart() {
        super.onStart();
    }



    public void onMenuButtonClick() {
        // The menu button means deselect all while the drawer is open and opens the drawer
        // otherwise. Deselecting zeroes every item in every group, not just the shown one, before
        // the list is cleared and the listener is told.
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            // Handle Deselect All
            for (StickerItem[] group: stickerGroups) {
                for (StickerItem item: group) {
                    item.selectionCount = 0;
                }
            }
            selectedItems.clear();
            if (selectionListener != null) {
                selectionListener.onSelectionCleared();
            }
        } else {
            // Handle Select By Category
            drawerLayout.openDrawer(navDrawerList);
        }
    }

    /**
     * Needs a laid-out button, so it is posted through MeasureToggleTask and retried from
     * onDrawerSlide. For example, a 48 px button whose left edge is at x 0 gives 48.
     */
    public void updateToggleWidth() {
        int[] location = new int[2];
        toggleButton.getLocationOnScreen(location);
        toggleWidth = toggleButton.getWidth() + location[0];
    }

    /**
     * Построить список стикеров
     */
    public final void buildStickerGroups() {

        // A null catalog counts as zero groups, but StickerResources.stickerIds must be non-null.
        // For example, 3 catalog groups and 2 extra groups give 5 slots, with the extras at
        // indexes 3 and 4.
        int[][] groups = StickerCatalog.getGroups();
        int[][] extras = StickerResources.stickerIds;

        int groupsLength   = groups == null ? 0 : groups.length;
        int extrasLength   = extras.length;
        int totalCount     = groupsLength + extrasLength;

        int extrasPosition = groupsLength;

        stickerGroups = new StickerItem[totalCount][];

        // With a null catalog this call returns at once, and extrasPosition is 0, so the extras
        // fill the array from the start.
        fillGroups(0, extrasPosition, groups);
        fillGroups(extrasPosition, totalCount, extras);

    }

    /**
     * Builds the drawer entries once and keeps them across view re-creation. Catalog entries go
     * first and the eleven fixed entries after them, so drawer row n still maps to stickerGroups[n
     * - 1] in the same catalog-then-extras order.
     */
    public void loadNavItems()
    {
        if ( navItems != null ) {
            return;
        }

        NavItem customItems[] = StickerCatalog.getNavItems( context );

        NavItem systemItems[] = {
                new NavItem(context.getString(R.string.sticker_navigation_name_list_accessory), R.drawable.esc_list_accessory, 101),
                new NavItem(context.getString(R.string.sticker_navigation_name_list_cat_face),  R.drawable.esc_list_cat_face_44, 102),
                new NavItem(context.getString(R.string.sticker_navigation_name_list_dog_face), R.drawable.esc_list_dog_face, 103),
                new NavItem(context.getString(R.string.sticker_navigation_name_list_emoji), R.drawable.esc_list_emoji, 104),
                new NavItem(context.getString(R.string.sticker_navigation_name_list_monster), R.drawable.esc_list_monster, 105),
                new NavItem(context.getString(R.string.sticker_navigation_name_list_glasses), R.drawable.esc_list_glasses, 106),
                new NavItem(context.getString(R.string.sticker_navigation_name_list_hat), R.drawable.esc_list_hat_18, 107),
                new NavItem(context.getString(R.string.sticker_navigation_name_list_flower_crown), R.drawable.esc_list_flower_crown_17, 108),
                new NavItem(context.getString(R.string.sticker_navigation_name_list_rainbow), R.drawable.esc_list_rainbow_05, 109),
                new NavItem(context.getString(R.string.sticker_navigation_name_list_text), R.drawable.esc_list_text_04, 110),
                new NavItem(context.getString(R.string.sticker_navigation_name_list_others), R.drawable.esc_list_other_48, 111)
        };

        int customLength = customItems == null ? 0 : customItems.length;
        int totalLength  = systemItems.length + customLength;

        navItems = new NavItem[totalLength];

        int index = 0;
        for (; index < customLength; index++) {
            navItems[index] = customItems[index];
        }

        // i walks systemItems from 0 while index continues from where the catalog entries stopped.
        for (int i = 0; index < totalLength; i++) {
            navItems[index] = systemItems[i];
            index++;
        }

        // --------------------
        // Без пользовательских
        // разделов пометить
        // эти по умолчанию
        // --------------------

        if ( customItems == null )
        {
            // With no catalog entries the fixed list starts at 0, so indexes 3, 4 and 9 are the
            // emoji, monster and text entries.
            navItems[4].marked = true;
            navItems[3].marked = true;
            navItems[9].marked = true;
        }
    }

    /**
     * Copies source rows, in order, into stickerGroups[startPosition, endPosition), wrapping each
     * id in a local StickerItem. Source needs at least endPosition - startPosition rows, or the
     * loop throws ArrayIndexOutOfBoundsException. A null source leaves those slots null.
     */
    public final void fillGroups(int startPosition, int endPosition, int[][] source) {
        if (source == null) return;

        int sourceIndex = 0;
        for (int i = startPosition; i < endPosition; i++) {
            int groupSize = source[sourceIndex].length;

            this.stickerGroups[i] = new StickerItem[groupSize];

            for (int k=0; k < groupSize; k++) {
                this.stickerGroups[i][k] = new StickerItem(source[sourceIndex][k]);
            }

            sourceIndex++;
        }
    }

    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    /**
     * Calls getView(), so it must run after onCreateView. The first group shown is
     * stickerGroups[defaultSection], matching the drawer row checked in onCreateView.
     */
    public final void setupGrid() {

        gridView = getView().findViewById(R.id.gridView);

        if (stickerGroups == null) {
            buildStickerGroups();
        }

        adapter = new StickerGridAdapter(this.context, stickerGroups[defaultSection], gridView);

        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);

    }

    /**
     * For example, baseCount 2 with 3 selected gives "5" followed by the formatted text, which has
     * maxSelections substituted into it.
     */
    public void updateSelectionCount(int count) {
        this.baseCount = count;

        if (headerText != null) {
            headerText.setText(baseCount + selectedItems.size() + String.format(getString(R.string.sticker_items_selected), this.maxSelections));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        setupGrid();
        onGalleryReady();
        if (drawerLayout != null) {
            // Delay is in milliseconds; drawerLayout is set in onCreateView, which runs before
            // this callback.
            drawerLayout.postDelayed(new OpenDrawerTask(), 600);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Both fields hold the host activity. loadNavItems and the adapter read context, which
        // this callback fills before onCreateView runs.
        this.context = getActivity();
        this.activity = getActivity();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        // The limit only blocks adding an unselected item; deselecting always goes through. For
        // example, baseCount 2 with 10 selected gives 12, so new picks are refused.
        if ( (this.baseCount + this.selectedItems.size()) >= this.maxSelections && this.adapter.items[position].selectionCount == 0) {
            AlertDialog.Builder dialogbox  = new AlertDialog.Builder( context );
            dialogbox.setMessage(String.format(getString(R.string.sticker_choose_limit), this.maxSelections));
            // The listener does nothing; the AlertDialog dismisses itself when its button is
            // pressed.
            dialogbox.setPositiveButton( "OK", new DialogDismissListener() );

            AlertDialog dialog = dialogbox.create();

            dialog.show();
            return;
        }


        // A toggle: 0 becomes 1, and any other value is reset to 0.
        if (this.adapter.items[position].selectionCount == 0) {
            this.adapter.items[position].selectionCount++;
        } else {
            this.adapter.items[position].selectionCount = 0;
        }

        ImageView imageView = view.findViewById(R.id.image_view_item_selected);

        int badgeVisibility = imageView.getVisibility();
        int selectionCount = this.adapter.items[position].selectionCount;

        // Updates the tapped cell's badge directly, so the grid does not have to be re-bound.
        if (badgeVisibility == View.INVISIBLE && selectionCount == 1) {
            imageView.setVisibility(View.VISIBLE);
        }

        if (badgeVisibility == View.VISIBLE && selectionCount == 0) {
            imageView.setVisibility(View.INVISIBLE);
        }

        StickerItem target = this.adapter.items[position];

        // Removes the first entry identical to the tapped item; a count of 1 means it was just
        // selected and is appended instead.
        if (this.adapter.items[position].selectionCount != 1) {
            for (int i = 0; i < selectedItems.size(); i++) {
                if (selectedItems.get(i) == target) {
                    selectedItems.remove(i);
                    break;
                }
            }
        } else {
            this.selectedItems.add(this.adapter.items[position]);
        }

        // headerText is assumed set, which onCreateView does before any cell can be tapped.
        headerText.setText(baseCount + selectedItems.size() + String.format(getString(R.string.sticker_items_selected), this.maxSelections));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(
                R.layout.esc_sticker_fragment_gallery,
                container,
                false);

        progressView = view.findViewById(R.id.progress_download);

        if (progressView != null) {
            progressView.setVisibility(View.INVISIBLE);
        }

        headerText = view.findViewById(R.id.textView_header);
        headerText.setText(baseCount + selectedItems.size() + String.format(getString(R.string.sticker_items_selected), this.maxSelections));

        ImageButton menuBtn = view.findViewById(R.id.imb_fragment_sticker_menu);
        menuBtn.setOnClickListener( this.clickListener );

        gridContentLayout = view.findViewById( R.id.grid_content_layout );

        ImageButton confirmButton = view.findViewById(R.id.sticker_gallery_ok);
        confirmButton.setOnClickListener(this.clickListener);

        toggleButton = view.findViewById(R.id.toggle_button);

        slideInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.esc_slide_in_left_galler_toggle);
        slideOutAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.esc_slide_out_left_gallery_toggle);

        slideInAnimation.setFillAfter(true);
        slideOutAnimation.setFillAfter(true);

        toggleButton.setOnTouchListener(new DrawerTouchListener());
        // Posting defers the measurement until the button has been laid out, so width and screen
        // position are real.
        toggleButton.post(new MeasureToggleTask());

        // Must precede the adapter creation below, which reads navItems.
        loadNavItems();

        NavItemAdapter navAdapter  = new NavItemAdapter( getActivity(), navItems );

        drawerLayout = view.findViewById( R.id.layout_gallery_fragment_drawer );
        navDrawerList = view.findViewById( R.id.sticker_nav_drawer );
        View header = inflater.inflate(R.layout.esc_layout_sticker_header, null, false);
        // The header is not selectable and shifts every entry down one position, which is why
        // sections are used as section - 1.
        navDrawerList.addHeaderView(header, null, false);


        navDrawerList.setAdapter(navAdapter);
        // Checks the row that shows stickerGroups[defaultSection].
        navDrawerList.setItemChecked(defaultSection + 1, true);
        navDrawerList.setOnItemClickListener(new NavItemClickListener());
        drawerLayout.setDrawerListener(new DrawerCallback());

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

      // Re-binding makes each cell's badge follow selectionCount again after the fragment is
      // shown; gridView is null until setupGrid has run.
      if (gridView != null && !hidden) {
            // Восстановить селекты при возвращении к предыдущему
        adapter.notifyDataSetChanged();
        gridView.invalidateViews();
      }
    }

/////////////////////////////////////////////////////////////////////////////////////////////

    public class NavItemClickListener implements ListView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int section, long id) {


            drawerLayout.closeDrawer(navDrawerList);

            // closeDrawer runs even when the tapped group is already shown.
            if ( currentSection == section ) {
                return;
            }

            if (stickerGroups == null) {
                buildStickerGroups();
            }

                // section is a list position that counts the header, so group index = section - 1;
                // drawer row 1 shows stickerGroups[0].
                adapter.setItems(stickerGroups[section - 1]);
                gridView.smoothScrollToPosition(0);
                adapter.notifyDataSetChanged();
            currentSection = section;
        }
    }

    /**
     * Consumes every touch event, so openDrawer runs on down, each move and up alike.
     */
    public class DrawerTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Opens rather than toggles the drawer, so touching the toggle never closes it.
            drawerLayout.openDrawer(navDrawerList);
            return true;
        }
    }

    public class MeasureToggleTask implements Runnable {
        @Override
        public void run() {
            updateToggleWidth();
        }
    }

    public class DrawerCallback extends DrawerLayout.SimpleDrawerListener {

        @Override
        @SuppressLint("NewApi")
        public void onDrawerSlide(View drawerView, float slideOffset) {

            // Falls back to measuring here if the posted MeasureToggleTask has not produced a
            // width yet.
            if (toggleWidth <= 0) updateToggleWidth();

            // The toggle moves left in proportion to the drawer: slideOffset 0.5 with toggleWidth
            // 48 gives x = -24, and a fully open drawer gives -48, which puts it past the left
            // edge.
            toggleOffset = -slideOffset * toggleWidth;

            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                toggleButton.setX(toggleOffset);
            }

        }

        @SuppressLint("NewApi")
        @Override
        public void onDrawerOpened(View drawerView) {
        }

        @SuppressLint("NewApi")
        @Override
        public void onDrawerClosed(View drawerView) {
            super.onDrawerClosed(drawerView);
        }
    }

    /**
     * Runs 30 s after confirm and acts only while pendingDownloads is above zero. The
     * getActivity() chain is guarded against getActivity() returning null by then.
     */
    public class DelayedResetTask implements Runnable {
        @Override
        public void run() {

            if (pendingDownloads > 0) {
                if (progressView != null) {
                    progressView.setVisibility(View.INVISIBLE);
                }
                if (   getActivity() != null) {
                    getActivity().getSupportFragmentManager().beginTransaction().remove(self).commitAllowingStateLoss();
                }
            }
        }
    }

    public class DialogDismissListener implements  DialogInterface.OnClickListener {
        @Override
        public void onClick( DialogInterface dialog, int which ) {}
    }

    public class GalleryClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            int id = v.getId();

            if (id ==  R.id.imb_fragment_sticker_menu)
            {
                onMenuButtonClick();
            }

            if ( id ==R.id.sticker_gallery_ok) {

                // Scheduled on every confirm, whatever path follows.
                new Handler().postDelayed(new DelayedResetTask(), 30000);

                // Every group is reset, not only the shown one; the copy below still works because
                // selectedItems keeps its own references.
                for (StickerItem[] group: stickerGroups) {
                    for (StickerItem item: group) {
                        item.selectionCount = 0;
                    }
                }

                final int count = selectedItems.size();
                StickerItem[] selected = new StickerItem[count];

                for (int i=0; i < count; i++) {
                    selected[i] = selectedItems.get(i);
                }
                selectedItems.clear();

                // With no listener the fragment removes itself, and the copied selection goes
                // nowhere.
                if (selectionListener == null) {
                    getActivity().getSupportFragmentManager().beginTransaction().remove(self).commitAllowingStateLoss();
                } else {
                    // When pendingDownloads is above zero nothing is delivered here, and
                    // DelayedResetTask may remove the fragment later.
                    if (pendingDownloads <= 0) {
                        if (progressView != null) {
                            progressView.setVisibility(View.INVISIBLE);
                        }
                        if (selectionListener == null) {
                            getActivity().getSupportFragmentManager().beginTransaction().remove(self).commitAllowingStateLoss();
                        } else {
                            selectionListener.onSelectionConfirmed(selected);
                        }
                    }
                }
            }
        }
    }

    public class OpenDrawerTask implements Runnable {

        @Override
        public void run() {
           // drawerLayout must already exist, which holds because this task is posted from
           // onActivityCreated after onCreateView has run.
           drawerLayout.openDrawer( navDrawerList );
        }
    }

}
