package app.masks;

import app.collage.ui.CellTiling;

/**
 * The collage layouts for 11 photos.
 */
public class ElevenCellTiling extends CellTiling {

    public ElevenCellTiling(int width, int height) {
        super(11, width, height);
    }
}
