/*
 * Shows each font file name, without its extension, in its own typeface. All typefaces are read
 * once in the constructor, so scrolling never reopens the assets.
 */
package app.canvas.text;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.canvas.editor.util.FontLoader;

import java.util.ArrayList;
import java.util.List;

/** The font grid: each font's name written in that font. */
public class FontAdapter extends ArrayAdapter<String> {
    /** One per name, loaded once (null where a font can't be read). */
    public List<Typeface> typefaces = new ArrayList<>();

    public FontAdapter(Context context, int itemLayout, String[] names) {
        super(context, itemLayout, names);
        for (String name : names) {
            typefaces.add(FontLoader.load(context, name));
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ArrayAdapter inflates itemLayout and sets the name as its text; with no field id, the
        // layout's root must be a TextView.
        TextView view = (TextView) super.getView(position, convertView, parent);
        String name = getItem(position);
        // Drops the extension: NotoMono-Regular.ttf shows as NotoMono-Regular.
        view.setText(name.substring(0, name.lastIndexOf('.')));
        if (typefaces != null && typefaces.get(position) != null) {
            view.setTypeface(typefaces.get(position));
        }
        return view;
    }
}
