package app.masks;

import app.collage.ui.CellTiling;

/**
 * The collage layouts for 10 photos.
 */
public class CircleShape extends CellTiling {

    public CircleShape(int width, int height) {
        super(10, width, height);
    }
}
