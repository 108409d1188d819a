/*
 * Drives an eraser tool panel: brush size and hardness seek bars, undo and redo buttons, and
 * eraser, redraw and zoom mode buttons, of which only one is selected at a time. Taps and seek-bar
 * moves go to a CutEraserPresenter, while undo and redo go to a PatternActionListener. The
 * presenter sends state back through setSizeProgress, setHardnessProgress, setUndoEnabled and
 * setRedoEnabled. A local broadcast with action "toggle-broadcastintent" is registered in
 * onCreateView and removed in onDestroyView, and lets other code swap which button starts erasing
 * and which starts redrawing. setPresenter must run before onCreateView, because view setup
 * already calls the presenter through selectEraser.
 */
package app.ui.effects;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.filter.forMusically.R;

import app.eraser.EraserCallback;
import app.pattern.ui.PatternActionListener;
import app.pattern.ui.ToggleListener;

public class CutEraserFragment extends Fragment implements ToggleListener, EraserCallback {
    public ImageView undoButton;
    public ImageView redoButton;
    public SeekBar sizeSeekBar;
    public SeekBar hardnessSeekBar;
    public TextView sizeLabel;
    public TextView hardnessLabel;
    public LinearLayout eraserLayout;
    public LinearLayout redrawLayout;
    public LinearLayout zoomLayout;
    public ImageButton zoomButton;
    public ImageButton eraserButton;
    public ImageButton redrawButton;
    public FragmentActivity activity;
    public View rootView;
    public CutEraserPresenter presenter;
    public ToggleReceiver receiver;
    public PatternActionListener listener;
    /**
     * Starting brush size and hardness, read from the arguments in onCreate; they seed the seek
     * bars and labels once in onCreateView and are not updated when the bars move.
     */
    public int size;
    public int hardness;
    public Context context;
    public boolean toggled = false;

    /**
     * Stores the values in the arguments Bundle rather than in fields, so onCreate can read them
     * back even when the system recreates the fragment.
     */
    public static CutEraserFragment newInstance(int size, int hardness) {
        CutEraserFragment cutEraserFragment = new CutEraserFragment();
        Bundle args = new Bundle();
        args.putInt("size", size);
        args.putInt("hardness", hardness);
        cutEraserFragment.setArguments(args);
        return cutEraserFragment;
    }

