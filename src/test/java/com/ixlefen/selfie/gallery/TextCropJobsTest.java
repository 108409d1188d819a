/*
 * Robolectric tests of the single-photo editor's text and crop tools, driven through the real
 * activity on a 400 x 200 photo whose left half is red and right half blue. The helpers open the
 * editor, flush the main looper after each click, and send raw touches so views react as they
 * would to a finger. The text tests go from the text editor fragment to the placed TextItemView in
 * the decoration layer and then to the rendered canvas. The crop tests check that the listener's
 * left, top, right and bottom are in photo pixels, so the frame is checked against the photo
 * rather than the screen.
 */
package com.ixlefen.selfie.gallery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.SeekBar;

import app.canvas.text.FontNames;
import app.canvas.text.TextEditorFragment;
import app.canvas.text.TextItemView;
import app.canvas.text.TextTool;
import app.crop.CropFragment;
import app.crop.CropView;

import com.filter.forMusically.R;
import com.ixlefen.selfie.editor.TextData;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1-3: text and crop in the single-photo editor. */
@RunWith(RobolectricTestRunner.class)
public class TextCropJobsTest {
    /**
     * Set anew by openEditor at the start of each test; every helper reads the activity from here.
     */
    private SquareArtActivity editor;

    /** The editor on a 400 x 200 photo: left half red, right half blue. */
    private void openEditor() throws Exception {
        // Two colours split at x = 200, so any crop shows which half of the photo it kept by its
        // colour at a given x.
        Bitmap photo = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                photo.setPixel(x, y, Color.RED);
            }
        }
        // The photo is written as a lossless PNG so that the editor decodes exactly RED and BLUE,
        // which the crop test compares with assertEquals.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SquareArtActivity.class)
                .putExtra("selectedImagePath", file.getAbsolutePath()).putExtra("isDecodeFile", true).putExtra("MAX_SIZE", 1000);
        // setup() runs the lifecycle to resumed and visible() attaches the window, so views get a
        // size; the crop test needs a non-zero CropView width.
        editor = Robolectric.buildActivity(SquareArtActivity.class, intent).setup().visible().get();
        idle();
    }

    /**
     * Runs every task queued on the main looper, so posted fragment transactions and callbacks
     * finish before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    private static void touch(View v, int action, float x, float y) {
        // Down time and event time are the same instant and the meta state is 0; the views under
        // test only look at action and position.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /** The middle of a placed text, in its view (the corners hold the remove and scale handles). */
    private static float[] middle(TextItemView item) {
        // Half the measured text width and half the font spacing, each plus the 8 dp padding, give
        // the centre of the text box in unscaled item space. The content matrix then maps that
        // point into view coordinates, so the point follows any move or scale.
        Paint paint = item.getTextData().paint;
        float pad = 8 * item.getResources().getDisplayMetrics().density;
        float[] at = {paint.measureText(item.getTextData().text) / 2 + pad, paint.getFontSpacing() / 2 + pad};
        item.getContentMatrix().mapPoints(at);
        return at;
    }

    private TextEditorFragment textEditor() {
        return (TextEditorFragment) editor.getSupportFragmentManager().findFragmentByTag(TextTool.TAG);
    }

    /**
     * performItemClick with position as the id fires the grid's item listener the same way a tap
     * on that cell does.
     */
    private void pick(TextEditorFragment f, int gridId, int position) {
        GridView grid = f.getView().findViewById(gridId);
        grid.performItemClick(null, position, position);
    }

    @Test
    public void addTextStylesThePreviewAndPutsAMovableItemThatSaveDraws() throws Exception {
        openEditor();
        click(editor.getWindow().getDecorView(), R.id.btn_tool_text);
        TextEditorFragment f = textEditor();
        View panel = f.getView();
        // OK with no text shows a toast and leaves the same fragment open.
        click(panel, R.id.text_lib_ok);
        assertEquals(editor.getString(R.string.canvas_text_enter_text), ShadowToast.getTextOfLatestToast());
        assertSame(f, textEditor());

        // The text "Preview Text" is handled like empty text: the editor stays open and nothing is
        // placed.
        f.textEdit.setText("Preview Text");
        click(panel, R.id.text_lib_ok);
        assertSame(f, textEditor());
        assertEquals(0, editor.getDecorationLayer().getChildCount());

        f.textEdit.setText("Hi");
        // Typing updates textData at once, before OK, so the preview and the placed text share one
        // model.
        assertEquals("Hi", f.textData.text);
        click(panel, R.id.text_lib_font);
        assertEquals(View.VISIBLE, f.fontGrid.getVisibility());
        pick(f, R.id.gridview_font, 2);
        assertEquals(FontNames.names[2], f.textData.getFontName());
        assertNotNull(f.textEdit.getTypeface());
        // The chosen typeface is one object, held by both the edit field and the paint that will
        // draw the text.
        assertSame(f.textEdit.getTypeface(), f.textData.paint.getTypeface());

        click(panel, R.id.text_lib_color);
        assertEquals(View.VISIBLE, f.colorContainer.getVisibility());
        assertEquals(View.GONE, f.fontGrid.getVisibility());
        pick(f, R.id.gridViewColor, 10); // green
        ((SeekBar) panel.findViewById(R.id.seekbar_text_color_opacity)).setProgress(200);
        assertEquals(0xC84CAF50, f.textEdit.getCurrentTextColor());
        // Picking a colour again keeps the alpha that the opacity bar set, so the value stays
        // 0xC84CAF50.
        pick(f, R.id.gridViewColor, 10); // a new colour keeps the opacity
        assertEquals(0xC84CAF50, f.textEdit.getCurrentTextColor());

        click(panel, R.id.text_lib_bg_color);
        pick(f, R.id.gridViewBackgroundColor, 2); // black
        ((SeekBar) panel.findViewById(R.id.seekbar_text_background_color_opacity)).setProgress(128);
        assertEquals(0x80000000, ((ColorDrawable) f.textEdit.getBackground()).getColor());

        click(panel, R.id.text_lib_align);
        // One press centres both the edit field and the paint; two more presses come back round to
        // LEFT.
        assertEquals(Gravity.CENTER, f.textEdit.getGravity() & Gravity.CENTER);
        assertEquals(Paint.Align.CENTER, f.textData.paint.getTextAlign());
        click(panel, R.id.text_lib_align);
        click(panel, R.id.text_lib_align);
        assertEquals(Paint.Align.LEFT, f.textData.paint.getTextAlign());

        click(panel, R.id.text_lib_ok);
        assertNull(textEditor());
        assertEquals(1, editor.getDecorationLayer().getChildCount());
        // The placed item keeps the colour with its alpha from the editor, not a default.
        TextItemView item = (TextItemView) editor.getDecorationLayer().getChildAt(0);
        assertEquals("Hi", item.getTextData().text);
        assertEquals(0xC84CAF50, item.getTextData().paint.getColor());

        // a drag moves it and opens no editor
        float[] at = middle(item);
        touch(item, MotionEvent.ACTION_DOWN, at[0], at[1]);
        touch(item, MotionEvent.ACTION_MOVE, at[0] + 30, at[1] + 20);
        touch(item, MotionEvent.ACTION_UP, at[0] + 30, at[1] + 20);
        idle();
        assertNull(textEditor());
        assertEquals(at[0] + 30, middle(item)[0], 0.5f);

        // The photo has only red and blue, so a pixel that is clearly green (green above red by 40
        // and above blue by 20) can only come from the text drawn into the saved bitmap.
        Bitmap saved = editor.renderCanvas();
        int green = 0;
        for (int y = 0; y < saved.getHeight(); y++) {
            for (int x = 0; x < saved.getWidth(); x++) {
                int p = saved.getPixel(x, y);
                if (Color.green(p) > Color.red(p) + 40 && Color.green(p) > Color.blue(p) + 20) green++;
            }
        }
        assertTrue("text pixels in the saved image: " + green, green > 20);
    }

    @Test
    public void tappingAPlacedTextEditsItInPlace() throws Exception {
        openEditor();
        click(editor.getWindow().getDecorView(), R.id.btn_tool_text);
        textEditor().textEdit.setText("Hi");
        // One press of align sets centre gravity; the tap below should bring it back into the
        // editor.
        click(textEditor().getView(), R.id.text_lib_align);
        click(textEditor().getView(), R.id.text_lib_ok);
        TextItemView item = (TextItemView) editor.getDecorationLayer().getChildAt(0);
        float[] at = middle(item);
        // Recorded so the end of the test can show that editing in place leaves the item's
        // position and scale as they were.
        String before = item.getContentMatrix().toShortString();

        // Down and up at the same point with no move is a tap, so the item opens the editor on
        // itself rather than moving.
        touch(item, MotionEvent.ACTION_DOWN, at[0], at[1]);
        touch(item, MotionEvent.ACTION_UP, at[0], at[1]);
        idle();
        TextEditorFragment f = textEditor();
        assertEquals("Hi", f.textEdit.getText().toString());
        assertEquals(Gravity.CENTER, f.textEdit.getGravity() & Gravity.CENTER);
        // The editor works on its own TextData, not the item's, so cancelling would leave the
        // placed text as it was.
        assertNotEquals(item.getTextData(), f.textData);
        // the TextData in the editor's arguments survives the state being written out
        Parcel parcel = Parcel.obtain();
        // Writing the arguments bundle to a Parcel and reading it back, as saving state does,
        // shows that TextData with its Paint settings survives being serialized under the key
        // "text_data".
        f.getArguments().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        TextData back = (TextData) parcel.readBundle(getClass().getClassLoader()).getSerializable("text_data");
        assertEquals("Hi", back.text);
        assertEquals(Paint.Align.CENTER, back.paint.getTextAlign());
        assertEquals(item.getTextData().paint.getTextSize(), back.paint.getTextSize(), 0f);
        // White is the colour the text got with no colour picked in this test.
        assertEquals(Color.WHITE, back.paint.getColor());
        f.textEdit.setText("Hello");
        click(f.getView(), R.id.text_lib_ok);
        assertNull(textEditor());
        assertEquals(1, editor.getDecorationLayer().getChildCount());
        // OK after an in-place edit changes the same view instead of adding a second one.
        assertSame(item, editor.getDecorationLayer().getChildAt(0));
        assertEquals("Hello", item.getTextData().text);
        assertEquals(before, item.getContentMatrix().toShortString());
    }

    private CropFragment openCrop() {
        click(editor.getWindow().getDecorView(), R.id.btn_tool_crop);
        // The crop fragment is found by the tag "crop"; cancel and apply must both remove it.
        return (CropFragment) editor.getSupportFragmentManager().findFragmentByTag("crop");
    }

    private static void drag(CropView v, float fromX, float fromY, float toX, float toY) {
        // The factor s turns photo pixels into view pixels, for example 0.5 on an 800-pixel photo
        // in a 400-pixel view. It assumes the photo is drawn at that one scale from the view's
        // top-left corner.
        float s = v.getWidth() / (float) v.bitmap.getWidth();
        touch(v, MotionEvent.ACTION_DOWN, fromX * s, fromY * s);
        touch(v, MotionEvent.ACTION_MOVE, toX * s, toY * s);
        touch(v, MotionEvent.ACTION_UP, toX * s, toY * s);
    }

    @Test
    public void cropModeAppliesToThePhotoAndCancelKeepsIt() throws Exception {
        openEditor();
        Bitmap photo = editor.getPhoto();
        CropFragment crop = openCrop();
        assertTrue(crop.cropView.getWidth() > 0);
        // Cancel removes the fragment, keeps the same Bitmap object as the photo and hides the
        // tool container.
        click(crop.getView(), R.id.button_cancel_action);
        assertNull(editor.getSupportFragmentManager().findFragmentByTag("crop"));
        assertSame(photo, editor.getPhoto());
        assertEquals(View.GONE, editor.findViewById(R.id.square_tool_container).getVisibility());

        crop = openCrop();
        // A 1:1 frame on a 400 x 200 photo is 200 x 200 and centred at x 100..300. So x 5 of the
        // result is photo x 105 (red) and x 195 is photo x 295 (blue).
        click(crop.getView(), R.id.button2); // 1:1, centred
        click(crop.getView(), R.id.button_apply_action);
        assertNull(editor.getSupportFragmentManager().findFragmentByTag("crop"));
        Bitmap cut = editor.getPhoto();
        assertEquals(200, cut.getWidth());
        assertEquals(200, cut.getHeight());
        assertEquals(Color.RED, cut.getPixel(5, 100));
        assertEquals(Color.BLUE, cut.getPixel(195, 100));
    }

    @Test
    public void cropFrameDragsFreelyOrHeldToTheModeRatio() throws Exception {
        openEditor();
        CropFragment crop = openCrop();
        CropView v = crop.cropView;
        // A one-slot array holds the last onCrop values, because the anonymous listener can only
        // capture an effectively final variable.
        final int[][] got = new int[1][];
        crop.setListener(new CropFragment.CropListener() {
            @Override
            public void onCrop(int left, int top, int right, int bottom) {
                got[0] = new int[] {left, top, right, bottom};
            }

            @Override
            public void onCancel() {
            }
        });
        View panel = crop.getView();
        // For 16:9 the full height 200 gives a width of 200 * 16 / 9 = 355.6, about 356. Centring
        // gives left (400 - 356) / 2 = 22 and right 22 + 356 = 378.
        click(panel, R.id.button9); // 16:9 takes the whole height of a 2:1 photo
        click(panel, R.id.button_ok);
        assertArrayEquals(new int[] {22, 0, 378, 200}, got[0]);

        click(panel, R.id.button1); // free
        // These drags start at x 0 and at the corner 400,200, so in free mode the frame is
        // expected to span the whole photo. Each edge and corner then moves on its own, giving 80,
        // 0, 300, 150.
        drag(v, 0, 100, 80, 100); // the left edge alone
        drag(v, 400, 200, 300, 150); // the bottom-right corner
        click(panel, R.id.button_ok);
        assertArrayEquals(new int[] {80, 0, 300, 150}, got[0]);

        click(panel, R.id.button2); // 1:1 frame 100..300
        // Pulling the corner to 260,120 would give 160 x 120. Square mode keeps 160 x 160, with
        // 100,0 held in place.
        drag(v, 300, 200, 260, 120); // the corner keeps the square, the top-left stays
        click(panel, R.id.button_ok);
        assertArrayEquals(new int[] {100, 0, 260, 160}, got[0]);

        // Dragging from inside the frame moves it as a whole. A 350 px shift is clamped so that
        // right stops at 400 and left at 400 - 160 = 240, and the size stays the same.
        drag(v, 150, 50, 500, 50); // moving stops at the photo's edge
        click(panel, R.id.button_ok);
        assertArrayEquals(new int[] {240, 0, 400, 160}, got[0]);
    }
}
