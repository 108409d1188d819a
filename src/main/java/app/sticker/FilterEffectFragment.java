/*
 * Shows a preview image above a child EffectFragment and passes edits and button clicks between
 * the two. The caller supplies the picture through applyBitmap, and the child sends each edited
 * bitmap back through BitmapListener, which updates the preview and keeps it in resultBitmap. The
 * applied flag marks an open category sub-edit: the child's category listener sets it, and back
 * handling and the apply and cancel buttons clear it. While it is set, those buttons only confirm
 * or undo the sub-edit; when it is clear, they end the screen through the FilterCallback.
 * setCallback has to be called before either button is pressed, because callback is used without a
 * null check.
 */
package app.sticker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixlefen.selfie.policy.Parameter;
import com.filter.forMusically.R;

public class FilterEffectFragment extends Fragment {

    /**
     * Receives the final outcome: onApply with the edited bitmap and its settings, or onCancel.
     */
    public FilterCallback callback;

    public interface FilterCallback {
        void onApply(Bitmap appliedImage, Parameter parameter);
        void onCancel();
    }

    public interface VisibilityCallback {
        void onVisibilityChanged(boolean visible);
    }

    public interface ValueListener {
        void onValueChanged(int value);
    }

    public Activity activity;
    public Context context;

    public Bitmap sourceBitmap;
    public Bitmap resultBitmap;
    public EffectFragment effectFragment;
    public ImageView previewImage;
    public View headerView;
    public TextView titleView;
    /**
     * True while a category chosen in the child is being edited, and decides whether the apply and
     * cancel buttons close the screen or only the sub-edit.
     */
    public boolean applied;

    public FilterEffectFragment() {
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                   ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself; the
        // three views are kept for the listeners and click handling below.
        View rootView = inflater.inflate
                (R.layout.esc_fragment_full_effect, container, false);
        previewImage = rootView.findViewById(R.id.imageView1);
        headerView = rootView.findViewById(R.id.full_fragment_apply_filter_header);
        titleView = rootView.findViewById(R.id.txt_fragment_effect_title);
        // Passes false, so a newly created effect fragment starts locked.
        showEffectFragment(false);
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both context and activity point at the same host activity.
        context = getActivity();
        this.activity = getActivity();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Shows a bitmap given to applyBitmap before the view existed; at that time previewImage
        // was still null, so applyBitmap skipped the preview.
        previewImage.setImageBitmap(sourceBitmap);
    }


    /**
     * Runs once per instance, because effectFragment is cached. An existing fragment with the tag
     * is reused, and listeners are attached to it either way.
     */
    public void showEffectFragment(boolean unlocked) {
        if (effectFragment == null) {
            // Looking up the tag first reuses a child that the child fragment manager already
            // holds, for example after recreation, instead of adding a second one.
            effectFragment = (EffectFragment) getChildFragmentManager().findFragmentByTag("MY_FRAGMENT");
            if (effectFragment == null) {
                effectFragment = new EffectFragment();
                effectFragment.setNavigationVisible(false);
                effectFragment.setUnlocked(unlocked);
                // The child gets this fragment's own arguments.
                effectFragment.setArguments(getArguments());
                getChildFragmentManager().beginTransaction().add(R.id.fragment_container, effectFragment, "MY_FRAGMENT").commit();
            } else {
                effectFragment.setUnlocked(unlocked);
            }
            getChildFragmentManager().beginTransaction().show(effectFragment).commit();
            effectFragment.setCategoryListener(new ValueListener() {
                @Override
                public void onValueChanged(int value) {
                    applied = true;
                    // The title shows the child's button text for the chosen category value, and
                    // the sub-edit is marked open.
                    titleView.setText(effectFragment.getButtonText(value));
                }
            });
            effectFragment.setResultListener(new BitmapListener());
            effectFragment.setInteractionListener(new VisibilityListener());
        }
    }

