/*
 * Hosts a TiltView built from an original bitmap, a blurred bitmap and the display's width and
 * height, with buttons for the NONE, RADIAL and LINEAR tilt modes plus OK and cancel. A mode tap
 * sets the mode on the view's controller and highlights the matching button. OK hands the
 * controller's current TiltContext to the listener's onConfirm, and cancel calls onCancel.
 * setBitmaps, setTiltContext and setListener feed onCreateView, so they belong before the view is
 * created.
 */
package app.ui.effects;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.ixlefen.selfie.ui.view.TiltContext;
import com.filter.forMusically.R;

public class TiltFragment extends Fragment {
    /**
     * One listener serves all five buttons and tells them apart by view id.
     */
    public View.OnClickListener clickListener = new TiltClickListener();
    public Bitmap bitmap, blurredBitmap;
    public TiltListener listener;
    /**
     * highlightMode indexes this array with mode.getIndex(), so the order filled in onCreateView
     * (none, radial, linear) must match those indices.
     */
    public Button[] modeButtons = new Button[3];
    public TiltContext tiltContext;
    public TiltView tiltView;

    public void cancel() {
        if (this.listener != null) {
            this.listener.onCancel();
        }
    }

    public void setBitmaps(Bitmap bitmap, Bitmap blurredBitmap) {
        this.bitmap = bitmap;
        this.blurredBitmap = blurredBitmap;
    }

    /**
     * Resets every button to the normal selector before painting one with the pressed color, so
     * exactly one stays highlighted.
     */
    public final void highlightMode(TiltContext.TiltMode mode) {
        for (Button button : this.modeButtons) {
            button.setBackgroundResource(R.drawable.esc_selector_btn_tilt_mode);
        }
        this.modeButtons[mode.getIndex()].setBackgroundResource(R.color.lib_footer_button_color_pressed);
    }

    public void setTiltContext(TiltContext context) {
        tiltContext = context;
    }

    public void setListener(TiltListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.esc_fragment_tilt_art, container, false);
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        tiltView = new TiltView(getActivity(), bitmap, blurredBitmap, display.getWidth(), display.getHeight(), tiltContext);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        ((FrameLayout) view.findViewById(R.id.tilt_view_container)).addView(tiltView, params);
        Button noneButton = view.findViewById(R.id.tilt_button_none);
        noneButton.setOnClickListener(clickListener);
        Button radialButton = view.findViewById(R.id.tilt_button_radial);
        radialButton.setOnClickListener(clickListener);
        Button linearButton = view.findViewById(R.id.tilt_button_linear);
        linearButton.setOnClickListener(clickListener);
        modeButtons[0] = noneButton;
        modeButtons[1] = radialButton;
        modeButtons[2] = linearButton;
        // A given TiltContext decides the first highlighted mode; otherwise the controller's
        // context is used if the view built one, and with neither, no button is highlighted.
        if (tiltContext == null) {
            if (!(tiltView == null || tiltView.controller == null || tiltView.controller.tiltContext == null)) {
                highlightMode(tiltView.controller.tiltContext.tiltMode);
            }
        } else {
            highlightMode(tiltContext.tiltMode);
        }
        view.findViewById(R.id.tilt_ok).setOnClickListener(clickListener);
        view.findViewById(R.id.tilt_cancel).setOnClickListener(clickListener);
        return view;
    }

    public interface TiltListener {
        void onCancel();

        void onConfirm(TiltContext tiltContext);
    }

    public class TiltClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // RADIAL is the default, so the radial button skips the chain below and reaches
            // setTiltMode directly. For example, tilt_button_linear sets LINEAR, while an unknown
            // id, or cancel with no listener, returns without any change.
            TiltContext.TiltMode mode = TiltContext.TiltMode.RADIAL;
            if (id == R.id.tilt_button_none) {
                mode = TiltContext.TiltMode.NONE;
            } else if (id != R.id.tilt_button_radial) {
                if (id == R.id.tilt_button_linear) {
                    mode = TiltContext.TiltMode.LINEAR;
                } else if (id == R.id.tilt_ok) {
                    // The controller's context is passed, so it reflects any mode chosen here, not
                    // only the one given to setTiltContext.
                    listener.onConfirm(tiltView.controller.tiltContext);
                    return;
                } else if (id == R.id.tilt_cancel && listener != null) {
                    listener.onCancel();
                    return;
                } else {
                    return;
                }
            }
            tiltView.controller.setTiltMode(mode);
            setMode(TiltFragment.this, mode);
        }
    }

    /**
     * Forwards to highlightMode; the click listener uses it to refresh the highlight after the
     * controller's mode changes.
     */
    public static void setMode(TiltFragment tiltFragment, TiltContext.TiltMode tiltMode) {
        tiltFragment.highlightMode(tiltMode);
    }
}
