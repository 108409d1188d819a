package app.gallery;

import app.collage.ui.CellTiling;

/**
 * The collage layouts for 15 photos.
 */
public class PhotoStrip extends CellTiling {

    public PhotoStrip(int width, int height) {
        super(15, width, height);
    }
}