    // When swapped is true, the eraser and redraw buttons trade their actions.
    public void updateToggle(boolean swapped) {
        // Each call replaces the click listeners, so repeated broadcasts never stack handlers.
        // Only the two buttons swap; eraserLayout and redrawLayout keep their fixed actions. The
        // highlight follows the action, so when swapped, tapping redrawButton selects
        // eraserButton.
        if (swapped) {
            this.redrawButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CutEraserFragment.this.presenter.onEraseStart();
                    CutEraserFragment.this.selectEraser();
                }
            });
            this.eraserButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CutEraserFragment.this.presenter.onRedrawStart();
                    CutEraserFragment.this.selectRedraw();
                }
            });
            return;
        }
        // Default mapping, the same one onCreateView installs: eraserButton erases and
        // redrawButton redraws.
        this.eraserButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CutEraserFragment.this.presenter.onEraseStart();
                CutEraserFragment.this.selectEraser();
            }
        });
        this.redrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CutEraserFragment.this.presenter.onRedrawStart();
                CutEraserFragment.this.selectRedraw();
            }
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without arguments both values stay 0, so the seek bars and labels start at 0.
        if (getArguments() != null) {
            this.size = getArguments().getInt("size");
            this.hardness = getArguments().getInt("hardness");
        }
        // Kept for LocalBroadcastManager, which registerReceiver and onDestroyView both look up
        // with this same activity.
        this.activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.esc_cut_eraser_fragment, viewGroup, false);
        this.context = getContext();
        this.hardnessLabel = this.rootView.findViewById(R.id.tvHardnessCount);
        this.sizeLabel = this.rootView.findViewById(R.id.tvSizeCount);
        this.sizeSeekBar = this.rootView.findViewById(R.id.seekbar_size_cut);
        this.hardnessSeekBar = this.rootView.findViewById(R.id.seekbar_hardness_cut);
        // Progress is set before bindSeekBars attaches listeners, so these starting values reach
        // neither the presenter nor the labels; that is why the labels are filled by hand on the
        // next lines.
        this.sizeSeekBar.setProgress(this.size);
        this.hardnessSeekBar.setProgress(this.hardness);
        this.sizeLabel.setText(String.valueOf(this.size));
        this.hardnessLabel.setText(String.valueOf(this.hardness));
        this.undoButton = this.rootView.findViewById(R.id.btn_eraser_undo_cut);
        this.redoButton = this.rootView.findViewById(R.id.btn_eraser_redo_cut);
        this.eraserLayout = this.rootView.findViewById(R.id.layout_eraser);
        this.redrawLayout = this.rootView.findViewById(R.id.layout_redraw);
        this.zoomLayout = this.rootView.findViewById(R.id.layout_zoom);
        this.zoomButton = this.rootView.findViewById(R.id.btn_zoom_cut);
        this.eraserButton = this.rootView.findViewById(R.id.btn_eraser_cut);
        this.redrawButton = this.rootView.findViewById(R.id.btn_redraw_cut);
        // Eraser is the starting mode; this already calls presenter.setInteractive through
        // clearSelection, so a presenter must be set by now.
        selectEraser();
        // Both start disabled; setUndoEnabled and setRedoEnabled enable them later.
        this.undoButton.setEnabled(false);
        this.redoButton.setEnabled(false);
        // undoButton reports onUndo and redoButton onRedo; both ignore clicks while no
        // listener is set.
        this.undoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CutEraserFragment.this.listener != null) {
                    CutEraserFragment.this.listener.onUndo();
                }
            }
        });
        this.redoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CutEraserFragment.this.listener != null) {
                    CutEraserFragment.this.listener.onRedo();
                }
            }
        });
        // A presenter set before the view existed is attached again here, now that the buttons and
        // seek bars it may update are in place.
        if (this.presenter != null) {
            this.presenter.attachView(this);
        }
        // Each layout repeats the action of its button, so tapping either one starts the same mode
        // and highlights the same button.
        this.eraserLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CutEraserFragment.this.presenter.onEraseStart();
                CutEraserFragment.this.selectEraser();
            }
        });
        this.redrawLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CutEraserFragment.this.presenter.onRedrawStart();
                CutEraserFragment.this.selectRedraw();
            }
        });
        this.eraserButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CutEraserFragment.this.presenter.onEraseStart();
                CutEraserFragment.this.selectEraser();
            }
        });
        this.redrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CutEraserFragment.this.presenter.onRedrawStart();
                CutEraserFragment.this.selectRedraw();
            }
        });
        // Zoom sends no mode-start call to the presenter; selectZoom only switches interactivity
        // off and disables undo and redo.
        this.zoomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CutEraserFragment.this.selectZoom();
            }
        });
        this.zoomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CutEraserFragment.this.selectZoom();
            }
        });
        bindSeekBars();
        // Each onCreateView makes a new receiver and onDestroyView unregisters it, so
        // registrations stay paired with the view's lifetime.
        registerReceiver();
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        // Unregisters the receiver made by the matching onCreateView, so toggle broadcasts no
        // longer touch this view's buttons.
        LocalBroadcastManager.getInstance(this.activity).unregisterReceiver(this.receiver);
        super.onDestroyView();
    }

    @Override
    public void onEraseFinished() {
    }

    /**
     * Views are null until onCreateView runs, so presenter calls that arrive earlier are ignored
     * rather than remembered.
     */
    @Override
    public void setRedoEnabled(boolean enabled) {
        if (this.redoButton != null) {
            this.redoButton.setEnabled(enabled);
        }
    }

    /**
     * With the bindSeekBars listeners attached, a change here also updates hardnessLabel and calls
     * presenter.onHardnessChanged with the new value; SeekBar reports only when the value actually
     * changes.
     */
    @Override
    public void setHardnessProgress(int progress) {
        if (this.hardnessSeekBar != null) {
            this.hardnessSeekBar.setProgress(progress);
        }
    }

    @Override
    public void setUndoEnabled(boolean enabled) {
        if (this.undoButton != null) {
            this.undoButton.setEnabled(enabled);
        }
    }

    public void setListener(PatternActionListener patternActionListener) {
        this.listener = patternActionListener;
    }

    /**
     * The presenter must be non-null; it is attached at once, and attached again by onCreateView
     * if the view is created later.
     */
    public void setPresenter(CutEraserPresenter cutEraserPresenter) {
        this.presenter = cutEraserPresenter;
        this.presenter.attachView(this);
    }

    @Override
    public void setSizeProgress(int progress) {
        if (this.sizeSeekBar != null) {
            this.sizeSeekBar.setProgress(progress);
        }
    }

    /**
     * clearSelection runs first so only one mode button stays selected; it also turns presenter
     * interactivity back on.
     */
    public void selectEraser() {
        clearSelection();
        this.eraserButton.setSelected(true);
    }

    public void selectRedraw() {
        clearSelection();
        this.redrawButton.setSelected(true);
    }

    /**
     * Order matters: clearSelection sets interactivity to true, so setInteractive(false) must come
     * after it. Undo and redo stay disabled until the presenter calls setUndoEnabled or
     * setRedoEnabled again.
     */
    public void selectZoom() {
        clearSelection();
        this.zoomButton.setSelected(true);
        this.presenter.setInteractive(false);
        setUndoEnabled(false);
        setRedoEnabled(false);
    }

    /**
     * onProgressChanged ignores fromUser, so both drags and calls to setSizeProgress or
     * setHardnessProgress update the label and the presenter; the ChangeEnd calls fire only when a
     * touch drag ends. Example: dragging size to 13 and lifting the finger gives onSizeChanged(13)
     * and then one onSizeChangeEnd.
     */
    public final void bindSeekBars() {
        this.sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                CutEraserFragment.this.sizeLabel.setText(String.valueOf(progress));
                CutEraserFragment.this.presenter.onSizeChanged(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                CutEraserFragment.this.presenter.onSizeChangeEnd();
            }
        });
        this.hardnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                CutEraserFragment.this.hardnessLabel.setText(String.valueOf(progress));
                CutEraserFragment.this.presenter.onHardnessChanged(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                CutEraserFragment.this.presenter.onHardnessChangeEnd();
            }
        });
    }

    /**
     * Deselects all three mode buttons and restores interactivity; each select method calls it
     * before marking its own button.
     */
    public void clearSelection() {
        this.redrawButton.setSelected(false);
        this.eraserButton.setSelected(false);
        this.zoomButton.setSelected(false);
        this.presenter.setInteractive(true);
    }

    /**
     * Filters on the single action that ToggleReceiver checks; the receiver is kept in a field so
     * onDestroyView can unregister this instance.
     */
    public final void registerReceiver() {
        this.receiver = new ToggleReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("toggle-broadcastintent");
        LocalBroadcastManager.getInstance(this.activity).registerReceiver(this.receiver, intentFilter);
    }

    /**
     * Inner rather than static, so onReceive can reach the fragment's updateToggle.
     */
    public class ToggleReceiver extends BroadcastReceiver {
        public ToggleReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("toggle-broadcastintent")) {
                // A missing "isToggle" extra counts as false and restores the default button
                // mapping.
                CutEraserFragment.this.updateToggle(intent.getBooleanExtra("isToggle", false));
            }
        }
    }

    /**
     * The fragment passes itself to attachView as a ToggleListener and calls the other methods
     * from its click and seek-bar listeners.
     */
    public interface CutEraserPresenter {
        void attachView(ToggleListener toggleListener);

        void onEraseStart();

        void onHardnessChangeEnd();

        void onHardnessChanged(int hardness);

        void onRedrawStart();

        void onSizeChangeEnd();

        void onSizeChanged(int size);

        void setInteractive(boolean interactive);
    }
}
