package app.ui.effects;

import app.collage.ui.CellTiling;

/**
 * The collage layouts for 3 photos.
 */
public class ThreeCellTiling extends CellTiling {

    public ThreeCellTiling(int width, int height) {
        super(3, width, height);
    }
}
