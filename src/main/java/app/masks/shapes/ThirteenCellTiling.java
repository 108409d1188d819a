package app.masks.shapes;

import app.collage.ui.CellTiling;

/**
 * The collage layouts for 13 photos.
 */
public class ThirteenCellTiling extends CellTiling {

    public ThirteenCellTiling(int width, int height) {
        super(13, width, height);
    }
}
