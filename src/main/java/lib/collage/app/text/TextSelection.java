package lib.collage.app.text;

/** The shape chosen for the next editor launch; -1 when none. */
public class TextSelection {
    public static int selectedPosition = -1;
}
