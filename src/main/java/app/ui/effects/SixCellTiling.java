package app.ui.effects;

import app.collage.ui.CellTiling;

/**
 * The collage layouts for 6 photos.
 */
public class SixCellTiling extends CellTiling {

    public SixCellTiling(int width, int height) {
        super(6, width, height);
    }
}
