/*
 * Shows a seek bar with a text label that mirrors its number, and passes each change to a
 * BlurListener. The value field holds the last number, fills both views when the view is created,
 * and is updated on every move.
 */
package app.collage.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.filter.forMusically.R;

public class BlurCutFragment extends Fragment{
    public View rootView;
    public SeekBar blurSeekBar;
    public TextView blurCountText;
    public BlurListener listener;
    public int value = 10;

    public void setListener(BlurListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.esc_cut_blur_fragment,container,false);
        blurSeekBar = rootView.findViewById(R.id.seekbar_blur_cut);
        blurCountText = rootView.findViewById(R.id.tvBlurCount);
        blurCountText.setText(String.valueOf(value));
        // The progress is set before the change listener is attached, so this starting value never
        // reaches the listener.
        blurSeekBar.setProgress(value);
        blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                blurCountText.setText(String.valueOf(progress));
                value = progress;
                // fromUser is not checked, so changes made in code after this point also reach the
                // listener. setListener must therefore be called before any change happens.
                listener.onValueChanged(seekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        return rootView;
    }

    /**
     * This only stores the number, and the views read it only in onCreateView.
     */
    public void setValue(int value) {
        this.value = value;
    }

    public interface BlurListener {void onValueChanged(int value);}
}
