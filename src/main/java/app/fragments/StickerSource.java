package app.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.ixlefen.selfie.policy.DecorateView;

/**
 * A sticker bitmap on the editor canvas: dragged, scaled and turned by its handle or by two
 * fingers, removed by its remove button (see DecorateView). The edit mode listener hears when the
 * sticker is selected (handles shown) and deselected, so the editor knows the sticker to work on.
 */
public class StickerSource extends DecorateView {
    private Bitmap sticker;
    private final Matrix startMatrix;
    public final int resId;
    public final String path;
    private EditModeListener editModeListener;

    public interface EditModeListener {
        void onEditModeChanged(StickerSource sticker, boolean inEdit);
    }

    /** startMatrix: first placement (sticker bitmap to view space); null places it in the middle. */
    public StickerSource(Context context, Bitmap sticker, Matrix startMatrix, Bitmap removeIcon, Bitmap scaleIcon, int resId, String path) {
        super(context, removeIcon, scaleIcon);
        this.sticker = sticker;
        this.startMatrix = startMatrix;
        this.resId = resId;
        this.path = path;
    }

    public void setStickerViewEditModeListener(EditModeListener listener) {
        this.editModeListener = listener;
    }

    /** The sticker's pixels in its own bitmap space. */
    public Bitmap getSavedStickerBitmap() {
        return sticker;
    }

    /** Replaces the pixels (e.g. after erasing a part); the size stays, so the placement holds. */
    public void setStickerBitmap(Bitmap bitmap) {
        this.sticker = bitmap;
        invalidate();
    }

    @Override
    protected float getContentWidth() {
        return sticker.getWidth();
    }

    @Override
    protected float getContentHeight() {
        return sticker.getHeight();
    }

    @Override
    protected void drawContent(Canvas canvas, Paint paint) {
        canvas.drawBitmap(sticker, 0, 0, paint);
    }

    @Override
    protected void placeContent(int width, int height) {
        if (startMatrix != null) matrix.set(startMatrix);
        else super.placeContent(width, height);
    }

    @Override
    protected void onEditModeChanged(boolean inEdit) {
        if (editModeListener != null) editModeListener.onEditModeChanged(this, inEdit);
    }
}
