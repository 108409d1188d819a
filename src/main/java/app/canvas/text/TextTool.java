package app.canvas.text;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.photo.editor.text.TextEditor;
import com.filter.forMusically.R;
import com.ixlefen.selfie.editor.BaseData;
import com.ixlefen.selfie.editor.TextData;
import com.ixlefen.selfie.policy.DecorateView;

/**
 * Texts on an editor's decoration layer: opens TextEditorFragment for a new text or for a tapped
 * one, and on OK adds the text's view or gives the tapped view the edited TextData. The editor shows
 * and closes the fragment (show / close).
 */
public abstract class TextTool implements TextEditorFragment.TextDoneListener, TextEditor.SelectionListener {
    public static final String TAG = "text";

    private final ViewGroup layer;
    private TextItemView editing;
    private Bitmap removeIcon;
    private Bitmap scaleIcon;

    public TextTool(ViewGroup layer) {
        this.layer = layer;
    }

    protected abstract void show(Fragment fragment);

    protected abstract void close();

    /** Opens the editor on view's text, or on a new text when view is null. */
    public void open(TextItemView view) {
        editing = view;
        Bundle arguments = new Bundle();
        if (view != null) {
            arguments.putSerializable("text_data", view.getTextData());
        }
        TextEditorFragment fragment = new TextEditorFragment();
        fragment.setArguments(arguments);
        fragment.setTextDoneListener(this);
        show(fragment);
    }

    @Override
    public void onTextDone(TextData textData) {
        if (editing != null) {
            editing.setTextData(textData);
        } else {
            if (removeIcon == null) {
                removeIcon = BitmapFactory.decodeResource(layer.getResources(), R.drawable.esc_remove_text);
                scaleIcon = BitmapFactory.decodeResource(layer.getResources(), R.drawable.esc_scale_text);
            }
            TextItemView view = new TextItemView(layer.getContext(), textData, removeIcon, scaleIcon);
            view.setTextAndStickerSelectedListener(this);
            layer.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        editing = null;
        close();
    }

    @Override
    public void onStickerSelected(DecorateView view) {
        view.bringToFront();
    }

    @Override
    public void onTextSelected(BaseData data) {
        for (int i = 0; i < layer.getChildCount(); i++) {
            View child = layer.getChildAt(i);
            if (child instanceof TextItemView && ((TextItemView) child).getTextData() == data) {
                open((TextItemView) child);
                return;
            }
        }
    }
}
