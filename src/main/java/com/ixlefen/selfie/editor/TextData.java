package com.ixlefen.selfie.editor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

import app.canvas.editor.util.FontLoader;
import com.ixlefen.selfie.ui.activity.MyPaint;

/**
 * One text layer of the canvas: the text, its paint (size, colour and alpha, alignment, font), its
 * place and a background colour with its own alpha. A new layer holds the placeholder text.
 */
public class TextData extends BaseData {
    private static final long serialVersionUID = 1L;

    /** The first background swatch: no background. */
    public static int defaultBackgroundColor = Color.TRANSPARENT;

    public String text = "Preview Text";
    public MyPaint paint = new MyPaint();
    public float x;
    public float y;
    private String fontName;
    private int backgroundColor = defaultBackgroundColor;
    private int backgroundAlpha = 255;

    public TextData() {
        paint.setColor(Color.WHITE);
    }

    public TextData(float textSize) {
        this();
        paint.setTextSize(textSize);
    }

    public void copyFrom(TextData other) {
        text = other.text;
        paint.set(other.paint);
        x = other.x;
        y = other.y;
        fontName = other.fontName;
        backgroundColor = other.backgroundColor;
        backgroundAlpha = other.backgroundAlpha;
    }

    /** Sets the text colour, keeping the text's alpha; returns the colour now in the paint. */
    public int setTextColor(int color) {
        int alpha = paint.getAlpha();
        paint.setColor(color);
        paint.setAlpha(alpha);
        return paint.getColor();
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public void setBackgroundAlpha(int alpha) {
        backgroundAlpha = alpha;
    }

    public int getBackgroundAlpha() {
        return backgroundAlpha;
    }

    /** The background colour with the background alpha applied to it. */
    public int getBackgroundColor() {
        return (backgroundColor & 0xffffff) | (Color.alpha(backgroundColor) * backgroundAlpha / 255 << 24);
    }

    public String getFontName() {
        return fontName;
    }

    /** Records the font and puts its typeface in the paint (the paint keeps its typeface if loading fails). */
    public void setFont(String fontName, Context context) {
        this.fontName = fontName;
        Typeface typeface = FontLoader.load(context, fontName);
        if (typeface != null) {
            paint.setTypeface(typeface);
        }
    }
}
