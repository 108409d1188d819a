package app.gallery2.frames;

/**
 * Marks the cell at index of a layout as a hexagon cell; value is the frame's shape parameter.
 */
public class IndexedFrame {

    public int index;
    public int value;

    public IndexedFrame(int index, int value) {
        this.index = index;
        this.value = value;
    }
}
