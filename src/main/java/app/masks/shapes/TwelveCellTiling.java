package app.masks.shapes;

import app.collage.ui.CellTiling;

/**
 * The collage layouts for 12 photos.
 */
public class TwelveCellTiling extends CellTiling {

    public TwelveCellTiling(int width, int height) {
        super(12, width, height);
    }
}
