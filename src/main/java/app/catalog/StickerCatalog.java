package app.catalog;

import android.content.Context;

import app.sticker.NavItem;

/**
 * Sticker groups beyond the built-in ones of StickerResources, with one drawer row each
 * (getNavItems()[i] describes getGroups()[i]). The app ships no such groups: both are null.
 */
public class StickerCatalog {

    public static int[][] getGroups() {
        return null;
    }

    public static NavItem[] getNavItems(Context context) {
        return null;
    }
}
