package lib.collage.app.selector;

import android.app.Activity;
import android.view.View;

import com.filter.forMusically.R;

/**
 * The image-source panel: a tap on the panel opens its gallery and camera choices, a tap on a
 * choice closes them again.
 */
public class ImageSelector {
    public static final int MODE_SELECT = 1;
    public static final int MODE_CLEAR = 2;
    private static final int[] CHOICES = {R.id.select_dialog_button_gallery, R.id.select_dialog_button_camera};

    private boolean open;

    public ImageSelector(Activity activity) {
    }

    public void showSelection(View container, View clicked, int clickedId) {
        setOpen(container, clickedId == container.getId());
    }

    public void hideSelection(View container) {
        setOpen(container, false);
    }

    /** Closes an open panel and says so; false when it was closed already. */
    public boolean handleBack(View container) {
        if (!open) {
            return false;
        }
        setOpen(container, false);
        return true;
    }

    private void setOpen(View container, boolean open) {
        this.open = open;
        for (int id : CHOICES) {
            View choice = container.findViewById(id);
            if (choice != null) {
                choice.setVisibility(open ? View.VISIBLE : View.GONE);
            }
        }
    }
}
