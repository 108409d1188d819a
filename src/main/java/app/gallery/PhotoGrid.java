package app.gallery;

import app.collage.ui.CellTiling;

/**
 * The collage layouts for 14 photos.
 */
public class PhotoGrid extends CellTiling {

    public PhotoGrid(int width, int height) {
        super(14, width, height);
    }
}
