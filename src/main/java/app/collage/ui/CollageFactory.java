/*
 * Builds collage objects and keeps fifteen static rows of drawable resource ids. In manual mode
 * create hands the pattern number to buildCollage; otherwise it maps each number from 1 to 15 to
 * its own class, returned as CollageFactory. buildCollage makes a new TilePattern, copies one of
 * its PolygonGroup entries into a new instance's items, and sets the static scale to go with it.
 * scale, collageIds and collageIdGroups are static, so every caller sees the last value written,
 * and scale belongs to the most recent buildCollage call.
 */
package app.collage.ui;

import com.filter.forMusically.R;

import app.fragments.EightCellCollage;
import app.gallery.FourteenCellTiling;
import app.gallery.FifteenCellTiling;
import app.gallery2.TilePattern;
import app.ui.effects.TwoCellTiling;
import app.ui.effects.NineCellTiling;
import app.ui.effects.PolygonGroup;
import app.ui.effects.FourCellTiling;
import app.ui.effects.SixCellTiling;
import app.ui.effects.ThreeCellTiling;
import app.ui.effects.FiveCellTiling;
import app.fragments.SevenCellCollage;
import app.masks.TenCellTiling;
import app.masks.ElevenCellTiling;
import app.masks.shapes.ThirteenCellTiling;
import app.masks.shapes.TwelveCellTiling;

import java.util.ArrayList;
import java.util.List;

public class CollageFactory {

    /**
     * All instances share this field. In this class only buildCollage writes it, using 0.7, 0.95
     * or 1 depending on the pattern; non-manual create leaves it untouched.
     */
    public static float scale = 1f;
    /**
     * Starts null; buildCollage gives it a new list holding exactly one entry for patterns 1 to 9
     * and none otherwise.
     */
    public List<PolygonGroup> items;
    /**
     * The static block sets this to the same array object as collageIds, so both names reach the
     * same rows. A row replaced through one name is seen through the other.
     */
    public static int[][] collageIdGroups;
    /**
     * Allocated with fifteen null rows that the static block fills while the class loads. Row k
     * holds ids whose resource names start with esc_collage_ followed by k+1.
     */
    public static int[][] collageIds = new int[15][];


