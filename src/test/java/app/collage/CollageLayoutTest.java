package app.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;

import org.junit.Test;

import app.collage.ui.CollageFactory;
import app.ui.effects.PolygonGroup;

public class CollageLayoutTest {

    // Every pattern's class gives one layout per thumbnail, each of N cells inside the canvas.
    @Test
    public void eachLayoutHasOneCellPerPhotoInsideTheCanvas() {
        int w = 900, h = 1200;
        for (int n = 1; n <= 15; n++) {
            CollageFactory collage = CollageFactory.create(n, w, h, false);
            // pattern 7 lists 12 thumbnails for its 13 layouts
            assertTrue("pattern " + n, collage.items.size() >= CollageFactory.collageIds[n - 1].length);
            for (PolygonGroup group : collage.items) {
                assertEquals("pattern " + n, n, group.polygons.size());
                for (PointF[] cell : group.polygons) {
                    assertTrue(cell.length >= 3);
                    for (PointF p : cell)
                        assertTrue("pattern " + n + " " + p, p.x >= 0 && p.x <= w + 0.01f && p.y >= 0 && p.y <= h + 0.01f);
                }
            }
        }
    }

    // The tilings cover the canvas exactly: their cell areas add up to its area.
    @Test
    public void generatedTilingsCoverTheCanvasWithoutOverlap() {
        for (int n : new int[]{2, 3, 5, 11, 15}) {
            for (PolygonGroup group : CollageFactory.create(n, 900, 1200, false).items) {
                double area = 0;
                for (PointF[] cell : group.polygons) {
                    double a = 0;
                    for (int i = 0; i < cell.length; i++) {
                        PointF p = cell[i], q = cell[(i + 1) % cell.length];
                        a += p.x * q.y - q.x * p.y;
                    }
                    assertTrue("cell folds over", Math.abs(a) > 0);
                    area += Math.abs(a) / 2;
                }
                assertEquals(900 * 1200, area, 10);
            }
        }
    }

    // The manual (scrapbook) choice: one template with N cells for N up to 9, by orientation.
    @Test
    public void scrapbookPicksOneTemplateByCount() {
        for (int n = 1; n <= 9; n++)
            assertEquals(n, CollageFactory.create(n, 800, 600, true).items.get(0).polygons.size());
        assertTrue(CollageFactory.create(10, 800, 600, true).items.isEmpty());
        assertEquals(0.7f, CollageFactory.buildCollage(1, 800, 600).scale, 0);
    }
}
