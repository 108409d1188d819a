package app.pattern.ui;

/**
 * Callback pair for a two-way choice; implementers must handle both confirm and cancel.
 */
public interface PatternActionListener {
    void onConfirm();
    void onCancel();
}
