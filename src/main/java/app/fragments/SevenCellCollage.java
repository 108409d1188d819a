/*
 * Builds thirteen layouts of seven cells each for the given width and height and appends each to
 * the inherited items list as a PolygonGroup. Each cell is a point array whose coordinates are
 * fixed fractions of width and height, so a layout keeps its proportions at any size. Within a
 * layout, list order gives the cell index, and the order of the items.add calls gives the layout
 * order. Most layouts are grids of halves, thirds, quarters or 24ths. Two are staggered
 * three-column layouts, and one is a hexagon ringed by six pieces.
 */
package app.fragments;

import android.graphics.PointF;

import app.collage.ui.CollageFactory;
import app.ui.effects.PolygonGroup;
import app.gallery2.frames.IndexedFrame;

import java.util.ArrayList;

public class SevenCellCollage extends CollageFactory {
   /**
    * Each block below rebinds w and h as floats and builds one layout. A width or height of 0 puts
    * every point on that axis at 0.
    */
   public SevenCellCollage(int width, int height){
      // A new list replaces whatever items held, so afterwards it holds exactly the groups added
      // here.
      items = new ArrayList<>();
      ArrayList<PointF[]> polygons = new ArrayList<PointF[]>();
      {
         float w = width;
         float h = height;

         // Staggered layout: a centre column of three cells, with two cells on each side shifted
         // down half a cell. For width 1000 and height 900, x1 = 308.5, x2 = 691.5, and the centre
         // rows run 0–299.7, 299.7–599.4 and 599.4–900.
         float y = 0.0000f * h;
         float x1 = 0.3085f * w;
         float x2 = 0.6915f * w;
         // y is reassigned inside the third point. Java evaluates left to right, so the fourth
         // point and the next cell's first two points read the new y. Each cell lists its corners
         // top-left, top-right, bottom-left, bottom-right.
         polygons.add(new PointF[]{new PointF(x1, y), new PointF(x2, y), new PointF(x1, (y = 0.3330f * h)), new PointF(x2, y)});
         polygons.add(new PointF[]{new PointF(x1, y), new PointF(x2, y), new PointF(x1, (y = 0.6660f * h)), new PointF(x2, y)});
         polygons.add(new PointF[]{new PointF(x1, y), new PointF(x2, y), new PointF(x1, (y = 1.0000f * h)), new PointF(x2, y)});

         // The side columns start at 0.1665, half of the 0.333 row height, and hold only two cells
         // ending at 0.8325.
         y = 0.1665f * h;
         // Every column is 0.383 wide (0.40425 − 0.02125 = 0.6915 − 0.3085), so this column
         // overlaps the centre one by 0.09575 of the width.
         x1 = 0.0212500f * w;
         x2 = 0.40425f * w;
         polygons.add(new PointF[]{new PointF(x1, y), new PointF(x2, y), new PointF(x1, (y = 0.4995f * h)), new PointF(x2, y)});
         polygons.add(new PointF[]{new PointF(x1, y), new PointF(x2, y), new PointF(x1, (y = 0.8325f * h)), new PointF(x2, y)});

         y = 0.1665f * h;
         // Mirror of the left column: 0.02125 + 0.97875 = 1 and 0.40425 + 0.59575 = 1.
         x1 = 0.59575f * w;
         x2 = 0.97875f * w;
         polygons.add(new PointF[]{new PointF(x1, y), new PointF(x2, y), new PointF(x1, y = 0.4995f * h), new PointF(x2, y)});
         polygons.add(new PointF[]{new PointF(x1, y), new PointF(x2, y), new PointF(x1, (y = 0.8325f * h)), new PointF(x2, y)});
      }
      PolygonGroup pointGroup = new PolygonGroup(polygons);
      pointGroup.closed = false;
      // One IndexedFrame for each polygon index from 0 to 6, in order, all with the same second
      // argument.
      pointGroup.frames.add(new IndexedFrame(0, 70));
      pointGroup.frames.add(new IndexedFrame(1, 70));
      pointGroup.frames.add(new IndexedFrame(2, 70));
      pointGroup.frames.add(new IndexedFrame(3, 70));
      pointGroup.frames.add(new IndexedFrame(4, 70));
      pointGroup.frames.add(new IndexedFrame(5, 70));
      pointGroup.frames.add(new IndexedFrame(6, 70));
      items.add(pointGroup);
      // polygons points to a new list before each layout, so no layout's cells are appended to an
      // earlier layout's list.
      polygons = new ArrayList<PointF[]>();
      {
         float w = width;
         float h = height;

         // Hexagon layout: a central hexagon with vertices at (0.25, 0.35), (0.5, 0.2), (0.75,
         // 0.35), (0.75, 0.65), (0.5, 0.8) and (0.25, 0.65) of the size, with six pieces reaching
         // the edges.
         float xC = 0.5000f * w;
         float yC = 0.2000f * h;

         float yB = 0.8000f * h;

         float xL = 0.2500f * w;
         float yL = 0.3500f * h;

         float xR = 0.7500f * w;
         float yR = 0.6500f * h;

         float x = 0.0000f * w;
         float y0 = 0.5000f * h;

         float yT = 0.0000f * h;
         float yD = 1.0000f * h;

         // nx and x1 mirror each other: 1/6 + 5/6 = 1.
         float nx = 0.1666667f * w;
         float x1 = 0.8333333f * w;
         float x2 = 1.0000f * w;
         polygons.add(new PointF[]{new PointF(xL, yL), new PointF(xC, yC), new PointF(xR, yL), new PointF(xR, yR), new PointF(xC, yB), new PointF(xL, yR)});
         // The outer pieces pair up under a half turn about the centre, which maps (x, y) to (w −
         // x, h − y). Index 1 maps onto index 4: for example, (0.25, 0.65) goes to (0.75, 0.35)
         // and (0, 0) to (1, 1). The triangles at indices 2 and 5 map onto each other, as do
         // indices 3 and 6.
         polygons.add(new PointF[]{new PointF(xL, yR), new PointF(x, y0), new PointF(x, yT), new PointF(xL, yT)});
         // A triangle from the hexagon's upper-left corner along the top edge to 5/6 of the width.
         polygons.add(new PointF[]{new PointF(xL, yL), new PointF(xL, yT), new PointF(x1, yT)});
         polygons.add(new PointF[]{new PointF(x1, yT), new PointF(x2, yT), new PointF(x2, y0), new PointF(xC, yC)});
         polygons.add(new PointF[]{new PointF(xR, yL), new PointF(x2, y0), new PointF(x2, yD), new PointF(xR, yD)});
         polygons.add(new PointF[]{new PointF(xR, yR), new PointF(xR, yD), new PointF(nx, yD)});
         polygons.add(new PointF[]{new PointF(x, y0), new PointF(xC, yB), new PointF(nx, yD), new PointF(x, yD)});
      }
      PolygonGroup outerGroup = new PolygonGroup(polygons);
      // This group gets no frames, unlike the first and last groups.
      outerGroup.closed = false;
      items.add(outerGroup);
      polygons = new ArrayList<PointF[]>();
      {
         float w = width;
         float h = height;

         // The left third is split into three equal rows, listed bottom to top. The right two
         // thirds split at 5/12 of the height, and each part is cut once vertically. Cells in this
         // and the following grid layouts list their corners in order around the edge.
         float x = 0.0000f * w;
         float y = 0.0000f * h;
         float y0 = 0.6666667f * h;
         float y1 = 0.33333334f * h;
         float y2 = 0.41666666f * h;
         float y3 = h;

         float x0 = 0.33333334f * w;
         // The cuts mirror each other. Top cells are 0.6 − 1/3 ≈ 0.267 and 0.4 of the width;
         // bottom cells are 0.733 − 1/3 = 0.4 and 0.267.
         float x1 = 0.59999996f * w;
         float x2 = 0.73333335f * w;
         float x3 = w;

         polygons.add(new PointF[]{new PointF(x, y3), new PointF(x, y0), new PointF(x0, y0), new PointF(x0, y3)});
         polygons.add(new PointF[]{new PointF(x0, y0), new PointF(x0, y1), new PointF(x, y1), new PointF(x, y0)});
         polygons.add(new PointF[]{new PointF(x0, y1), new PointF(x0, y), new PointF(x, y), new PointF(x, y1)});
         polygons.add(new PointF[]{new PointF(x1, y2), new PointF(x1, y), new PointF(x0, y), new PointF(x0, y2)});
         polygons.add(new PointF[]{new PointF(x1, y2), new PointF(x3, y2), new PointF(x3, y), new PointF(x1, y)});
         polygons.add(new PointF[]{new PointF(x0, y3), new PointF(x2, y3), new PointF(x2, y2), new PointF(x0, y2)});
         polygons.add(new PointF[]{new PointF(x2, y3), new PointF(x3, y3), new PointF(x3, y2), new PointF(x2, y2)});
      }
      items.add(new PolygonGroup(polygons));
      polygons = new ArrayList<PointF[]>();
      {
         float w = width;
         float h = height;

         // A full-height left strip a quarter wide, then two rows of three quarter-width cells,
         // top row first.
         float x = 0.0000f * w;
         float y = 0.0000f * h;
         float y1 = 0.5000f * h;
         float y2 = h;

         float x1 = 0.2500f * w;
         float x2 = 0.5000f * w;
         float x3 = 0.7500f * w;
         float x4 = w;

         polygons.add(new PointF[]{new PointF(x, y2), new PointF(x1, y2), new PointF(x1, y), new PointF(x, y)});
         polygons.add(new PointF[]{new PointF(x2, y), new PointF(x1, y), new PointF(x1, y1), new PointF(x2, y1)});
         polygons.add(new PointF[]{new PointF(x3, y), new PointF(x2, y), new PointF(x2, y1), new PointF(x3, y1)});
         polygons.add(new PointF[]{new PointF(x3, y), new PointF(x4, y), new PointF(x4, y1), new PointF(x3, y1)});
         polygons.add(new PointF[]{new PointF(x2, y1), new PointF(x1, y1), new PointF(x1, y2), new PointF(x2, y2)});
         polygons.add(new PointF[]{new PointF(x2, y1), new PointF(x3, y1), new PointF(x3, y2), new PointF(x2, y2)});
         polygons.add(new PointF[]{new PointF(x3, y1), new PointF(x4, y1), new PointF(x4, y2), new PointF(x3, y2)});
      }
      items.add(new PolygonGroup(polygons));
      polygons = new ArrayList<PointF[]>();
      {
         float w = width;
         float h = height;

         // A full-width top strip a third high, then two rows of three equal cells.
         float x = 0.0000f * w;
         float y = 0.0000f * h;
         float y1 = 0.33333334f * h;
         float y2 = 0.6666667f * h;
         float y3 = h;

         float x1 = 0.33333334f * w;
         float x2 = 0.6666667f * w;
         float x3 = w;

         polygons.add(new PointF[]{new PointF(x, y1), new PointF(x, y), new PointF(x3, y), new PointF(x3, y1)});
         polygons.add(new PointF[]{new PointF(x, y2), new PointF(x, y1), new PointF(x1, y1), new PointF(x1, y2)});
         polygons.add(new PointF[]{new PointF(x1, y1), new PointF(x2, y1), new PointF(x2, y2), new PointF(x1, y2)});
         polygons.add(new PointF[]{new PointF(x2, y2), new PointF(x3, y2), new PointF(x3, y1), new PointF(x2, y1)});
         polygons.add(new PointF[]{new PointF(x, y3), new PointF(x, y2), new PointF(x1, y2), new PointF(x1, y3)});
         polygons.add(new PointF[]{new PointF(x1, y2), new PointF(x2, y2), new PointF(x2, y3), new PointF(x1, y3)});
         polygons.add(new PointF[]{new PointF(x2, y3), new PointF(x3, y3), new PointF(x3, y2), new PointF(x2, y2)});
      }
      items.add(new PolygonGroup(polygons));
      polygons = new ArrayList<PointF[]>();
      {
         float w = width;
         float h = height;

         // Same grid of thirds, but the full-width strip is the middle row and is added last. The
         // cell indices run bottom row, top row, then the strip.
         float x = 0.0000f * w;
         float y = 0.0000f * h;
         float y1 = 0.33333334f * h;
         float y2 = 0.6666667f * h;
         float y3 = h;

         float x1 = 0.33333334f * w;
         float x2 = 0.6666667f * w;
         float x3 = w;

         polygons.add(new PointF[]{new PointF(x, y3), new PointF(x, y2), new PointF(x1, y2), new PointF(x1, y3)});
         polygons.add(new PointF[]{new PointF(x1, y2), new PointF(x2, y2), new PointF(x2, y3), new PointF(x1, y3)});
         polygons.add(new PointF[]{new PointF(x2, y3), new PointF(x3, y3), new PointF(x3, y2), new PointF(x2, y2)});
         polygons.add(new PointF[]{new PointF(x, y1), new PointF(x, y), new PointF(x1, y), new PointF(x1, y1)});
         polygons.add(new PointF[]{new PointF(x2, y1), new PointF(x2, y), new PointF(x1, y), new PointF(x1, y1)});
         polygons.add(new PointF[]{new PointF(x2, y), new PointF(x3, y), new PointF(x3, y1), new PointF(x2, y1)});
         polygons.add(new PointF[]{new PointF(x, y2), new PointF(x, y1), new PointF(x3, y1), new PointF(x3, y2)});
      }
      items.add(new PolygonGroup(polygons));

      polygons = new ArrayList<PointF[]>();
      {
         float w = width;
         float h = height;

         // The bottom two rows each have a cell two thirds wide with a one-third cell to its
         // right; the top row is three equal cells. The cells are listed as the two wide ones, the
         // top row, then the right cells from the middle down.
         float x = 0.0000f * w;
         float y = 0.0000f * h;
         float y1 = 0.33333334f * h;
         float y2 = 0.6666667f * h;
         float y3 = h;

         float x1 = 0.33333334f * w;
         float x2 = 0.6666667f * w;
         float x3 = w;

         polygons.add(new PointF[]{new PointF(x, y3), new PointF(x, y2), new PointF(x2, y2), new PointF(x2, y3)});
         polygons.add(new PointF[]{new PointF(x, y2), new PointF(x, y1), new PointF(x2, y1), new PointF(x2, y2)});
         polygons.add(new PointF[]{new PointF(x1, y), new PointF(x, y), new PointF(x, y1), new PointF(x1, y1)});
         polygons.add(new PointF[]{new PointF(x1, y), new PointF(x2, y), new PointF(x2, y1), new PointF(x1, y1)});
         polygons.add(new PointF[]{new PointF(x2, y), new PointF(x3, y), new PointF(x3, y1), new PointF(x2, y1)});
         polygons.add(new PointF[]{new PointF(x2, y2), new PointF(x3, y2), new PointF(x3, y1), new PointF(x2, y1)});
         polygons.add(new PointF[]{new PointF(x2, y3), new PointF(x3, y3), new PointF(x3, y2), new PointF(x2, y2)});
      }
      items.add(new PolygonGroup(polygons));

      polygons = new ArrayList<PointF[]>();
      {
         float w = width;
         float h = height;

         // The middle row splits in half at xC, the top row into thirds and the bottom row in
         // half. The indices run middle-left, top row, middle-right, bottom-left, bottom-right.
         float x = 0.0000f * w;
         float y = 0.0000f * h;
         float y1 = 0.33333334f * h;
         float y2 = 0.6666667f * h;
         float y3 = h;

         float x1 = 0.33333334f * w;
         float xC = 0.5000f * w;
         float x2 = 0.6666667f * w;
         float x3 = w;

         polygons.add(new PointF[]{new PointF(x, y2), new PointF(x, y1), new PointF(xC, y1), new PointF(xC, y2)});
         polygons.add(new PointF[]{new PointF(x1, y), new PointF(x, y), new PointF(x, y1), new PointF(x1, y1)});
         polygons.add(new PointF[]{new PointF(x1, y1), new PointF(x1, y), new PointF(x2, y), new PointF(x2, y1)});
         polygons.add(new PointF[]{new PointF(x2, y1), new PointF(x3, y1), new PointF(x3, y), new PointF(x2, y)});
         polygons.add(new PointF[]{new PointF(xC, y2), new PointF(x3, y2), new PointF(x3, y1), new PointF(xC, y1)});
         polygons.add(new PointF[]{new PointF(x, y3), new PointF(x, y2), new PointF(xC, y2), new PointF(xC, y3)});
         polygons.add(new PointF[]{new PointF(xC, y3), new PointF(x3, y3), new PointF(x3, y2), new PointF(xC, y2)});
      }
      items.add(new PolygonGroup(polygons));

      polygons = new ArrayList<PointF[]>();
      {
         float w = width;
         float h = height;

         float x = 0.0000f * w;
         float y = 0.0000f * h;
         float y1 = 0.33333334f * h;
         float y2 = 0.6666667f * h;
         float y3 = h;

         // The left two thirds form three rows. The right third forms four rows at quarters of the
         // height, so its inner edges never line up with the left ones.
         float yQ1 = 0.2500f * h;
         float yMid = 0.5000f * h;
         float yQ3 = 0.7500f * h;

         float x2 = 0.6666667f * w;
         float x3 = w;

         polygons.add(new PointF[]{new PointF(x, y1), new PointF(x, y), new PointF(x2, y), new PointF(x2, y1)});
         polygons.add(new PointF[]{new PointF(x, y2), new PointF(x, y1), new PointF(x2, y1), new PointF(x2, y2)});
         polygons.add(new PointF[]{new PointF(x, y3), new PointF(x, y2), new PointF(x2, y2), new PointF(x2, y3)});
         polygons.add(new PointF[]{new PointF(x3, y), new PointF(x2, y), new PointF(x2, yQ1), new PointF(x3, yQ1)});
         polygons.add(new PointF[]{new PointF(x3, yQ1), new PointF(x3, yMid), new PointF(x2, yMid), new PointF(x2, yQ1)});
         polygons.add(new PointF[]{new PointF(x3, yMid), new PointF(x2, yMid), new PointF(x2, yQ3), new PointF(x3, yQ3)});
         polygons.add(new PointF[]{new PointF(x3, yQ3), new PointF(x2, yQ3), new PointF(x2, y3), new PointF(x3, y3)});
      }
      items.add(new PolygonGroup(polygons));

      polygons = new ArrayList<PointF[]>();
      {
         float w = width;
         float h = height;

         // Top row: a two-thirds cell, then a one-third cell. Middle row: three thirds. Bottom
         // row: a one-third cell, then a two-thirds cell, so the wide cells sit at opposite
         // corners.
         float x = 0.0000f * w;
         float y = 0.0000f * h;
         float y1 = 0.33333334f * h;
         float y2 = 0.6666667f * h;
         float y3 = h;

         float x1 = 0.33333334f * w;
         float x2 = 0.6666667f * w;
         float x3 = w;

         polygons.add(new PointF[]{new PointF(x, y1), new PointF(x, y), new PointF(x2, y), new PointF(x2, y1)});
         polygons.add(new PointF[]{new PointF(x2, y1), new PointF(x2, y), new PointF(x3, y), new PointF(x3, y1)});
         polygons.add(new PointF[]{new PointF(x, y2), new PointF(x, y1), new PointF(x1, y1), new PointF(x1, y2)});
         polygons.add(new PointF[]{new PointF(x1, y1), new PointF(x2, y1), new PointF(x2, y2), new PointF(x1, y2)});
         polygons.add(new PointF[]{new PointF(x2, y2), new PointF(x2, y1), new PointF(x3, y1), new PointF(x3, y2)});
         polygons.add(new PointF[]{new PointF(x, y3), new PointF(x1, y3), new PointF(x1, y2), new PointF(x, y2)});
         polygons.add(new PointF[]{new PointF(x3, y3), new PointF(x3, y2), new PointF(x1, y2), new PointF(x1, y3)});
      }
      items.add(new PolygonGroup(polygons));

      polygons = new ArrayList<PointF[]>();
      {
         float w = width;
         float h = height;

         float x = 0.0000f * w;
         float y = 0.0000f * h;

         // Two left columns each 7/24 of the width (x2 = 14/24) leave 10/24 for the right column.
         // For width 1200 that gives 350, 350 and 500. The left columns split at three quarters of
         // the height, and the right column splits into thirds.
         float x1 = 0.29166666f * w;
         float x2 = 0.5833333f * w;
         float x3 = w;

         float y1 = 0.33333334f * h;
         float y2 = 0.6666667f * h;
         float yQ3 = 0.7500f * h;
         float y3 = h;

         polygons.add(new PointF[]{new PointF(x, yQ3), new PointF(x, y), new PointF(x1, y), new PointF(x1, yQ3)});
         polygons.add(new PointF[]{new PointF(x1, yQ3), new PointF(x1, y), new PointF(x2, y), new PointF(x2, yQ3)});
         polygons.add(new PointF[]{new PointF(x, y3), new PointF(x, yQ3), new PointF(x1, yQ3), new PointF(x1, y3)});
         polygons.add(new PointF[]{new PointF(x1, y3), new PointF(x1, yQ3), new PointF(x2, yQ3), new PointF(x2, y3)});
         polygons.add(new PointF[]{new PointF(x2, y), new PointF(x3, y), new PointF(x3, y1), new PointF(x2, y1)});
         polygons.add(new PointF[]{new PointF(x3, y1), new PointF(x2, y1), new PointF(x2, y2), new PointF(x3, y2)});
         polygons.add(new PointF[]{new PointF(x2, y3), new PointF(x2, y2), new PointF(x3, y2), new PointF(x3, y3)});
      }
      items.add(new PolygonGroup(polygons));

      polygons = new ArrayList<PointF[]>();
      {
         float w = width;
         float h = height;

         float x = 0.0000f * w;
         float y = 0.0000f * h;

         // Same columns as the previous layout, but the left part splits at a quarter of the
         // height, giving short top cells and tall bottom ones.
         float x1 = 0.29166666f * w;
         float x2 = 0.5833333f * w;
         float x3 = w;

         float yQ1 = 0.2500f * h;
         float y1 = 0.33333334f * h;
         float y2 = 0.6666667f * h;
         float y3 = h;

         polygons.add(new PointF[]{new PointF(x, yQ1), new PointF(x, y), new PointF(x1, y), new PointF(x1, yQ1)});
         polygons.add(new PointF[]{new PointF(x1, yQ1), new PointF(x1, y), new PointF(x2, y), new PointF(x2, yQ1)});
         polygons.add(new PointF[]{new PointF(x, y3), new PointF(x, yQ1), new PointF(x1, yQ1), new PointF(x1, y3)});
         polygons.add(new PointF[]{new PointF(x1, y3), new PointF(x1, yQ1), new PointF(x2, yQ1), new PointF(x2, y3)});
         polygons.add(new PointF[]{new PointF(x2, y), new PointF(x3, y), new PointF(x3, y1), new PointF(x2, y1)});
         polygons.add(new PointF[]{new PointF(x3, y1), new PointF(x2, y1), new PointF(x2, y2), new PointF(x3, y2)});
         polygons.add(new PointF[]{new PointF(x2, y3), new PointF(x2, y2), new PointF(x3, y2), new PointF(x3, y3)});
      }
      items.add(new PolygonGroup(polygons));

      polygons = new ArrayList<PointF[]>();
      {
         float w = width;
         float h = height;

         // Repeats the first layout's coordinates point for point, including the in-place updates
         // of y.
         float y = 0.0000f * h;
         float x1 = 0.3085f * w;
         float x2 = 0.6915f * w;
         polygons.add(new PointF[]{new PointF(x1, y), new PointF(x2, y), new PointF(x1, (y = 0.3330f * h)), new PointF(x2, y)});
         polygons.add(new PointF[]{new PointF(x1, y), new PointF(x2, y), new PointF(x1, (y = 0.6660f * h)), new PointF(x2, y)});
         polygons.add(new PointF[]{new PointF(x1, y), new PointF(x2, y), new PointF(x1, (y = 1.0000f * h)), new PointF(x2, y)});

         y = 0.1665f * h;
         x1 = 0.0212500f * w;
         x2 = 0.40425f * w;
         polygons.add(new PointF[]{new PointF(x1, y), new PointF(x2, y), new PointF(x1, (y = 0.4995f * h)), new PointF(x2, y)});
         polygons.add(new PointF[]{new PointF(x1, y), new PointF(x2, y), new PointF(x1, (y = 0.8325f * h)), new PointF(x2, y)});

         y = 0.1665f * h;
         x1 = 0.59575f * w;
         x2 = 0.97875f * w;
         polygons.add(new PointF[]{new PointF(x1, y), new PointF(x2, y), new PointF(x1, y = 0.4995f * h), new PointF(x2, y)});
         polygons.add(new PointF[]{new PointF(x1, y), new PointF(x2, y), new PointF(x1, (y = 0.8325f * h)), new PointF(x2, y)});
      }
      PolygonGroup finalGroup = new PolygonGroup(polygons);
      finalGroup.closed = false;
      // The same seven frames as the first group, one for each polygon index from 0 to 6.
      finalGroup.frames.add(new IndexedFrame(0, 70));
      finalGroup.frames.add(new IndexedFrame(1, 70));
      finalGroup.frames.add(new IndexedFrame(2, 70));
      finalGroup.frames.add(new IndexedFrame(3, 70));
      finalGroup.frames.add(new IndexedFrame(4, 70));
      finalGroup.frames.add(new IndexedFrame(5, 70));
      finalGroup.frames.add(new IndexedFrame(6, 70));
      items.add(finalGroup);
   }
}
