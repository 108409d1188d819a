package app.ui.effects;

import app.collage.ui.CellTiling;

/**
 * The collage layouts for 9 photos.
 */
public class NineCellTiling extends CellTiling {

    public NineCellTiling(int width, int height) {
        super(9, width, height);
    }
}
