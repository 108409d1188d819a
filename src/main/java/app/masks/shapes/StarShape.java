package app.masks.shapes;

import app.collage.ui.CellTiling;

/**
 * The collage layouts for 12 photos.
 */
public class StarShape extends CellTiling {

    public StarShape(int width, int height) {
        super(12, width, height);
    }
}
