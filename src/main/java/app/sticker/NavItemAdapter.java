/*
 * Backs the sticker drawer list with a fixed array of NavItem rows. It inflates a row layout only
 * when no recycled view is offered, and rebinds icon, title and title colour on every call.
 */
package app.sticker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.filter.forMusically.R;

/**
 * Rows of the sticker drawer: icon and title, marked rows in the marked colour.
 */
public class NavItemAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final NavItem[] items;

    public NavItemAdapter(Context context, NavItem[] items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public NavItem getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        // The row id is the item's group id rather than its position.
        return items[position].id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.esc_item_sticker_nav, parent, false);
        }
        NavItem item = items[position];
        ((ImageView) convertView.findViewById(R.id.sticker_nav_icon)).setImageResource(item.iconRes);
        TextView title = convertView.findViewById(R.id.sticker_nav_title);
        title.setText(item.title);
        // The colour is set on every bind, not only when marked, so a recycled row that was marked
        // does not keep the marked colour.
        title.setTextColor(convertView.getResources().getColor(item.marked ? R.color.sticker_nav_marked : R.color.sticker_nav_text, null));
        return convertView;
    }
}
