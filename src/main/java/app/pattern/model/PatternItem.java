package app.pattern.model;

/**
 * One pattern image: a drawable, or a file when isFile.
 */
public class PatternItem {

    public boolean isFile;
    public String path;
    public int resId;

    public PatternItem(int resId) {
        this.resId = resId;
    }

    public PatternItem(String path) {
        this.path = path;
        this.isFile = true;
    }
}
