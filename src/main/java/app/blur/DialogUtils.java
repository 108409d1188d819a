/*
 * Builds and shows an AppCompat alert dialog with an optional title, a message, a positive button
 * bound to the caller's listener and, on request, a negative button whose empty listener just lets
 * the dialog dismiss.
 */
package app.blur;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.filter.forMusically.R;

public class DialogUtils {

    public static void showConfirmDialog(Activity activity, String title, String message,
                                         String okButtonMessage, boolean cancelable,boolean showNegativeButton,DialogInterface.OnClickListener okListener) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        // Null or empty titles are skipped, so the dialog shows only its message.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }

        builder.setMessage(message);
        // When not cancelable, the back key cannot dismiss the dialog, so the user has to press a
        // button.
        builder.setCancelable(cancelable);
        builder.setPositiveButton(okButtonMessage, okListener);
        if(showNegativeButton) {
            builder.setNegativeButton(R.string.negative_dialog_button, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
        }
        builder.show();
    }
}
