/*
 * Describes where a tilt-shift stays sharp, as a mode plus a centre, radius, feather and angle,
 * all held in fractions so the values apply at any image size. The copy constructor and the parcel
 * round trip carry all six fields. equals compares all six exactly, and Parameter relies on it to
 * detect tilt changes.
 */
package com.ixlefen.selfie.ui.view;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The sharp region of a tilt-shift: a circle (RADIAL) or a band through the centre at angle
 * (LINEAR). Centre as a fraction of the image size; radius (half the band width) and feather as a
 * fraction of the image's shorter side.
 */
public class TiltContext implements Parcelable {

    public enum TiltMode {
        NONE, RADIAL, LINEAR;

        /**
         * NONE is 0, RADIAL 1 and LINEAR 2; these are the same numbers the parcel stores.
         */
        public int getIndex() {
            return ordinal();
        }
    }

    /**
     * By default the region is a centred circle whose radius is 0.2 of the shorter side, with a
     * feather of 0.15.
     */
    public TiltMode tiltMode = TiltMode.RADIAL;
    public float centerX = 0.5f;
    public float centerY = 0.5f;
    public float radius = 0.2f;
    public float feather = 0.15f;
    public float angle;

    public TiltContext() {
    }

    public TiltContext(TiltContext o) {
        tiltMode = o.tiltMode;
        centerX = o.centerX;
        centerY = o.centerY;
        radius = o.radius;
        feather = o.feather;
        angle = o.angle;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof TiltContext)) {
            return false;
        }
        TiltContext o = (TiltContext) obj;
        // Floats are compared with ==, so any change to a field counts as a difference.
        return tiltMode == o.tiltMode && centerX == o.centerX && centerY == o.centerY && radius == o.radius
                && feather == o.feather && angle == o.angle;
    }

    @Override
    public int hashCode() {
        // Objects that are equal have the same fields, so they also hash the same.
        return tiltMode.hashCode() * 31 + Float.floatToIntBits(centerX + centerY * 3 + radius * 7 + angle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The mode is written as its ordinal, followed by five floats in the order the reader
        // unpacks them.
        dest.writeInt(tiltMode.ordinal());
        dest.writeFloatArray(new float[]{centerX, centerY, radius, feather, angle});
    }

    public static final Creator<TiltContext> CREATOR = new Creator<TiltContext>() {
        @Override
        public TiltContext createFromParcel(Parcel in) {
            TiltContext c = new TiltContext();
            // An ordinal outside 0..2 throws ArrayIndexOutOfBoundsException here.
            c.tiltMode = TiltMode.values()[in.readInt()];
            float[] v = in.createFloatArray();
            c.centerX = v[0];
            c.centerY = v[1];
            c.radius = v[2];
            c.feather = v[3];
            c.angle = v[4];
            return c;
        }

        @Override
        public TiltContext[] newArray(int size) {
            return new TiltContext[size];
        }
    };
}
