package app.ui.effects;

import app.collage.ui.CellTiling;

/**
 * The collage layouts for 5 photos.
 */
public class WaveGroup extends CellTiling {

    public WaveGroup(int width, int height) {
        super(5, width, height);
    }
}
