package app.pattern.ui;

/**
 * Receives whether redo and undo are available, as two separate calls.
 */
public interface ToggleListener {
    void setRedoEnabled(boolean enabled);
    void setUndoEnabled(boolean enabled);
}