    static {

        {
            // Row 0 lists esc_collage_1_0 to esc_collage_1_70 in numeric order, 71 ids. Most later
            // rows are not in numeric order, so a position must be looked up rather than derived
            // from the number in a resource name.
            collageIds[0] = new int[]{
                    R.drawable.esc_collage_1_0,
                    R.drawable.esc_collage_1_1,
                    R.drawable.esc_collage_1_2,
                    R.drawable.esc_collage_1_3,
                    R.drawable.esc_collage_1_4,
                    R.drawable.esc_collage_1_5,
                    R.drawable.esc_collage_1_6,
                    R.drawable.esc_collage_1_7,
                    R.drawable.esc_collage_1_8,
                    R.drawable.esc_collage_1_9,
                    R.drawable.esc_collage_1_10,
                    R.drawable.esc_collage_1_11,
                    R.drawable.esc_collage_1_12,
                    R.drawable.esc_collage_1_13,
                    R.drawable.esc_collage_1_14,
                    R.drawable.esc_collage_1_15,
                    R.drawable.esc_collage_1_16,
                    R.drawable.esc_collage_1_17,
                    R.drawable.esc_collage_1_18,
                    R.drawable.esc_collage_1_19,
                    R.drawable.esc_collage_1_20,
                    R.drawable.esc_collage_1_21,
                    R.drawable.esc_collage_1_22,
                    R.drawable.esc_collage_1_23,
                    R.drawable.esc_collage_1_24,
                    R.drawable.esc_collage_1_25,
                    R.drawable.esc_collage_1_26,
                    R.drawable.esc_collage_1_27,
                    R.drawable.esc_collage_1_28,
                    R.drawable.esc_collage_1_29,
                    R.drawable.esc_collage_1_30,
                    R.drawable.esc_collage_1_31,
                    R.drawable.esc_collage_1_32,
                    R.drawable.esc_collage_1_33,
                    R.drawable.esc_collage_1_34,
                    R.drawable.esc_collage_1_35,
                    R.drawable.esc_collage_1_36,
                    R.drawable.esc_collage_1_37,
                    R.drawable.esc_collage_1_38,
                    R.drawable.esc_collage_1_39,
                    R.drawable.esc_collage_1_40,
                    R.drawable.esc_collage_1_41,
                    R.drawable.esc_collage_1_42,
                    R.drawable.esc_collage_1_43,
                    R.drawable.esc_collage_1_44,
                    R.drawable.esc_collage_1_45,
                    R.drawable.esc_collage_1_46,
                    R.drawable.esc_collage_1_47,
                    R.drawable.esc_collage_1_48,
                    R.drawable.esc_collage_1_49,
                    R.drawable.esc_collage_1_50,
                    R.drawable.esc_collage_1_51,
                    R.drawable.esc_collage_1_52,
                    R.drawable.esc_collage_1_53,
                    R.drawable.esc_collage_1_54,
                    R.drawable.esc_collage_1_55,
                    R.drawable.esc_collage_1_56,
                    R.drawable.esc_collage_1_57,
                    R.drawable.esc_collage_1_58,
                    R.drawable.esc_collage_1_59,
                    R.drawable.esc_collage_1_60,
                    R.drawable.esc_collage_1_61,
                    R.drawable.esc_collage_1_62,
                    R.drawable.esc_collage_1_63,
                    R.drawable.esc_collage_1_64,
                    R.drawable.esc_collage_1_65,
                    R.drawable.esc_collage_1_66,
                    R.drawable.esc_collage_1_67,
                    R.drawable.esc_collage_1_68,
                    R.drawable.esc_collage_1_69,
                    R.drawable.esc_collage_1_70};

        }

        {
            // Row 1 has 31 ids. esc_collage_2_25 and _24 sit at positions 2 and 3, so from
            // position 4 on the position is not the name's number; for example, position 4 holds
            // esc_collage_2_2.
            collageIds[1] = new int[]{
                    R.drawable.esc_collage_2_0,
                    R.drawable.esc_collage_2_1,
                    R.drawable.esc_collage_2_25,
                    R.drawable.esc_collage_2_24,
                    R.drawable.esc_collage_2_2,
                    R.drawable.esc_collage_2_3,
                    R.drawable.esc_collage_2_4,
                    R.drawable.esc_collage_2_5,
                    R.drawable.esc_collage_2_6,
                    R.drawable.esc_collage_2_7,
                    R.drawable.esc_collage_2_8,
                    R.drawable.esc_collage_2_9,
                    R.drawable.esc_collage_2_10,
                    R.drawable.esc_collage_2_11,
                    R.drawable.esc_collage_2_12,
                    R.drawable.esc_collage_2_13,
                    R.drawable.esc_collage_2_14,
                    R.drawable.esc_collage_2_15,
                    R.drawable.esc_collage_2_16,
                    R.drawable.esc_collage_2_17,
                    R.drawable.esc_collage_2_18,
                    R.drawable.esc_collage_2_19,
                    R.drawable.esc_collage_2_20,
                    R.drawable.esc_collage_2_21,
                    R.drawable.esc_collage_2_22,
                    R.drawable.esc_collage_2_23,
                    R.drawable.esc_collage_2_26,
                    R.drawable.esc_collage_2_27,
                    R.drawable.esc_collage_2_28,
                    R.drawable.esc_collage_2_29,
                    R.drawable.esc_collage_2_30
            };
        }

        {
            // Row 2 has 54 ids in a custom order beginning with esc_collage_3_4, and
            // esc_collage_3_0 is at position 12. The trailing comma before the brace is legal in a
            // Java array initializer and adds no element.
            collageIds[2] = new int[]{
                    R.drawable.esc_collage_3_4,
                    R.drawable.esc_collage_3_53,
                    R.drawable.esc_collage_3_50,
                    R.drawable.esc_collage_3_3,
                    R.drawable.esc_collage_3_51,
                    R.drawable.esc_collage_3_52,
                    R.drawable.esc_collage_3_6,
                    R.drawable.esc_collage_3_1,
                    R.drawable.esc_collage_3_2,
                    R.drawable.esc_collage_3_49,
                    R.drawable.esc_collage_3_48,
                    R.drawable.esc_collage_3_8,
                    R.drawable.esc_collage_3_0,
                    R.drawable.esc_collage_3_9,
                    R.drawable.esc_collage_3_10,
                    R.drawable.esc_collage_3_11,
                    R.drawable.esc_collage_3_12,
                    R.drawable.esc_collage_3_13,
                    R.drawable.esc_collage_3_14,
                    R.drawable.esc_collage_3_15,
                    R.drawable.esc_collage_3_16,
                    R.drawable.esc_collage_3_17,
                    R.drawable.esc_collage_3_18,
                    R.drawable.esc_collage_3_19,
                    R.drawable.esc_collage_3_20,
                    R.drawable.esc_collage_3_21,
                    R.drawable.esc_collage_3_22,
                    R.drawable.esc_collage_3_23,
                    R.drawable.esc_collage_3_24,
                    R.drawable.esc_collage_3_25,
                    R.drawable.esc_collage_3_26,
                    R.drawable.esc_collage_3_27,
                    R.drawable.esc_collage_3_28,
                    R.drawable.esc_collage_3_29,
                    R.drawable.esc_collage_3_30,
                    R.drawable.esc_collage_3_31,
                    R.drawable.esc_collage_3_32,
                    R.drawable.esc_collage_3_33,
                    R.drawable.esc_collage_3_34,
                    R.drawable.esc_collage_3_35,
                    R.drawable.esc_collage_3_36,
                    R.drawable.esc_collage_3_37,
                    R.drawable.esc_collage_3_38,
                    R.drawable.esc_collage_3_39,
                    R.drawable.esc_collage_3_40,
                    R.drawable.esc_collage_3_41,
                    R.drawable.esc_collage_3_42,
                    R.drawable.esc_collage_3_43,
                    R.drawable.esc_collage_3_5,
                    R.drawable.esc_collage_3_44,
                    R.drawable.esc_collage_3_45,
                    R.drawable.esc_collage_3_46,
                    R.drawable.esc_collage_3_47,
                    R.drawable.esc_collage_3_7,
            };
        }

        {
            // Row 3 has 37 ids: esc_collage_4_0, then 36, 34, 35 and 29 to 33, then 1 to 28.
            collageIds[3] = new int[]{
                    R.drawable.esc_collage_4_0,
                    R.drawable.esc_collage_4_36,
                    R.drawable.esc_collage_4_34,
                    R.drawable.esc_collage_4_35,
                    R.drawable.esc_collage_4_29,
                    R.drawable.esc_collage_4_30,
                    R.drawable.esc_collage_4_31,
                    R.drawable.esc_collage_4_32,
                    R.drawable.esc_collage_4_33,
                    R.drawable.esc_collage_4_1,
                    R.drawable.esc_collage_4_2,
                    R.drawable.esc_collage_4_3,
                    R.drawable.esc_collage_4_4,
                    R.drawable.esc_collage_4_5,
                    R.drawable.esc_collage_4_6,
                    R.drawable.esc_collage_4_7,
                    R.drawable.esc_collage_4_8,
                    R.drawable.esc_collage_4_9,
                    R.drawable.esc_collage_4_10,
                    R.drawable.esc_collage_4_11,
                    R.drawable.esc_collage_4_12,
                    R.drawable.esc_collage_4_13,
                    R.drawable.esc_collage_4_14,
                    R.drawable.esc_collage_4_15,
                    R.drawable.esc_collage_4_16,
                    R.drawable.esc_collage_4_17,
                    R.drawable.esc_collage_4_18,
                    R.drawable.esc_collage_4_19,
                    R.drawable.esc_collage_4_20,
                    R.drawable.esc_collage_4_21,
                    R.drawable.esc_collage_4_22,
                    R.drawable.esc_collage_4_23,
                    R.drawable.esc_collage_4_24,
                    R.drawable.esc_collage_4_25,
                    R.drawable.esc_collage_4_26,
                    R.drawable.esc_collage_4_27,
                    R.drawable.esc_collage_4_28,
            };
        }


        {
            // Row 4 has 37 ids in a mixed order. esc_collage_5_34 is at position 3, and _21 to _25
            // come before _2 and _4.
            collageIds[4] = new int[]{
                    R.drawable.esc_collage_5_0,
                    R.drawable.esc_collage_5_1,
                    R.drawable.esc_collage_5_5,
                    R.drawable.esc_collage_5_34,
                    R.drawable.esc_collage_5_6,
                    R.drawable.esc_collage_5_33,
                    R.drawable.esc_collage_5_7,
                    R.drawable.esc_collage_5_32,
                    R.drawable.esc_collage_5_3,
                    R.drawable.esc_collage_5_31,
                    R.drawable.esc_collage_5_35,
                    R.drawable.esc_collage_5_36,
                    R.drawable.esc_collage_5_21,
                    R.drawable.esc_collage_5_22,
                    R.drawable.esc_collage_5_23,
                    R.drawable.esc_collage_5_24,
                    R.drawable.esc_collage_5_25,
                    R.drawable.esc_collage_5_2,
                    R.drawable.esc_collage_5_4,
                    R.drawable.esc_collage_5_8,
                    R.drawable.esc_collage_5_9,
                    R.drawable.esc_collage_5_10,
                    R.drawable.esc_collage_5_11,
                    R.drawable.esc_collage_5_12,
                    R.drawable.esc_collage_5_13,
                    R.drawable.esc_collage_5_14,
                    R.drawable.esc_collage_5_15,
                    R.drawable.esc_collage_5_16,
                    R.drawable.esc_collage_5_17,
                    R.drawable.esc_collage_5_18,
                    R.drawable.esc_collage_5_19,
                    R.drawable.esc_collage_5_20,
                    R.drawable.esc_collage_5_26,
                    R.drawable.esc_collage_5_27,
                    R.drawable.esc_collage_5_28,
                    R.drawable.esc_collage_5_29,
                    R.drawable.esc_collage_5_30,
            };

        }

        {
            // Row 5 has 17 ids: esc_collage_6_13 to _16 first, then _0 to _12.
            collageIds[5] = new int[]{
                    R.drawable.esc_collage_6_13,
                    R.drawable.esc_collage_6_14,
                    R.drawable.esc_collage_6_15,
                    R.drawable.esc_collage_6_16,
                    R.drawable.esc_collage_6_0,
                    R.drawable.esc_collage_6_1,
                    R.drawable.esc_collage_6_2,
                    R.drawable.esc_collage_6_3,
                    R.drawable.esc_collage_6_4,
                    R.drawable.esc_collage_6_5,
                    R.drawable.esc_collage_6_6,
                    R.drawable.esc_collage_6_7,
                    R.drawable.esc_collage_6_8,
                    R.drawable.esc_collage_6_9,
                    R.drawable.esc_collage_6_10,
                    R.drawable.esc_collage_6_11,
                    R.drawable.esc_collage_6_12,
            };
        }

        {
            // Row 6 has 12 ids: esc_collage_7_12 and _11, then _0 to _8, then _10.
            collageIds[6] = new int[]{
                    R.drawable.esc_collage_7_12,
                    R.drawable.esc_collage_7_11,
                    R.drawable.esc_collage_7_0,
                    R.drawable.esc_collage_7_1,
                    R.drawable.esc_collage_7_2,
                    R.drawable.esc_collage_7_3,
                    R.drawable.esc_collage_7_4,
                    R.drawable.esc_collage_7_5,
                    R.drawable.esc_collage_7_6,
                    R.drawable.esc_collage_7_7,
                    R.drawable.esc_collage_7_8,
                    R.drawable.esc_collage_7_10,

            };
        }

        {
            // Row 7 has 17 ids, esc_collage_8_0 to _16, in numeric order, so here the position
            // equals the name's number.
            collageIds[7] = new int[]{
                    R.drawable.esc_collage_8_0,
                    R.drawable.esc_collage_8_1,
                    R.drawable.esc_collage_8_2,
                    R.drawable.esc_collage_8_3,
                    R.drawable.esc_collage_8_4,
                    R.drawable.esc_collage_8_5,
                    R.drawable.esc_collage_8_6,
                    R.drawable.esc_collage_8_7,
                    R.drawable.esc_collage_8_8,
                    R.drawable.esc_collage_8_9,
                    R.drawable.esc_collage_8_10,
                    R.drawable.esc_collage_8_11,
                    R.drawable.esc_collage_8_12,
                    R.drawable.esc_collage_8_13,
                    R.drawable.esc_collage_8_14,
                    R.drawable.esc_collage_8_15,

                    R.drawable.esc_collage_8_16
            };
        }

        {
            // Row 8 has 14 ids. It starts with esc_collage_9_13, then _0, _1 and _12, then _2 to
            // _11.
            collageIds[8] = new int[]{
                    R.drawable.esc_collage_9_13,
                    R.drawable.esc_collage_9_0,
                    R.drawable.esc_collage_9_1,
                    R.drawable.esc_collage_9_12,
                    R.drawable.esc_collage_9_2,
                    R.drawable.esc_collage_9_3,
                    R.drawable.esc_collage_9_4,
                    R.drawable.esc_collage_9_5,
                    R.drawable.esc_collage_9_6,
                    R.drawable.esc_collage_9_7,
                    R.drawable.esc_collage_9_8,
                    R.drawable.esc_collage_9_9,
                    R.drawable.esc_collage_9_10,
                    R.drawable.esc_collage_9_11,
            };
        }


        {
            // Row 9 has 10 ids: esc_collage_10_5, _9, _6, _7, _8, then _0 to _4.
            collageIds[9] = new int[]{
                    R.drawable.esc_collage_10_5,
                    R.drawable.esc_collage_10_9,
                    R.drawable.esc_collage_10_6,
                    R.drawable.esc_collage_10_7,
                    R.drawable.esc_collage_10_8,
                    R.drawable.esc_collage_10_0,
                    R.drawable.esc_collage_10_1,
                    R.drawable.esc_collage_10_2,
                    R.drawable.esc_collage_10_3,
                    R.drawable.esc_collage_10_4,
            };
        }

        {
            // Row 10 has 13 ids: _5 and _7 to _12 first, then _0 to _4, then _6.
            collageIds[10] = new int[]{
                    R.drawable.esc_collage_11_5,
                    R.drawable.esc_collage_11_7,
                    R.drawable.esc_collage_11_8,
                    R.drawable.esc_collage_11_9,
                    R.drawable.esc_collage_11_10,
                    R.drawable.esc_collage_11_11,
                    R.drawable.esc_collage_11_12,
                    R.drawable.esc_collage_11_0,
                    R.drawable.esc_collage_11_1,
                    R.drawable.esc_collage_11_2,
                    R.drawable.esc_collage_11_3,
                    R.drawable.esc_collage_11_4,
                    R.drawable.esc_collage_11_6,

            };
        }


        {
            // Row 11 has 9 ids: esc_collage_12_0, then _5 to _8, then _1 to _4.
            collageIds[11] = new int[]{
                    R.drawable.esc_collage_12_0,
                    R.drawable.esc_collage_12_5,
                    R.drawable.esc_collage_12_6,
                    R.drawable.esc_collage_12_7,
                    R.drawable.esc_collage_12_8,
                    R.drawable.esc_collage_12_1,
                    R.drawable.esc_collage_12_2,
                    R.drawable.esc_collage_12_3,
                    R.drawable.esc_collage_12_4,
            };

        }

        {
            // Row 12 has 10 ids, starting with esc_collage_13_2 and _9, then _5 to _8, _0, _1, _3
            // and _4.
            collageIds[12] = new int[]{
                    R.drawable.esc_collage_13_2,
                    R.drawable.esc_collage_13_9,
                    R.drawable.esc_collage_13_5,
                    R.drawable.esc_collage_13_6,
                    R.drawable.esc_collage_13_7,
                    R.drawable.esc_collage_13_8,
                    R.drawable.esc_collage_13_0,
                    R.drawable.esc_collage_13_1,
                    R.drawable.esc_collage_13_3,
                    R.drawable.esc_collage_13_4,
            };

        }



        {
            // Row 13 has 13 ids: esc_collage_14_7 to _12, then _0 to _6.
            collageIds[13] = new int[]{
                    R.drawable.esc_collage_14_7,
                    R.drawable.esc_collage_14_8,
                    R.drawable.esc_collage_14_9,
                    R.drawable.esc_collage_14_10,
                    R.drawable.esc_collage_14_11,
                    R.drawable.esc_collage_14_12,
                    R.drawable.esc_collage_14_0,
                    R.drawable.esc_collage_14_1,
                    R.drawable.esc_collage_14_2,
                    R.drawable.esc_collage_14_3,
                    R.drawable.esc_collage_14_4,
                    R.drawable.esc_collage_14_5,
                    R.drawable.esc_collage_14_6,
            };
        }

        {
            // Row 14 has 10 ids: esc_collage_15_7 and _8, then _0 to _6, then _9.
            collageIds[14] = new int[]{
                    R.drawable.esc_collage_15_7,
                            R.drawable.esc_collage_15_8,
                            R.drawable.esc_collage_15_0,
                            R.drawable.esc_collage_15_1,
                            R.drawable.esc_collage_15_2,
                            R.drawable.esc_collage_15_3,
                            R.drawable.esc_collage_15_4,
                            R.drawable.esc_collage_15_5,
                            R.drawable.esc_collage_15_6,
                            R.drawable.esc_collage_15_9,
            };
        }



        // This runs after all fifteen rows are assigned, so collageIdGroups never holds a partly
        // filled table once the class has loaded. It copies the array reference, not the rows.
        collageIdGroups = collageIds;
    }


