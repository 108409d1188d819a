package app.collage.ui;

import app.collage.ui.CellTiling;

/**
 * The collage layouts for 1 photo.
 */
public class OneCellTiling extends CellTiling {

    public OneCellTiling(int width, int height) {
        super(1, width, height);
    }
}
