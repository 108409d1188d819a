package app.ui.effects;

import app.collage.ui.CellTiling;

/**
 * The collage layouts for 6 photos.
 */
public class SpiralGroup extends CellTiling {

    public SpiralGroup(int width, int height) {
        super(6, width, height);
    }
}
