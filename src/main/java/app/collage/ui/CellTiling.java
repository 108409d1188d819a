package app.collage.ui;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import app.ui.effects.PolygonGroup;

/**
 * The layouts of one pattern, one per thumbnail in collageIds[cells - 1], each tiling the canvas
 * with the given number of cells. The cells sit in rows (or columns), the row sizes taken from the
 * ways of summing up to cells, most even first; later layouts slant the splits inside a row.
 * Layouts repeat in order once every distinct one is used.
 */
public class CellTiling extends CollageFactory {

    public CellTiling(int cells, int width, int height) {
        items = new ArrayList<>();
        final List<int[]> rowSets = new ArrayList<>();
        compose(cells, new int[0], rowSets);
        final double best = Math.sqrt(cells);
        Collections.sort(rowSets, (a, b) -> {
            int c = Double.compare(Math.abs(a.length - best), Math.abs(b.length - best));
            return c != 0 ? c : spread(a) - spread(b);
        });

        int count = collageIds[cells - 1].length;
        List<PolygonGroup> layouts = new ArrayList<>();
        HashSet<String> seen = new HashSet<>();
        for (int slant : new int[]{0, 1, -1, 2, -2}) {
            for (int[] rows : rowSets) {
                for (int t = 0; t < 2 && layouts.size() < count; t++) {
                    List<PointF[]> polygons = tile(rows, t == 1, slant, width, height);
                    if (seen.add(key(polygons)))
                        layouts.add(new PolygonGroup(polygons));
                }
            }
        }
        for (int i = 0; i < count; i++)
            items.add(layouts.get(i % layouts.size()));
    }

    private static void compose(int rest, int[] head, List<int[]> out) {
        if (rest == 0) {
            out.add(head);
            return;
        }
        for (int part = 1; part <= rest; part++) {
            int[] next = Arrays.copyOf(head, head.length + 1);
            next[head.length] = part;
            compose(rest - part, next, out);
        }
    }

    private static int spread(int[] rows) {
        int min = rows[0], max = rows[0];
        for (int r : rows) {
            min = Math.min(min, r);
            max = Math.max(max, r);
        }
        return max - min;
    }

    /**
     * Row i of n spans i/n..(i+1)/n; the split between cells j-1 and j of a row goes from j/c +
     * d at its top to j/c - d at its bottom. Transposed, rows become columns.
     */
    private static List<PointF[]> tile(int[] rows, boolean transposed, int slant, int width, int height) {
        List<PointF[]> polygons = new ArrayList<>();
        for (int i = 0; i < rows.length; i++) {
            float v0 = (float) i / rows.length, v1 = (float) (i + 1) / rows.length;
            int c = rows[i];
            float d = slant * 0.15f / c;
            for (int j = 0; j < c; j++) {
                float dl = j == 0 ? 0 : d, dr = j == c - 1 ? 0 : d;
                float ul = (float) j / c, ur = (float) (j + 1) / c;
                polygons.add(new PointF[]{
                        point(ul + dl, v0, transposed, width, height),
                        point(ur + dr, v0, transposed, width, height),
                        point(ur - dr, v1, transposed, width, height),
                        point(ul - dl, v1, transposed, width, height)});
            }
        }
        return polygons;
    }

    private static PointF point(float u, float v, boolean transposed, int width, int height) {
        return transposed ? new PointF(v * width, u * height) : new PointF(u * width, v * height);
    }

    // The same cells in any order, each with its corners in any order, give the same key.
    private static String key(List<PointF[]> polygons) {
        List<String> cells = new ArrayList<>();
        for (PointF[] cell : polygons) {
            List<String> corners = new ArrayList<>();
            for (PointF p : cell)
                corners.add(Math.round(p.x) + "," + Math.round(p.y));
            Collections.sort(corners);
            cells.add(corners.toString());
        }
        Collections.sort(cells);
        return cells.toString();
    }
}
