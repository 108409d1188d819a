package app.ui.effects;

import app.collage.ui.CellTiling;

/**
 * The collage layouts for 2 photos.
 */
public class TwoCellTiling extends CellTiling {

    public TwoCellTiling(int width, int height) {
        super(2, width, height);
    }
}