    /**
     * Returns true only when the effect fragment handled back itself, and then the header is shown
     * again.
     */
    public boolean handleBackPressed() {
        boolean handled = false;
        if (effectFragment != null) {
            if (effectFragment.isVisible()) {
                handled = effectFragment.handleBackPressed();
            }
        }
        if (handled) {
            // Back closed a sub-edit, so the header and the default title return and applied is
            // cleared.
            headerView.setVisibility(View.VISIBLE);
            applied = false;
            titleView.setText(getString(R.string.fragment_effect_title));
        }
        return handled;
    }

    public class BitmapListener implements EffectFragment.OnResultListener {
        @Override
        public void onResult(Bitmap image) {
            // The preview follows every edit, and resultBitmap keeps the latest one for the apply
            // button.
            previewImage.setImageBitmap(image);
            resultBitmap = image;
        }
    }

    public void applyBitmap(Bitmap bitmap, Parameter parameter) {
        sourceBitmap = bitmap;
        if (previewImage != null) {
            previewImage.setImageBitmap(sourceBitmap);
        }
        if (effectFragment != null) {
            // The source is passed with setSourceBitmap only when the incoming filter type matches
            // the child's current one, and with replaceSourceBitmap otherwise: filterType 3
            // against a child at 3 uses setSourceBitmap, against 5 it uses replaceSourceBitmap,
            // and a null parameter on either side also uses replaceSourceBitmap.
            if (parameter != null && effectFragment.parameters != null) {
                int filterType = parameter.getFilterType();
                if (filterType == effectFragment.parameters.filterType) {
                    effectFragment.setSourceBitmap(sourceBitmap);
                } else {
                    effectFragment.replaceSourceBitmap(sourceBitmap);
                }
            } else {
                effectFragment.replaceSourceBitmap(sourceBitmap);
            }
            if (parameter != null) {
                effectFragment.applyParameter(parameter);
            }
        }
    }

    public class VisibilityListener implements VisibilityCallback {
        @Override
        public void onVisibilityChanged(boolean visible) {
            // INVISIBLE rather than GONE, so the header keeps its layout space while hidden.
            headerView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void myClickHandler(View view) {
        if (view.getId() == R.id.button_apply_filter) {
            // With no sub-edit open, apply closes the screen: if the child never produced a
            // bitmap, it counts as a cancel.
            if (!applied) {
                if (resultBitmap == null) {
                    effectFragment.resetAdjustments();
                    callback.onCancel();
                } else {
                    // The Parameter is built from the child's parameters before resetAdjustments
                    // runs.
                    Parameter parameter = new Parameter(effectFragment.parameters);
                    effectFragment.resetAdjustments();
                    callback.onApply(resultBitmap, parameter);
                }
            } else {
                // With a sub-edit open, apply only confirms it and restores the title; applied is
                // then cleared at the end of the method.
                titleView.setText(getString(R.string.fragment_effect_title));
                effectFragment.confirmChanges();
            }
        } else if (view.getId() == R.id.button_lib_cancel) {
            if (!applied) {
                effectFragment.resetAdjustments();
                callback.onCancel();
            } else {
                titleView.setText(getString(R.string.fragment_effect_title));
                effectFragment.cancelEdits();
            }
        } else {
            // Falls back to looking the header up in the current view if it has not been set yet.
            if (headerView == null) {
                headerView = getView().
                        findViewById(R.id.full_fragment_apply_filter_header);
            }
            int id = view.getId();
            // These four controls end a sub-step, so the header comes back; every control id,
            // including these, is then forwarded to the child.
            if (id == R.id.tilt_ok ||
                    id == R.id.tilt_cancel ||
                    id == R.id.button_auto_set_parameters ||
                    id == R.id.button_filter_reset) {
                headerView.setVisibility(View.VISIBLE);
            }
            effectFragment.onControlSelected(id);
            // Returning here skips clearing applied, so an open category sub-edit stays open while
            // its controls are used.
            return;
        }
        // Reached only after the apply or cancel button was handled.
        applied = false;
    }

    public void setCallback(FilterCallback callback) {
        this.callback = callback;
    }
}
