package app.pattern.ui;

/**
 * Callback pair for redo and undo; implementers must handle both.
 */
public interface PatternActionListener {
    void onRedo();
    void onUndo();
}
