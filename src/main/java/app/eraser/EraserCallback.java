package app.eraser;

import app.pattern.ui.ToggleListener;

/**
 * What the draw view tells the brush panel: undo available (setUndoEnabled), redo available
 * (setRedoEnabled), a stroke finished, and new bar positions.
 */
public interface EraserCallback extends ToggleListener {
    void onEraseFinished();

    void setHardnessProgress(int progress);

    void setSizeProgress(int progress);
}
