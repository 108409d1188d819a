/*
 * Holds one effect's settings as public slider positions and indices, plus a set of values derived
 * from them for the renderer. The constructors, reset, set, every setter and the parcel reader all
 * end by calling derive, so the derived fields match the sliders. A direct write to a public
 * slider field skips derive until the next such call. Copies take their own TiltContext, and
 * differsFrom compares tilt regions by value, so edits to a copy never leak back. The parcel
 * stores fifteen ints in a fixed order, followed by the tilt region.
 */
package com.ixlefen.selfie.policy;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlefen.selfie.ui.view.TiltContext;

/**
 * The settings of one effect: the chosen filter, frame, light overlay and texture, the nine slider
 * positions (0..100) and the tilt-shift region. The setters derive the values the renderer reads;
 * the default slider positions give no change.
 */
public class Parameter implements Parcelable {
    public int filterIndex, borderIndex, textureIndex, overlayIndex;
    public int adjustmentType;
    public int filterType;
    public int brightness, contrast, temperature, saturation, tint, sharpen, blur, highlights, shadows;
    public TiltContext tiltContext;

    /**
     * These derived fields are written only by derive; each is recomputed from the slider fields.
     */
    public int lightnessValue, contrastValue, blurValue;
    public float sharpenValue, highlightsValue, shadowsValue;
    private int temperatureValue, saturationValue;
    private float toneValue;

    public Parameter() {
        reset();
    }

    /**
     * set copies every field and then runs derive, so the copy needs no reset first.
     */
    public Parameter(Parameter other) {
        set(other);
    }

    /**
     * filterType keeps its old value here, unlike the other indices.
     */
    public void reset() {
        filterIndex = borderIndex = textureIndex = overlayIndex = 0;
        adjustmentType = 0;
        brightness = contrast = temperature = saturation = tint = sharpen = highlights = 50;
        blur = shadows = 0;
        tiltContext = null;
        derive();
    }

    public void set(Parameter o) {
        filterIndex = o.filterIndex;
        borderIndex = o.borderIndex;
        textureIndex = o.textureIndex;
        overlayIndex = o.overlayIndex;
        adjustmentType = o.adjustmentType;
        filterType = o.filterType;
        brightness = o.brightness;
        contrast = o.contrast;
        temperature = o.temperature;
        saturation = o.saturation;
        tint = o.tint;
        sharpen = o.sharpen;
        blur = o.blur;
        highlights = o.highlights;
        shadows = o.shadows;
        // Copying the tilt region keeps the two Parameters from sharing one mutable TiltContext.
        tiltContext = o.tiltContext == null ? null : new TiltContext(o.tiltContext);
        derive();
    }

    public boolean differsFrom(Parameter o) {
        // Two null tilt regions count as equal, and one null against one non-null differs.
        // Otherwise TiltContext.equals compares the fields exactly.
        return filterIndex != o.filterIndex || borderIndex != o.borderIndex || textureIndex != o.textureIndex
                || overlayIndex != o.overlayIndex || filterType != o.filterType || brightness != o.brightness
                || contrast != o.contrast || temperature != o.temperature || saturation != o.saturation
                || tint != o.tint || sharpen != o.sharpen || blur != o.blur || highlights != o.highlights
                || shadows != o.shadows
                || (tiltContext == null ? o.tiltContext != null : !tiltContext.equals(o.tiltContext));
    }

    /** Sliders at 50 (blur and shadows at 0) give the identity values. */
    private void derive() {
        // Maps 0..100 onto -100..100. For example, brightness 75 gives (75 - 50) * 2 = 50.
        lightnessValue = (brightness - 50) * 2;
        contrastValue = (contrast - 50) * 2;
        temperatureValue = (temperature - 50) * 2;
        saturationValue = (saturation - 50) * 2;
        // Maps tint 0..100 onto a factor of 0.5..1.5, with 1.0 at 50. For example, tint 30 gives
        // 0.8.
        toneValue = 1.0f + (tint - 50) / 100.0f;
        // Maps 0..100 onto -1..1. Sharpen 25 gives -0.5.
        sharpenValue = (sharpen - 50) / 50.0f;
        highlightsValue = (highlights - 50) / 50.0f;
        blurValue = blur;
        // Shadows starts at 0, so its identity value is 0 rather than the midpoint; shadows 40
        // gives 0.4.
        shadowsValue = shadows / 100.0f;
    }

    public int getFilterType() {
        return filterType;
    }

    public int getTemperatureValue() {
        return temperatureValue;
    }

    public int getSaturationValue() {
        return saturationValue;
    }

    public float getToneValue() {
        return toneValue;
    }

    /**
     * Each setter reruns derive, so the derived value is current as soon as the setter returns.
     */
    public void setBrightness(int v) { brightness = v; derive(); }
    public void setContrast(int v) { contrast = v; derive(); }
    public void setTemperature(int v) { temperature = v; derive(); }
    public void setSaturation(int v) { saturation = v; derive(); }
    public void setTint(int v) { tint = v; derive(); }
    public void setSharpen(int v) { sharpen = v; derive(); }
    public void setBlur(int v) { blur = v; derive(); }
    public void setHighlights(int v) { highlights = v; derive(); }
    public void setShadows(int v) { shadows = v; derive(); }

    public int getBrightness() { return brightness; }
    public int getContrast() { return contrast; }
    public int getTemperature() { return temperature; }
    public int getTint() { return tint; }
    public int getSharpen() { return sharpen; }
    public int getBlur() { return blur; }
    public int getHighlights() { return highlights; }
    public int getShadows() { return shadows; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The array positions are the parcel format; createFromParcel reads back v[0] through
        // v[14] in this same order.
        dest.writeIntArray(new int[]{filterIndex, borderIndex, textureIndex, overlayIndex, adjustmentType, filterType,
                brightness, contrast, temperature, saturation, tint, sharpen, blur, highlights, shadows});
        dest.writeParcelable(tiltContext, flags);
    }

    public static final Creator<Parameter> CREATOR = new Creator<Parameter>() {
        @Override
        public Parameter createFromParcel(Parcel in) {
            int[] v = in.createIntArray();
            // The no-argument constructor resets first, so filterType starts at 0 before the
            // parcel overwrites it.
            Parameter p = new Parameter();
            p.filterIndex = v[0];
            p.borderIndex = v[1];
            p.textureIndex = v[2];
            p.overlayIndex = v[3];
            p.adjustmentType = v[4];
            p.filterType = v[5];
            p.brightness = v[6];
            p.contrast = v[7];
            p.temperature = v[8];
            p.saturation = v[9];
            p.tint = v[10];
            p.sharpen = v[11];
            p.blur = v[12];
            p.highlights = v[13];
            p.shadows = v[14];
            // A null tilt region written to the parcel reads back as null.
            p.tiltContext = in.readParcelable(TiltContext.class.getClassLoader());
            // derive runs only after every slider field is restored.
            p.derive();
            return p;
        }

        @Override
        public Parameter[] newArray(int size) {
            return new Parameter[size];
        }
    };
}
