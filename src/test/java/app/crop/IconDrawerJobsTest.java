/*
 * Robolectric tests that render each icon drawer into a 200 x 100 bitmap, with its box 100 x 100
 * at x = 50, then count opaque pixels inside and outside the box. They cover plain fills, the
 * outline, highlighted and pressed stroke variants, the shared static colour filter, and a
 * per-drawer xfermode.
 */
package app.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;

import app.draw.HeartShape;
import app.gallery.IconRenderer;
import app.photo.editor.drawing.BaseIconDrawer;
import app.sticker.DropIcon;
import app.sticker.FrameIcon;
import app.sticker.HeartIcon;
import d.a.a.b.shapes.ShapeIcon;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 4: each drawer paints its shape fitted and centred in the box it is given. */
@RunWith(RobolectricTestRunner.class)
public class IconDrawerJobsTest {
    /**
     * All of these extend BaseIconDrawer, so each is driven through the same draw calls.
     */
    private static final BaseIconDrawer[] DRAWERS = {new BlobIconDrawer(), new StrawberryIconDrawer(), new DropIcon(),
            new FrameIcon(), new HeartIcon(), new ShapeIcon(), new IconRenderer(), new HeartShape()};

    @After
    public void clearTint() {
        // colorFilter is static, so a tint left by one test would reach every later draw.
        BaseIconDrawer.colorFilter = null;
    }

    /** Opaque pixels of a colour (0: any), as [inside the box x 50..150, outside it]. */
    private static int[] count(Bitmap b, int color) {
        // Columns 48 to 152 count as inside. That is two pixels of slack on each side of 50 to 150
        // for antialiased edges.
        int[] n = new int[2];
        for (int y = 0; y < b.getHeight(); y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                int p = b.getPixel(x, y);
                // Opaque means alpha above 128. A colour match compares the RGB bits only.
                boolean hit = color == 0 ? Color.alpha(p) > 128 : Color.alpha(p) > 128 && (p & 0xffffff) == (color & 0xffffff);
                if (hit) n[x >= 48 && x <= 152 ? 0 : 1]++;
            }
        }
        return n;
    }

    /** Draws into a 200 x 100 bitmap, in the box 100 x 100 at (50, 0). */
    private static Bitmap draw(BaseIconDrawer d, int variant) {
        Bitmap b = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        if (variant == 0) d.draw(c, 100, 100, 50, 0, false);
        else if (variant == 1) d.drawOutline(c, 100, 100, 50, 0, false);
        else if (variant == 2) d.drawHighlighted(c, 100, 100, 50, 0, false);
        else d.drawPressed(c, 100, 100, 50, 0, false);
        // Every save a draw call makes must be restored, leaving the canvas at its initial save
        // count of 1.
        assertEquals("canvas state restored", 1, c.getSaveCount());
        return b;
    }

    @Test
    public void eachDrawerFillsItsShapeInsideTheBoxOnly() {
        for (BaseIconDrawer d : DRAWERS) {
            int[] n = count(draw(d, 0), 0);
            String name = d.getClass().getSimpleName();
            // The inside region is 105 x 100 = 10500 pixels. More than 3000 shows a fill; fewer
            // than 9500 shows the shape does not fill the whole region.
            assertTrue(name + " fills its box: " + n[0], n[0] > 3000);
            assertTrue(name + " leaves the box's sides free: " + n[0], n[0] < 9500);
            assertEquals(name + " paints nothing outside its box", 0, n[1]);
        }
        // a heart is open at the top centre and filled at its middle
        Bitmap heart = draw(DRAWERS[7], 0);
        // (100, 15) sits between the heart's lobes and (100, 55) at its middle.
        assertEquals(0, Color.alpha(heart.getPixel(100, 15)));
        assertEquals(255, Color.alpha(heart.getPixel(100, 55)));
    }

    @Test
    public void outlineVariantsStrokeInTheirColourWithoutFill() {
        StrawberryIconDrawer strawberry = new StrawberryIconDrawer();
        // Each variant gets red strokes 3 px wide. The checks need more than 150 red pixels in the
        // box, none outside it, and no black fill.
        strawberry.outlineColor = Color.RED;
        strawberry.outlineWidth = 3;
        IconRenderer renderer = new IconRenderer();
        renderer.highlightColor = Color.RED;
        renderer.highlightStrokeWidth = 3;
        ShapeIcon shape = new ShapeIcon();
        shape.pressedColor = Color.RED;
        shape.pressedStrokeWidth = 3;
        Bitmap[] outlines = {draw(strawberry, 1), draw(renderer, 2), draw(shape, 3)};
        for (Bitmap b : outlines) {
            int[] red = count(b, Color.RED);
            int[] black = count(b, Color.BLACK);
            assertTrue(red[0] > 150);
            assertEquals(0, red[1]);
            assertEquals(0, black[0]);
        }
        // the flag is cleared again: the next plain draw fills
        assertEquals(0, count(draw(shape, 0), Color.RED)[0]);
        assertTrue(count(draw(shape, 0), Color.BLACK)[0] > 3000);
    }

    @Test
    public void tintAndMaskReachThePaints() {
        // SRC_IN with blue keeps the shape's alpha and replaces its colour, so a tinted fill
        // counts as blue.
        BaseIconDrawer.colorFilter = new PorterDuffColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);
        assertTrue(count(draw(new BlobIconDrawer(), 0), Color.BLUE)[0] > 3000);

        FrameIcon frame = new FrameIcon();
        // CLEAR erases wherever the frame paints. The centre turns transparent, while red stays at
        // (55, 5) inside the box and at (20, 50) outside it.
        frame.xfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        Bitmap b = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        frame.draw(new Canvas(b), 100, 100, 50, 0, true);
        assertEquals(0, Color.alpha(b.getPixel(100, 50)));
        assertEquals(Color.RED, b.getPixel(55, 5));
        assertEquals(Color.RED, b.getPixel(20, 50));
    }
}
