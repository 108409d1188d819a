package app.pattern.ui;

/**
 * Receives the grid and list display flags as two separate calls, not one mode value.
 */
public interface ToggleListener {
    void setGridMode(boolean showGrid);
    void setListMode(boolean show);
}
