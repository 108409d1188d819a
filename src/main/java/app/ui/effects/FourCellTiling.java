package app.ui.effects;

import app.collage.ui.CellTiling;

/**
 * The collage layouts for 4 photos.
 */
public class FourCellTiling extends CellTiling {

    public FourCellTiling(int width, int height) {
        super(4, width, height);
    }
}
