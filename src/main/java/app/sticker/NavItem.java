package app.sticker;

/**
 * One row of the sticker drawer: title, icon and group id; marked rows are highlighted.
 */
public class NavItem {
    public final String title;
    public final int iconRes;
    public final int id;
    public boolean marked = false;

    public NavItem(String title, int iconRes, int id) {
        this.title = title;
        this.iconRes = iconRes;
        this.id = id;
    }
}
