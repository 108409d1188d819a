/*
 * Shows a bitmap inside a CropView and lets the user pick one of eleven crop modes before
 * confirming or cancelling. onAttach stores the host activity as context, and onCreateView
 * inflates the layout and retains the instance. onActivityCreated builds the CropView at screen
 * pixel size, centers it in its container and wires every button to one shared click listener.
 * myClickHandler dispatches by view id: a mode button sets the matching CropView mode and
 * highlight, ok and apply report the crop rectangle, and cancel reports a cancel.
 */
package app.crop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.filter.forMusically.R;

/**
 * Hosts a CropView with eleven mode buttons and apply and cancel actions, and reports the result
 * through CropListener. setBitmap and setListener must be called before onActivityCreated runs,
 * because it passes bitmap to the CropView and the actions call listener.
 */
public class CropFragment extends Fragment {

    public Context context;
    public Bitmap bitmap;
    public CropView cropView;
    public String file;
    public String file2;
    /**
     * Index i holds button i + 1 and selects crop mode i.
     */
    public Button[] buttons;

    public CropListener listener;

    // set once the crop view has been created; apply and cancel are ignored before that
    public boolean initialized = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        file = null;
        file2 = null;
        initialized = true;
        // Uses the context set in onAttach and the bitmap from setBitmap. file was cleared just
        // above, so CropView receives null for it.
        cropView = new CropView(context, file, getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels, bitmap, 1);


        RelativeLayout frameContainer = getView().findViewById(R.id.crop_view_container);
        // Wrap-content size together with both center rules keeps the crop view centered in its
        // container at its own measured size.
        RelativeLayout.LayoutParams fullLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fullLayout.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        fullLayout.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        frameContainer.addView(cropView, fullLayout);

        buttons = new Button[11];
        buttons[0] = getView().findViewById(R.id.button1);
        buttons[1] = getView().findViewById(R.id.button2);
        buttons[2] = getView().findViewById(R.id.button3);
        buttons[3] = getView().findViewById(R.id.button4);
        buttons[4] = getView().findViewById(R.id.button5);
        buttons[5] = getView().findViewById(R.id.button6);
        buttons[6] = getView().findViewById(R.id.button7);
        buttons[7] = getView().findViewById(R.id.button8);
        buttons[8] = getView().findViewById(R.id.button9);
        buttons[9] = getView().findViewById(R.id.button10);
        buttons[10] = getView().findViewById(R.id.button11);

        for (Button button: buttons) {
            button.setOnClickListener(clickListener);
        }



        // Ok and apply get the same handling, and both report the crop through applyCrop.
        Button okActionButton = getView().findViewById(R.id.button_ok);
        okActionButton.setOnClickListener(clickListener);

        View applyActionButton = getView().findViewById(R.id.button_apply_action);
        applyActionButton.setOnClickListener(clickListener);

        View cancelActionButton = getView().findViewById(R.id.button_cancel_action);
        cancelActionButton.setOnClickListener(clickListener);

        // Starting in mode 0 with the first button highlighted keeps the highlight and the mode in
        // step from the start.
        selectButton(0);
        cropView.setMode(0);
    }

    /**
     * Passes the four edges from cropView in left, top, right, bottom order. It does nothing
     * before onActivityCreated, and listener must already be set.
     */
    public final void applyCrop() {
        if (initialized) {
            listener.onCrop(cropView.getLeftPos(), cropView.getTopPos(), cropView.getRightPos(), cropView.getBottomPos());
        }
    }

    /**
     * Unlike cancelIfReady, this reports a cancel even before the crop view exists.
     */
    public void cancel() {
        listener.onCancel();
    }

    public final void cancelIfReady() {
        if (initialized) {
            listener.onCancel();
        }
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setListener(CropListener listener) {
        this.listener = listener;
    }

    public class ButtonClickListener implements Button.OnClickListener {
        @Override
        public void onClick(View v) {
            myClickHandler(v);
        }
    }

    /**
     * Created along with the fragment, so the one instance already exists when onActivityCreated
     * attaches it to all fourteen buttons and views.
     */
    public Button.OnClickListener clickListener = new CropFragment.ButtonClickListener();

    /**
     * All eleven buttons are reset to the unselected style before index is highlighted, so exactly
     * one appears selected. index must be 0 to 10, and buttons must already be filled.
     */
    public void selectButton(int index) {
        // The colors are resolved through getActivity, so this must only run while the fragment is
        // attached.
        for (int i=0; i < buttons.length; i++) {
            buttons[i].setBackgroundResource(R.drawable.esc_crop_border);
            buttons[i].setTextColor(ContextCompat.getColor(getActivity(), R.color.black_50));
        }
        buttons[index].setBackgroundResource(R.drawable.esc_crop_border_selected);
        buttons[index].setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public Activity activity;

    @Override
    public void onAttach(Activity hostActivity) {
        super.onAttach(hostActivity);
        // Both fields hold the host activity, and context is what the crop view receives.
        context = getActivity();
        activity = getActivity();
    }

    /**
     * Mode button n selects mode n - 1 and highlights the same index: button4 gives mode 3 and
     * index 3. Ids not listed here are ignored.
     */
    public void myClickHandler(View v) {
        int vId = v.getId();

        if (vId == R.id.button1) {
            cropView.setMode(0);
            selectButton(0);
        } else if (vId == R.id.button2) {
            cropView.setMode(1);
            selectButton(1);
        } else if (vId == R.id.button3) {
            cropView.setMode(2);
            selectButton(2);
        } else if (vId == R.id.button4) {
            cropView.setMode(3);
            selectButton(3);
        } else if (vId == R.id.button5) {
            cropView.setMode(4);
            selectButton(4);
        } else if (vId == R.id.button6) {
            cropView.setMode(5);
            selectButton(5);
        } else if (vId == R.id.button7) {
            cropView.setMode(6);
            selectButton(6);
        } else if (vId == R.id.button8) {
            cropView.setMode(7);
            selectButton(7);
        } else if (vId == R.id.button9) {
            cropView.setMode(8);
            selectButton(8);
        } else if (vId == R.id.button10) {
            cropView.setMode(9);
            selectButton(9);
        } else if (vId == R.id.button11) {
            cropView.setMode(10);
            selectButton(10);
        } else if (vId == R.id.button_ok || vId == R.id.button_apply_action) {
            applyCrop();
        } else if (vId == R.id.button_cancel_action) {
            cancelIfReady();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Retaining the instance keeps fields such as bitmap and listener across configuration
        // changes. The view and the crop view are still rebuilt when onActivityCreated runs again.
        setRetainInstance(true);
        return inflater.inflate(R.layout.esc_fragment_crop_editor, container, false);
    }

    /**
     * onCrop receives the edge positions read from the crop view, and onCancel takes no data.
     */
    public interface CropListener {
        void onCrop(int left, int top, int right, int bottom);
        void onCancel();
    }
}
