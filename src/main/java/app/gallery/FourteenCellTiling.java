package app.gallery;

import app.collage.ui.CellTiling;

/**
 * The collage layouts for 14 photos.
 */
public class FourteenCellTiling extends CellTiling {

    public FourteenCellTiling(int width, int height) {
        super(14, width, height);
    }
}
