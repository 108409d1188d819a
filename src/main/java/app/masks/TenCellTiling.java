package app.masks;

import app.collage.ui.CellTiling;

/**
 * The collage layouts for 10 photos.
 */
public class TenCellTiling extends CellTiling {

    public TenCellTiling(int width, int height) {
        super(10, width, height);
    }
}