    // Returns null for a pattern outside 1..15 when not in manual mode.
    public static CollageFactory create(int pattern, int width, int height, boolean manual) {
        // In manual mode the pattern is not range-checked here. buildCollage returns a non-null
        // instance even for numbers it does not handle.
        if (manual) {
            return buildCollage(pattern, width, height);
        } else {
            // Pattern 1 is tested in its own if before the else-if chain, and because that branch
            // returns, the chain sees only other numbers. For example, create(8, w, h, false)
            // returns an EightCellCollage built from the same w and h.
            if (pattern == 1)
                return new OneCellTiling(width, height);

            if (pattern == 2)
                return new TwoCellTiling(width, height);
            else if (pattern == 3)
                return new ThreeCellTiling(width, height);
            else if (pattern == 4)
                return new FourCellTiling(width, height);
            else if (pattern == 5)
                return new FiveCellTiling(width, height);
            else if (pattern == 6)
                return new SixCellTiling(width, height);
            else if (pattern == 7)
                return new SevenCellCollage(width, height);
            else if (pattern == 8)
                return new EightCellCollage(width, height);
            else if (pattern == 9)
                return new NineCellTiling(width, height);
            else if (pattern == 10)
                return new TenCellTiling(width, height);
            else if (pattern == 11)
                return new ElevenCellTiling(width, height);
            else if (pattern == 12)
                return new TwelveCellTiling(width, height);
            else if (pattern == 13)
                return new ThirteenCellTiling(width, height);
            else if (pattern == 14)
                return new FourteenCellTiling(width, height);
            else if (pattern == 15)
                return new FifteenCellTiling(width, height);
        }

        return null;
    }

