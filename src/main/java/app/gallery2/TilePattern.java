/*
 * Builds a fixed catalogue of collage layouts for a view of the given pixel size and stores them,
 * in order, in the inherited items list. Each layout is a PolygonGroup made from a list of
 * four-point cells. Each corner is a fraction of viewWidth or viewHeight multiplied out to
 * absolute pixels, so the cells are fixed at construction and a different view size needs a new
 * instance. Each of the twelve blocks below builds one group, and a group's index in items follows
 * from its place here.
 */
package app.gallery2;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

import app.collage.ui.CollageFactory;
import app.ui.effects.PolygonGroup;

/**
 * Adds no methods of its own; all its work is filling items in the constructor.
 */
public class TilePattern extends CollageFactory {

    /**
     * Every corner is an int times a float, so coordinates are floats with no rounding: for width
     * 1001 the half split lands at 500.5. A width or height of 0 collapses every corner on that
     * axis to 0.
     */
    public TilePattern(int viewWidth, int viewHeight) {
        // Replaces whatever list items held before, so it ends up holding exactly the twelve
        // groups added below.
        items = new ArrayList<>();

        {
            // Layout 1: a single cell covering the whole view; for 900 by 600 its corners are
            // (0,0), (0,600), (900,600) and (900,0).
            List<PointF[]> polygonPath = new ArrayList<>();

            polygonPath.add(new PointF[]{
                    new PointF(viewWidth * 0.0f, viewHeight * 0.0f),
                    new PointF(viewWidth * 0.0f, viewHeight * 1.0f),
                    new PointF(viewWidth * 1.0f, viewHeight * 1.0f),
                    new PointF(viewWidth * 1.0f, viewHeight * 0.0f)
            });

            // Each block wraps its own list in a new PolygonGroup; the braces scope polygonPath so
            // every block starts with a fresh list.
            PolygonGroup group = new PolygonGroup(polygonPath);

            items.add(group);
        }

        {
            // Layout 2: two side-by-side halves split at half the width, left cell first; at width
            // 900 the split is at x 450.
            List<PointF[]> polygonPath = new ArrayList<>();
            polygonPath.add(new PointF[]{
                    new PointF(viewWidth * 0.0f, viewHeight * 1.0f),
                    new PointF(viewWidth * 0.5f, viewHeight * 1.0f),
                    new PointF(viewWidth * 0.5f, viewHeight * 0.0f),
                    new PointF(viewWidth * 0.0f, viewHeight * 0.0f)
            });
            // The right cell starts at x 0.5, the exact value where the left cell ends, so the
            // halves meet with no gap or overlap.
            polygonPath.add(new PointF[]{
                    new PointF(viewWidth * 0.5f, viewHeight * 0.0f),
                    new PointF(viewWidth * 1.0f, viewHeight * 0.0f),
                    new PointF(viewWidth * 1.0f, viewHeight * 1.0f),
                    new PointF(viewWidth * 0.5f, viewHeight * 1.0f)
            });

            PolygonGroup group = new PolygonGroup(polygonPath);

            items.add(group);
        }

        {
            // Layout 3: two stacked halves split at half the height, listed bottom then top; at
            // height 600 the bottom cell spans y 300 to 600.
            List<PointF[]> polygonPath = new ArrayList<>();
            polygonPath.add(new PointF[]{
                    new PointF(viewWidth * 0.0f, viewHeight * 1.0f),
                    new PointF(viewWidth * 0.0f, viewHeight * 0.5f),
                    new PointF(viewWidth * 1.0f, viewHeight * 0.5f),
                    new PointF(viewWidth * 1.0f, viewHeight * 1.0f)
            });
            // The top cell ends on the same line y 0.5 that the bottom cell starts on, so the two
            // tile the view exactly.
            polygonPath.add(new PointF[]{
                    new PointF(viewWidth * 0.0f, viewHeight * 0.5f),
                    new PointF(viewWidth * 0.0f, viewHeight * 0.0f),
                    new PointF(viewWidth * 1.0f, viewHeight * 0.0f),
                    new PointF(viewWidth *  1.0f, viewHeight * 0.5f)
            });

            PolygonGroup group = new PolygonGroup(polygonPath);

            items.add(group);
        }

        {
            // Layout 4: three overlapping cells. The first spans x 0.2 to 0.8 and y 0 to 0.6; the
            // two after it each cover half the width from y 0.4 to the bottom. For 900 by 600 the
            // top cell reaches y 360 while the lower cells start at y 240, so a 120-pixel band
            // from x 180 to 720 belongs to both.
            List<PointF[]> polygonPath = new ArrayList<>();
            polygonPath.add(new PointF[]{
                    new PointF(viewWidth * 0.2f, viewHeight * 0.6f),
                    new PointF(viewWidth * 0.8f, viewHeight * 0.6f),
                    new PointF(viewWidth * 0.8f, viewHeight * 0.0f),
                    new PointF(viewWidth * 0.2f, viewHeight * 0.0f)
            });
            // The lower cells meet each other at x 0.5 and start at y 0.4, above the top cell's
            // lower edge at y 0.6.
            polygonPath.add(new PointF[]{
                    new PointF(viewWidth * 0.0f, viewHeight * 1.0f),
                    new PointF(viewWidth * 0.5f, viewHeight * 1.0f),
                    new PointF(viewWidth * 0.5f, viewHeight * 0.4f),
                    new PointF(viewWidth * 0.0f, viewHeight * 0.4f)
            });
            polygonPath.add(new PointF[]{
                    new PointF(viewWidth * 0.5f, viewHeight * 1.0f),
                    new PointF(viewWidth * 1.0f, viewHeight * 1.0f),
                    new PointF(viewWidth * 1.0f, viewHeight * 0.4f),
                    new PointF(viewWidth *  0.5f, viewHeight * 0.4f)
            });

            PolygonGroup group = new PolygonGroup(polygonPath);

            items.add(group);
        }

        {
            // Layout 5: a two-by-two grid listed top-left, bottom-left, top-right, bottom-right;
            // for 900 by 600 each cell is 450 by 300.
            List<PointF[]> polygonPath = new ArrayList<>();

            polygonPath.add(new PointF[]{
                    new PointF(viewWidth * 0.0f, viewHeight * 0.5f),
                    new PointF(viewWidth * 0.5f, viewHeight * 0.5f),
                    new PointF(viewWidth * 0.5f, viewHeight * 0.0f),
                    new PointF(viewWidth * 0.0f, viewHeight * 0.0f)
            });
            polygonPath.add(new PointF[]{
                    new PointF(viewWidth * 0.0f, viewHeight * 1.0f),
                    new PointF(viewWidth * 0.5f, viewHeight * 1.0f),
                    new PointF(viewWidth * 0.5f, viewHeight * 0.5f),
                    new PointF(viewWidth * 0.0f, viewHeight * 0.5f)
            });
            polygonPath.add(new PointF[]{
                    new PointF(viewWidth * 0.5f, viewHeight * 0.5f),
                    new PointF(viewWidth * 1.0f, viewHeight * 0.5f),
                    new PointF(viewWidth * 1.0f, viewHeight * 0.0f),
                    new PointF(viewWidth *  0.5f, viewHeight * 0.0f)
            });
            polygonPath.add(new PointF[]{
                    new PointF(viewWidth * 0.5f, viewHeight * 1.0f),
                    new PointF(viewWidth * 0.5f, viewHeight * 0.5f),
                    new PointF(viewWidth * 1.0f, viewHeight * 0.5f),
                    new PointF(viewWidth *  1.0f, viewHeight * 1.0f)
            });

            // The four quarters tile the view exactly, each sharing its inner edges with two
            // neighbours along x 0.5 and y 0.5.
            PolygonGroup group = new PolygonGroup(polygonPath);

            items.add(group);
        }

        {
            // Layout 6: the same four quarters as layout 5, in the same order, plus a fifth cell
            // added last.
            List<PointF[]> polygonPath = new ArrayList<>();

            polygonPath.add(new PointF[]{
                    new PointF(viewWidth * 0.0f, viewHeight * 0.5f),
                    new PointF(viewWidth * 0.5f, viewHeight * 0.5f),
                    new PointF(viewWidth * 0.5f, viewHeight * 0.0f),
                    new PointF(viewWidth * 0.0f, viewHeight * 0.0f)
            });
            polygonPath.add(new PointF[]{
                    new PointF(viewWidth * 0.0f, viewHeight * 1.0f),
                    new PointF(viewWidth * 0.5f, viewHeight * 1.0f),
                    new PointF(viewWidth * 0.5f, viewHeight * 0.5f),
                    new PointF(viewWidth * 0.0f, viewHeight * 0.5f)
            });
            polygonPath.add(new PointF[]{
                    new PointF(viewWidth * 0.5f, viewHeight * 0.5f),
                    new PointF(viewWidth * 1.0f, viewHeight * 0.5f),
                    new PointF(viewWidth * 1.0f, viewHeight * 0.0f),
                    new PointF(viewWidth *  0.5f, viewHeight * 0.0f)
            });
            polygonPath.add(new PointF[]{
                    new PointF(viewWidth * 0.5f, viewHeight * 1.0f),
                    new PointF(viewWidth * 0.5f, viewHeight * 0.5f),
                    new PointF(viewWidth * 1.0f, viewHeight * 0.5f),
                    new PointF(viewWidth *  1.0f, viewHeight * 1.0f)
            });

            // The fifth cell is centered and spans 0.25 to 0.75 on both axes, so it overlaps a
            // corner of each quarter; for 900 by 600 it covers x 225 to 675 and y 150 to 450.
            polygonPath.add(new PointF[]{
                    new PointF(viewWidth * 0.25f, viewHeight * 0.25f),
                    new PointF(viewWidth * 0.25f, viewHeight * 0.75f),
                    new PointF(viewWidth * 0.75f, viewHeight * 0.75f),
                    new PointF(viewWidth * 0.75f, viewHeight * 0.25f)
            });

            PolygonGroup group = new PolygonGroup(polygonPath);
            // Only this group has setType called on it; every other group keeps the type
            // PolygonGroup gives it on construction.
            group.setType(4);

            items.add(group);
        }

        {
            // Layout 7: two columns and three rows, listed from the bottom row up, left cell
            // before right in each row. The row lines at 1/3 and 2/3 of the height are float
            // fractions, so for height 600 they fall at y 200 and 400.
            List<PointF[]> polygonPath = new ArrayList<>();

            polygonPath.add(new PointF[]{
                    new PointF(viewWidth * 0.0f, viewHeight * 1.0f),
                    new PointF(viewWidth * 0.0f, viewHeight * (2.0f / 3.0f)),
                    new PointF(viewWidth * 0.5f, viewHeight * (2.0f / 3.0f)),
                    new PointF(viewWidth * 0.5f, viewHeight * 1.0f)
            });
            polygonPath.add(new PointF[]{
                    new PointF(viewWidth * 0.5f, viewHeight * 1.0f),
                    new PointF(viewWidth * 1.0f, viewHeight * 1.0f),
                    new PointF(viewWidth * 1.0f, viewHeight * (2.0f / 3.0f)),
                    new PointF(viewWidth * 0.5f, viewHeight * (2.0f / 3.0f))
            });
            polygonPath.add(new PointF[]{
                    new PointF(viewWidth * 0.0f, viewHeight * (2.0f / 3.0f)),
                    new PointF(viewWidth * 0.0f, viewHeight * (1.0f / 3.0f)),
                    new PointF(viewWidth * 0.5f, viewHeight * (1.0f / 3.0f)),
                    new PointF(viewWidth * 0.5f, viewHeight * (2.0f / 3.0f))
            });
            polygonPath.add(new PointF[]{
                    new PointF(viewWidth * 0.5f, viewHeight * (1.0f / 3.0f)),
                    new PointF(viewWidth * 1.0f, viewHeight * (1.0f / 3.0f)),
                    new PointF(viewWidth * 1.0f, viewHeight * (2.0f / 3.0f)),
                    new PointF(viewWidth * 0.5f, viewHeight * (2.0f / 3.0f))
            });
            polygonPath.add(new PointF[]{
                    new PointF(viewWidth * 0.0f, viewHeight * (1.0f / 3.0f)),
                    new PointF(viewWidth * 0.0f, viewHeight * 0.0f),
                    new PointF(viewWidth * 0.5f, viewHeight * 0.0f),
                    new PointF(viewWidth * 0.5f, viewHeight * (1.0f / 3.0f))
            });
            polygonPath.add(new PointF[]{
                    new PointF(viewWidth * 1.0f, viewHeight * (1.0f / 3.0f)),
                    new PointF(viewWidth * 1.0f, viewHeight * 0.0f),
                    new PointF(viewWidth * 0.5f, viewHeight * 0.0f),
                    new PointF(viewWidth * 0.5f, viewHeight * (1.0f / 3.0f))
            });

            // The six cells tile the view with no overlap; every row is split at x 0.5.
            PolygonGroup group = new PolygonGroup(polygonPath);
            items.add(group);
        }

        {
            // Layout 8: three columns and two rows. Cells run left column bottom then top, middle
            // column top then bottom, right column top then bottom; for 900 by 600 the column
            // lines fall at x 300 and 600 and the row line at y 300.
            List<PointF[]> polygonPath = new ArrayList<>();

            polygonPath.add(new PointF[]{
                    new PointF(viewWidth * 0.0f, viewHeight * 1.0f),
                    new PointF(viewWidth * 0.0f, viewHeight * 0.5f),
                    new PointF(viewWidth * (1.0f / 3.0f), viewHeight * 0.5f),
                    new PointF(viewWidth * (1.0f / 3.0f), viewHeight * 1.0f)
            });
            polygonPath.add(new PointF[]{
                    new PointF(viewWidth * 0.0f, viewHeight * 0.5f),
                    new PointF(viewWidth * 0.0f, viewHeight * 0.0f),
                    new PointF(viewWidth * (1.0f / 3.0f), viewHeight * 0.0f),
                    new PointF(viewWidth * (1.0f / 3.0f), viewHeight * 0.5f)
            });
            polygonPath.add(new PointF[]{
                    new PointF(viewWidth * (1.0f / 3.0f), viewHeight * 0.0f),
                    new PointF(viewWidth * (2.0f / 3.0f), viewHeight * 0.0f),
                    new PointF(viewWidth * (2.0f / 3.0f), viewHeight * 0.5f),
                    new PointF(viewWidth * (1.0f / 3.0f), viewHeight * 0.5f)
            });
            polygonPath.add(new PointF[]{
                    new PointF(viewWidth * (1.0f / 3.0f), viewHeight * 1.0f),
                    new PointF(viewWidth * (2.0f / 3.0f), viewHeight * 1.0f),
                    new PointF(viewWidth * (2.0f / 3.0f), viewHeight * 0.5f),
                    new PointF(viewWidth * (1.0f / 3.0f), viewHeight * 0.5f)
            });
            polygonPath.add(new PointF[]{
                    new PointF(viewWidth * (2.0f / 3.0f), viewHeight * 0.0f),
                    new PointF(viewWidth * 1.0f, viewHeight * 0.0f),
                    new PointF(viewWidth * 1.0f, viewHeight * 0.5f),
                    new PointF(viewWidth * (2.0f / 3.0f), viewHeight * 0.5f)
            });
            polygonPath.add(new PointF[]{
                    new PointF(viewWidth * 1.0f, viewHeight * 0.5f),
                    new PointF(viewWidth * 1.0f, viewHeight * 1.0f),
                    new PointF(viewWidth * (2.0f / 3.0f), viewHeight * 1.0f),
                    new PointF(viewWidth * (2.0f / 3.0f), viewHeight * 0.5f)
            });

            // The six cells tile the view with no overlap; every column is split at y 0.5.
            PolygonGroup group = new PolygonGroup(polygonPath);
            items.add(group);
        }

        {
            // Layout 9: the six cells of layout 7 in the same order, followed by a centered
            // seventh cell.
            List<PointF[]> polygonPath = new ArrayList<>();

            polygonPath.add(new PointF[]{
                    new PointF(viewWidth * 0.0f, viewHeight * 1.0f),
                    new PointF(viewWidth * 0.0f, viewHeight * (2.0f / 3.0f)),
                    new PointF(viewWidth * 0.5f, viewHeight * (2.0f / 3.0f)),
                    new PointF(viewWidth * 0.5f, viewHeight * 1.0f)
            });
            polygonPath.add(new PointF[]{
                    new PointF(viewWidth * 0.5f, viewHeight * 1.0f),
                    new PointF(viewWidth * 1.0f, viewHeight * 1.0f),
                    new PointF(viewWidth * 1.0f, viewHeight * (2.0f / 3.0f)),
                    new PointF(viewWidth * 0.5f, viewHeight * (2.0f / 3.0f))
            });
            polygonPath.add(new PointF[]{
                    new PointF(viewWidth * 0.0f, viewHeight * (2.0f / 3.0f)),
                    new PointF(viewWidth * 0.0f, viewHeight * (1.0f / 3.0f)),
                    new PointF(viewWidth * 0.5f, viewHeight * (1.0f / 3.0f)),
                    new PointF(viewWidth * 0.5f, viewHeight * (2.0f / 3.0f))
            });
            polygonPath.add(new PointF[]{
                    new PointF(viewWidth * 0.5f, viewHeight * (1.0f / 3.0f)),
                    new PointF(viewWidth * 1.0f, viewHeight * (1.0f / 3.0f)),
                    new PointF(viewWidth * 1.0f, viewHeight * (2.0f / 3.0f)),
                    new PointF(viewWidth * 0.5f, viewHeight * (2.0f / 3.0f))
            });
            polygonPath.add(new PointF[]{
                    new PointF(viewWidth * 0.0f, viewHeight * (1.0f / 3.0f)),
                    new PointF(viewWidth * 0.0f, viewHeight * 0.0f),
                    new PointF(viewWidth * 0.5f, viewHeight * 0.0f),
                    new PointF(viewWidth * 0.5f, viewHeight * (1.0f / 3.0f))
            });
            polygonPath.add(new PointF[]{
                    new PointF(viewWidth * 1.0f, viewHeight * (1.0f / 3.0f)),
                    new PointF(viewWidth * 1.0f, viewHeight * 0.0f),
                    new PointF(viewWidth * 0.5f, viewHeight * 0.0f),
                    new PointF(viewWidth * 0.5f, viewHeight * (1.0f / 3.0f))
            });
            // Same centered cell as in layout 6, spanning 0.25 to 0.75 on both axes; unlike layout
            // 6, this group's type is left unchanged.
            polygonPath.add(new PointF[]{
                    new PointF(viewWidth * 0.25f, viewHeight * 0.25f),
                    new PointF(viewWidth * 0.25f, viewHeight * 0.75f),
                    new PointF(viewWidth * 0.75f, viewHeight * 0.75f),
                    new PointF(viewWidth * 0.75f, viewHeight * 0.25f)
            });

            PolygonGroup group = new PolygonGroup(polygonPath);
            items.add(group);
        }

        {
            // Layout 10: the six cells of layout 8 in the same order, followed by the same
            // centered cell.
            List<PointF[]> polygonPath = new ArrayList<>();

            polygonPath.add(new PointF[]{
                    new PointF(viewWidth * 0.0f, viewHeight * 1.0f),
                    new PointF(viewWidth * 0.0f, viewHeight * 0.5f),
                    new PointF(viewWidth * (1.0f / 3.0f), viewHeight * 0.5f),
                    new PointF(viewWidth * (1.0f / 3.0f), viewHeight * 1.0f)
            });
            polygonPath.add(new PointF[]{
                    new PointF(viewWidth * 0.0f, viewHeight * 0.5f),
                    new PointF(viewWidth * 0.0f, viewHeight * 0.0f),
                    new PointF(viewWidth * (1.0f / 3.0f), viewHeight * 0.0f),
                    new PointF(viewWidth * (1.0f / 3.0f), viewHeight * 0.5f)
            });
            polygonPath.add(new PointF[]{
                    new PointF(viewWidth * (1.0f / 3.0f), viewHeight * 0.0f),
                    new PointF(viewWidth * (2.0f / 3.0f), viewHeight * 0.0f),
                    new PointF(viewWidth * (2.0f / 3.0f), viewHeight * 0.5f),
                    new PointF(viewWidth * (1.0f / 3.0f), viewHeight * 0.5f)
            });
            polygonPath.add(new PointF[]{
                    new PointF(viewWidth * (1.0f / 3.0f), viewHeight * 1.0f),
                    new PointF(viewWidth * (2.0f / 3.0f), viewHeight * 1.0f),
                    new PointF(viewWidth * (2.0f / 3.0f), viewHeight * 0.5f),
                    new PointF(viewWidth * (1.0f / 3.0f), viewHeight * 0.5f)
            });
            polygonPath.add(new PointF[]{
                    new PointF(viewWidth * (2.0f / 3.0f), viewHeight * 0.0f),
                    new PointF(viewWidth * 1.0f, viewHeight * 0.0f),
                    new PointF(viewWidth * 1.0f, viewHeight * 0.5f),
                    new PointF(viewWidth * (2.0f / 3.0f), viewHeight * 0.5f)
            });
            polygonPath.add(new PointF[]{
                    new PointF(viewWidth * 1.0f, viewHeight * 0.5f),
                    new PointF(viewWidth * 1.0f, viewHeight * 1.0f),
                    new PointF(viewWidth * (2.0f / 3.0f), viewHeight * 1.0f),
                    new PointF(viewWidth * (2.0f / 3.0f), viewHeight * 0.5f)
            });
            // The centered cell overlaps all six: for 900 by 600 it spans x 225 to 675, crossing
            // both column lines at 300 and 600, and y 150 to 450, crossing the row line at 300.
            polygonPath.add(new PointF[]{
                    new PointF(viewWidth * 0.25f, viewHeight * 0.25f),
                    new PointF(viewWidth * 0.25f, viewHeight * 0.75f),
                    new PointF(viewWidth * 0.75f, viewHeight * 0.75f),
                    new PointF(viewWidth * 0.75f, viewHeight * 0.25f)
            });

            PolygonGroup group = new PolygonGroup(polygonPath);
            items.add(group);
        }

        {
            // Layout 11: eight overlapping cells in a ring, listed top-left, top, top-right, left,
            // bottom-left, bottom, bottom-right, right. The corner cells are 0.4 by 0.4; the top
            // and bottom cells span x 0.3 to 0.7 and reach 0.45 in from their edge, and the left
            // and right cells do the same across y 0.3 to 0.7.
            List<PointF[]> polygonPath = new ArrayList<>();

            polygonPath.add(new PointF[]{
                    new PointF(viewWidth * 0.0f, viewHeight * 0.4f),
                    new PointF(viewWidth * 0.0f, viewHeight * 0.0f),
                    new PointF(viewWidth * 0.4f, viewHeight * 0.0f),
                    new PointF(viewWidth * 0.4f, viewHeight * 0.4f)
            });
            // The top cell overlaps each top corner cell by 0.1 of the width: for 1000 by 1000, x
            // 300 to 400 and x 600 to 700 are shared for y up to 400.
            polygonPath.add(new PointF[]{
                    new PointF(viewWidth * 0.3f, viewHeight * 0.45f),
                    new PointF(viewWidth * 0.7f, viewHeight * 0.45f),
                    new PointF(viewWidth * 0.7f, viewHeight * 0.0f),
                    new PointF(viewWidth * 0.3f, viewHeight * 0.0f)
            });
            polygonPath.add(new PointF[]{
                    new PointF(viewWidth * 0.6f, viewHeight * 0.0f),
                    new PointF(viewWidth * 1.0f, viewHeight * 0.0f),
                    new PointF(viewWidth * 1.0f, viewHeight * 0.4f),
                    new PointF(viewWidth * 0.6f, viewHeight * 0.4f)
            });
            // The left cell overlaps the top-left corner cell between y 0.3 and 0.4, the
            // bottom-left one between y 0.6 and 0.7, and the top cell where x and y both lie
            // between 0.3 and 0.45.
            polygonPath.add(new PointF[]{
                    new PointF(viewWidth * 0.0f, viewHeight * 0.7f),
                    new PointF(viewWidth * 0.0f, viewHeight * 0.3f),
                    new PointF(viewWidth * 0.45f, viewHeight * 0.3f),
                    new PointF(viewWidth * 0.45f, viewHeight * 0.7f)
            });
            polygonPath.add(new PointF[]{
                    new PointF(viewWidth * 0.0f, viewHeight * 1.0f),
                    new PointF(viewWidth * 0.0f, viewHeight * 0.6f),
                    new PointF(viewWidth * 0.4f, viewHeight * 0.6f),
                    new PointF(viewWidth * 0.4f, viewHeight * 1.0f)
            });
            // The bottom cell likewise overlaps each lower corner cell by 0.1 of the width, from y
            // 0.6 down to the bottom edge.
            polygonPath.add(new PointF[]{
                    new PointF(viewWidth * 0.3f, viewHeight * 0.55f),
                    new PointF(viewWidth * 0.7f, viewHeight * 0.55f),
                    new PointF(viewWidth * 0.7f, viewHeight * 1.0f),
                    new PointF(viewWidth * 0.3f, viewHeight * 1.0f)
            });
            polygonPath.add(new PointF[]{
                    new PointF(viewWidth * 0.6f, viewHeight * 0.6f),
                    new PointF(viewWidth * 1.0f, viewHeight * 0.6f),
                    new PointF(viewWidth * 1.0f, viewHeight * 1.0f),
                    new PointF(viewWidth * 0.6f, viewHeight * 1.0f)
            });
            // No cell reaches the middle: the top and bottom cells stop at y 0.45 and 0.55 and the
            // left and right cells at x 0.45 and 0.55, so for 1000 by 1000 the square from 450 to
            // 550 on both axes is left uncovered.
            polygonPath.add(new PointF[]{
                    new PointF(viewWidth * 0.55f, viewHeight * 0.7f),
                    new PointF(viewWidth * 0.55f, viewHeight * 0.3f),
                    new PointF(viewWidth * 1.0f, viewHeight * 0.3f),
                    new PointF(viewWidth * 1.0f, viewHeight * 0.7f)
            });
            PolygonGroup group = new PolygonGroup(polygonPath);
            items.add(group);
        }

        {
            // Layout 12: a three-by-three grid of equal cells. The outer cells are listed top row
            // left to right, middle-left, bottom row left to right, then middle-right, with the
            // center cell last; for 900 by 600 each cell is 300 by 200.
            List<PointF[]> polygonPath = new ArrayList<>();

            polygonPath.add(new PointF[]{
                    new PointF(viewWidth * 0.0f, viewHeight * (1.0f / 3.0f)),
                    new PointF(viewWidth * 0.0f, viewHeight * 0.0f),
                    new PointF(viewWidth * (1.0f / 3.0f), viewHeight * 0.0f),
                    new PointF(viewWidth * (1.0f / 3.0f), viewHeight * (1.0f / 3.0f))
            });
            polygonPath.add(new PointF[]{
                    new PointF(viewWidth * (1.0f / 3.0f), viewHeight * (1.0f / 3.0f)),
                    new PointF(viewWidth * (2.0f / 3.0f), viewHeight * (1.0f / 3.0f)),
                    new PointF(viewWidth * (2.0f / 3.0f), viewHeight * 0.0f),
                    new PointF(viewWidth * (1.0f / 3.0f), viewHeight * 0.0f)
            });
            polygonPath.add(new PointF[]{
                    new PointF(viewWidth * (2.0f / 3.0f), viewHeight * 0.0f),
                    new PointF(viewWidth * 1.0f, viewHeight * 0.0f),
                    new PointF(viewWidth * 1.0f, viewHeight * (1.0f / 3.0f)),
                    new PointF(viewWidth * (2.0f / 3.0f), viewHeight * (1.0f / 3.0f))
            });
            polygonPath.add(new PointF[]{
                    new PointF(viewWidth * 0.0f, viewHeight * (2.0f / 3.0f)),
                    new PointF(viewWidth * 0.0f, viewHeight * (1.0f / 3.0f)),
                    new PointF(viewWidth * (1.0f / 3.0f), viewHeight * (1.0f / 3.0f)),
                    new PointF(viewWidth * (1.0f / 3.0f), viewHeight * (2.0f / 3.0f))
            });
            polygonPath.add(new PointF[]{
                    new PointF(viewWidth * 0.0f, viewHeight * 1.0f),
                    new PointF(viewWidth * 0.0f, viewHeight * (2.0f / 3.0f)),
                    new PointF(viewWidth * (1.0f / 3.0f), viewHeight * (2.0f / 3.0f)),
                    new PointF(viewWidth * (1.0f / 3.0f), viewHeight * 1.0f)
            });
            polygonPath.add(new PointF[]{
                    new PointF(viewWidth * (1.0f / 3.0f), viewHeight * (2.0f / 3.0f)),
                    new PointF(viewWidth * (2.0f / 3.0f), viewHeight * (2.0f / 3.0f)),
                    new PointF(viewWidth * (2.0f / 3.0f), viewHeight * 1.0f),
                    new PointF(viewWidth * (1.0f / 3.0f), viewHeight * 1.0f)
            });
            polygonPath.add(new PointF[]{
                    new PointF(viewWidth * (2.0f / 3.0f), viewHeight * (2.0f / 3.0f)),
                    new PointF(viewWidth * 1.0f, viewHeight * (2.0f / 3.0f)),
                    new PointF(viewWidth * 1.0f, viewHeight * 1.0f),
                    new PointF(viewWidth * (2.0f / 3.0f), viewHeight * 1.0f)
            });
            polygonPath.add(new PointF[]{
                    new PointF(viewWidth * (2.0f / 3.0f), viewHeight * (2.0f / 3.0f)),
                    new PointF(viewWidth * (2.0f / 3.0f), viewHeight * (1.0f / 3.0f)),
                    new PointF(viewWidth * 1.0f, viewHeight * (1.0f / 3.0f)),
                    new PointF(viewWidth * 1.0f, viewHeight * (2.0f / 3.0f))
            });
            // The center cell shares its edges with the four middle cells around it, so unlike the
            // centered cell of layouts 6, 9 and 10 it overlaps nothing.
            polygonPath.add(new PointF[]{
                    new PointF(viewWidth * (2.0f / 3.0f), viewHeight * (2.0f / 3.0f)),
                    new PointF(viewWidth * (2.0f / 3.0f), viewHeight * (1.0f / 3.0f)),
                    new PointF(viewWidth * (1.0f / 3.0f), viewHeight * (1.0f / 3.0f)),
                    new PointF(viewWidth * (1.0f / 3.0f), viewHeight * (2.0f / 3.0f))
            });
            PolygonGroup group = new PolygonGroup(polygonPath);
            items.add(group);
        }
    }
}
