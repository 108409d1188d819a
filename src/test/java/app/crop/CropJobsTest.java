package app.crop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.filter.forMusically.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Job 3: the crop screen's frame, its modes and the rectangle it hands back. */
@RunWith(RobolectricTestRunner.class)
public class CropJobsTest {
    private CropFragment fragment;
    private int[] cropped;
    private boolean cancelled;

    @Before
    public void open() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout root = new FrameLayout(host);
        root.setId(R.id.crop_view_container + 1);
        host.setContentView(root);
        fragment = new CropFragment();
        fragment.setBitmap(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888));
        fragment.setListener(new CropFragment.CropListener() {
            @Override
            public void onCrop(int left, int top, int right, int bottom) {
                cropped = new int[] {left, top, right, bottom};
            }

            @Override
            public void onCancel() {
                cancelled = true;
            }
        });
        host.getSupportFragmentManager().beginTransaction().add(root.getId(), fragment).commitNow();
        ShadowLooper.idleMainLooper();
    }

    private void click(int id) {
        fragment.getView().findViewById(id).performClick();
    }

    private void drag(float fromX, float fromY, float toX, float toY) {
        CropView v = fragment.cropView;
        float s = v.getWidth() / 400f;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX * s, fromY * s, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX * s, toY * s, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX * s, toY * s, 0));
    }

    @Test
    public void modeButtonsSetTheRatioAndApplyHandsBackBitmapPixels() {
        assertTrue(fragment.cropView.getWidth() > 0);
        click(R.id.button_apply_action);
        assertArrayEquals(new int[] {0, 0, 400, 200}, cropped);
        click(R.id.button2); // 1:1, centred
        click(R.id.button_ok);
        assertArrayEquals(new int[] {100, 0, 300, 200}, cropped);
        click(R.id.button9); // 16:9 over the whole height of a 2:1 bitmap
        click(R.id.button_ok);
        assertArrayEquals(new int[] {22, 0, 378, 200}, cropped);
    }

    @Test
    public void edgesAndCornersDragFreelyOrHeldToTheRatio() {
        drag(0, 100, 80, 100); // free: the left edge alone
        drag(400, 200, 300, 150); // free: the bottom-right corner
        click(R.id.button_apply_action);
        assertArrayEquals(new int[] {80, 0, 300, 150}, cropped);

        click(R.id.button2); // 1:1 frame 100..300
        drag(300, 200, 260, 120); // the corner keeps the square, the top-left stays
        click(R.id.button_apply_action);
        assertEquals(100, cropped[0]);
        assertEquals(0, cropped[1]);
        assertEquals(cropped[2] - cropped[0], cropped[3] - cropped[1]);
        assertEquals(160, cropped[2] - cropped[0]);

        drag(150, 50, 500, 50); // moving stops at the bitmap's edge
        click(R.id.button_apply_action);
        assertArrayEquals(new int[] {240, 0, 400, 160}, cropped);

        click(R.id.button_cancel_action);
        assertTrue(cancelled);
    }
}
