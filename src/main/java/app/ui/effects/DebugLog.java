package app.ui.effects;

/**
 * Calls to log compile and run but produce no output.
 */
public class DebugLog {

    // Intentionally does nothing.
    public static void log(String message) {
    }
}
