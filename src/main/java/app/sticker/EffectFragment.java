/*
 * Runs a photo-effects panel. It keeps an untouched source bitmap and a shared Parameter object
 * that describes the chosen filter, overlay, texture, frame, slider adjustments and tilt-shift.
 * Thumbnail selectors, category buttons and the seek bar write into that parameters object, then
 * call startPreviewTask. PreviewTask copies sourceBitmap into workBitmap and applies blur, tilt,
 * filter, adjustments, shadow lift, overlay, texture and frame in that order, then hands
 * workBitmap to resultListener. originalParameters holds the state a cancelled panel returns to.
 * onActivityCreated must run before any handler, because it builds parameters, the paints, the
 * thumbnail lists and the view references they use.
 */
package app.sticker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;
import android.widget.ViewSwitcher;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.graphics.util.BlurHelper;
import app.ui.effects.TiltFragment;
import app.ui.effects.TiltRenderer;

import com.ixlefen.selfie.gallery.utils.CustomSeekBarHint;
import com.ixlefen.selfie.policy.LightFilterHelper;
import com.ixlefen.selfie.policy.Parameter;
import com.ixlefen.selfie.ui.view.TiltContext;
import com.filter.forMusically.R;

/**
 * Static methods do the pixel work on mutable bitmaps, and instance methods drive the UI and the
 * render. Most state lives in public fields that the inner listener classes and PreviewTask read
 * and write directly.
 */
public class EffectFragment extends Fragment {
    /**
     * Shared colour-matrix paints built by initPaints. applySepia and applyGrayscale draw through
     * them, so they stay null until initPaints has run.
     */
    public static Paint sepiaPaint;
    public static Paint grayscalePaint;
    /**
     * When set, onCreate calls EffectLibrary.reload with the new activity before anything else
     * uses the library tables.
     */
    public static boolean reloadResources;
    /**
     * Child 0 is the open control panel, which showCategory selects. Child 1 is shown after OK,
     * cancel or back. closeAdjustmentPanel treats any child but 0 as already closed.
     */
    public ViewSwitcher viewSwitcher;
    /**
     * Pages 0 to 3 are chosen by the fx, frame, light and texture categories, and page 4 is shared
     * by every slider category. The tilt-shift button shows page 5 directly.
     */
    public ViewFlipper controlContainer;
    public ProgressDialog progressDialog;
    /**
     * Indexed by category number and filled on first use by updateButtonLabel. Slot 5 holds the
     * temperature button and slot 6 the contrast button, matching the categories onControlSelected
     * shows for them.
     */
    public Button[] buttons;
    public TextView adjustmentLabel;
    public ThumbnailAdapter borderAdapter;
    public ThumbnailAdapter textureAdapter;
    public ThumbnailAdapter filterAdapter;
    public ThumbnailAdapter overlayAdapter;
    /**
     * When set, it replaces the built-in frame selector. revertChanges also calls it with the
     * restored frame index, and applyEffectPipeline then leaves the frame out of the render.
     */
    public ThumbnailAdapter.OnItemSelectedListener selectionListener = null;
    /**
     * Mutable full-size render target. The first preview creates it from sourceBitmap, and later
     * previews redraw the source into it. It is also the bitmap handed to resultListener.
     */
    public Bitmap workBitmap;
    /**
     * Each render starts again from this bitmap, so effects never stack from one preview to the
     * next.
     */
    public Bitmap sourceBitmap;
    /**
     * Full-size blurred copy of the source used by tilt-shift. prepareBlurBitmap builds it on
     * demand, and replaceSourceBitmap recycles it and sets it to null.
     */
    public Bitmap blurredBitmap;
    public Context context;
    public Activity activity;
    /**
     * The task of the latest render. startPreviewTask checks its status to decide whether to start
     * a new task or queue the request.
     */
    public PreviewTask previewTask;
    public OnResultListener resultListener;
    public TiltFragment tiltFragment;
    public SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBarListener();
    public SeekBar seekBar;
    /**
     * Snapshot taken when a control panel opens and when changes are confirmed. revertChanges
     * copies it back into parameters on cancel or back.
     */
    public Parameter originalParameters = new Parameter();
    public TextView seekBarHint;
    public LinearLayout.LayoutParams hintLayoutParams;
    public Rect textBounds = new Rect();
    public Animation slideInLeft;
    public Animation slideOutLeft;
    public Animation slideInRight;
    public Animation slideOutRight;
    public FilterEffectFragment.VisibilityCallback interactionListener;
    public FilterEffectFragment.ValueListener categoryListener;
    /**
     * Cached by setSourceBitmap. loadOverlayBitmap compares them with an overlay's size to decide
     * whether to rotate the overlay.
     */
    public int sourceWidth;
    public BlurHelper blurHelper;
    public int sourceHeight;
    public int thumbSize;
    /**
     * Passed unchanged to every ThumbnailAdapter built in setupRecyclerViews.
     */
    public int itemDuration = 1000;
    /**
     * True until the end of onActivityCreated. While it is set, showCategory does not report
     * category changes to categoryListener.
     */
    public boolean initializing = true;
    public LightFilterHelper lightFilterHelper;
    public int pendingIndex = 0;
    /**
     * Set by selectCategory even before the view exists, so onActivityCreated can open the same
     * page later.
     */
    public int currentCategory = 0;
    public View autoSetButton;
    public EffectLibrary.InitListener initListener;
    public EffectLibrary.ResetListener resetListener;
    /**
     * Restored from the arguments or the saved state in onActivityCreated, or created fresh there.
     * Everything else reads and writes this one object.
     */
    public Parameter parameters;
    /**
     * Raised in onPreExecute and lowered when doInBackground or onPostExecute finishes.
     */
    public boolean processing = false;
    /**
     * Set when a render is requested while another is running. onPostExecute clears it and starts
     * one more render.
     */
    public boolean previewPending;
    public EffectLibrary.BuyProListener proListener;
    public boolean showNavigation;
    /**
     * Filled by analyzeAutoParameters with saturation, luminance spread, brightness and red/blue
     * ratio. hasAutoParameters treats any value of 0 or less as not yet computed.
     */
    public float[] autoParams;
    public int autoParamCount = 4;

