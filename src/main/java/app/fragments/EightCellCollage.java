/*
 * Builds a fixed set of seventeen collage layouts. Each layout is a PolygonGroup of eight cells
 * whose corners are fractions of the given width and height. All the work happens in the
 * constructor. It replaces the inherited items list with a new one, then runs seventeen brace
 * blocks in turn; each block fills a fresh polygon list and appends one group, so a layout's index
 * in items matches its block's position in the file. In every layout the eight cells tile the
 * whole frame. The first sixteen layouts use four-corner, axis-aligned rectangles; the last uses
 * triangles and has its closed field cleared.
 */
package app.fragments;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

import app.collage.ui.CollageFactory;
import app.ui.effects.PolygonGroup;

public class EightCellCollage extends CollageFactory {
  /**
   * Every vertex is a fraction from 0 to 1, multiplied by the width for x or by the height for y,
   * so each layout scales with the arguments. For a 1000 by 2000 frame, 0.25f * w gives x = 250
   * and 0.5f * h gives y = 1000. A zero argument flattens every cell to zero extent along that
   * axis, and a negative one mirrors the layouts. Neither case is checked here.
   */
  public EightCellCollage(int width, int height) {
    // The CollageFactory constructor runs before this line, so anything it left in items is
    // replaced rather than added to. The seventeen adds below then fill the new list in block
    // order.
    items = new ArrayList<>();
    // Each product below, such as 0.25f * w, is float arithmetic, so cell edges can land on
    // fractional coordinates. For example, width 1001 gives 0.25f * w = 250.25.
    float w = width;
    float h = height;

    {
      // Each layout sits in its own block so that polygons can be declared again; without the
      // braces the second declaration would not compile. Because every block makes a fresh list,
      // no two groups ever share a polygon list. This layout has four 2-cell quadrants. The
      // top-left and bottom-right are split into quarter-width columns, and the other two into
      // quarter-height rows.
      List<PointF[]> polygons = new ArrayList<>();

      // Neighbouring cells share an edge only because both sides compute the same product from the
      // same literal; 0.25f * w appears in this polygon and in the next. Changing a literal in one
      // polygon without changing its neighbour opens a gap or an overlap. The same holds in every
      // block below.
      polygons.add(new PointF[] { new PointF(0.f * w, 0.5f * h)
          , new PointF(0.25f * w, 0.5f * h)
          , new PointF(0.25f * w, 0*h)
          , new PointF(0*w, 0*h)
      });
      polygons.add(new PointF[] { new PointF(0.5f * w, 0)
          , new PointF(0.25f * w, 0)
          , new PointF(0.25f * w, 0.5f * h)
          , new PointF(0.5f * w, 0.5f * h)
      });
      polygons.add(new PointF[] { new PointF(1.f * w, 0)
          , new PointF(0.5f * w, 0)
          , new PointF(0.5f * w, 0.25f * h)
          , new PointF(1.f * w, 0.25f * h)
      });
      polygons.add(new PointF[] { new PointF(0.5f * w, 0.5f * h)
          , new PointF(1.f * w, 0.5f * h)
          , new PointF(1.f * w, 0.25f * h)
          , new PointF(0.5f * w, 0.25f * h)
      });
      polygons.add(new PointF[] { new PointF(0, 0.75f * h)
          , new PointF(0, 0.5f * h)
          , new PointF(0.5f * w, 0.5f * h)
          , new PointF(0.5f * w, 0.75f * h)
      });
      polygons.add(new PointF[] { new PointF(0, h)
          , new PointF(0, 0.75f * h)
          , new PointF(0.5f * w, 0.75f * h)
          , new PointF(0.5f * w, h)
      });
      polygons.add(new PointF[] { new PointF(0.5f * w, h)
          , new PointF(0.75f * w, h)
          , new PointF(0.75f * w, 0.5f * h)
          , new PointF(0.5f * w, 0.5f * h)
      });
      polygons.add(new PointF[] { new PointF(0.75f * w, h)
          , new PointF(1.f * w, h)
          , new PointF(1.f * w, 0.5f * h)
          , new PointF(0.75f * w, 0.5f * h)
      });

      // The group is appended only after all eight cells are in the list. The list is not touched
      // again, because it goes out of scope at the closing brace.
      items.add(new PolygonGroup(polygons));
    }
    {
      // Three rows, with row lines at one third and two thirds of the height. The top and bottom
      // rows are cut into thirds of the width, and the middle row into halves. For h = 900,
      // 0.33333333f * h is about 300 and 0.6666667f * h about 600.
      List<PointF[]> polygons = new ArrayList<>();
      polygons.add(new PointF[] { new PointF(0, 0.33333333f * h)
          , new PointF(0, 0)
          , new PointF(0.33333333f * w, 0)
          , new PointF(0.33333333f * w, 0.33333333f * h)
      });
      polygons.add(new PointF[] { new PointF(0.33333333f * w, 0.33333333f * h)
          , new PointF(0.6666667f * w, 0.33333333f * h)
          , new PointF(0.6666667f * w, 0)
          , new PointF(0.33333333f * w, 0)

      });
      // The right-hand cells use 1.f * w, so they end exactly on the frame edge instead of at a
      // sum of rounded thirds.
      polygons.add(new PointF[] { new PointF(0.6666667f * w, 0.33333333f * h)
          , new PointF(1.f * w, 0.33333333f * h)
          , new PointF(1.f * w, 0)
          , new PointF(0.6666667f * w, 0)
      });

      polygons.add(new PointF[] { new PointF(0, 0.6666667f * h)
          , new PointF(0, 0.33333333f * h)
          , new PointF(0.5f * w, 0.33333333f * h)
          , new PointF(0.5f * w, 0.6666667f * h)
      });
      polygons.add(new PointF[] { new PointF(0.5f * w, 0.6666667f * h)
          , new PointF(1.f * w, 0.6666667f * h)
          , new PointF(1.f * w, 0.33333333f * h)
          , new PointF(0.5f * w, 0.33333333f * h)
      });

      polygons.add(new PointF[] { new PointF(0, 1.f * h)
          , new PointF(0, 0.6666667f * h)
          , new PointF(0.33333333f * w, 0.6666667f * h)
          , new PointF(0.33333333f * w, 1.f * h)
      });
      // The bottom-middle cell repeats the 0.33333333f * w and 0.6666667f * w products of the
      // cells on each side, so its edges meet theirs exactly.
      polygons.add(new PointF[] { new PointF(0.6666667f * w, 0.6666667f * h)
          , new PointF(0.33333333f * w, 0.6666667f * h)
          , new PointF(0.33333333f * w, 1.f * h)
          , new PointF(0.6666667f * w, 1.f * h)
      });

      polygons.add(new PointF[] { new PointF(0.6666667f * w, 0.6666667f * h)
          , new PointF(1.f * w, 0.6666667f * h)
          , new PointF(1.f * w, 1.f * h)
          , new PointF(0.6666667f * w, 1.f * h)
      });
      items.add(new PolygonGroup(polygons));
    }

    {
      // Rows and columns of the previous layout are swapped. The left and right columns are each
      // cut into three equal rows, and the middle column, from one third to two thirds of the
      // width, is cut into a top and a bottom half at 0.5f * h.
      List<PointF[]> polygons = new ArrayList<>();

      polygons.add(new PointF[] { new PointF(0, 0.33333333f * h)
          , new PointF(0, 0)
          , new PointF(0.33333333f * w, 0)
          , new PointF(0.33333333f * w, 0.33333333f * h)
      });
      polygons.add(new PointF[] { new PointF(0, 0.6666667f * h)
          , new PointF(0, 0.33333333f * h)
          , new PointF(0.33333333f * w, 0.33333333f * h)
          , new PointF(0.33333333f * w, 0.6666667f * h)
      });
      polygons.add(new PointF[] { new PointF(0, 1.f * h)
          , new PointF(0, 0.6666667f * h)
          , new PointF(0.33333333f * w, 0.6666667f * h)
          , new PointF(0.33333333f * w, 1.f * h)
      });
      polygons.add(new PointF[] { new PointF(0.33333333f * w, 1.f * h)
          , new PointF(0.33333333f * w, 0.5f * h)
          , new PointF(0.6666667f * w, 0.5f * h)
          , new PointF(0.6666667f * w, 1.f * h)
      });
      polygons.add(new PointF[] { new PointF(0.6666667f * w, 0.5f * h)
          , new PointF(0.6666667f * w, 0)
          , new PointF(0.33333333f * w, 0)
          , new PointF(0.33333333f * w, 0.5f * h)
      });
      polygons.add(new PointF[] { new PointF(0.6666667f * w, 1.f * h)
          , new PointF(1.f * w, 1.f * h)
          , new PointF(1.f * w, 0.6666667f * h)
          , new PointF(0.6666667f * w, 0.6666667f * h)
      });
      polygons.add(new PointF[] { new PointF(0.6666667f * w, 0.6666667f * h)
          , new PointF(0.6666667f * w, 0.33333333f * h)
          , new PointF(1.f * w, 0.33333333f * h)
          , new PointF(1.f * w, 0.6666667f * h)
      });
      polygons.add(new PointF[] { new PointF(1.f * w, 0.33333333f * h)
          , new PointF(1.f * w, 0)
          , new PointF(0.6666667f * w, 0)
          , new PointF(0.6666667f * w, 0.33333333f * h)
      });
      items.add(new PolygonGroup(polygons));
    }
    {
      List<PointF[]> polygons = new ArrayList<>();

      // Three bands across the height, with lines at 0.29166666f * h and 0.7083333f * h. The two
      // fractions add up to about 1, so the top and bottom bands are equally tall: for h = 2400
      // the lines fall near 700 and 1700, giving bands of 700, 1000 and 700.
      polygons.add(new PointF[] { new PointF(0, 0.29166666f * h)
          , new PointF(0.25f * w, 0.29166666f * h)
          , new PointF(0.25f * w, 0)
          , new PointF(0, 0)
      });
      polygons.add(new PointF[] { new PointF(0.25f * w, 0.29166666f * h)
          , new PointF(0.5f * w, 0.29166666f * h)
          , new PointF(0.5f * w, 0)
          , new PointF(0.25f * w, 0)
      });
      // The top band is cut at a quarter and a half of the width, so this right-hand cell spans
      // the whole right half. The bottom band mirrors this with cuts at a half and three quarters.
      polygons.add(new PointF[] { new PointF(1.f * w, 0)
          , new PointF(0.5f * w, 0)
          , new PointF(0.5f * w, 0.29166666f * h)
          , new PointF(1.f * w, 0.29166666f * h)
      });
      // The middle band holds just two cells, split at half width, between the two band lines.
      polygons.add(new PointF[] { new PointF(0, 0.7083333f * h)
          , new PointF(0.5f * w, 0.7083333f * h)
          , new PointF(0.5f * w, 0.29166666f * h)
          , new PointF(0, 0.29166666f * h)
      });
      polygons.add(new PointF[] { new PointF(0.5f * w, 0.7083333f * h)
          , new PointF(0.5f * w, 0.29166666f * h)
          , new PointF(1.f * w, 0.29166666f * h)
          , new PointF(1.f * w, 0.7083333f * h)
      });

      polygons.add(new PointF[] { new PointF(0, 1.f * h)
          , new PointF(0, 0.7083333f * h)
          , new PointF(0.5f * w, 0.7083333f * h)
          , new PointF(0.5f * w, 1.f * h)
      });
      polygons.add(new PointF[] { new PointF(0.5f * w, 1.f * h)
          , new PointF(0.75f * w, 1.f * h)
          , new PointF(0.75f * w, 0.7083333f * h)
          , new PointF(0.5f * w, 0.7083333f * h)
      });
      polygons.add(new PointF[] { new PointF(0.75f * w, 1.f * h)
          , new PointF(0.75f * w, 0.7083333f * h)
          , new PointF(1.f * w, 0.7083333f * h)
          , new PointF(1.f * w, 1.f * h)
      });
      items.add(new PolygonGroup(polygons));
    }
    {
      List<PointF[]> polygons = new ArrayList<>();

      // Four quarter-width columns, each cut once across. The first and third columns are cut at
      // 0.25f * h and the second and fourth at 0.75f * h, so no cut meets the one in the next
      // column, which gives a staggered grid.
      polygons.add(new PointF[] { new PointF(0, 0.25f * h)
          , new PointF(0, 0)
          , new PointF(0.25f * w, 0)
          , new PointF(0.25f * w, 0.25f * h)
      });
      polygons.add(new PointF[] { new PointF(0, 1.f * h)
          , new PointF(0.25f * w, 1.f * h)
          , new PointF(0.25f * w, 0.25f * h)
          , new PointF(0, 0.25f * h)
      });
      polygons.add(new PointF[] { new PointF(0.25f * w, 0.75f * h)
          , new PointF(0.5f * w, 0.75f * h)
          , new PointF(0.5f * w, 0)
          , new PointF(0.25f * w, 0)
      });
      polygons.add(new PointF[] { new PointF(0.25f * w, 1.f * h)
          , new PointF(0.25f * w, 0.75f * h)
          , new PointF(0.5f * w, 0.75f * h)
          , new PointF(0.5f * w, 1.f * h)
      });
      polygons.add(new PointF[] { new PointF(0.5f * w, 1.f * h)
          , new PointF(0.75f * w, 1.f * h)
          , new PointF(0.75f * w, 0.25f * h)
          , new PointF(0.5f * w, 0.25f * h)
      });
      polygons.add(new PointF[] { new PointF(0.5f * w, 0.25f * h)
          , new PointF(0.5f * w, 0)
          , new PointF(0.75f * w, 0)
          , new PointF(0.75f * w, 0.25f * h)
      });
      polygons.add(new PointF[] { new PointF(0.75f * w, 1.f * h)
          , new PointF(1.f * w, 1.f * h)
          , new PointF(1.f * w, 0.75f * h)
          , new PointF(0.75f * w, 0.75f * h)
      });
      polygons.add(new PointF[] { new PointF(1.f * w, 0.75f * h)
          , new PointF(1.f * w, 0)
          , new PointF(0.75f * w, 0)
          , new PointF(0.75f * w, 0.75f * h)
      });
      items.add(new PolygonGroup(polygons));
    }
    {
      List<PointF[]> polygons = new ArrayList<>();

      // The same four quarter-width columns as the previous layout, but every column is cut at
      // half height. This gives a regular 4 by 2 grid; with w = 800 and h = 600 each cell is 200
      // by 300.
      polygons.add(new PointF[] { new PointF(0, 0.5f * h)
          , new PointF(0, 0)
          , new PointF(0.25f * w, 0)
          , new PointF(0.25f * w, 0.5f * h)
      });
      polygons.add(new PointF[] { new PointF(0, 1.f * h)
          , new PointF(0.25f * w, 1.f * h)
          , new PointF(0.25f * w, 0.5f * h)
          , new PointF(0, 0.5f * h)
      });
      polygons.add(new PointF[] { new PointF(0.25f * w, 0.5f * h)
          , new PointF(0.5f * w, 0.5f * h)
          , new PointF(0.5f * w, 0)
          , new PointF(0.25f * w, 0)
      });
      polygons.add(new PointF[] { new PointF(0.25f * w, 1.f * h)
          , new PointF(0.25f * w, 0.5f * h)
          , new PointF(0.5f * w, 0.5f * h)
          , new PointF(0.5f * w, 1.f * h)
      });
      polygons.add(new PointF[] { new PointF(0.5f * w, 1.f * h)
          , new PointF(0.75f * w, 1.f * h)
          , new PointF(0.75f * w, 0.5f * h)
          , new PointF(0.5f * w, 0.5f * h)
      });
      polygons.add(new PointF[] { new PointF(0.5f * w, 0.5f * h)
          , new PointF(0.5f * w, 0)
          , new PointF(0.75f * w, 0)
          , new PointF(0.75f * w, 0.5f * h)
      });
      polygons.add(new PointF[] { new PointF(0.75f * w, 1.f * h)
          , new PointF(1.f * w, 1.f * h)
          , new PointF(1.f * w, 0.5f * h)
          , new PointF(0.75f * w, 0.5f * h)
      });
      polygons.add(new PointF[] { new PointF(1.f * w, 0.5f * h)
          , new PointF(1.f * w, 0)
          , new PointF(0.75f * w, 0)
          , new PointF(0.75f * w, 0.5f * h)
      });
      items.add(new PolygonGroup(polygons));
    }
    {
      List<PointF[]> polygons = new ArrayList<>();
      // The left 0.5833333 of the width holds one large cell over the upper half. Below it is a 2
      // by 2 grid split at 0.29166666f * w, which is half of 0.5833333f * w, so both lower columns
      // are equally wide. For w = 1200 the cuts fall near 350 and 700.
      polygons.add(new PointF[] { new PointF(0, 0.5f * h)
          , new PointF(0, 0)
          , new PointF(0.5833333f * w, 0)
          , new PointF(0.5833333f * w, 0.5f * h)
      });
      polygons.add(new PointF[] { new PointF(0, 0.75f * h)
          , new PointF(0, 0.5f * h)
          , new PointF(0.29166666f * w, 0.5f * h)
          , new PointF(0.29166666f * w, 0.75f * h)
      });
      polygons.add(new PointF[] { new PointF(0.29166666f * w, 0.75f * h)
          , new PointF(0.29166666f * w, 0.5f * h)
          , new PointF(0.5833333f * w, 0.5f * h)
          , new PointF(0.5833333f * w, 0.75f * h)
      });
      polygons.add(new PointF[] { new PointF(0, 1.f * h)
          , new PointF(0, 0.75f * h)
          , new PointF(0.29166666f * w, 0.75f * h)
          , new PointF(0.29166666f * w, 1.f * h)
      });
      polygons.add(new PointF[] { new PointF(0.29166666f * w, 1.f * h)
          , new PointF(0.29166666f * w, 0.75f * h)
          , new PointF(0.5833333f * w, 0.75f * h)
          , new PointF(0.5833333f * w, 1.f * h)
      });
      // The right strip, from 0.5833333f * w to the frame edge, is cut into thirds of the height.
      // Each cut line appears in both cells that meet there, e.g. 0.33333333f * h here and in the
      // next polygon.
      polygons.add(new PointF[] { new PointF(0.5833333f * w, 0)
          , new PointF(1.f * w, 0)
          , new PointF(1.f * w, 0.33333333f * h)
          , new PointF(0.5833333f * w, 0.33333333f * h)
      });
      polygons.add(new PointF[] { new PointF(1.f * w, 0.33333333f * h)
          , new PointF(0.5833333f * w, 0.33333333f * h)
          , new PointF(0.5833333f * w, 0.6666667f * h)
          , new PointF(1.f * w, 0.6666667f * h)
      });
      polygons.add(new PointF[] { new PointF(0.5833333f * w, 1.f * h)
          , new PointF(0.5833333f * w, 0.6666667f * h)
          , new PointF(1.f * w, 0.6666667f * h)
          , new PointF(1.f * w, 1.f * h)
      });
      items.add(new PolygonGroup(polygons));
    }
    {
      List<PointF[]> polygons = new ArrayList<>();

      // Reuses the previous layout's three-cell right strip. The left part has two cells in a
      // quarter-height top band, split at 0.29166666f * w, then a two-cell band from 0.25 to
      // 0.5833333 of the height.
      polygons.add(new PointF[] { new PointF(0, 0.25f * h)
          , new PointF(0, 0)
          , new PointF(0.29166666f * w, 0)
          , new PointF(0.29166666f * w, 0.25f * h)
      });
      polygons.add(new PointF[] { new PointF(0.29166666f * w, 0.25f * h)
          , new PointF(0.29166666f * w, 0)
          , new PointF(0.5833333f * w, 0)
          , new PointF(0.5833333f * w, 0.25f * h)
      });
      polygons.add(new PointF[] { new PointF(0.5833333f * w, 0)
          , new PointF(1.f * w, 0)
          , new PointF(1.f * w, 0.33333333f * h)
          , new PointF(0.5833333f * w, 0.33333333f * h)
      });
      polygons.add(new PointF[] { new PointF(1.f * w, 0.33333333f * h)
          , new PointF(0.5833333f * w, 0.33333333f * h)
          , new PointF(0.5833333f * w, 0.6666667f * h)
          , new PointF(1.f * w, 0.6666667f * h)
      });
      polygons.add(new PointF[] { new PointF(0.5833333f * w, 1.f * h)
          , new PointF(0.5833333f * w, 0.6666667f * h)
          , new PointF(1.f * w, 0.6666667f * h)
          , new PointF(1.f * w, 1.f * h)
      });


      // This wide bottom cell takes its top edge, 0.5833333f * h, from the height but its right
      // edge from the width fraction. On a non-square frame the two cut lines therefore sit at
      // different pixel distances from the origin.
      polygons.add(new PointF[] { new PointF(0, 1.f * h)
          , new PointF(0, 0.5833333f * h)
          , new PointF(0.5833333f * w, 0.5833333f * h)
          , new PointF(0.5833333f * w, 1.f * h)
      });
      polygons.add(new PointF[] { new PointF(0.29166666f * w, 0.25f * h)
          , new PointF(0.29166666f * w, 0.5833333f * h)
          , new PointF(0, 0.5833333f * h)
          , new PointF(0, 0.25f * h)
      });
      polygons.add(new PointF[] { new PointF(0.29166666f * w, 0.5833333f * h)
          , new PointF(0.29166666f * w, 0.25f * h)
          , new PointF(0.5833333f * w, 0.25f * h)
          , new PointF(0.5833333f * w, 0.5833333f * h)
      });
      items.add(new PolygonGroup(polygons));
    }
    {
      List<PointF[]> polygons = new ArrayList<>();
      // The right third of the width, from 0.6666667f * w, is cut into four quarter-height cells.
      // On the left, a quarter-height top band holds two cells split at one third of the width.
      polygons.add(new PointF[] { new PointF(0.6666667f * w, 0)
          , new PointF(1.f * w, 0)
          , new PointF(1.f * w, 0.25f * h)
          , new PointF(0.6666667f * w, 0.25f * h)
      });
      polygons.add(new PointF[] { new PointF(1.f * w, 0.25f * h)
          , new PointF(0.6666667f * w, 0.25f * h)
          , new PointF(0.6666667f * w, 0.5f * h)
          , new PointF(1.f * w, 0.5f * h)
      });
      polygons.add(new PointF[] { new PointF(0.6666667f * w, 0.75f * h)
          , new PointF(0.6666667f * w, 0.5f * h)
          , new PointF(1.f * w, 0.5f * h)
          , new PointF(1.f * w, 0.75f * h)
      });
      polygons.add(new PointF[] { new PointF(0.6666667f * w, 0.75f * h)
          , new PointF(0.6666667f * w, 1.f * h)
          , new PointF(1.f * w, 1.f * h)
          , new PointF(1.f * w, 0.75f * h)
      });
      polygons.add(new PointF[] { new PointF(0.6666667f * w, 0.25f * h)
          , new PointF(0.33333333f * w, 0.25f * h)
          , new PointF(0.33333333f * w, 0)
          , new PointF(0.6666667f * w, 0)
      });
      polygons.add(new PointF[] { new PointF(0, 0.25f * h)
          , new PointF(0, 0)
          , new PointF(0.33333333f * w, 0)
          , new PointF(0.33333333f * w, 0.25f * h)
      });

      // Below the top band, two wide cells span the left two thirds of the width and are split at
      // 0.6666667f * h. For h = 1200 this one runs from about 800 down to 1200.
      polygons.add(new PointF[] { new PointF(0, 1.f * h)
          , new PointF(0, 0.6666667f * h)
          , new PointF(0.6666667f * w, 0.6666667f * h)
          , new PointF(0.6666667f * w, 1.f * h)
      });

      polygons.add(new PointF[] { new PointF(0, 0.6666667f * h)
          , new PointF(0, 0.25f * h)
          , new PointF(0.6666667f * w, 0.25f * h)
          , new PointF(0.6666667f * w, 0.6666667f * h)
      });
      items.add(new PolygonGroup(polygons));
    }
    {
      List<PointF[]> polygons = new ArrayList<>();

      // The top half is a 3 by 2 grid of third-width cells, with row lines at a quarter and a half
      // of the height.
      polygons.add(new PointF[] { new PointF(0.6666667f * w, 0)
          , new PointF(1.f * w, 0)
          , new PointF(1.f * w, 0.25f * h)
          , new PointF(0.6666667f * w, 0.25f * h)
      });
      polygons.add(new PointF[] { new PointF(0.6666667f * w, 0.25f * h)
          , new PointF(0.33333333f * w, 0.25f * h)
          , new PointF(0.33333333f * w, 0)
          , new PointF(0.6666667f * w, 0)
      });
      polygons.add(new PointF[] { new PointF(0, 0.25f * h)
          , new PointF(0, 0)
          , new PointF(0.33333333f * w, 0)
          , new PointF(0.33333333f * w, 0.25f * h)
      });
      polygons.add(new PointF[] { new PointF(0, 0.5f * h)
          , new PointF(0, 0.25f * h)
          , new PointF(0.33333333f * w, 0.25f * h)
          , new PointF(0.33333333f * w, 0.5f * h)
      });
      polygons.add(new PointF[] { new PointF(0.6666667f * w, 0.5f * h)
          , new PointF(0.6666667f * w, 0.25f * h)
          , new PointF(0.33333333f * w, 0.25f * h)
          , new PointF(0.33333333f * w, 0.5f * h)
      });
      polygons.add(new PointF[] { new PointF(1.f * w, 0.5f * h)
          , new PointF(1.f * w, 0.25f * h)
          , new PointF(0.6666667f * w, 0.25f * h)
          , new PointF(0.6666667f * w, 0.5f * h)
      });
      // The bottom half holds a wide cell over the left two thirds and, next, a narrow cell over
      // the last third, both reaching the bottom edge.
      polygons.add(new PointF[] { new PointF(0, 1.f * h)
          , new PointF(0, 0.5f * h)
          , new PointF(0.6666667f * w, 0.5f * h)
          , new PointF(0.6666667f * w, 1.f * h)
      });
      polygons.add(new PointF[] { new PointF(0.6666667f * w, 1.f * h)
          , new PointF(1.f * w, 1.f * h)
          , new PointF(1.f * w, 0.5f * h)
          , new PointF(0.6666667f * w, 0.5f * h)
      });
      items.add(new PolygonGroup(polygons));
    }
    {
      List<PointF[]> polygons = new ArrayList<>();

      // Two half-width columns, each cut into four quarter-height rows, giving a regular 2 by 4
      // grid. The cells are listed down the left column first, then down the right.
      polygons.add(new PointF[] { new PointF(0, 0.25f * h)
          , new PointF(0, 0)
          , new PointF(0.5f * w, 0)
          , new PointF(0.5f * w, 0.25f * h)
      });
      polygons.add(new PointF[] { new PointF(0, 0.5f * h)
          , new PointF(0, 0.25f * h)
          , new PointF(0.5f * w, 0.25f * h)
          , new PointF(0.5f * w, 0.5f * h)
      });
      polygons.add(new PointF[] { new PointF(0, 0.75f * h)
          , new PointF(0, 0.5f * h)
          , new PointF(0.5f * w, 0.5f * h)
          , new PointF(0.5f * w, 0.75f * h)
      });

      polygons.add(new PointF[] { new PointF(0, 1.f * h)
          , new PointF(0, 0.75f * h)
          , new PointF(0.5f * w, 0.75f * h)
          , new PointF(0.5f * w, 1.f * h)
      });
      polygons.add(new PointF[] { new PointF(0.5f * w, 0)
          , new PointF(1.f * w, 0)
          , new PointF(1.f * w, 0.25f * h)
          , new PointF(0.5f * w, 0.25f * h)
      });

      polygons.add(new PointF[] { new PointF(0.5f * w, 0.5f * h)
          , new PointF(0.5f * w, 0.25f * h)
          , new PointF(1.f * w, 0.25f * h)
          , new PointF(1.f * w, 0.5f * h)
      });

      polygons.add(new PointF[] { new PointF(0.5f * w, 0.75f * h)
          , new PointF(0.5f * w, 0.5f * h)
          , new PointF(1.f * w, 0.5f * h)
          , new PointF(1.f * w, 0.75f * h)
      });
      polygons.add(new PointF[] { new PointF(0.5f * w, 1.f * h)
          , new PointF(0.5f * w, 0.75f * h)
          , new PointF(1.f * w, 0.75f * h)
          , new PointF(1.f * w, 1.f * h)
      });
      items.add(new PolygonGroup(polygons));
    }
    {
      List<PointF[]> polygons = new ArrayList<>();

      // Four quarter-height rows, each with its own vertical cut: halves in the top two rows, two
      // thirds in the third row and one third in the bottom row. For w = 900 these cuts fall at
      // 450, about 600 and about 300. The cells are listed out of row order.
      polygons.add(new PointF[] { new PointF(0, 0.25f * h)
          , new PointF(0, 0)
          , new PointF(0.5f * w, 0)
          , new PointF(0.5f * w, 0.25f * h)
      });
      polygons.add(new PointF[] { new PointF(0, 0.5f * h)
          , new PointF(0, 0.25f * h)
          , new PointF(0.5f * w, 0.25f * h)
          , new PointF(0.5f * w, 0.5f * h)
      });

      polygons.add(new PointF[] { new PointF(0, 1.f * h)
          , new PointF(0, 0.75f * h)
          , new PointF(0.33333333f * w, 0.75f * h)
          , new PointF(0.33333333f * w, 1.f * h)
      });
      polygons.add(new PointF[] { new PointF(0.5f * w, 0)
          , new PointF(1.f * w, 0)
          , new PointF(1.f * w, 0.25f * h)
          , new PointF(0.5f * w, 0.25f * h)
      });

      polygons.add(new PointF[] { new PointF(0.5f * w, 0.5f * h)
          , new PointF(0.5f * w, 0.25f * h)
          , new PointF(1.f * w, 0.25f * h)
          , new PointF(1.f * w, 0.5f * h)
      });

      polygons.add(new PointF[] { new PointF(0.33333333f * w, 1.f * h)
          , new PointF(0.33333333f * w, 0.75f * h)
          , new PointF(1.f * w, 0.75f * h)
          , new PointF(1.f * w, 1.f * h)
      });
      // The third row, from 0.5f * h to 0.75f * h, is cut at two thirds of the width; this cell
      // and the next share that edge.
      polygons.add(new PointF[] { new PointF(0, 0.75f * h)
          , new PointF(0, 0.5f * h)
          , new PointF(0.6666667f * w, 0.5f * h)
          , new PointF(0.6666667f * w, 0.75f * h)
      });
      polygons.add(new PointF[] { new PointF(0.6666667f * w, 0.75f * h)
          , new PointF(0.6666667f * w, 0.5f * h)
          , new PointF(1.f * w, 0.5f * h)
          , new PointF(1.f * w, 0.75f * h)
      });
      items.add(new PolygonGroup(polygons));
    }

    {
      List<PointF[]> polygons = new ArrayList<>();

      // Four quarter-height rows, each cut once. Counting from the top, the first and third rows
      // are cut at 0.6666667f * w and the second and fourth at 0.33333333f * w, so the cuts
      // alternate from row to row.
      polygons.add(new PointF[] { new PointF(0, 0.5f * h)
          , new PointF(0, 0.25f * h)
          , new PointF(0.33333333f * w, 0.25f * h)
          , new PointF(0.33333333f * w, 0.5f * h)
      });
      polygons.add(new PointF[] { new PointF(0, 1.f * h)
          , new PointF(0, 0.75f * h)
          , new PointF(0.33333333f * w, 0.75f * h)
          , new PointF(0.33333333f * w, 1.f * h)
      });
      polygons.add(new PointF[] { new PointF(0.33333333f * w, 0.5f * h)
          , new PointF(0.33333333f * w, 0.25f * h)
          , new PointF(1.f * w, 0.25f * h)
          , new PointF(1.f * w, 0.5f * h)
      });
      polygons.add(new PointF[] { new PointF(0.33333333f * w, 1.f * h)
          , new PointF(0.33333333f * w, 0.75f * h)
          , new PointF(1.f * w, 0.75f * h)
          , new PointF(1.f * w, 1.f * h)
      });
      polygons.add(new PointF[] { new PointF(0, 0.75f * h)
          , new PointF(0, 0.5f * h)
          , new PointF(0.6666667f * w, 0.5f * h)
          , new PointF(0.6666667f * w, 0.75f * h)
      });
      polygons.add(new PointF[] { new PointF(0.6666667f * w, 0.75f * h)
          , new PointF(0.6666667f * w, 0.5f * h)
          , new PointF(1.f * w, 0.5f * h)
          , new PointF(1.f * w, 0.75f * h)
      });
      // The top-row cells come last in the list. Cell order in a group follows the order of these
      // add calls, not the on-screen position.
      polygons.add(new PointF[] { new PointF(0, 0.25f * h)
          , new PointF(0, 0)
          , new PointF(0.6666667f * w, 0)
          , new PointF(0.6666667f * w, 0.25f * h)
      });
      polygons.add(new PointF[] { new PointF(1.f * w, 0.25f * h)
          , new PointF(1.f * w, 0)
          , new PointF(0.6666667f * w, 0)
          , new PointF(0.6666667f * w, 0.25f * h)
      });
      items.add(new PolygonGroup(polygons));
    }
    {
      List<PointF[]> polygons = new ArrayList<>();

      // The top and bottom quarter-height rows are each cut into three third-width cells, the same
      // literals being used in both rows.
      polygons.add(new PointF[] { new PointF(0, 0.25f * h)
          , new PointF(0, 0)
          , new PointF(0.33333333f * w, 0)
          , new PointF(0.33333333f * w, 0.25f * h)
      });
      polygons.add(new PointF[] { new PointF(0.33333333f * w, 0.25f * h)
          , new PointF(0.33333333f * w, 0)
          , new PointF(0.6666667f * w, 0)
          , new PointF(0.6666667f * w, 0.25f * h)
      });
      polygons.add(new PointF[] { new PointF(0.6666667f * w, 0)
          , new PointF(1.f * w, 0)
          , new PointF(1.f * w, 0.25f * h)
          , new PointF(0.6666667f * w, 0.25f * h)
      });

      // Between those rows sit two uncut full-width cells, from 0.25 to 0.5 and from 0.5 to 0.75
      // of the height.
      polygons.add(new PointF[] { new PointF(0, 0.5f * h)
          , new PointF(0, 0.25f * h)
          , new PointF(1.f * w, 0.25f * h)
          , new PointF(1.f * w, 0.5f * h)
      });
      polygons.add(new PointF[] { new PointF(0, 0.75f * h)
          , new PointF(0, 0.5f * h)
          , new PointF(1.f * w, 0.5f * h)
          , new PointF(1.f * w, 0.75f * h)
      });

      polygons.add(new PointF[] { new PointF(0, 1.f * h)
          , new PointF(0, 0.75f * h)
          , new PointF(0.33333333f * w, 0.75f * h)
          , new PointF(0.33333333f * w, 1.f * h)
      });
      polygons.add(new PointF[] { new PointF(0.33333333f * w, 1.f * h)
          , new PointF(0.6666667f * w, 1.f * h)
          , new PointF(0.6666667f * w, 0.75f * h)
          , new PointF(0.33333333f * w, 0.75f * h)
      });
      polygons.add(new PointF[] { new PointF(0.6666667f * w, 1.f * h)
          , new PointF(0.6666667f * w, 0.75f * h)
          , new PointF(1.f * w, 0.75f * h)
          , new PointF(1.f * w, 1.f * h)
      });
      items.add(new PolygonGroup(polygons));
    }
    {
      List<PointF[]> polygons = new ArrayList<>();

      // Rows at thirds of the height. The top and bottom rows are each cut into three equal cells.
      polygons.add(new PointF[] { new PointF(0, 0.33333333f * h)
          , new PointF(0, 0)
          , new PointF(0.33333333f * w, 0)
          , new PointF(0.33333333f * w, 0.33333333f * h)
      });
      polygons.add(new PointF[] { new PointF(0.33333333f * w, 0.33333333f * h)
          , new PointF(0.33333333f * w, 0)
          , new PointF(0.6666667f * w, 0)
          , new PointF(0.6666667f * w, 0.33333333f * h)
      });
      polygons.add(new PointF[] { new PointF(0.6666667f * w, 0)
          , new PointF(1.f * w, 0)
          , new PointF(1.f * w, 0.33333333f * h)
          , new PointF(0.6666667f * w, 0.33333333f * h)
      });

      polygons.add(new PointF[] { new PointF(0, 1.f * h)
          , new PointF(0, 0.6666667f * h)
          , new PointF(0.33333333f * w, 0.6666667f * h)
          , new PointF(0.33333333f * w, 1.f * h)
      });
      polygons.add(new PointF[] { new PointF(0.33333333f * w, 1.f * h)
          , new PointF(0.6666667f * w, 1.f * h)
          , new PointF(0.6666667f * w, 0.6666667f * h)
          , new PointF(0.33333333f * w, 0.6666667f * h)
      });
      polygons.add(new PointF[] { new PointF(0.6666667f * w, 1.f * h)
          , new PointF(0.6666667f * w, 0.6666667f * h)
          , new PointF(1.f * w, 0.6666667f * h)
          , new PointF(1.f * w, 1.f * h)
      });
      // The middle row holds a wide cell from 0.33333333f * w to the right edge and, listed after
      // it, a narrow cell on the left. The next layout swaps the two widths.
      polygons.add(new PointF[] { new PointF(0.33333333f * w, 0.6666667f * h)
          , new PointF(0.33333333f * w, 0.33333333f * h)
          , new PointF(1.f * w, 0.33333333f * h)
          , new PointF(1.f * w, 0.6666667f * h)
      });

      polygons.add(new PointF[] { new PointF(0, 0.6666667f * h)
          , new PointF(0, 0.33333333f * h)
          , new PointF(0.33333333f * w, 0.33333333f * h)
          , new PointF(0.33333333f * w, 0.6666667f * h)
      });
      items.add(new PolygonGroup(polygons));
    }
    {
      List<PointF[]> polygons = new ArrayList<>();

      // The top and bottom rows are the same as in the layout above; only the middle row differs.
      polygons.add(new PointF[] { new PointF(0, 0.33333333f * h)
          , new PointF(0, 0)
          , new PointF(0.33333333f * w, 0)
          , new PointF(0.33333333f * w, 0.33333333f * h)
      });
      polygons.add(new PointF[] { new PointF(0.33333333f * w, 0.33333333f * h)
          , new PointF(0.33333333f * w, 0)
          , new PointF(0.6666667f * w, 0)
          , new PointF(0.6666667f * w, 0.33333333f * h)
      });
      polygons.add(new PointF[] { new PointF(0.6666667f * w, 0)
          , new PointF(1.f * w, 0)
          , new PointF(1.f * w, 0.33333333f * h)
          , new PointF(0.6666667f * w, 0.33333333f * h)
      });

      polygons.add(new PointF[] { new PointF(0, 1.f * h)
          , new PointF(0, 0.6666667f * h)
          , new PointF(0.33333333f * w, 0.6666667f * h)
          , new PointF(0.33333333f * w, 1.f * h)
      });
      polygons.add(new PointF[] { new PointF(0.33333333f * w, 1.f * h)
          , new PointF(0.6666667f * w, 1.f * h)
          , new PointF(0.6666667f * w, 0.6666667f * h)
          , new PointF(0.33333333f * w, 0.6666667f * h)
      });
      polygons.add(new PointF[] { new PointF(0.6666667f * w, 1.f * h)
          , new PointF(0.6666667f * w, 0.6666667f * h)
          , new PointF(1.f * w, 0.6666667f * h)
          , new PointF(1.f * w, 1.f * h)
      });
      // Here the middle row has its wide cell on the left, up to 0.6666667f * w, and the narrow
      // cell on the right.
      polygons.add(new PointF[] { new PointF(0, 0.6666667f * h)
          , new PointF(0, 0.33333333f * h)
          , new PointF(0.6666667f * w, 0.33333333f * h)
          , new PointF(0.6666667f * w, 0.6666667f * h)
      });

      polygons.add(new PointF[] { new PointF(0.6666667f * w, 0.6666667f * h)
          , new PointF(1.f * w, 0.6666667f * h)
          , new PointF(1.f * w, 0.33333333f * h)
          , new PointF(0.6666667f * w, 0.33333333f * h)
      });
      items.add(new PolygonGroup(polygons));
    }

    {
      List<PointF[]> polygons = new ArrayList<>();
      // Each cell has three vertices. Every quadrant is split along a diagonal that runs from a
      // frame corner to the centre (0.5f * w, 0.5f * h), so all eight triangles meet at the
      // centre. The cut lines are the frame's two full diagonals and its two midlines. With w =
      // 1000 and h = 600 this first triangle has corners (0,0), (500,0) and (500,300).
      polygons.add(new PointF[] { new PointF(0, 0)
          , new PointF(0.5f * w,  0)
          , new PointF(0.5f * w,  0.5f * h)
      });
      polygons.add(new PointF[] { new PointF(0.5f * w,  0)
          , new PointF(1.f * w,  0)
          , new PointF(0.5f * w,  0.5f * h)
      });
      polygons.add(new PointF[] { new PointF(1.f * w,  0)
          , new PointF(1.f * w,  0.5f * h)
          , new PointF(0.5f * w,  0.5f * h)
      });
      // This triangle and the first share the top-left diagonal from (0,0) to the centre, and
      // together they fill the top-left quadrant.
      polygons.add(new PointF[] { new PointF(0, 0)
          , new PointF(0.5f * w,  0.5f * h)
          , new PointF(0, 0.5f * h)
      });
      polygons.add(new PointF[] { new PointF(0.5f * w,  0.5f * h)
          , new PointF(1.f * w,  0.5f * h)
          , new PointF(1.f * w,  h)
      });
      polygons.add(new PointF[] { new PointF(0.5f * w,  0.5f * h)
          , new PointF(1.f * w,  h)
          , new PointF(0.5f * w,  h)
      });
      polygons.add(new PointF[] { new PointF(0, 0.5f * h)
          , new PointF(0.5f * w,  0.5f * h)
          , new PointF(0, h)
      });
      polygons.add(new PointF[] { new PointF(0.5f * w,  0.5f * h)
          , new PointF(0.5f * w,  h)
          , new PointF(0, h)
      });

      // This is the only group whose closed field is changed after construction; the other sixteen
      // keep whatever value PolygonGroup gives it. Because the field is set before the add, this
      // group never sits in items with that default value.
      PolygonGroup group = new PolygonGroup(polygons);
      group.closed = false;
      items.add(group);
    }
  }
}
