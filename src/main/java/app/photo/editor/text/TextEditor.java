package app.photo.editor.text;

import com.ixlefen.selfie.editor.BaseData;
import com.ixlefen.selfie.policy.DecorateView;

/**
 * Holds the listener that decorations on the editor canvas (stickers, text) call when touched.
 */
public final class TextEditor {
    private TextEditor() {
    }

    public interface SelectionListener {
        void onStickerSelected(DecorateView view);

        void onTextSelected(BaseData data);
    }
}