    /** Draws bmp onto itself through a colour matrix (4x5, offsets in 0..255). */
    public static void applyMatrix(Bitmap bmp, float[] matrix) {
        // Source and destination are the same bitmap, so bmp must be mutable; a Canvas on an
        // immutable bitmap throws.
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(matrix)));
        new Canvas(bmp).drawBitmap(bmp, 0, 0, paint);
    }

    /** Saturation, then a per-channel scale and offset. */
    public static void colorize(Bitmap bmp, float sat, float rs, float gs, float bs, float ro, float go, float bo) {
        // The saturation step runs first and the diagonal matrix is concatenated after it. Each
        // output channel is therefore scale × (desaturated channel) + offset. For example,
        // applyHardBlackAndWhite uses saturation 0 to get grey g, then 1.6·g − 77. So g = 48 gives
        // −0.2, clipped to 0, and g = 208 gives 255.8, clipped to 255.
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(sat);
        // Rows are R, G, B and A. Each scale sits on the diagonal and each offset in the fifth
        // column, and the last row leaves alpha unchanged.
        cm.postConcat(new ColorMatrix(new float[]{rs, 0, 0, 0, ro, 0, gs, 0, 0, go, 0, 0, bs, 0, bo, 0, 0, 0, 1, 0}));
        applyMatrix(bmp, cm.getArray());
    }

    public static void hue(Bitmap bmp, float degrees) {
        // rotation about the grey axis, through the luminance-preserving hue matrix
        double a = Math.toRadians(degrees);
        // At 0 degrees c = 1 and s = 0, and every row reduces to the identity. In the red row, for
        // example, lr + (1 − lr) = 1 while the green and blue terms cancel to 0.
        float c = (float) Math.cos(a), s = (float) Math.sin(a);
        float lr = 0.213f, lg = 0.715f, lb = 0.072f;
        applyMatrix(bmp, new float[]{
                lr + c * (1 - lr) + s * (-lr), lg + c * (-lg) + s * (-lg), lb + c * (-lb) + s * (1 - lb), 0, 0,
                lr + c * (-lr) + s * 0.143f, lg + c * (1 - lg) + s * 0.140f, lb + c * (-lb) + s * (-0.283f), 0, 0,
                lr + c * (-lr) + s * (-(1 - lr)), lg + c * (-lg) + s * lg, lb + c * (1 - lb) + s * lb, 0, 0,
                0, 0, 0, 1, 0});
    }

    /** Per-pixel treatments that a colour matrix cannot give, chosen by style number. */
    public static void mapPixels(Bitmap bmp, int style) {
        // Reads the whole bitmap into one int array, rewrites each ARGB pixel in place, then
        // writes the array back, so w × h ints are held at once.
        int w = bmp.getWidth(), h = bmp.getHeight();
        int[] px = new int[w * h];
        bmp.getPixels(px, 0, w, 0, 0, w, h);
        float cx = w / 2f, cy = h / 2f, maxD = (float) Math.hypot(cx, cy);
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            int a = c >>> 24, r = (c >> 16) & 255, g = (c >> 8) & 255, b = c & 255;
            // The integer weights sum to 256, so the shift by 8 divides by 256. White gives (255 ·
            // 256) >> 8 = 255, so lum stays within 0..255.
            int lum = (r * 54 + g * 183 + b * 19) >> 8;
            if (style == 8) {
                // r >> 6 gives 0..3, and multiplying by 85 gives the four levels 0, 85, 170 and
                // 255. For example, 200 >> 6 = 3, which becomes 255.
                r = (r >> 6) * 85; g = (g >> 6) * 85; b = (b >> 6) * 85;
            } else if (style == 17) {
                // Maps luminance onto a ramp from (20, 40, 110) at black to (235, 215, 30) at
                // white.
                r = 20 + lum * 215 / 255; g = 40 + lum * 175 / 255; b = 110 - lum * 80 / 255;
            } else if (style == 18) {
                // d is the distance from the centre divided by the corner distance, so it runs
                // from 0 to 1. The factor f falls from 1 at the centre to 0.3 in the corners.
                float d = (float) Math.hypot(i % w - cx, i / w - cy) / maxD;
                float f = 1f - 0.7f * d * d;
                r = (int) (r * f); g = (int) (g * f); b = (int) (b * f);
            } else if (style == 19) {
                // Values above 128 are inverted and the rest are kept, so 200 becomes 55 while 100
                // stays 100.
                r = r > 128 ? 255 - r : r; g = g > 128 ? 255 - g : g; b = b > 128 ? 255 - b : b;
            } else if (style == 20) {
                // Colour is kept only where red exceeds both green and blue by more than 40. Every
                // other pixel becomes its grey luminance.
                if (!(r > g + 40 && r > b + 40)) {
                    r = g = b = lum;
                }
            } else if (style == 22) {
                r = g = b = lum > 127 ? 255 : 0;
            } else if (style == 31) {
                // Exponent 0.6 brightens the mid-tones, while 0 and 255 stay fixed.
                r = gamma(r, 0.6); g = gamma(g, 0.6); b = gamma(b, 0.6);
            } else if (style == 32) {
                // Exponents above 1 darken each channel, red most. Blue also gains 15, capped at
                // 255.
                r = gamma(r, 1.6); g = gamma(g, 1.5); b = Math.min(255, gamma(b, 1.3) + 15);
            }
            // Alpha comes from the original pixel. Every branch keeps the channels within 0..255,
            // so they repack without masking.
            px[i] = a << 24 | r << 16 | g << 8 | b;
        }
        bmp.setPixels(px, 0, w, 0, 0, w, h);
    }

    /**
     * Maps 0..255 through v^g on the unit range and rounds. For example, v = 64 with g = 0.6 gives
     * 0.251^0.6 ≈ 0.436, which becomes 111.
     */
    private static int gamma(int v, double g) {
        return (int) Math.round(255 * Math.pow(v / 255.0, g));
    }

    public static void applyMagentaCast(Bitmap bmp) {
        colorize(bmp, 1.0f, 1.1f, 0.85f, 1.1f, 10, 0, 10); // magenta cast
    }

    public static void applyHardBlackAndWhite(Bitmap bmp) {
        colorize(bmp, 0f, 1.6f, 1.6f, 1.6f, -77, -77, -77); // hard black and white
    }

    public static void applyBright(Bitmap bmp) {
        colorize(bmp, 1f, 1.25f, 1.25f, 1.25f, 0, 0, 0); // bright
    }

    public static void applyDark(Bitmap bmp) {
        colorize(bmp, 1f, 0.7f, 0.7f, 0.7f, 0, 0, 0); // dark
    }

    public static void applyCrossProcess(Bitmap bmp) {
        colorize(bmp, 1.1f, 1.2f, 1.1f, 0.7f, -20, 0, 40); // cross process
    }

    public static void applyHueShift60(Bitmap bmp) {
        hue(bmp, 60f);
    }

    public static void applyHueShift300(Bitmap bmp) {
        hue(bmp, 300f);
    }

    public static void applyFaded(Bitmap bmp) {
        // Offset 40 lifts black to 40, while white becomes 0.8 · 255 + 40 = 244, so the range is
        // compressed at both ends.
        colorize(bmp, 0.6f, 0.8f, 0.8f, 0.8f, 40, 40, 40); // faded
    }

    public static void applyNegative(Bitmap bmp) {
        // Each colour row is −1 × channel + 255, so a channel value of 30 becomes 225; alpha is
        // untouched.
        applyMatrix(bmp, new float[]{-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0}); // negative
    }

    public static void applySepia(Bitmap bmp) {
        // Needs sepiaPaint from initPaints. The bitmap is drawn onto itself, so it must be
        // mutable.
        Canvas canvas = new Canvas(bmp);
        canvas.drawBitmap(bmp, 0, 0, sepiaPaint);
    }

    /**
     * Example: level 35 gives radius 3, and levels 1 to 19 all give radius 1 because of the lower
     * bound.
     */
    public static void applyThumbnailEffect(Bitmap thumb, int level) {
        // level 1..100 of the blur slider: a box blur of up to 10 px on the 40 % copy
        BlurHelper.blurInPlace(thumb, Math.max(1, level / 10));
    }

    /**
     * Accessor used by PreviewTask to reach the source bitmap of the enclosing fragment.
     */
    public static Bitmap getSourceBitmap(EffectFragment effectFragment) {
        return effectFragment.sourceBitmap;
    }

    public static void applyEffectWithStrength(Bitmap bitmap, int effect, float strength) {
        applyShadowLift(bitmap, effect, strength);
    }

    /**
     * Returns a new bitmap made from a copy of bottom; the caller's bottom bitmap is not drawn
     * into.
     */
    public static Bitmap blendLayer(Bitmap top, Bitmap bottom, int blendMode) {
        return createBlendedBitmap(top, bottom, blendMode);
    }

    public static void applyAdjustments(Bitmap bitmap, int contrast, int lightness, int temperature, float tint, int saturation, float sharpen, float highlights) {
        applyAdjustmentsInternal(bitmap, contrast, lightness, temperature, tint, saturation, sharpen, highlights);
    }

    public static void removeTiltFragment(EffectFragment effectFragment) {
        effectFragment.hideTiltFragment();
    }

    public static void applyAdjustmentsInternal(Bitmap bitmap, int contrast, int lightness, int temperature, float tint, int saturation, float sharpen, float highlights) {
        // contrast, lightness, temperature, saturation (-100..100); tint (green factor); sharpen
        // (-1..1, below 0 softens); highlights (-1..1)
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        int[] blurred = null;
        // Unsharp masking. A radius-1 blurred copy is taken, and each channel then moves away from
        // its blurred value by 1.5 × sharpen × the difference. For example, v = 150, blur = 130
        // and sharpen = 0.5 give 150 + 0.75 × 20 = 165. A negative sharpen moves values toward the
        // blur instead.
        if (sharpen != 0.0f) {
            Bitmap soft = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            BlurHelper.blurInPlace(soft, 1);
            blurred = new int[w * h];
            soft.getPixels(blurred, 0, w, 0, 0, w, h);
            soft.recycle();
        }
        // Maps −100..100 to factors 0..2. Contrast 50 gives 1.5, and saturation −100 gives 0,
        // which is full grey.
        float contrastFactor = 1f + contrast / 100f;
        float satFactor = 1f + saturation / 100f;
        float[] v = new float[3];
        for (int p = 0; p < px.length; p++) {
            int c = px[p];
            v[0] = (c >> 16) & 255;
            v[1] = (c >> 8) & 255;
            v[2] = c & 255;
            if (blurred != null) {
                int b = blurred[p];
                v[0] += sharpen * 1.5f * (v[0] - ((b >> 16) & 255));
                v[1] += sharpen * 1.5f * (v[1] - ((b >> 8) & 255));
                v[2] += sharpen * 1.5f * (v[2] - (b & 255));
            }
            // Each temperature step adds 0.4 to red and removes 0.4 from blue, so temperature 50
            // gives +20 red and −20 blue.
            v[0] += temperature * 0.4f;
            v[2] -= temperature * 0.4f;
            v[1] *= tint;
            float lum = 0.299f * v[0] + 0.587f * v[1] + 0.114f * v[2];
            // The highlight term grows with the square of luminance. With highlights 1, white
            // gains 80 while mid-grey at 128 gains about 20 and black gains nothing.
            float hl = highlights * 80f * (lum / 255f) * (lum / 255f);
            for (int k = 0; k < 3; k++) {
                // Saturation scales each channel's distance from lum. Contrast then scales the
                // distance from 128, and lightness and the highlight term are added. For example,
                // x = 200 with contrast factor 1.5 and no other change gives 236.
                float x = lum + (v[k] - lum) * satFactor;
                x = (x - 128f) * contrastFactor + 128f + lightness + hl;
                v[k] = x < 0 ? 0 : (x > 255 ? 255 : x);
            }
            // Alpha is copied from the original pixel; the channels are already clamped, so the
            // int casts fit in 8 bits.
            px[p] = (c & 0xFF000000) | ((int) v[0] << 16) | ((int) v[1] << 8) | (int) v[2];
        }
        bitmap.setPixels(px, 0, w, 0, 0, w, h);
    }

    /**
     * Must run before applySepia or applyGrayscale. onActivityCreated calls it, and each call
     * replaces both shared paints.
     */
    public static void initPaints() {
        sepiaPaint = new Paint();

        ColorMatrix sepiaMatrix = new ColorMatrix();
        // Each output channel is a weighted sum of the input R, G and B with no offset. White
        // becomes about (344, 306, 239), and the first two are clipped to 255.
        float[] mat = new float[]
                {
                        0.393f, 0.769f, 0.189f, 0, 0,
                        0.349f, 0.686f, 0.168f, 0, 0,
                        0.272f, 0.534f, 0.131f, 0, 0,
                        0, 0, 0, 1, 0,
                        0, 0, 0, 0, 1
                };
        sepiaMatrix.set(mat);

        ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(sepiaMatrix);
        sepiaPaint.setColorFilter(colorMatrixColorFilter);

        // Saturation 0 makes every colour channel the same luminance mix, giving a grey image
        // while keeping alpha.
        grayscalePaint = new Paint();

        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        grayscalePaint.setColorFilter(new ColorMatrixColorFilter(cm));

    }

    /**
     * The destination Rect stretches top to the full size of result whatever its aspect ratio, and
     * FILTER_BITMAP_FLAG smooths that scaling.
     */
    public static Bitmap createBlendedBitmap(Bitmap top, Bitmap bottom, int blendMode) {
        // bottom with top stretched over it: 0 OVERLAY, 2 plain, else SCREEN
        Bitmap result = bottom.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        if (blendMode != 2) {
            paint.setXfermode(new PorterDuffXfermode(blendMode == 0 ? PorterDuff.Mode.OVERLAY : PorterDuff.Mode.SCREEN));
        }
        new Canvas(result).drawBitmap(top, null, new Rect(0, 0, result.getWidth(), result.getHeight()), paint);
        return result;
    }

    /**
     * Indexes past the end of borderBlendModes report 0, which applyFrameOverlay draws without a
     * blend mode.
     */
    public static int getFrameBlendMode(int index) {
        return index < EffectLibrary.borderBlendModes.length ? EffectLibrary.borderBlendModes[index] : 0;
    }

    /**
     * Only index 2 returns 2, which drawOverlay draws with no blend mode. Every other index
     * returns 1, which drawOverlay draws with SCREEN.
     */
    public static int getOverlayBlendMode(int index) {
        return index == 2 ? 2 : 1;
    }

    public static void analyzeAutoParameters(Bitmap bitmap, float[] stats) {
        // stats: [0] mean saturation 0..1, [1] luminance spread (2 x standard deviation) 0..1,
        // [2] mean brightness 0..1, [3] mean red / mean blue; each kept above 0
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        double satSum = 0, lumSum = 0, lumSq = 0, rSum = 0, bSum = 0;
        for (int c : px) {
            int r = (c >> 16) & 255, g = (c >> 8) & 255, b = c & 255;
            int max = Math.max(r, Math.max(g, b)), min = Math.min(r, Math.min(g, b));
            // HSV-style saturation (max − min) / max, with pure black counted as 0 to avoid
            // dividing by zero.
            satSum += max == 0 ? 0 : (max - min) / (double) max;
            double lum = (0.299 * r + 0.587 * g + 0.114 * b) / 255.0;
            lumSum += lum;
            lumSq += lum * lum;
            rSum += r;
            bSum += b;
        }
        int n = px.length;
        double mean = lumSum / n;
        stats[0] = (float) Math.max(0.001, satSum / n);
        // Variance is computed as E[x²] − mean², with 0 as the floor against rounding. An image
        // half black and half white has mean 0.5, E[x²] = 0.5 and variance 0.25, so 2 × 0.5 gives
        // spread 1.
        stats[1] = (float) Math.max(0.001, Math.min(1.0, 2 * Math.sqrt(Math.max(0, lumSq / n - mean * mean))));
        stats[2] = (float) Math.max(0.001, mean);
        // Adding 1 to both sums avoids dividing by zero on an image with no blue, and an all-black
        // image gives ratio 1.
        stats[3] = (float) Math.max(0.001, (rSum + 1) / (bSum + 1));
    }

    public static void applyCool(Bitmap bmp) {
        colorize(bmp, 0.9f, 0.85f, 1.0f, 1.2f, 0, 5, 20); // cool
    }

    public static void applyVivid(Bitmap bmp) {
        colorize(bmp, 1.8f, 1f, 1f, 1f, 0, 0, 0); // vivid
    }

    /**
     * Index 0 and any index of 34 or more apply nothing, because branch becomes −1. Indexes 1 to
     * 33 map to branch = index − 1, and each branch calls one effect and returns. For example,
     * filter 2 gives branch 1, which is sepia. On API level ECLAIR_MR1 the method applies nothing.
     */
    public static void applyFilterByIndex(int index, Bitmap bitmap) {
        if (index >= 34) {
            index = 0;
        }
        int branch = index - 1;
        // Each branch returns immediately, so exactly one effect runs for an index in 1..33.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.ECLAIR_MR1 && branch != -1) {
            if (branch == 0) {
                applyGrayscale(bitmap);
                return;
            } else if (branch == 1) {
                applySepia(bitmap);
                return;
            } else if (branch == 2) {
                applyWarmVintage(bitmap);
                return;
            } else if (branch == 3) {
                applyCool(bitmap);
                return;
            } else if (branch == 4) {
                applyVivid(bitmap);
                return;
            } else if (branch == 5) {
                applyFaded(bitmap);
                return;
            } else if (branch == 6) {
                applyNegative(bitmap);
                return;
            } else if (branch == 7) {
                applyChannelRotation(bitmap);
                return;
            } else if (branch == 8) {
                applyPosterize(bitmap);
                return;
            } else if (branch == 9) {
                applyGreenCast(bitmap);
                return;
            } else if (branch == 10) {
                applyMagentaCast(bitmap);
                return;
            } else if (branch == 11) {
                applyHardBlackAndWhite(bitmap);
                return;
            } else if (branch == 12) {
                applyBright(bitmap);
                return;
            } else if (branch == 13) {
                applyDark(bitmap);
                return;
            } else if (branch == 14) {
                applyCrossProcess(bitmap);
                return;
            } else if (branch == 15) {
                applyHueShift60(bitmap);
                return;
            } else if (branch == 16) {
                applyHueShift240(bitmap);
                return;
            } else if (branch == 17) {
                applyDuotone(bitmap);
                return;
            } else if (branch == 18) {
                applyVignette(bitmap);
                return;
            } else if (branch == 19) {
                applySolarize(bitmap);
                return;
            } else if (branch == 20) {
                applyRedAccent(bitmap);
                return;
            } else if (branch == 21) {
                applyLomo(bitmap);
                return;
            } else if (branch == 22) {
                applyThreshold(bitmap);
                return;
            } else if (branch == 23) {
                applyWarmGlow(bitmap);
                return;
            } else if (branch == 24) {
                applyNightVision(bitmap);
                return;
            } else if (branch == 25) {
                applyGold(bitmap);
                return;
            } else if (branch == 26) {
                applyPastel(bitmap);
                return;
            } else if (branch == 27) {
                applyHueShift300(bitmap);
                return;
            } else if (branch == 28) {
                applyRedBlueSwap(bitmap);
                return;
            } else if (branch == 29) {
                applyCyanotype(bitmap);
                return;
            } else if (branch == 30) {
                applyMatte(bitmap);
                return;
            } else if (branch == 31) {
                applyGammaLift(bitmap);
                return;
            } else if (branch == 32) {
                applyGammaDeepen(bitmap);
                return;
            }
        }
    }

    public static void applyPosterize(Bitmap bmp) {
        mapPixels(bmp, 8); // posterize
    }

    public static void applyGreenCast(Bitmap bmp) {
        colorize(bmp, 0.8f, 0.9f, 1.15f, 0.9f, 0, 10, 0); // green cast
    }

    public static void applyGrayscale(Bitmap bmp) {
        Canvas canvas = new Canvas(bmp);
        canvas.drawBitmap(bmp, 0, 0, grayscalePaint);
    }

    public static void applyVignette(Bitmap bmp) {
        mapPixels(bmp, 18); // vignette
    }

    public static void applyHueShift240(Bitmap bmp) {
        hue(bmp, 240f);
    }

    public static void applyRedBlueSwap(Bitmap bmp) {
        applyMatrix(bmp, new float[]{0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, 0}); // red and blue swapped
    }

    public static void applyCyanotype(Bitmap bmp) {
        colorize(bmp, 0f, 0.6f, 0.85f, 1.2f, 0, 10, 40); // cyanotype
    }

    public static void applyMatte(Bitmap bmp) {
        colorize(bmp, 0.4f, 0.7f, 0.7f, 0.7f, 40, 40, 40); // matte
    }

    public static void applyGammaLift(Bitmap bmp) {
        mapPixels(bmp, 31); // gamma lift
    }

    public static void applyGammaDeepen(Bitmap bmp) {
        mapPixels(bmp, 32); // gamma deepen, cool
    }

    public static void applyShadowLift(Bitmap bitmap, int effect, float strength) {
        // effect 18: lifts the shadows by strength (0..1) and adds a touch of colour, the
        // finishing touch of the tilt-shift look
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        for (int p = 0; p < px.length; p++) {
            int c = px[p];
            int r = (c >> 16) & 255, g = (c >> 8) & 255, b = c & 255;
            float lum = (0.299f * r + 0.587f * g + 0.114f * b) / 255f;
            // The lift falls off with the square of darkness. At strength 0.1, black gains 16
            // while a pixel with luminance 0.5 gains 4.
            float lift = strength * 160f * (1f - lum) * (1f - lum);
            // Saturation grows with strength, so strength 0.1 pushes each channel 5 % further from
            // its luminance.
            float sat = 1f + strength * 0.5f;
            int[] v = {r, g, b};
            for (int k = 0; k < 3; k++) {
                float x = lum * 255f + (v[k] - lum * 255f) * sat + lift;
                v[k] = x < 0 ? 0 : (x > 255 ? 255 : (int) x);
            }
            px[p] = (c & 0xFF000000) | (v[0] << 16) | (v[1] << 8) | v[2];
        }
        bitmap.setPixels(px, 0, w, 0, 0, w, h);
    }

    public static void applyDuotone(Bitmap bmp) {
        mapPixels(bmp, 17); // duotone blue to yellow
    }

    public static void applySolarize(Bitmap bmp) {
        mapPixels(bmp, 19); // solarize
    }

    public static void applyRedAccent(Bitmap bmp) {
        mapPixels(bmp, 20); // keep reds, grey the rest
    }

    public static void applyLomo(Bitmap bmp) {
        // 1.3 · x − 38 keeps values near 127 about fixed while spreading the rest away from it.
        // The vignette pass then darkens the corners.
        colorize(bmp, 1.4f, 1.3f, 1.3f, 1.3f, -38, -38, -38);
        mapPixels(bmp, 18); // lomo
    }

    public static void applyThreshold(Bitmap bmp) {
        mapPixels(bmp, 22); // threshold
    }

    public static void applyWarmGlow(Bitmap bmp) {
        colorize(bmp, 1.2f, 1.15f, 1.05f, 0.85f, 15, 5, -10); // warm glow
    }

    public static void applyNightVision(Bitmap bmp) {
        // Saturation 0 turns the image grey first. A grey of 100 then becomes (30, 160, 30).
        colorize(bmp, 0f, 0.3f, 1.4f, 0.3f, 0, 20, 0); // night vision
    }

    public static void applyGold(Bitmap bmp) {
        colorize(bmp, 0.3f, 1.2f, 1.0f, 0.5f, 30, 15, 0); // gold
    }

    public static void applyPastel(Bitmap bmp) {
        colorize(bmp, 0.5f, 1.0f, 0.9f, 0.95f, 50, 30, 40); // pastel
    }

    public static void applyWarmVintage(Bitmap bmp) {
        colorize(bmp, 0.7f, 1.1f, 1.0f, 0.8f, 20, 10, 0); // warm vintage
    }

    public static void applyChannelRotation(Bitmap bmp) {
        applyMatrix(bmp, new float[]{0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, 0}); // channels turned G, B, R
    }

    @SuppressLint("NewApi")
    public void applyTexture(Bitmap bitmap, int index, boolean useThumbnail) {
        // Index 0 means no texture. getResources throws when the fragment is not attached, so
        // nothing is drawn once it is detached.
        if (index != 0 && isAdded()) {
            PorterDuff.Mode mode;
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // Texture blending follows textureBlendTypes[index]. Multiply types use MULTIPLY.
            // Overlay types use OVERLAY on API 11 and later, where PorterDuff.Mode.OVERLAY exists,
            // and fall back to MULTIPLY below that. Every other type uses SCREEN.
            if (EffectLibrary.textureBlendTypes[index] == EffectLibrary.blendMultiply) {
                mode = PorterDuff.Mode.MULTIPLY;
            } else if (EffectLibrary.textureBlendTypes[index] == EffectLibrary.blendOverlay && Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                mode = PorterDuff.Mode.OVERLAY;
            } else {
                if (EffectLibrary.textureBlendTypes[index] != EffectLibrary.blendOverlay || Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                    mode = PorterDuff.Mode.SCREEN;
                } else {
                    mode = PorterDuff.Mode.MULTIPLY;
                }
            }
            paint.setXfermode(new PorterDuffXfermode(mode));
            Bitmap texture = null;
            // Thumbnail renders decode the small thumbnail resource, and full renders decode the
            // large texture image.
            if (useThumbnail) {
                texture = BitmapFactory.decodeResource(getResources(), EffectLibrary.textureThumbIds[index]);
            } else {
                BitmapFactory.Options options = new BitmapFactory.Options();
                int sampleSize = 1;
                // When availableMemory reports 1.024E7 or less, the texture decodes at half width
                // and height, a quarter of the pixels. The scale matrix below stretches it back
                // over the target either way.
                if (EffectLibrary.availableMemory() <= 1.024E7d) {
                    sampleSize = 2;
                }
                options.inSampleSize = sampleSize;
                texture = BitmapFactory.decodeResource(getResources(), EffectLibrary.textureImageIds[index], options);
            }
            // Scales x and y separately so the texture covers the whole bitmap even when the
            // aspect ratios differ.
            float xScale = (float) bitmap.getWidth() / texture.getWidth();
            float yScale = (float) bitmap.getHeight() / texture.getHeight();
            Matrix matrix = new Matrix();
            matrix.reset();
            Canvas canvas = new Canvas(bitmap);
            matrix.postScale(xScale, yScale);
            canvas.drawBitmap(texture, matrix, paint);
            // The texture is a fresh decode, so it is recycled once drawn, while the caller's
            // bitmap is kept.
            if (bitmap != texture) {
                texture.recycle();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(getString(R.string.effect_parameter_bundle_name), parameters);
        super.onSaveInstanceState(outState);
    }

    public String getButtonText(int position) {
        // A negative position returns a fixed label. Any other position needs the buttons array
        // that updateButtonLabel builds.
        if (position < 0) {
            return "Effect";
        }
        return buttons[position].getText().toString();
    }

    public Bitmap loadOverlayBitmap(int index) {
        if (isAdded()) {
            BitmapFactory.Options ops = new BitmapFactory.Options();
            ops.inPreferredConfig = Bitmap.Config.ARGB_8888;
            ops.inSampleSize = EffectLibrary.availableMemory() > 1.024E7d ? 1 : 2;
            // Index 0 and indexes outside overlayImageIds give null, meaning no overlay. The caller
            // owns any bitmap returned.
            if (index > 0 && index < EffectLibrary.overlayImageIds.length) {
                Bitmap resultBmp = BitmapFactory.decodeResource(getResources(), EffectLibrary.overlayImageIds[index], ops);
                // Decoding may give another pixel config, so the overlay is converted to ARGB_8888
                // and the original is recycled only when the copy is a distinct object.
                if (resultBmp.getConfig() != Bitmap.Config.ARGB_8888) {
                    Bitmap converted = resultBmp.copy(Bitmap.Config.ARGB_8888, false);
                    if (converted != resultBmp) {
                        resultBmp.recycle();
                    }
                    resultBmp = converted;
                }
                int width = resultBmp.getWidth();
                int height = resultBmp.getHeight();
                // rotate the overlay when its orientation does not match the source image
                if (sourceHeight > sourceWidth && height < width || sourceHeight < sourceWidth && height > width) {
                    Matrix mat = new Matrix();
                    mat.postRotate(90.0f);
                    // createBitmap may return the same object; only a distinct result lets the
                    // decoded bitmap be recycled.
                    Bitmap result = Bitmap.createBitmap(resultBmp, 0, 0, resultBmp.getWidth(), resultBmp.getHeight(), mat, true);
                    if (result != resultBmp) {
                        resultBmp.recycle();
                    }
                    resultBmp = result;
                }
                return resultBmp;
            }
        }
        return null;
    }

    public int getCurrentControlIndex() {
        // Returns −1 before onActivityCreated has found the container.
        if (controlContainer != null) {
            return controlContainer.getDisplayedChild();
        }
        return -1;
    }

    /**
     * Needs getView() and a non-null parameters, so onActivityCreated calls it after parameters
     * are restored. Each list gets a select listener, which checks the lock and renders, and an
     * index-changed listener, which only records the position in parameters.
     */
    public final void setupRecyclerViews() {
        ThumbnailAdapter.OnItemSelectedListener borderSelector;
        ThumbnailAdapter.OnItemSelectedListener defaultBorderSelector = new BorderSelectListener();
        ThumbnailAdapter.OnItemSelectedListener textureSelector = new TextureSelectListener();
        ThumbnailAdapter.OnItemSelectedListener overlaySelector = new OverlaySelectListener();
        ThumbnailAdapter.OnItemSelectedListener filterSelector = new FilterSelectListener();
        ThumbnailAdapter.OnIndexChangedListener borderChangeListener = new BorderChangeListener();
        ThumbnailAdapter.OnIndexChangedListener textureChangeListener = new TextureChangeListener();
        ThumbnailAdapter.OnIndexChangedListener overlayChangeListener = new OverlayChangeListener();
        ThumbnailAdapter.OnIndexChangedListener filterChangeListener = new FilterChangeListener();
        // An external selectionListener takes over frame taps; the default BorderSelectListener is
        // used otherwise.
        if (selectionListener != null) {
            borderSelector = selectionListener;
        } else {
            borderSelector = defaultBorderSelector;
        }
        borderAdapter = new ThumbnailAdapter(EffectLibrary.borderThumbIds, borderSelector, R.color.item_view_flipper_background_no_alpha, R.color.red_main, itemDuration, EffectLibrary.getThumbSize(activity));
        borderAdapter.setOnIndexChangedListener(borderChangeListener);
        textureAdapter = new ThumbnailAdapter(EffectLibrary.textureThumbIds, textureSelector, R.color.item_view_flipper_background_no_alpha, R.color.red_main, itemDuration, EffectLibrary.getThumbSize(activity));
        textureAdapter.setOnIndexChangedListener(textureChangeListener);
        overlayAdapter = new ThumbnailAdapter(EffectLibrary.overlayThumbIds, overlaySelector, R.color.item_view_flipper_background_no_alpha, R.color.red_main, itemDuration, EffectLibrary.getThumbSize(activity));
        overlayAdapter.setOnIndexChangedListener(overlayChangeListener);
        filterAdapter = new ThumbnailAdapter(EffectLibrary.filterThumbIds, filterSelector, R.color.item_view_flipper_background_no_alpha, R.color.red_main, itemDuration, EffectLibrary.getThumbSize(activity));
        filterAdapter.setOnIndexChangedListener(filterChangeListener);
        RecyclerView borderRecyclerView = getView().findViewById(R.id.border_RecyclerView);
        LinearLayoutManager borderLayoutManager = new LinearLayoutManager(context);
        borderLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        borderRecyclerView.setLayoutManager(borderLayoutManager);
        borderRecyclerView.setAdapter(borderAdapter);
        borderRecyclerView.setItemAnimator(new DefaultItemAnimator());
        RecyclerView textureRecyclerView = getView().findViewById(R.id.texture_RecyclerView);
        LinearLayoutManager textureLayoutManager = new LinearLayoutManager(context);
        textureLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        textureRecyclerView.setLayoutManager(textureLayoutManager);
        textureRecyclerView.setAdapter(textureAdapter);
        textureRecyclerView.setItemAnimator(new DefaultItemAnimator());
        RecyclerView overlayRecyclerView = getView().findViewById(R.id.overlay_RecyclerView);
        LinearLayoutManager overlayLayoutManager = new LinearLayoutManager(context);
        overlayLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        overlayRecyclerView.setLayoutManager(overlayLayoutManager);
        overlayRecyclerView.setAdapter(overlayAdapter);
        overlayRecyclerView.setItemAnimator(new DefaultItemAnimator());
        RecyclerView filterRecyclerView = getView().findViewById(R.id.filter_RecyclerView);
        LinearLayoutManager filterLayoutManager = new LinearLayoutManager(context);
        filterLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        filterRecyclerView.setLayoutManager(filterLayoutManager);
        filterRecyclerView.setAdapter(filterAdapter);
        filterRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Selections are pushed from parameters only after all four lists exist. A saved
        // filterIndex past the end of the filter list falls back to 0.
        textureAdapter.setSelectedIndex(parameters.textureIndex);
        borderAdapter.setSelectedIndex(parameters.borderIndex);
        overlayAdapter.setSelectedIndex(parameters.overlayIndex);
        if (parameters.filterIndex >= filterAdapter.getItemCount()) {
            parameters.filterIndex = 0;
        }
        filterAdapter.setSelectedIndex(parameters.filterIndex);

    }


    /**
     * Copies all four list selections into parameters and starts a render; the select listeners
     * call this after the lock check passes.
     */
    public void saveParameters() {
        parameters.filterIndex = filterAdapter.getSelectedIndex();
        parameters.borderIndex = borderAdapter.getSelectedIndex();
        parameters.textureIndex = textureAdapter.getSelectedIndex();
        parameters.overlayIndex = overlayAdapter.getSelectedIndex();
        startPreviewTask();
    }

    public void setUnlocked(boolean unlocked) {
        // The flag is static, so it applies to every instance and to every selector's lock check.
        EffectLibrary.unlocked = unlocked;
    }

    @SuppressLint("NewApi")
    public void drawOverlay(Bitmap overlay, Bitmap bottomLayer, int blendMode) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setFilterBitmap(true);
        PorterDuff.Mode mode;
        if (blendMode == 0) {
            mode = PorterDuff.Mode.OVERLAY;
        } else {
            mode = PorterDuff.Mode.SCREEN;
        }
        PorterDuffXfermode xfermode = new PorterDuffXfermode(mode);
        if (blendMode == 2) {
            xfermode = null;
        }
        paint.setXfermode(xfermode);

        Matrix matrix = new Matrix();
        float xScale = (float) bottomLayer.getWidth() / overlay.getWidth();
        float yScale = (float) bottomLayer.getHeight() / overlay.getHeight();
        matrix.reset();
        Canvas canvas = new Canvas(bottomLayer);
        matrix.postScale(xScale, yScale);
        canvas.drawBitmap(overlay, matrix, paint);
    }

    public void onControlSelected(int buttonId) {
        // Every button except cancel first snapshots parameters. A later cancel then returns to
        // the state at the moment this panel opened.
        if (buttonId != R.id.button_lib_cancel) {
            originalParameters.set(parameters);
        }
        if (buttonId == R.id.button_fx) {
            showCategory(0);
        } else if (buttonId == R.id.button_frame) {
            showCategory(1);
        } else if (buttonId == R.id.button_light) {
            showCategory(2);
        } else if (buttonId == R.id.button_texture) {
            showCategory(3);
        } else if (buttonId == R.id.button_filter_reset) {
            resetFilter();
        } else if (buttonId == R.id.button_brightness) {
            // Each slider button shows its page and sets adjustmentType, so the single shared seek
            // bar edits that value. syncSeekBar then moves the bar to the value already stored.
            showCategory(4);
            parameters.adjustmentType = 0;
            syncSeekBar();
        } else if (buttonId == R.id.button_contrast) {
            showCategory(6);
            parameters.adjustmentType = 1;
            syncSeekBar();
        } else if (buttonId == R.id.button_temperature) {
            showCategory(5);
            parameters.adjustmentType = 2;
            syncSeekBar();
        } else if (buttonId == R.id.button_saturation) {
            showCategory(7);
            parameters.adjustmentType = 3;
            syncSeekBar();
        } else if (buttonId == R.id.button_tint) {
            showCategory(8);
            parameters.adjustmentType = 4;

            syncSeekBar();
        } else if (buttonId == R.id.button_sharpen) {
            showCategory(9);
            parameters.adjustmentType = 5;

            syncSeekBar();
        } else if (buttonId == R.id.button_blur) {
            showCategory(10);
            parameters.adjustmentType = 6;

            syncSeekBar();
        } else if (buttonId == R.id.button_highlights) {
            showCategory(11);
            parameters.adjustmentType = 7;

            syncSeekBar();
        } else if (buttonId == R.id.button_shadows) {

            showCategory(12);
            parameters.adjustmentType = 8;
            syncSeekBar();
        } else if (buttonId == R.id.button_tilt_shift) {
            // Tilt-shift bypasses showCategory and shows page 5 directly. Passing −1 builds the
            // buttons array without changing the label.
            controlContainer.setDisplayedChild(5);
            updateButtonLabel(-1);
            final FragmentManager fm = getChildFragmentManager();
            // Looked up by tag, so a fragment added earlier is reused instead of stacking a second
            // one.
            tiltFragment = (TiltFragment) fm.findFragmentByTag("my_tilt_fragment");
            if (tiltFragment == null) {
                tiltFragment = new TiltFragment();
                // The tilt editor is given a fresh copy of the source with the tilt tone applied,
                // plus the full-size blur. It is its own copy: a preview may be rendering into
                // workBitmap on the worker thread.
                Bitmap tiltBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);

                // Fills blurredBitmap before it is handed over together with the toned copy.
                prepareBlurBitmap(getActivity());
                applyTiltTone(tiltBitmap);
                tiltFragment.setBitmaps(tiltBitmap, blurredBitmap);
                tiltFragment.setTiltContext(parameters.tiltContext);
                tiltFragment.setListener(new TiltFragment.TiltListener() {

                    // Cancel keeps the stored tiltContext, hides the editor and renders again from
                    // the unchanged parameters.
                    @Override
                    public void onCancel() {
                        if (interactionListener != null) {
                            interactionListener.onVisibilityChanged(true);
                        }
                        removeTiltFragment(EffectFragment.this);
                        EffectFragment.this.startPreviewTask();
                    }

                    @Override
                    public void onConfirm(TiltContext ctx) {
                        if (interactionListener != null) {
                            interactionListener.onVisibilityChanged(true);
                        }
                        parameters.tiltContext = ctx;
                        FragmentTransaction transaction = fm.beginTransaction();
                        transaction.hide(tiltFragment);
                        transaction.commit();
                        startPreviewTask();
                    }
                });
                FragmentTransaction transaction = fm.beginTransaction();
                // Added under the tag that findFragmentByTag checks, so the next tap on tilt-shift
                // takes the reuse path.
                transaction.add(R.id.lyrebird_lib_tilt_fragment_container, tiltFragment, "my_tilt_fragment");
                transaction.commit();


            } else {
                // The re-shown fragment gets bitmaps again if they were cleared (replaceSourceBitmap
                // removes the tilt fragment, so a new one is built for a new source).
                if (blurredBitmap == null) {
                    prepareBlurBitmap(getActivity());
                }
                if (tiltFragment.bitmap == null) {
                    tiltFragment.bitmap = workBitmap;

                }

                if (tiltFragment.blurredBitmap == null) {
                    tiltFragment.blurredBitmap = blurredBitmap;
                }
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.show(tiltFragment);
                transaction.commit();
            }
        } else if (buttonId == R.id.button_auto_set_parameters) {
            // Auto-set computes image statistics if needed and writes brightness, saturation,
            // contrast, temperature and tint.
            autoSetParameters();
        } else if (buttonId == R.id.button_lib_cancel) {
            // Cancel restores the snapshot before closing the panel, and it is the one button that
            // skips taking a new snapshot.
            revertChanges();
            viewSwitcher.setDisplayedChild(1);
        } else if (buttonId == R.id.button_lib_ok) {
            viewSwitcher.setDisplayedChild(1);
        }
    }

    public void autoSetParameters() {
        // The statistics are computed only while hasAutoParameters is false, then mapped to slider
        // positions where 50 is neutral.
        if (!hasAutoParameters()) {
            autoParams = new float[autoParamCount];
            final int bitmapWidth = sourceBitmap.getWidth();
            final int bitmapHeight = sourceBitmap.getHeight();

            // downscale sourceBitmap for fast analysis
            final int pixels = sourceBitmap.getWidth() * sourceBitmap.getHeight();
            // Under 810,000 pixels the image is analysed at full size. Under 4,000,000 each side
            // is halved, and above that each side is quartered. For example, 3000×2000 is
            // 6,000,000 pixels, so it is analysed at 750×500.
            int scaleFactor = 1;
            if (pixels < 810000) {
                scaleFactor = 1;
            } else if (pixels < 4000000) {
                scaleFactor = 2;
            } else {
                scaleFactor = 4;
            }
            Bitmap analysisBitmap;
            if (scaleFactor > 1) {
                analysisBitmap = Bitmap.createScaledBitmap(sourceBitmap, bitmapWidth / scaleFactor, bitmapHeight / scaleFactor, false);
                // A scaled bitmap may keep the source config, so it is converted to an ARGB_8888
                // copy and the scaled one is recycled.
                if (analysisBitmap.getConfig().compareTo(Bitmap.Config.ARGB_8888) != 0) {
                    Bitmap copyBitmap = analysisBitmap.copy(Bitmap.Config.ARGB_8888, false);
                    analysisBitmap.recycle();
                    analysisBitmap = copyBitmap;
                }
            } else {
                analysisBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, false);
            }
            analyzeAutoParameters(analysisBitmap, autoParams);
            // The analysis bitmap is always a private copy, so recycling it leaves sourceBitmap
            // intact.
            analysisBitmap.recycle();
        }

        if (autoParams != null && autoParams.length >= autoParamCount) {

            int brightness = 50;
            int saturation = 50;
            int contrast = 50;
            int temperature = 50;

            // brightness
            if (autoParams[2] < 0.46 || autoParams[2] > 0.54) {
                brightness = (int) (50.0 + ((0.5 - autoParams[2]) * 45.0));
            }

            // saturation
            if (autoParams[0] > 0.1) {
                saturation = (int) (50 + (autoParams[0] * 20));
            }

            // contrast
            if (autoParams[1] > 0.17) {
                float meanBrightness = autoParams[2] < 4 ? autoParams[2] : 1;
                contrast = (int) (50 + (autoParams[1] * meanBrightness * 25));
            }

            // temperature
            float colorTemp = autoParams[3] > 2 ? 2 : autoParams[3];
            if (colorTemp < 0.9 || colorTemp > 1.1) {
                temperature = (int) (50 + ((1 - colorTemp) * 10));
            }

            // setAutoParameters stores these values, sets tint to 50 and refreshes the slider, the
            // lists and the preview.
            setAutoParameters(brightness, saturation, contrast, temperature);
        }
    }

    public void cancelEdits() {
        // Same as the cancel button: restore the snapshot, then close the panel.
        revertChanges();
        viewSwitcher.setDisplayedChild(1);
    }

    public boolean handleBackPressed() {
        // Returns true when back was used here. A visible tilt editor is cancelled and hidden
        // first; otherwise an open panel is closed.
        if (tiltFragment != null && tiltFragment.isVisible()) {
            tiltFragment.cancel();
            hideTiltFragment();
            return true;
        }
        return closeAdjustmentPanel();
    }

    public void confirmChanges() {
        // Takes the current parameters as the new baseline, so a later cancel no longer undoes
        // them.
        originalParameters.set(parameters);
        viewSwitcher.setDisplayedChild(1);
    }

    public final void hideTiltFragment() {
        // Needs a non-null tiltFragment. The fragment is only hidden and stays attached, so the
        // next tilt tap can show it again.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.hide(tiltFragment);
        transaction.commit();
    }

    public void refreshPreview() {
        startPreviewTask();
    }

    public void resetFilter() {
        // Resets all parameters, then pushes them to the slider and the lists and renders.
        parameters.reset();
        refreshAll();
    }

    public final void revertChanges() {
        // Does nothing when nothing changed since the snapshot, so no render is started. Otherwise
        // it restores the lists, tells any external frame selector, clamps filterIndex and
        // renders.
        if (parameters.differsFrom(originalParameters)) {
            parameters.set(originalParameters);
            textureAdapter.setSelectedIndex(parameters.textureIndex);
            borderAdapter.setSelectedIndex(parameters.borderIndex);
            if (selectionListener != null) {
                selectionListener.onItemSelected(parameters.borderIndex);
            }
            overlayAdapter.setSelectedIndex(parameters.overlayIndex);
            if (parameters.filterIndex >= filterAdapter.getItemCount()) {
                parameters.filterIndex = 0;
            }
            filterAdapter.setSelectedIndex(parameters.filterIndex);
            startPreviewTask();
        }
    }

    public void resetAdjustments() {
        // Unlike resetFilter, this updates the lists and the slider without starting a render.
        parameters.reset();
        syncAdapters();
        syncSeekBar();
    }

    public boolean hasAutoParameters() {
        // analyzeAutoParameters floors each statistic at 0.001, so an array still holding zeros
        // reads as not computed.
        if (autoParams == null) {
            return false;
        }
        for (int i = 0; i < autoParamCount; i++) {
            if (autoParams[i] <= 0.0f) {
                return false;
            }
        }
        return true;
    }

    public void refreshAll() {
        // Order matters only for the display: the slider and the lists show the new values before
        // the render begins.
        syncSeekBar();
        syncAdapters();
        startPreviewTask();
    }

    public void prepareBlurBitmap(Context ctx) {
        // Builds the blur once and rebuilds it only after it was cleared or recycled.
        if (blurredBitmap == null || blurredBitmap.isRecycled()) {
            if (blurHelper == null) {
                blurHelper = new BlurHelper();
            }

            // sqrt(w² / 4194304) equals w / 2048, so the radius is 15 × width / 2048. A width of
            // 4096 gives 30 and 1024 gives 7.5, while narrow images are raised to 1.5 and the int
            // cast then makes that 1.
            float radius = (float) Math.sqrt(sourceBitmap.getWidth() * sourceBitmap.getWidth() / 4.194304E6f) * 15.0f;
            float clampedRadius = radius < 1.5 ? 1.5f : radius;
            blurredBitmap = blurHelper.blur(ctx, sourceBitmap, (int) clampedRadius);
        }
    }

    public void setAutoParameters(int brightness, int saturation, int contrast, int temperature) {
        parameters.setBrightness(brightness);
        parameters.setContrast(contrast);
        parameters.setSaturation(saturation);
        parameters.setTemperature(temperature);
        // Tint is set to 50 with the other four, then everything is refreshed and rendered.
        parameters.setTint(50);
        refreshAll();
    }

    public void startPreviewTask() {
        // A request made while a render is running is remembered and run when that render ends.
        if (previewTask == null || previewTask.getStatus() != BitmapTask.Status.RUNNING) {
            previewTask = new PreviewTask();
            // Any exception from execute is swallowed, and that request produces no render.
            try {
                previewTask.execute(new Void[0]);
            } catch (Exception e) {
            }
        } else {
            previewPending = true;
        }
    }

    public void setSourceBitmap(Bitmap bitmap) {
        // Caches the size and drops workBitmap so the next render copies the new source at its own
        // size. The blur and the tilt editor are not touched here.
        this.sourceBitmap = bitmap;
        this.sourceWidth = bitmap.getWidth();
        this.sourceHeight = this.sourceBitmap.getHeight();
        this.workBitmap = null;

    }

    public void replaceSourceBitmap(Bitmap bitmap) {
        // Besides the source, it drops the old blur and removes the tilt editor. commitNow makes
        // the removal finish before the next tilt tap builds a fresh editor from the new source.
        setSourceBitmap(bitmap);
        if (blurredBitmap != null && !blurredBitmap.isRecycled()) {
            blurredBitmap.recycle();
        }
        blurredBitmap = null;
        if (tiltFragment != null && isAdded()) {
            getChildFragmentManager().beginTransaction().remove(tiltFragment).commitNow();
            tiltFragment = null;
        }
    }

    public void setResultListener(OnResultListener onResultListener) {
        resultListener = onResultListener;
    }

    @SuppressLint("NewApi")
    public synchronized void applyFrameOverlay(Bitmap bmp, int index, boolean useThumbnail) {
        // 0 means no frame, and the index must be within borderImageIds. useThumbnail=true decodes
        // the thumbnail-sized resource instead of the full frame image.
        if (isAdded() && index != 0 && EffectLibrary.borderImageIds.length > index) {
            // Index 0, or any index past borderImageIds, draws nothing.
            Paint maskedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // Frames use MULTIPLY only when getFrameBlendMode reports 1; otherwise they are
            // drawn plainly.
            if (getFrameBlendMode(index) == 1) {
                maskedPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
            }
            Matrix matrix = new Matrix();
            Bitmap frame;
            if (useThumbnail) {
                frame = BitmapFactory.decodeResource(getResources(), EffectLibrary.borderThumbIds[index]);
            } else {
                frame = BitmapFactory.decodeResource(getResources(), EffectLibrary.borderImageIds[index]);
            }
            // Stretches the frame in x and y separately so it covers the whole bitmap.
            float xScale = (float) bmp.getWidth() / frame.getWidth();
            float yScale = (float) bmp.getHeight() / frame.getHeight();
            matrix.reset();
            Canvas canvas = new Canvas(bmp);
            matrix.postScale(xScale, yScale);
            canvas.drawBitmap(frame, matrix, maskedPaint);
            // The frame is a fresh decode, so it is recycled once drawn.
            if (bmp != frame) {
                frame.recycle();
            }
        }
    }

    public void setInteractionListener(FilterEffectFragment.VisibilityCallback callback) {
        this.interactionListener = callback;
    }

    public void setCategoryListener(FilterEffectFragment.ValueListener valueListener) {
        this.categoryListener = valueListener;
    }

    public void applyParameter(Parameter parameter) {
        // Copies the values into the existing parameters object, then refreshes the slider and the
        // lists and renders.
        this.parameters.set(parameter);
        refreshAll();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Order matters here. Parameters come first: the arguments on a fresh start, the saved
        // state on recreation, or a new object. The paints and lists need them, the views are then
        // found, the page is opened, and initializing is cleared last so categoryListener hears
        // nothing during setup.
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState == null) {
            if (getArguments() != null) {
                Bundle args = getArguments();
                parameters = args.getParcelable(getString(R.string.effect_parameter_bundle_name));
            }

        } else {
            parameters = savedInstanceState.getParcelable(getString(R.string.effect_parameter_bundle_name));
        }
        if (parameters == null) {
            parameters = new Parameter();
        }
        context = getActivity();
        activity = getActivity();
        initPaints();
        setupRecyclerViews();
        viewSwitcher = getView().findViewById(R.id.viewswitcher);
        controlContainer = getView().findViewById(R.id.control_container);
        slideInLeft = AnimationUtils.loadAnimation(activity, R.anim.esc_slide_in_left);
        slideOutLeft = AnimationUtils.loadAnimation(activity, R.anim.esc_slide_out_left);
        slideInRight = AnimationUtils.loadAnimation(activity, R.anim.esc_slide_in_right);
        slideOutRight = AnimationUtils.loadAnimation(activity, R.anim.esc_slide_out_right);
        adjustmentLabel = getView().findViewById(R.id.lib_current_adjustmen_label);
        // showCategory switches viewSwitcher to the panel, and the next line switches it back. The
        // right page is selected while the panel itself starts closed.
        showCategory(currentCategory);
        viewSwitcher.setDisplayedChild(1);
        updateButtonLabel(currentCategory);
        // The init and reset listeners are called after the lists and views exist, but before the
        // seek bar is wired up.
        if (initListener != null) {
            initListener.onInit();
        }
        if (resetListener != null) {
            resetListener.onReset();
        }
        seekBar = getView().findViewById(R.id.seek_bar_adjustment);
        // The listener writes into parameters, so it is attached only once parameters exist.
        seekBar.setOnSeekBarChangeListener(seekBarListener);
        lightFilterHelper = new LightFilterHelper(context);
        initializing = false;
    }

    public void syncSeekBar() {
        // Reads the stored value for the current adjustmentType, and unknown types show 50.
        // setProgress fires SeekBarListener with the same value, which writes it back and moves
        // the hint.
        int progress;
        if (parameters.adjustmentType == 0) {
            progress = parameters.getBrightness();
        } else if (parameters.adjustmentType == 1) {
            progress = parameters.getContrast();
        } else if (parameters.adjustmentType == 2) {
            progress = parameters.getTemperature();
        } else if (parameters.adjustmentType == 3) {
            progress = parameters.saturation;
        } else if (parameters.adjustmentType == 4) {
            progress = parameters.getTint();
        } else if (parameters.adjustmentType == 5) {
            progress = parameters.getSharpen();
        } else if (parameters.adjustmentType == 6) {
            progress = parameters.getBlur();
        } else if (parameters.adjustmentType == 7) {
            progress = parameters.getHighlights();
        } else if (parameters.adjustmentType == 8) {
            progress = parameters.getShadows();
        } else {
            progress = 50;
        }
        seekBar.setProgress(progress);
    }

    public void syncAdapters() {
        // Pushes all four stored indexes to their lists without rendering.
        textureAdapter.setSelectedIndex(parameters.textureIndex);
        borderAdapter.setSelectedIndex(parameters.borderIndex);
        overlayAdapter.setSelectedIndex(parameters.overlayIndex);
        filterAdapter.setSelectedIndex(parameters.filterIndex);
    }

    @Override
    public void onAttach(Activity activity) {
        // Context and activity are refreshed on every attach, so they track the current host
        // activity.
        super.onAttach(activity);
        context = getActivity();
        this.activity = getActivity();
    }

    public void showCategory(int category) {
        // Reports the category only after setup, then always opens the panel. The auto-set button
        // is hidden until a slider category turns it back on.
        if (!initializing && categoryListener != null) {
            categoryListener.onValueChanged(category);
        }
        viewSwitcher.setDisplayedChild(0);
        if (autoSetButton == null) {
            autoSetButton = getView().findViewById(R.id.button_auto_set_parameters);
        }
        // Auto-set is only offered on the adjustment categories.
        autoSetButton.setVisibility(View.INVISIBLE);
        int currentIndex = this.controlContainer.getDisplayedChild();
        // The category checks are exclusive, so at most one block runs. Each block returns early
        // when its page is already shown.
        if (category == 0) {
            updateButtonLabel(0);
            if (currentIndex == 0) {
                return;
            }
            this.controlContainer.setInAnimation(this.slideInLeft);
            this.controlContainer.setOutAnimation(this.slideOutRight);
            this.controlContainer.setDisplayedChild(0);
        }
        if (category == 1) {
            updateButtonLabel(1);
            if (currentIndex == 1) {
                return;
            }
            // Slides in from the right when moving to a later page and from the left when moving
            // back. For example, going from page 1 to page 3 uses slideInRight.
            if (currentIndex == 0) {
                this.controlContainer.setInAnimation(this.slideInRight);
                this.controlContainer.setOutAnimation(this.slideOutLeft);
            } else {
                this.controlContainer.setInAnimation(this.slideInLeft);
                this.controlContainer.setOutAnimation(this.slideOutRight);
            }
            this.controlContainer.setDisplayedChild(1);
        }
        if (category == 2) {
            updateButtonLabel(2);
            if (currentIndex == 2) {
                return;
            }
            if (currentIndex == 3 || currentIndex == 4) {
                this.controlContainer.setInAnimation(this.slideInLeft);
                this.controlContainer.setOutAnimation(this.slideOutRight);
            } else {
                this.controlContainer.setInAnimation(this.slideInRight);
                this.controlContainer.setOutAnimation(this.slideOutLeft);
            }
            this.controlContainer.setDisplayedChild(2);
        }
        if (category == 3) {
            updateButtonLabel(3);
            if (currentIndex == 3) {
                return;
            }
            if (currentIndex == 4) {
                this.controlContainer.setInAnimation(this.slideInLeft);
                this.controlContainer.setOutAnimation(this.slideOutRight);
            } else {
                this.controlContainer.setInAnimation(this.slideInRight);
                this.controlContainer.setOutAnimation(this.slideOutLeft);
            }
            this.controlContainer.setDisplayedChild(3);
        }
        // All slider categories share page 4. Switching between sliders only changes the label and
        // shows the auto-set button, then returns.
        if (category == 4 || category == 6 || category == 7 || category == 5 || category == 8 || category == 9 || category == 10 || category == 11 || category == 12) {
            updateButtonLabel(category);
            autoSetButton.setVisibility(View.VISIBLE);
            if (currentIndex == 4) {
                return;
            }
            this.controlContainer.setInAnimation(this.slideInRight);
            this.controlContainer.setOutAnimation(this.slideOutLeft);
            this.controlContainer.setDisplayedChild(4);
        }
    }

    public void selectCategory(int index) {
        // Accepts 0 to 13 and stores the value even without a view. onActivityCreated opens that
        // category once the view exists.
        if (index >= 0 && index < 14) {

            currentCategory = index;
            if (getView() != null) {
                showCategory(index);
            }
        }
    }

    public final void updateButtonLabel(int index) {
        // Builds the array once from the inflated view. Index −1 skips the label, as the
        // tilt-shift button uses it.
        if (buttons == null) {
            buttons = new Button[14];
            buttons[0] = getView().findViewById(R.id.button_fx);
            buttons[1] = getView().findViewById(R.id.button_frame);
            buttons[2] = getView().findViewById(R.id.button_light);
            buttons[3] = getView().findViewById(R.id.button_texture);
            buttons[4] = getView().findViewById(R.id.button_brightness);
            buttons[6] = getView().findViewById(R.id.button_contrast);
            buttons[5] = getView().findViewById(R.id.button_temperature);
            buttons[7] = getView().findViewById(R.id.button_saturation);
            buttons[8] = getView().findViewById(R.id.button_tint);
            buttons[9] = getView().findViewById(R.id.button_sharpen);
            buttons[10] = getView().findViewById(R.id.button_blur);
            buttons[11] = getView().findViewById(R.id.button_highlights);
            buttons[12] = getView().findViewById(R.id.button_shadows);
            buttons[13] = getView().findViewById(R.id.button_tilt_shift);
        }
        if (index >= 0) {
            adjustmentLabel.setText(buttons[index].getText());
        }
    }

    public void setNavigationVisible(boolean isVisible) {
        // Read in onCreateView, so it takes effect only when set before the view is created.
        this.showNavigation = isVisible;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Reloads the shared library tables before any list or render uses them, and clears any
        // dialog reference so onPreExecute makes a new one.
        if (reloadResources) {
            EffectLibrary.reload(getActivity());
        }
        this.progressDialog = null;
    }

    public void showBuyPrompt() {
        // A buy listener takes precedence. Without one, a Toast.LENGTH_LONG (1) message appears
        // with Gravity.CENTER (17) at half the default offsets.
        if (proListener != null) {
            proListener.onBuyPro();
            return;
        }
        Toast popup = Toast.makeText(context, getString(R.string.buy_pro), 1);
        popup.setGravity(17, popup.getXOffset() / 2, popup.getYOffset() / 2);
        popup.show();
    }

    public boolean closeAdjustmentPanel() {
        // Returns false when the panel is already closed, so back can go on. Otherwise the
        // snapshot is restored and the panel closed.
        if (viewSwitcher.getDisplayedChild() != 0) {
            return false;
        }
        revertChanges();
        viewSwitcher.setDisplayedChild(1);
        return true;

    }

    public void applyTiltTone(Bitmap bitmap) {
        // Strength 0.1 gives the tilt look a small shadow lift; the same tone is applied in the
        // tilt editor copy and in the render.
        applyShadowLift(bitmap, 18, 0.1f);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                    Bundle savedInstanceState) {


        // Reads the thumbnail size and shows or hides the navigation row according to
        // showNavigation.
        this.thumbSize = (int) getResources().getDimension(R.dimen.lib_thumb_save_size);
        View rootView = inflater.inflate(R.layout.esc_horizontal_fragment_effect, container, false);
        LinearLayout navigationLayout = rootView.findViewById(R.id.ll_fragment_effect_navigation);
        if (showNavigation) {
            navigationLayout.setVisibility(View.VISIBLE);
        } else {
            navigationLayout.setVisibility(View.GONE);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Receives workBitmap itself, which the next render draws into again.
     */
    public interface OnResultListener {
        void onResult(Bitmap bitmap);
    }

    /**
     * One render of the full pipeline. doInBackground does the drawing and onPostExecute delivers
     * the result. startPreviewTask creates a new task for each render.
     */
    public class PreviewTask extends BitmapTask<Void, Void, Void> {
        /**
         * The 40 % blurred copy and its blur level last only as long as this task.
         */
        public int cachedLevel = -1;
        public Bitmap cachedBitmap;
        public Matrix scaleMatrix = new Matrix();
        public Paint scalePaint = new Paint(Paint.FILTER_BITMAP_FLAG);

        @Override
        public void onPreExecute() {


            processing = true;
            try {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(context);


                }
                progressDialog.show();
            } catch (Exception e) {

            }
        }

        public Bitmap getScaledBitmap(int blurLevel) {
            // Returns the cached copy when the blur level is unchanged. Otherwise the first call
            // makes a 40 % copy, and later calls redraw the source into it at 0.4 before blurring
            // again.
            if (cachedLevel == blurLevel && cachedBitmap != null) {
                return cachedBitmap;
            }
            if (cachedBitmap == null) {
                int width = Math.round(EffectFragment.getSourceBitmap(EffectFragment.this).getWidth() * 0.4f);
                int height = Math.round(EffectFragment.getSourceBitmap(EffectFragment.this).getHeight() * 0.4f);
                // Sizes are rounded up to even numbers. A 1003-pixel-wide source gives
                // round(401.2) = 401, which becomes 402.
                if (width % 2 == 1) {
                    width++;
                }
                if (height % 2 == 1) {
                    height++;
                }

                // Below HONEYCOMB_MR1 the copy comes from BlurHelper.scaleBitmap, and
                // Bitmap.createScaledBitmap makes it otherwise.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inDither = true;
                    options.inScaled = false;
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    options.inPurgeable = true;
                    cachedBitmap = BlurHelper.scaleBitmap(EffectFragment.getSourceBitmap(EffectFragment.this), width, height, false);
                } else {
                    cachedBitmap = Bitmap.createScaledBitmap(EffectFragment.getSourceBitmap(EffectFragment.this), width, height, false);
                }

            } else {
                Canvas canvas = new Canvas(cachedBitmap);
                scaleMatrix.reset();
                scaleMatrix.postScale(0.4f, 0.4f);
                canvas.drawBitmap(EffectFragment.getSourceBitmap(EffectFragment.this), scaleMatrix, scalePaint);
            }

            // The blur is applied in place on the copy, and the level is remembered for the cache
            // check.
            EffectFragment.applyThumbnailEffect(cachedBitmap, blurLevel);
            cachedLevel = blurLevel;

            return cachedBitmap;
        }

        @Override
        public Void doInBackground(Void... vs) {
            // Nothing is drawn once the fragment is detached.
            if (EffectFragment.this.isAdded()) {

                // The first render copies the source. Later renders redraw the source over the
                // previous result so no new full-size bitmap is allocated.
                if (workBitmap == null) {
                    workBitmap = getSourceBitmap(EffectFragment.this).copy(Bitmap.Config.ARGB_8888, true);
                } else {
                    new Canvas(workBitmap).drawBitmap(getSourceBitmap(EffectFragment.this), 0, 0, new Paint());
                }
                Canvas canvas = new Canvas(workBitmap);
                canvas.drawBitmap(getSourceBitmap(EffectFragment.this), 0, 0, new Paint());

                int blurLevel = parameters.blurValue;
                // A blur level above 0 draws the 40 % blurred copy back at 2.5× (0.4 × 2.5 = 1),
                // so it covers workBitmap at full size.
                if (blurLevel > 0) {
                    Bitmap blurredThumb = getScaledBitmap(blurLevel);
                    Canvas scaledCanvas = new Canvas(workBitmap);
                    scaleMatrix.reset();
                    scaleMatrix.postScale(2.5f, 2.5f);
                    scaledCanvas.drawBitmap(blurredThumb, scaleMatrix, scalePaint);

                }


                // blurredBitmap is the fragment field, so the tilt step below always uses the
                // full-size blur and not the 40% thumbnail.
                if (parameters.tiltContext != null && parameters.tiltContext.tiltMode != TiltContext.TiltMode.NONE && EffectFragment.this.blurredBitmap == null) {
                    prepareBlurBitmap(EffectFragment.this.getActivity());
                }

                // The tilt is drawn through canvas, which targets workBitmap, using the full-size
                // blur, and the shadow-lift tone follows.
                if (parameters.tiltContext != null && blurredBitmap != null && parameters.tiltContext.tiltMode != TiltContext.TiltMode.NONE) {
                    TiltRenderer.drawTilt(canvas, blurredBitmap, workBitmap.getWidth(), workBitmap.getHeight(), parameters.tiltContext);
                    applyTiltTone(workBitmap);
                }
                // Checked again because the fragment can detach during the render. Without that
                // check the pipeline would reach getResources, which throws when detached, so the
                // task cancels instead.
                if (EffectFragment.this.isAdded()) {
                    applyEffectPipeline(workBitmap);
                    return null;
                }
                cancel(true);
            }
            processing = false;
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            // Dismisses the dialog and delivers workBitmap while attached. A request queued during
            // this render then starts one more render.
            processing = false;
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
            }
            if (EffectFragment.this.isAdded()) {
                resultListener.onResult(workBitmap);
            }
            if (previewPending) {
                previewPending = false;
                // Cleared so startPreviewTask's status check does not look at this finishing task.
                previewTask = null;
                startPreviewTask();
            }

        }

        public void applyEffectPipeline(Bitmap bmp) {
            // Indexes up to 33 use the built-in filters. Higher indexes go to LightFilterHelper,
            // offset by 34, so index 36 becomes its filter 2.
            if (parameters.filterIndex <= 33) {
                applyFilterByIndex(parameters.filterIndex, bmp);
            } else {
                if (lightFilterHelper == null) {
                    lightFilterHelper = new LightFilterHelper(context);

                }
                lightFilterHelper.applyFilter(bmp, parameters.filterIndex - 34);

            }

            // The adjustment pass is skipped when every value is neutral: 0 everywhere, with tone
            // 1.
            if (!(parameters.contrastValue == 0 && parameters.lightnessValue == 0 && parameters.getTemperatureValue() == 0 && parameters.getToneValue() == 1.0f && parameters.getSaturationValue() == 0 && parameters.sharpenValue == 0.0f && parameters.highlightsValue == 0.0f)) {
                applyAdjustmentPass(bmp);
            }

            // A shadows value above 0 runs the shadow lift with that strength.
            if (parameters.shadowsValue > 0.0f) {
                applyEffectWithStrength(bmp, 18, parameters.shadowsValue);


            }

            // The overlay is decoded fresh on every render; index 0 gives null and no overlay.
            Bitmap overlayBitmap = EffectFragment.this.loadOverlayBitmap(parameters.overlayIndex);
            if (overlayBitmap != null && !overlayBitmap.isRecycled()) {
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1 && getOverlayBlendMode(overlayAdapter.getSelectedIndex()) == 0) {
                    blendLayer(overlayBitmap, bmp, getOverlayBlendMode(parameters.overlayIndex));
                } else {
                    drawOverlay(overlayBitmap, bmp, getOverlayBlendMode(parameters.overlayIndex));
                }
            }
            // Texture comes after the overlay. The frame comes last, and only when no external
            // selectionListener handles frames.
            applyTexture(bmp, parameters.textureIndex, false);
            if (selectionListener == null) {
                applyFrameOverlay(bmp, parameters.borderIndex, false);
            }
            Canvas canvas = new Canvas(bmp);
            if (parameters.filterIndex < 2) {
                canvas.drawBitmap(bmp, 0, 0, new Paint());
            }

        }

        public void applyAdjustmentPass(Bitmap bmp) {
            // Reads the slider values from parameters and passes the tone value as the green tint
            // factor.
            int contrast = parameters.contrastValue;
            int lightness = parameters.lightnessValue;
            int temperature = parameters.getTemperatureValue();
            float tone = parameters.getToneValue();
            int saturation = parameters.getSaturationValue();
            float sharpen = parameters.sharpenValue;
            float highlights = parameters.highlightsValue;
            applyAdjustments(bmp, contrast, lightness, temperature, tone, saturation, sharpen, highlights);
        }
    }

    /* frame selector */
    public class BorderSelectListener implements ThumbnailAdapter.OnItemSelectedListener {
        /**
         * Positions above lastFreeIndex need the unlocked flag. Otherwise the buy prompt appears
         * and the selection is neither saved nor rendered.
         */
        @Override
        public void onItemSelected(int position) {
            if (!EffectLibrary.unlocked) {
                if (position > EffectFragment.this.borderAdapter.lastFreeIndex) {
                    showBuyPrompt();
                    return;
                }
            }
            saveParameters();
        }
    }

    public class TextureSelectListener implements ThumbnailAdapter.OnItemSelectedListener {
        /**
         * Same lock check as the frame selector, against the texture list's lastFreeIndex.
         */
        @Override
        public void onItemSelected(int position) {
            if (!EffectLibrary.unlocked) {
                if (position > EffectFragment.this.textureAdapter.lastFreeIndex) {
                    showBuyPrompt();
                    return;
                }
            }
            saveParameters();
        }
    }

    public class OverlaySelectListener implements ThumbnailAdapter.OnItemSelectedListener {
        /**
         * Same lock check, against the overlay list's lastFreeIndex.
         */
        @Override
        public void onItemSelected(int position) {
            if (!EffectLibrary.unlocked) {
                if (position > EffectFragment.this.overlayAdapter.lastFreeIndex) {
                    showBuyPrompt();
                    return;
                }
            }
            saveParameters();
        }
    }

    /* filter selector */
    public class FilterSelectListener implements ThumbnailAdapter.OnItemSelectedListener {
        /**
         * Same lock check, against the filter list's lastFreeIndex.
         */
        @Override
        public void onItemSelected(int position) {
            if (!EffectLibrary.unlocked) {
                if (position > EffectFragment.this.filterAdapter.lastFreeIndex) {
                    showBuyPrompt();
                    return;
                }
            }
            saveParameters();
        }
    }

    public class BorderChangeListener implements ThumbnailAdapter.OnIndexChangedListener {
        /**
         * Only records the index in parameters without rendering; a render follows when the select
         * listener calls saveParameters.
         */
        @Override
        public void onIndexChanged(int position) {
            parameters.borderIndex = position;
        }
    }

    public class FilterChangeListener implements ThumbnailAdapter.OnIndexChangedListener {
        @Override
        public void onIndexChanged(int position) {
            parameters.filterIndex = position;
        }
    }

    public class OverlayChangeListener implements ThumbnailAdapter.OnIndexChangedListener {
        @Override
        public void onIndexChanged(int position) {
            parameters.overlayIndex = position;
        }
    }

    public class TextureChangeListener implements ThumbnailAdapter.OnIndexChangedListener {
        @Override
        public void onIndexChanged(int position) {
            parameters.textureIndex = position;
        }
    }

    public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
        /**
         * Centres the hint over the thumb, with margin = thumb centre − half the text width. A
         * thumb centre of 300 with text 24 wide gives 288.
         */
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (seekBarHint == null) {
                seekBarHint = getView().findViewById(R.id.seekbar_hint);

            }
            if (hintLayoutParams == null) {
                hintLayoutParams = (LinearLayout.LayoutParams) seekBarHint.getLayoutParams();

            }
            Rect rect = ((CustomSeekBarHint) seekBar).getSeekBarThumb().getBounds();
            seekBarHint.setText(String.valueOf(progress));
            //Measure text
            seekBarHint.getPaint().getTextBounds(seekBarHint.getText().toString(), 0, seekBarHint.getText().length(), EffectFragment.this.textBounds);
            hintLayoutParams.setMargins(rect.centerX() - EffectFragment.this.textBounds.width() / 2, 0, 0, 0);
            seekBarHint.setLayoutParams(hintLayoutParams);
            // Writes the value through the setter for the current adjustmentType. No render is
            // started until tracking stops.
            if (parameters.adjustmentType == 0) {
                parameters.setBrightness(progress);
            } else if (parameters.adjustmentType == 1) {
                parameters.setContrast(progress);
            } else if (parameters.adjustmentType == 2) {
                parameters.setTemperature(progress);

            } else if (parameters.adjustmentType == 3) {
                parameters.setSaturation(progress);

            } else if (parameters.adjustmentType == 4) {
                parameters.setTint(progress);

            } else if (parameters.adjustmentType == 5) {
                parameters.setSharpen(progress);

            } else if (parameters.adjustmentType == 6) {
                parameters.setBlur(progress);

            } else if (parameters.adjustmentType == 7) {
                parameters.setHighlights(progress);

            } else if (parameters.adjustmentType == 8) {
                parameters.setShadows(progress);

            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (seekBarHint == null) {
                seekBarHint = getView().findViewById(R.id.seekbar_hint);

            }
            seekBarHint.setVisibility(View.VISIBLE);


        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (seekBarHint == null) {
                seekBarHint = getView().findViewById(R.id.seekbar_hint);

            }
            seekBarHint.setVisibility(View.INVISIBLE);
            refreshPreview();
        }
    }
}
