package app.masks;

import app.collage.ui.CellTiling;

/**
 * The collage layouts for 11 photos.
 */
public class HeartShape extends CellTiling {

    public HeartShape(int width, int height) {
        super(11, width, height);
    }
}
