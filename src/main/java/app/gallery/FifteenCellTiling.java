package app.gallery;

import app.collage.ui.CellTiling;

/**
 * The collage layouts for 15 photos.
 */
public class FifteenCellTiling extends CellTiling {

    public FifteenCellTiling(int width, int height) {
        super(15, width, height);
    }
}
