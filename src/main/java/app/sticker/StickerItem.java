/*
 * Holds one sticker: either a local drawable resource id, or a remote URL that doubles as its
 * title, plus a selection counter that the gallery toggles between 0 and 1.
 */
package app.sticker;

public class StickerItem {

    public int resId;
    public String url;
    public boolean isRemote = false;
    public int selectionCount = 0;
    public String title;

    public StickerItem() {
    }

    public String getUrl() {
        return this.url;
    }

    public StickerItem (int resId) {
        this.resId = resId;
        selectionCount = 0;
        isRemote = false;
    }

    public StickerItem (String url) {
        this.url = url;
        this.title = url;
        selectionCount = 0;
        isRemote = true;
    }
}
