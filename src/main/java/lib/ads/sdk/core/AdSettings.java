package lib.ads.sdk.core;

/** The layout that native ads are bound into. */
public class AdSettings {
    private static int nativeLayoutId;
    private static boolean nativeMatchParent;

    public static void setNativeLayout(int layoutId, boolean matchParent) {
        nativeLayoutId = layoutId;
        nativeMatchParent = matchParent;
    }
}
