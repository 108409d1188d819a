package app.ui.effects;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

import app.gallery2.frames.IndexedFrame;

/**
 * One collage layout: the cells as point lists in canvas pixels, one cell per photo slot.
 */
public class PolygonGroup {

    public List<PointF[]> polygons;
    /**
     * False for the layouts that are not a rectangular tiling (triangles, hexagon pieces).
     */
    public boolean closed = true;
    /**
     * Cells drawn as a flat-topped hexagon within the bounds of their points.
     */
    public List<IndexedFrame> frames = new ArrayList<>();
    public int type;

    public PolygonGroup(List<PointF[]> polygons) {
        this.polygons = polygons;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The outline of cell index: its points in order, or a hexagon when a frame names the cell.
     */
    public Path getPath(int index) {
        PointF[] points = polygons.get(index);
        Path path = new Path();
        for (IndexedFrame frame : frames) {
            if (frame.index == index) {
                RectF r = new RectF(points[0].x, points[0].y, points[0].x, points[0].y);
                for (PointF p : points)
                    r.union(p.x, p.y);
                float q = r.width() / 4;
                path.moveTo(r.left, r.centerY());
                path.lineTo(r.left + q, r.top);
                path.lineTo(r.right - q, r.top);
                path.lineTo(r.right, r.centerY());
                path.lineTo(r.right - q, r.bottom);
                path.lineTo(r.left + q, r.bottom);
                path.close();
                return path;
            }
        }
        path.moveTo(points[0].x, points[0].y);
        for (int i = 1; i < points.length; i++)
            path.lineTo(points[i].x, points[i].y);
        path.close();
        return path;
    }
}
