package com.ixlefen.selfie.ui.activity;

import android.graphics.Paint;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The paint of a text layer. It can be saved with its TextData: colour (with alpha), size,
 * alignment and flags are written; the typeface is not (TextData.setFont loads it again by name).
 */
public class MyPaint extends Paint implements Serializable {
    private static final long serialVersionUID = 1L;

    public MyPaint() {
        super(Paint.ANTI_ALIAS_FLAG);
    }

    /** 0 left, 1 centre, 2 right. */
    public static int getAlignment(Paint paint) {
        switch (paint.getTextAlign()) {
            case CENTER:
                return 1;
            case RIGHT:
                return 2;
            default:
                return 0;
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeInt(getColor());
        out.writeFloat(getTextSize());
        out.writeInt(getAlignment(this));
        out.writeInt(getFlags());
    }

    private void readObject(ObjectInputStream in) throws IOException {
        setColor(in.readInt());
        setTextSize(in.readFloat());
        setTextAlign(new Align[] {Align.LEFT, Align.CENTER, Align.RIGHT}[in.readInt()]);
        setFlags(in.readInt());
    }
}
