/*
 * Static tables of effect drawables for the editor's strips, filled by reload from the static
 * initializer so they exist before first use. The arrays of one kind are index-aligned:
 * borderBlendModes follows borderImageIds and textureBlendTypes follows textureImageIds, each with
 * four entries. Each thumbnail array is the same array object as its image array. The unlocked
 * flag is read by the thumbnail strips to decide whether items past the free half can be selected.
 */
package app.sticker;

import android.app.Activity;
import android.content.Context;

import com.filter.forMusically.R;

/**
 * The effect catalogue: thumbnails and images of filters, frames, light overlays and textures
 * (index 0 of each kind is "none"), and whether premium items are unlocked.
 */
public class EffectLibrary {
    public static boolean unlocked;

    /**
     * Blend kinds stored in textureBlendTypes.
     */
    public static final int blendMultiply = 1;
    public static final int blendOverlay = 2;
    public static final int blendScreen = 3;

    /** 34 built-in filters (0 = none) followed by the light filters. */
    public static int[] filterThumbIds;
    public static int[] borderThumbIds;
    public static int[] borderImageIds;
    /** Per frame: 1 = drawn with MULTIPLY, 0 = drawn plainly. */
    public static int[] borderBlendModes;
    public static int[] overlayThumbIds;
    public static int[] overlayImageIds;
    public static int[] textureThumbIds;
    public static int[] textureImageIds;
    public static int[] textureBlendTypes;

    static {
        // Fills every table when the class is first loaded, so the static arrays are never null
        // when read.
        reload(null);
    }

    public static void reload(Context context) {
        filterThumbIds = new int[]{R.drawable.esc_fx_none,
                R.drawable.esc_fx_filter_01, R.drawable.esc_fx_filter_02, R.drawable.esc_fx_filter_03,
                R.drawable.esc_fx_filter_04, R.drawable.esc_fx_filter_05, R.drawable.esc_fx_filter_06,
                R.drawable.esc_fx_filter_07, R.drawable.esc_fx_filter_08, R.drawable.esc_fx_filter_09,
                R.drawable.esc_fx_filter_10, R.drawable.esc_fx_filter_11, R.drawable.esc_fx_filter_12,
                R.drawable.esc_fx_filter_13, R.drawable.esc_fx_filter_14, R.drawable.esc_fx_filter_15,
                R.drawable.esc_fx_filter_16, R.drawable.esc_fx_filter_17, R.drawable.esc_fx_filter_18,
                R.drawable.esc_fx_filter_19, R.drawable.esc_fx_filter_20, R.drawable.esc_fx_filter_21,
                R.drawable.esc_fx_filter_22, R.drawable.esc_fx_filter_23, R.drawable.esc_fx_filter_24,
                R.drawable.esc_fx_filter_25, R.drawable.esc_fx_filter_26, R.drawable.esc_fx_filter_27,
                R.drawable.esc_fx_filter_28, R.drawable.esc_fx_filter_29, R.drawable.esc_fx_filter_30,
                R.drawable.esc_fx_filter_31, R.drawable.esc_fx_filter_32, R.drawable.esc_fx_filter_33,
                R.drawable.esc_fx_filter_34, R.drawable.esc_fx_filter_35, R.drawable.esc_fx_filter_36,
                R.drawable.esc_fx_filter_37};
        borderImageIds = new int[]{R.drawable.esc_fx_none, R.drawable.esc_fx_frame_1, R.drawable.esc_fx_frame_2,
                R.drawable.esc_fx_frame_3};
        // Frames use their full image as thumbnail: both fields refer to one array, so a change to
        // an element shows in both.
        borderThumbIds = borderImageIds;
        borderBlendModes = new int[]{0, 0, 1, 0};
        overlayImageIds = new int[]{R.drawable.esc_fx_none, R.drawable.esc_fx_light_1, R.drawable.esc_fx_light_2,
                R.drawable.esc_fx_light_3};
        overlayThumbIds = overlayImageIds;
        textureImageIds = new int[]{R.drawable.esc_fx_none, R.drawable.esc_fx_texture_1, R.drawable.esc_fx_texture_2,
                R.drawable.esc_fx_texture_3};
        textureThumbIds = textureImageIds;
        // Index 0 pairs the none entry with screen; entries 1 to 3 use overlay, multiply and
        // screen for textures 1 to 3.
        textureBlendTypes = new int[]{blendScreen, blendOverlay, blendMultiply, blendScreen};
    }

    /** Free memory the heap can still grow into, in bytes. */
    public static double availableMemory() {
        Runtime runtime = Runtime.getRuntime();
        // Heap limit minus the heap in use. For example, a 256 MB limit with 100 MB allocated and
        // 20 MB of that free gives 256 - 80 = 176 MB.
        return runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory());
    }

    /** Thumbnail side in px for the strips of this device (64 dp). */
    public static int getThumbSize(Activity activity) {
        // On a density of 2.75 this is 64 x 2.75 = 176 px; the result is rounded to the nearest
        // pixel.
        return Math.round(64 * activity.getResources().getDisplayMetrics().density);
    }

    public interface InitListener {
        void onInit();
    }

    public interface ResetListener {
        void onReset();
    }

    public interface BuyProListener {
        void onBuyPro();
    }
}
