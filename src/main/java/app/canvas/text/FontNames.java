package app.canvas.text;

/** The fonts in assets/fonts, as FontLoader takes them. */
public class FontNames {
    public static String[] names = {"DejaVuSans-ExtraLight.ttf", "DejaVuSerif-Italic.ttf", "DejaVuSerifCondensed-Bold.ttf", "NotoMono-Regular.ttf"};
}