    // Picks a single template from TilePattern; patterns 2, 6 and 7 choose by orientation.
    public static CollageFactory buildCollage(int pattern, int width, int height) {

        // This is a plain CollageFactory rather than one of the classes create uses, so the layout
        // it carries is only the items list filled below.
        CollageFactory collage = new CollageFactory();
        collage.items = new ArrayList<>();

        // A new TilePattern is built on every call. This method reads its items by fixed
        // positions, so the list must reach the highest position a pattern uses, up to 11 for
        // pattern 9.
        TilePattern tilePattern = new TilePattern(width, height);

        // Pattern 1 sits outside the else-if chain that starts at pattern 2, but 1 matches none of
        // the later tests, so the result is the same as a chained branch. It is the only case that
        // sets scale to 0.7.
        if (pattern == 1) {
            collage.items.add(tilePattern.items.get(0));
            scale = 0.7f;
        }

        if (pattern == 2) {
            // Example: width 720 and height 1280 take entry 2, while 1280 by 720 takes entry 1.
            // Equal sides also take entry 1, because width < height is false.
            collage.items.add(width <height ? tilePattern.items.get(2) :tilePattern.items.get(1));
            scale = 1f;
        }

        else if (pattern == 3) {

            collage.items.add(tilePattern.items.get(3));
            // Patterns 3 and 5 are the only ones that set scale to 0.95. For 3 to 5 the position
            // read equals the pattern number, since entry 0 and pattern 2's two entries fill
            // positions 0 to 2.
            scale = 0.95f;

        } else if (pattern == 4) {
            collage.items.add(tilePattern.items.get(4));
            scale = 1f;

        } else if (pattern == 5) {
            collage.items.add(tilePattern.items.get(5));
            scale = 0.95f;

        } else if (pattern == 6) {
            // Here the test is height > width. For a square it is false, so 1080 by 1080 takes
            // entry 7, just as a square takes entry 1 for pattern 2.
            collage.items.add(height > width ? tilePattern.items.get(6) : tilePattern.items.get(7));
            scale = 1f;
        } else if (pattern == 7) {
            // The same rule applies with entries 8 and 9: 720 by 1280 takes 8, while 1280 by 720
            // or a square takes 9.
            collage.items.add(height > width ? tilePattern.items.get(8) : tilePattern.items.get(9));
            scale = 1f;
        } else if (pattern == 8) {
            // From pattern 8 on, the position read is the pattern number plus 2, because patterns
            // 6 and 7 each take two entries. Pattern 8 reads 10 and pattern 9 reads 11.
            collage.items.add(tilePattern.items.get(10));
            scale = 1f;
        } else if (pattern == 9) {

            collage.items.add(tilePattern.items.get(11));
            scale = 1f;
        }


        // For a pattern outside 1 to 9 no branch runs, so items is empty and scale keeps the
        // previous call's value, for example 0.7 after a call with pattern 1.
        return collage;
    }


}
