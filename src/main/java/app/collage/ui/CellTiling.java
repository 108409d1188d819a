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
 * ways of summing up to cells, most even first; later layouts slant the splits inside a row, then
 * move every split by a third or a half of a cell. One cell can't be tiled in more than one way:
 * after the full canvas, its layouts are shapes. Layouts repeat in order only if the canvas is
 * too small to tell them apart.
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
        for (float shift : new float[]{0, 1 / 3f, -1 / 3f, 1 / 2f, -1 / 2f}) {
            for (int slant : new int[]{0, 1, -1, 2, -2}) {
                for (int[] rows : rowSets) {
                    for (int t = 0; t < 2 && layouts.size() < count; t++) {
                        List<PointF[]> polygons = tile(rows, t == 1, slant, shift, width, height);
                        if (seen.add(key(polygons)))
                            layouts.add(new PolygonGroup(polygons));
                    }
                }
            }
        }
        for (int k = 3; cells == 1 && k < count + 3 && layouts.size() < count; k++) {
            for (int variant = 0; variant < 8 && layouts.size() < count; variant++) {
                List<PointF[]> polygons = shape(k, variant, width, height);
                if (seen.add(key(polygons)))
                    layouts.add(new PolygonGroup(polygons));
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
     * Row i of n spans cut(i, n)..cut(i + 1, n); the split between cells j-1 and j of a row goes
     * from cut(j, c) + d at its top to cut(j, c) - d at its bottom. Transposed, rows become columns.
     */
    private static List<PointF[]> tile(int[] rows, boolean transposed, int slant, float shift, int width, int height) {
        List<PointF[]> polygons = new ArrayList<>();
        for (int i = 0; i < rows.length; i++) {
            float v0 = cut(i, rows.length, shift), v1 = cut(i + 1, rows.length, shift);
            int c = rows[i];
            float d = slant * 0.15f / c;
            for (int j = 0; j < c; j++) {
                float dl = j == 0 ? 0 : d, dr = j == c - 1 ? 0 : d;
                float ul = cut(j, c, shift), ur = cut(j + 1, c, shift);
                polygons.add(new PointF[]{
                        point(ul + dl, v0, transposed, width, height),
                        point(ur + dr, v0, transposed, width, height),
                        point(ur - dr, v1, transposed, width, height),
                        point(ul - dl, v1, transposed, width, height)});
            }
        }
        return polygons;
    }

    // The split i of n parts, moved by shift of a part unless it is an edge.
    private static float cut(int i, int n, float shift) {
        return i == 0 || i == n ? (float) i / n : (i + shift) / n;
    }

    /**
     * One cell inscribed in the canvas: a regular polygon of k corners, or a star of k points
     * (variant bit 1), turned by half a corner (bit 2), inset to three quarters (bit 4).
     */
    private static List<PointF[]> shape(int k, int variant, int width, int height) {
        PointF[] points = new PointF[(variant & 1) == 0 ? k : 2 * k];
        float r = (variant & 4) == 0 ? 0.5f : 0.375f;
        for (int i = 0; i < points.length; i++) {
            double a = 2 * Math.PI * i / points.length - Math.PI / 2 + ((variant & 2) == 0 ? 0 : Math.PI / k);
            float s = i % 2 == 1 && points.length > k ? r * 0.6f : r;
            points[i] = new PointF((float) (0.5 + s * Math.cos(a)) * width, (float) (0.5 + s * Math.sin(a)) * height);
        }
        List<PointF[]> polygons = new ArrayList<>();
        polygons.add(points);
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
