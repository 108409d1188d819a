package app.ui.effects;

import app.collage.ui.CellTiling;

/**
 * The collage layouts for 5 photos.
 */
public class FiveCellTiling extends CellTiling {

    public FiveCellTiling(int width, int height) {
        super(5, width, height);
    }
}
