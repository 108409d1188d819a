/*
 * Holds a fixed, static lookup table of Android drawable resource IDs for stickers, grouped into
 * eleven category rows. Callers pick a sticker with two indexes: first the category row, then the
 * position within that row. The table is built once, when the class is first loaded, and has no
 * other state or methods, so the order of the rows and of the entries inside each row is the whole
 * contract that callers rely on.
 */
package app.fragments;

import com.filter.forMusically.R;

/**
 * Serves only as a holder for the static table and carries no instance state. Its implicit public
 * constructor therefore creates objects that hold nothing, and all access goes through the static
 * field.
 */
public class StickerResources {

    /**
     * A ragged array: the rows differ in length, so code must bound each row by
     * stickerIds[c].length rather than by one shared width. The lengths, in row order, are 40, 50,
     * 43, 43, 15, 20, 25, 44, 15, 50 and 80, for 425 entries in total. For example, stickerIds[4]
     * is the Monster row of 15 entries, so stickerIds[4][14] is its last sticker, while
     * stickerIds[4][15] throws ArrayIndexOutOfBoundsException. Row and entry positions act as
     * identifiers, so inserting or reordering entries changes what an existing index selects. Here
     * final fixes only the outer reference, so any code can still overwrite the elements.
     */
    public static final int[][] stickerIds = {
            // Accessories
            {
                    R.drawable.esc_accessory_01, R.drawable.esc_accessory_02, R.drawable.esc_accessory_03, R.drawable.esc_accessory_04,
                    R.drawable.esc_accessory_05, R.drawable.esc_accessory_06, R.drawable.esc_accessory_07, R.drawable.esc_accessory_08,
                    R.drawable.esc_accessory_09, R.drawable.esc_accessory_10, R.drawable.esc_accessory_11, R.drawable.esc_accessory_12,
                    R.drawable.esc_accessory_13, R.drawable.esc_accessory_14, R.drawable.esc_accessory_15, R.drawable.esc_accessory_16,
                    R.drawable.esc_accessory_17, R.drawable.esc_accessory_18, R.drawable.esc_accessory_19, R.drawable.esc_accessory_20,
                    R.drawable.esc_accessory_21, R.drawable.esc_accessory_22, R.drawable.esc_accessory_23, R.drawable.esc_accessory_24,
                    R.drawable.esc_accessory_25, R.drawable.esc_accessory_26, R.drawable.esc_accessory_27, R.drawable.esc_accessory_28,
                    R.drawable.esc_accessory_29, R.drawable.esc_accessory_30, R.drawable.esc_accessory_31, R.drawable.esc_accessory_32,
                    R.drawable.esc_accessory_33, R.drawable.esc_accessory_34, R.drawable.esc_accessory_35, R.drawable.esc_accessory_36,
                    R.drawable.esc_accessory_37, R.drawable.esc_accessory_38, R.drawable.esc_accessory_39, R.drawable.esc_accessory_40
            },
            // Cat Face
            {
                    R.drawable.esc_cat_face_01, R.drawable.esc_cat_face_02, R.drawable.esc_cat_face_03, R.drawable.esc_cat_face_04,
                    R.drawable.esc_cat_face_05, R.drawable.esc_cat_face_06, R.drawable.esc_cat_face_07, R.drawable.esc_cat_face_08,
                    R.drawable.esc_cat_face_09, R.drawable.esc_cat_face_10, R.drawable.esc_cat_face_11, R.drawable.esc_cat_face_12,
                    R.drawable.esc_cat_face_13, R.drawable.esc_cat_face_14, R.drawable.esc_cat_face_15, R.drawable.esc_cat_face_16,
                    R.drawable.esc_cat_face_17, R.drawable.esc_cat_face_18, R.drawable.esc_cat_face_19, R.drawable.esc_cat_face_20,
                    R.drawable.esc_cat_face_21, R.drawable.esc_cat_face_22, R.drawable.esc_cat_face_23, R.drawable.esc_cat_face_24,
                    R.drawable.esc_cat_face_25, R.drawable.esc_cat_face_26, R.drawable.esc_cat_face_27, R.drawable.esc_cat_face_28,
                    R.drawable.esc_cat_face_29, R.drawable.esc_cat_face_30, R.drawable.esc_cat_face_31, R.drawable.esc_cat_face_32,
                    R.drawable.esc_cat_face_33, R.drawable.esc_cat_face_34, R.drawable.esc_cat_face_35, R.drawable.esc_cat_face_36,
                    R.drawable.esc_cat_face_37, R.drawable.esc_cat_face_38, R.drawable.esc_cat_face_39, R.drawable.esc_cat_face_40,
                    R.drawable.esc_cat_face_41, R.drawable.esc_cat_face_42, R.drawable.esc_cat_face_43, R.drawable.esc_cat_face_44,
                    R.drawable.esc_cat_face_45, R.drawable.esc_cat_face_46, R.drawable.esc_cat_face_47, R.drawable.esc_cat_face_48,
                    R.drawable.esc_cat_face_49, R.drawable.esc_cat_face_50
            },
            // Dog Face
            {
                    R.drawable.esc_dog_face_01, R.drawable.esc_dog_face_02, R.drawable.esc_dog_face_03, R.drawable.esc_dog_face_04,
                    R.drawable.esc_dog_face_05, R.drawable.esc_dog_face_06, R.drawable.esc_dog_face_07, R.drawable.esc_dog_face_08,
                    R.drawable.esc_dog_face_09, R.drawable.esc_dog_face_10, R.drawable.esc_dog_face_11, R.drawable.esc_dog_face_12,
                    R.drawable.esc_dog_face_13, R.drawable.esc_dog_face_14, R.drawable.esc_dog_face_15, R.drawable.esc_dog_face_16,
                    R.drawable.esc_dog_face_17, R.drawable.esc_dog_face_18, R.drawable.esc_dog_face_19, R.drawable.esc_dog_face_20,
                    R.drawable.esc_dog_face_21, R.drawable.esc_dog_face_22, R.drawable.esc_dog_face_23, R.drawable.esc_dog_face_24,
                    R.drawable.esc_dog_face_25, R.drawable.esc_dog_face_26, R.drawable.esc_dog_face_27, R.drawable.esc_dog_face_28,
                    R.drawable.esc_dog_face_29, R.drawable.esc_dog_face_30, R.drawable.esc_dog_face_31, R.drawable.esc_dog_face_32,
                    R.drawable.esc_dog_face_33, R.drawable.esc_dog_face_34, R.drawable.esc_dog_face_35, R.drawable.esc_dog_face_36,
                    R.drawable.esc_dog_face_37, R.drawable.esc_dog_face_38, R.drawable.esc_dog_face_39, R.drawable.esc_dog_face_40,
                    R.drawable.esc_dog_face_41, R.drawable.esc_dog_face_42, R.drawable.esc_dog_face_43
            },
            // Emoji
            {
                    R.drawable.esc_emoji_01, R.drawable.esc_emoji_02, R.drawable.esc_emoji_03, R.drawable.esc_emoji_04,
                    R.drawable.esc_emoji_05, R.drawable.esc_emoji_06, R.drawable.esc_emoji_07, R.drawable.esc_emoji_08,
                    R.drawable.esc_emoji_09, R.drawable.esc_emoji_10, R.drawable.esc_emoji_11, R.drawable.esc_emoji_12,
                    R.drawable.esc_emoji_13, R.drawable.esc_emoji_14, R.drawable.esc_emoji_15, R.drawable.esc_emoji_16,
                    R.drawable.esc_emoji_17, R.drawable.esc_emoji_18, R.drawable.esc_emoji_19, R.drawable.esc_emoji_20,
                    R.drawable.esc_emoji_21, R.drawable.esc_emoji_22, R.drawable.esc_emoji_23, R.drawable.esc_emoji_24,
                    R.drawable.esc_emoji_25, R.drawable.esc_emoji_26, R.drawable.esc_emoji_27, R.drawable.esc_emoji_28,
                    R.drawable.esc_emoji_29, R.drawable.esc_emoji_30, R.drawable.esc_emoji_31, R.drawable.esc_emoji_32,
                    R.drawable.esc_emoji_33, R.drawable.esc_emoji_34, R.drawable.esc_emoji_35, R.drawable.esc_emoji_36,
                    R.drawable.esc_emoji_37, R.drawable.esc_emoji_38, R.drawable.esc_emoji_39, R.drawable.esc_emoji_40,
                    R.drawable.esc_emoji_41, R.drawable.esc_emoji_42, R.drawable.esc_emoji_43
            },
            // Monster
            {
                    R.drawable.esc_monster_01, R.drawable.esc_monster_02, R.drawable.esc_monster_03, R.drawable.esc_monster_04,
                    R.drawable.esc_monster_05, R.drawable.esc_monster_06, R.drawable.esc_monster_07, R.drawable.esc_monster_08,
                    R.drawable.esc_monster_09, R.drawable.esc_monster_10, R.drawable.esc_monster_11, R.drawable.esc_monster_12,
                    R.drawable.esc_monster_13, R.drawable.esc_monster_14, R.drawable.esc_monster_15
            },
            // Glasses
            {
                    R.drawable.esc_glasses_01, R.drawable.esc_glasses_02, R.drawable.esc_glasses_03, R.drawable.esc_glasses_04,
                    R.drawable.esc_glasses_05, R.drawable.esc_glasses_06, R.drawable.esc_glasses_07, R.drawable.esc_glasses_08,
                    R.drawable.esc_glasses_09, R.drawable.esc_glasses_10, R.drawable.esc_glasses_11, R.drawable.esc_glasses_12,
                    R.drawable.esc_glasses_13, R.drawable.esc_glasses_14, R.drawable.esc_glasses_15, R.drawable.esc_glasses_16,
                    R.drawable.esc_glasses_17, R.drawable.esc_glasses_18, R.drawable.esc_glasses_19, R.drawable.esc_glasses_20
            },
            // Hat
            {
                    R.drawable.esc_hat_01, R.drawable.esc_hat_02, R.drawable.esc_hat_03, R.drawable.esc_hat_04,
                    R.drawable.esc_hat_05, R.drawable.esc_hat_06, R.drawable.esc_hat_07, R.drawable.esc_hat_08,
                    R.drawable.esc_hat_09, R.drawable.esc_hat_10, R.drawable.esc_hat_11, R.drawable.esc_hat_12,
                    R.drawable.esc_hat_13, R.drawable.esc_hat_14, R.drawable.esc_hat_15, R.drawable.esc_hat_16,
                    R.drawable.esc_hat_17, R.drawable.esc_hat_18, R.drawable.esc_hat_19, R.drawable.esc_hat_20,
                    R.drawable.esc_hat_21, R.drawable.esc_hat_22, R.drawable.esc_hat_23, R.drawable.esc_hat_24,
                    R.drawable.esc_hat_25
            },
            // Flower Crown
            {
                    R.drawable.esc_sticker_flower_crown_01, R.drawable.esc_sticker_flower_crown_02,
                    R.drawable.esc_sticker_flower_crown_03, R.drawable.esc_sticker_flower_crown_04,
                    R.drawable.esc_sticker_flower_crown_05, R.drawable.esc_sticker_flower_crown_06,
                    R.drawable.esc_sticker_flower_crown_07, R.drawable.esc_sticker_flower_crown_08,
                    R.drawable.esc_sticker_flower_crown_09, R.drawable.esc_sticker_flower_crown_10,
                    R.drawable.esc_sticker_flower_crown_11, R.drawable.esc_sticker_flower_crown_12,
                    R.drawable.esc_sticker_flower_crown_13, R.drawable.esc_sticker_flower_crown_14,
                    R.drawable.esc_sticker_flower_crown_15, R.drawable.esc_sticker_flower_crown_16,
                    R.drawable.esc_sticker_flower_crown_17, R.drawable.esc_sticker_flower_crown_18,
                    R.drawable.esc_sticker_flower_crown_19, R.drawable.esc_sticker_flower_crown_20,
                    R.drawable.esc_sticker_flower_crown_21, R.drawable.esc_sticker_flower_crown_22,
                    R.drawable.esc_sticker_flower_crown_23, R.drawable.esc_sticker_flower_crown_24,
                    R.drawable.esc_sticker_flower_crown_25, R.drawable.esc_sticker_flower_crown_26,
                    R.drawable.esc_sticker_flower_crown_27, R.drawable.esc_sticker_flower_crown_28,
                    R.drawable.esc_sticker_flower_crown_29, R.drawable.esc_sticker_flower_crown_30,
                    R.drawable.esc_sticker_flower_crown_31, R.drawable.esc_sticker_flower_crown_32,
                    R.drawable.esc_sticker_flower_crown_33, R.drawable.esc_sticker_flower_crown_34,
                    R.drawable.esc_sticker_flower_crown_35, R.drawable.esc_sticker_flower_crown_36,
                    R.drawable.esc_sticker_flower_crown_37, R.drawable.esc_sticker_flower_crown_38,
                    R.drawable.esc_sticker_flower_crown_39, R.drawable.esc_sticker_flower_crown_40,
                    R.drawable.esc_sticker_flower_crown_41, R.drawable.esc_sticker_flower_crown_42,
                    R.drawable.esc_sticker_flower_crown_43, R.drawable.esc_sticker_flower_crown_44
            },
            // Rainbow
            {
                    R.drawable.esc_rainbow_01, R.drawable.esc_rainbow_02, R.drawable.esc_rainbow_03,
                    R.drawable.esc_rainbow_04, R.drawable.esc_rainbow_05, R.drawable.esc_rainbow_06,
                    R.drawable.esc_rainbow_07, R.drawable.esc_rainbow_08, R.drawable.esc_rainbow_09,
                    R.drawable.esc_rainbow_10, R.drawable.esc_rainbow_11, R.drawable.esc_rainbow_12,
                    R.drawable.esc_rainbow_13, R.drawable.esc_rainbow_14, R.drawable.esc_rainbow_15
            },
            // Text
            {
                    R.drawable.esc_text_01, R.drawable.esc_text_02, R.drawable.esc_text_03, R.drawable.esc_text_04,
                    R.drawable.esc_text_05, R.drawable.esc_text_06, R.drawable.esc_text_07, R.drawable.esc_text_08,
                    R.drawable.esc_text_09, R.drawable.esc_text_10, R.drawable.esc_text_11, R.drawable.esc_text_12,
                    R.drawable.esc_text_13, R.drawable.esc_text_14, R.drawable.esc_text_15, R.drawable.esc_text_16,
                    R.drawable.esc_text_17, R.drawable.esc_text_18, R.drawable.esc_text_19, R.drawable.esc_text_20,
                    R.drawable.esc_text_21, R.drawable.esc_text_22, R.drawable.esc_text_23, R.drawable.esc_text_24,
                    R.drawable.esc_text_25, R.drawable.esc_text_26, R.drawable.esc_text_27, R.drawable.esc_text_28,
                    R.drawable.esc_text_29, R.drawable.esc_text_30, R.drawable.esc_text_31, R.drawable.esc_text_32,
                    R.drawable.esc_text_33, R.drawable.esc_text_34, R.drawable.esc_text_35, R.drawable.esc_text_36,
                    R.drawable.esc_text_37, R.drawable.esc_text_38, R.drawable.esc_text_39, R.drawable.esc_text_40,
                    R.drawable.esc_text_41, R.drawable.esc_text_42, R.drawable.esc_text_43, R.drawable.esc_text_44,
                    R.drawable.esc_text_45, R.drawable.esc_text_46, R.drawable.esc_text_47, R.drawable.esc_text_48,
                    R.drawable.esc_text_49, R.drawable.esc_text_50
            },
            // Other
            {
                    R.drawable.esc_other_01, R.drawable.esc_other_02, R.drawable.esc_other_03, R.drawable.esc_other_04,
                    R.drawable.esc_other_05, R.drawable.esc_other_06, R.drawable.esc_other_07, R.drawable.esc_other_08,
                    R.drawable.esc_other_09, R.drawable.esc_other_10, R.drawable.esc_other_11, R.drawable.esc_other_12,
                    R.drawable.esc_other_13, R.drawable.esc_other_14, R.drawable.esc_other_15, R.drawable.esc_other_16,
                    R.drawable.esc_other_17, R.drawable.esc_other_18, R.drawable.esc_other_19, R.drawable.esc_other_20,
                    R.drawable.esc_other_21, R.drawable.esc_other_22, R.drawable.esc_other_23, R.drawable.esc_other_24,
                    R.drawable.esc_other_25, R.drawable.esc_other_26, R.drawable.esc_other_27, R.drawable.esc_other_28,
                    R.drawable.esc_other_29, R.drawable.esc_other_30, R.drawable.esc_other_31, R.drawable.esc_other_32,
                    R.drawable.esc_other_33, R.drawable.esc_other_34, R.drawable.esc_other_35, R.drawable.esc_other_36,
                    R.drawable.esc_other_37, R.drawable.esc_other_38, R.drawable.esc_other_39, R.drawable.esc_other_40,
                    R.drawable.esc_other_41, R.drawable.esc_other_42, R.drawable.esc_other_43, R.drawable.esc_other_44,
                    R.drawable.esc_other_45, R.drawable.esc_other_46, R.drawable.esc_other_47, R.drawable.esc_other_48,
                    R.drawable.esc_other_49, R.drawable.esc_other_50, R.drawable.esc_other_51, R.drawable.esc_other_52,
                    R.drawable.esc_other_53, R.drawable.esc_other_54, R.drawable.esc_other_55, R.drawable.esc_other_56,
                    R.drawable.esc_other_57, R.drawable.esc_other_58, R.drawable.esc_other_59, R.drawable.esc_other_60,
                    R.drawable.esc_other_61, R.drawable.esc_other_62, R.drawable.esc_other_63, R.drawable.esc_other_64,
                    R.drawable.esc_other_65, R.drawable.esc_other_66, R.drawable.esc_other_67, R.drawable.esc_other_68,
                    R.drawable.esc_other_69, R.drawable.esc_other_70, R.drawable.esc_other_71, R.drawable.esc_other_72,
                    R.drawable.esc_other_73, R.drawable.esc_other_74, R.drawable.esc_other_75, R.drawable.esc_other_76,
                    R.drawable.esc_other_77, R.drawable.esc_other_78, R.drawable.esc_other_79, R.drawable.esc_other_80
            }
    };
}
