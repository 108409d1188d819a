/*
 * Abstract base for ad fragments that adds nothing to Fragment itself.
 */
package app.sticker;

import androidx.fragment.app.Fragment;

public abstract class AdBaseFragment extends Fragment {
    public AdBaseFragment() {
    }
}
