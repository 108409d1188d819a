package lib.collage.app.store;

import android.app.Activity;
import android.view.View;

import com.filter.forMusically.R;

/** The home's store entry; the app ships no editor class of its own for the store. */
public class StoreHelper {
    public static View getStoreView(Activity activity) {
        return activity.findViewById(R.id.fmlHomeStore);
    }

    public static Class<?> getSquareActivityClass() {
        return null;
    }
}
