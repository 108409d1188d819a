package app.util;

import com.ixlefen.selfie.ui.executor.MainCollageActivity;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

/**
 * Runtime storage-permission flow for MainCollageActivity. Request codes 2 to 9 each pair one
 * request method with one branch of onRequestPermissionsResult, and the retry objects reissue the
 * same code.
 */
public final class PermissionRequests {

    public static final String[] readStorage = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
    public static final String[] readWriteStorage = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    public static final String[] readStorageRetry = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
    public static final String[] readWriteStorageRetry = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    public static final String[] readStorageOpen = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
    public static final String[] readWriteStorageOpen = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    public static final String[] readStorageOption = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
    public static final String[] readWriteStorageOption = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    /**
     * Pending follow-ups kept until the matching result arrives. They are static, so the retry
     * classes hold the activity only weakly.
     */
    public static GrantableRequest readRequest;
    public static GrantableRequest writeRequest;

    public static GrantableRequest readImageRequest;
    public static GrantableRequest writeImageRequest;

    public static GrantableRequest readOpenRequest;
    public static GrantableRequest writeOpenRequest;

    /**
     * Returns readWriteStorageOpen, the same array requestWriteStorageAt checks. A retry therefore
     * asks for the same set under code 7.
     */
    public static String[] getWriteReadStorage() {
        return readWriteStorageOpen;
    }

    public static String[] getReadStorage() {
        return readStorageOpen;
    }

    /**
     * Returns readWriteStorageOption, the array used with code 9.
     */
    public static String[] getWriteReadStorageOpen() {
        return readWriteStorageOption;
    }

    /**
     * Returns readStorageOption, the array used with code 8.
     */
    public static String[] getReadStorageRetry() {
        return readStorageOption;
    }

    /**
     * Returns readStorageRetry, the array used with code 4.
     */
    public static String[] getReadStorageAlt() {
        return readStorageRetry;
    }

    public static String[] getWriteReadStorageRetry() {
        return readWriteStorageRetry;
    }

    public static String[] getReadStorageDefault() {
        return readStorage;
    }

    public static String[] getWriteReadStorageDefault() {
        return readWriteStorage;
    }

    /**
     * Runs the pending follow-up only when the result passes the check. The stored request for
     * that code is cleared either way, so a stale follow-up never runs on a later result. Codes 4
     * and 5 store no request and call the activity directly.
     */
    public static void onRequestPermissionsResult(MainCollageActivity mainCollageActivity, int requestCode, int[] results) {
        switch (requestCode) {
            case 2:
                if (PermissionUtils.verifyPermissions(results)) {
                    GrantableRequest request = readRequest;
                    if (request != null) {
                        request.grant();
                    }
                }

                readRequest = null;
                break;
            case 3:
                if (PermissionUtils.verifyPermissions(results)) {
                    GrantableRequest request = writeRequest;
                    if (request != null) {
                        request.grant();
                    }
                }

                writeRequest = null;
                break;
            case 4:
                if (PermissionUtils.verifyPermissions(results)) {
                    mainCollageActivity.showCollageFromGrid();
                }
                break;
            case 5:
                if (PermissionUtils.verifyPermissions(results)) {
                    mainCollageActivity.showCollageFromBack();
                }
                break;
            case 6:
                if (PermissionUtils.verifyPermissions(results)) {
                    GrantableRequest request = readImageRequest;
                    if (request != null) {
                        request.grant();
                    }
                }

                readImageRequest = null;
                break;
            case 7:
                if (PermissionUtils.verifyPermissions(results)) {
                    GrantableRequest request = writeImageRequest;
                    if (request != null) {
                        request.grant();
                    }
                }

                writeImageRequest = null;
                break;
            case 8:
                if (PermissionUtils.verifyPermissions(results)) {
                    GrantableRequest request = readOpenRequest;
                    if (request != null) {
                        request.grant();
                    }
                }

                readOpenRequest = null;
                break;
            case 9:
                if (PermissionUtils.verifyPermissions(results)) {
                    GrantableRequest request = writeOpenRequest;
                    if (request != null) {
                        request.grant();
                    }
                }

                writeOpenRequest = null;
            // Case 9 falls through into default, which only breaks, so it behaves like the other
            // cases.
            default:
                break;
        }
    }

    /**
     * The first branch opens the editor at once. Otherwise the follow-up is stored before either
     * the rationale or the system request, so the code 2 result can find it.
     */
    public static void requestReadStorageFlags(MainCollageActivity mainCollageActivity, boolean fromSaveBtn, boolean fromBack, boolean shareImage) {
        String[] _readStorage = readStorage;
        if (PermissionUtils.hasSelfPermissions(mainCollageActivity, _readStorage)) {
            mainCollageActivity.showEditorFromMain(fromSaveBtn, fromBack, shareImage);
        } else {
            // The three flags are passed through in the same order, and b() later passes them back
            // in that order.
            readRequest = new ReadPermissionRetry(mainCollageActivity, fromSaveBtn, fromBack, shareImage);
            if (PermissionUtils.shouldShowRequestPermissionRationale(mainCollageActivity, _readStorage)) {
                mainCollageActivity.showReadStorageRationale(readRequest);
            } else {
                ActivityCompat.requestPermissions(mainCollageActivity, _readStorage, 2);
            }
        }

    }

    public static void requestWriteStorageFlags(MainCollageActivity mainCollageActivity, boolean fromSaveBtn, boolean fromBack, boolean shareImage) {

        String[] _writeReadStorage = readWriteStorage;

        if (PermissionUtils.hasSelfPermissions(mainCollageActivity, _writeReadStorage)) {
            mainCollageActivity.showEditorFromHome(fromSaveBtn, fromBack, shareImage);
        } else {
            writeRequest = new WritePermissionRetry(mainCollageActivity, fromSaveBtn, fromBack, shareImage);
            if (PermissionUtils.shouldShowRequestPermissionRationale(mainCollageActivity, _writeReadStorage)) {
                mainCollageActivity.showWriteStorageRationale(writeRequest);
            } else {
                ActivityCompat.requestPermissions(mainCollageActivity, _writeReadStorage, 3);
            }
        }

    }

    /**
     * This flow keeps no static follow-up, so on result code 4 the activity is called directly.
     */
    public static void requestReadStorage(MainCollageActivity mainCollageActivity) {
        String[] _readStorage = readStorageRetry;
        if (PermissionUtils.hasSelfPermissions(mainCollageActivity, _readStorage)) {
            mainCollageActivity.showCollageFromGrid();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(mainCollageActivity, _readStorage)) {
                mainCollageActivity.showReadStorageRationale(new ReadExternalRetry(mainCollageActivity));
            } else {
                ActivityCompat.requestPermissions(mainCollageActivity, _readStorage, 4);
            }
        }

    }

    /**
     * Like requestReadStorage, but for code 5. On success it runs showCollageFromBack.
     */
    public static void requestReadWriteStorage(MainCollageActivity mainCollageActivity) {

        String[] _readWriteStorage = readWriteStorageRetry;

        if (PermissionUtils.hasSelfPermissions(mainCollageActivity, _readWriteStorage)) {
            mainCollageActivity.showCollageFromBack();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(mainCollageActivity, _readWriteStorage)) {
                mainCollageActivity.showWriteStorageRationale(new WriteExternalRetry(mainCollageActivity));
            } else {
                ActivityCompat.requestPermissions(mainCollageActivity, _readWriteStorage, 5);
            }
        }


    }

    /**
     * position is kept in the follow-up and handed back to handleStoragePermission once code 6
     * succeeds.
     */
    public static void requestReadStorageAt(MainCollageActivity mainCollageActivity, int position) {
        String[] _readStorage = readStorageOpen;
        if (PermissionUtils.hasSelfPermissions(mainCollageActivity, _readStorage)) {
            mainCollageActivity.handleStoragePermission(position);
        } else {
            readImageRequest = new ReadStorageRetry(mainCollageActivity, position);

            if (PermissionUtils.shouldShowRequestPermissionRationale(mainCollageActivity, _readStorage)) {
                mainCollageActivity.showReadStorageRationale(readImageRequest);
            } else {
                ActivityCompat.requestPermissions(mainCollageActivity, _readStorage, 6);
            }
        }

    }

    /**
     * Same pattern with code 7. position goes to retryStoragePermission.
     */
    public static void requestWriteStorageAt(MainCollageActivity mainCollageActivity, int position) {
        String[] _readWriteStorage = readWriteStorageOpen;
        if (PermissionUtils.hasSelfPermissions(mainCollageActivity, _readWriteStorage)) {
            mainCollageActivity.retryStoragePermission(position);
        } else {
            writeImageRequest = new WriteStorageRetry(mainCollageActivity, position);
            if (PermissionUtils.shouldShowRequestPermissionRationale(mainCollageActivity, _readWriteStorage)) {
                mainCollageActivity.showWriteStorageRationale(writeImageRequest);
            } else {
                ActivityCompat.requestPermissions(mainCollageActivity, _readWriteStorage, 7);
            }
        }

    }

    /**
     * Same pattern with code 8. position goes to retryCamera.
     */
    public static void requestReadStorageOption(MainCollageActivity mainCollageActivity, int position) {

        String[] _readStorage = readStorageOption;
        if (PermissionUtils.hasSelfPermissions(mainCollageActivity, _readStorage)) {
            mainCollageActivity.retryCamera(position);
        } else {
            readOpenRequest = new ReadCameraRetry(mainCollageActivity, position);
            if (PermissionUtils.shouldShowRequestPermissionRationale(mainCollageActivity, _readStorage)) {
                mainCollageActivity.showReadStorageRationale(readOpenRequest);
            } else {
                ActivityCompat.requestPermissions(mainCollageActivity, _readStorage, 8);
            }
        }

    }

    /**
     * Same pattern with code 9. position goes to retryCameraFromBack.
     */
    public static void requestWriteStorageOption(MainCollageActivity mainCollageActivity, int position) {

        String[] _readWriteStorage = readWriteStorageOption;
        if (PermissionUtils.hasSelfPermissions(mainCollageActivity, _readWriteStorage)) {
            mainCollageActivity.retryCameraFromBack(position);
        } else {
            writeOpenRequest = new WriteCameraRetry(mainCollageActivity, position);
            if (PermissionUtils.shouldShowRequestPermissionRationale(mainCollageActivity, _readWriteStorage)) {
                mainCollageActivity.showWriteStorageRationale(writeOpenRequest);
            } else {
                ActivityCompat.requestPermissions(mainCollageActivity, _readWriteStorage, 9);
            }
        }


    }


    /**
     * Follow-up for code 9. a() asks again with the same array and code, and b() continues the
     * action. Both do nothing if the activity has already been collected.
     */
    public static final class WriteCameraRetry implements GrantableRequest {
        public final WeakReference<MainCollageActivity> activityRef;
        /**
         * This holds the position passed by requestWriteStorageOption, not a permission request
         * code.
         */
        public final int requestCode;

        public WriteCameraRetry(MainCollageActivity activity, int requestCode) {
            activityRef = new WeakReference<>(activity);
            this.requestCode = requestCode;
        }

        @Override
        public void proceed() {
            MainCollageActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            ActivityCompat.requestPermissions(activity, getWriteReadStorageOpen(), 9);
        }

        @Override
        public void grant() {
            MainCollageActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.retryCameraFromBack(requestCode);
        }

        @Override
        public void cancel() {
        }
    }

    /**
     * Follow-up for code 8. It reissues the request and then continues with retryCamera(position).
     */
    public static final class ReadCameraRetry implements GrantableRequest {
        public final WeakReference<MainCollageActivity> activityRef;
        public final int requestCode;

        public ReadCameraRetry(MainCollageActivity activity, int requestCode) {
            activityRef = new WeakReference<>(activity);
            this.requestCode = requestCode;
        }

        @Override
        public void proceed() {
            MainCollageActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            ActivityCompat.requestPermissions(activity, getReadStorageRetry(), 8);
        }

        @Override
        public void grant() {
            MainCollageActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.retryCamera(requestCode);
        }

        @Override
        public void cancel() {
        }
    }

    /**
     * Follow-up for code 7. It reissues the request and then continues with
     * retryStoragePermission(position).
     */
    public static final class WriteStorageRetry implements GrantableRequest {
        public final WeakReference<MainCollageActivity> activityRef;
        public final int requestCode;

        public WriteStorageRetry(MainCollageActivity activity, int requestCode) {
            activityRef = new WeakReference<>(activity);
            this.requestCode = requestCode;
        }

        @Override
        public void proceed() {
            MainCollageActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            ActivityCompat.requestPermissions(activity, getWriteReadStorage(), 7);
        }

        @Override
        public void grant() {
            MainCollageActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            activity.retryStoragePermission(requestCode);
        }

        @Override
        public void cancel() {
        }
    }

    /**
     * Follow-up for code 6. It reissues the request and then continues with
     * handleStoragePermission(position).
     */
    public static final class ReadStorageRetry implements GrantableRequest {
        public final WeakReference<MainCollageActivity> activityRef;
        public final int requestCode;

        public ReadStorageRetry(MainCollageActivity activity, int requestCode) {
            activityRef = new WeakReference<>(activity);
            this.requestCode = requestCode;
        }

        @Override
        public void proceed() {
            MainCollageActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            ActivityCompat.requestPermissions(activity, getReadStorage(), 6);
        }

        @Override
        public void grant() {
            MainCollageActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            activity.handleStoragePermission(requestCode);
        }

        @Override
        public void cancel() {
        }
    }

    /**
     * Rationale callback for code 5. It only reissues the request, because the result branch
     * itself runs showCollageFromBack.
     */
    public static final class WriteExternalRetry implements PermissionRequest {
        public final WeakReference<MainCollageActivity> activityRef;

        public void cancel() {
        }

        public WriteExternalRetry(MainCollageActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            MainCollageActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            ActivityCompat.requestPermissions(activity, getWriteReadStorageRetry(), 5);
        }
    }

    /**
     * Rationale callback for code 4. It only reissues the request, because the result branch
     * itself runs showCollageFromGrid.
     */
    public static final class ReadExternalRetry implements PermissionRequest {
        public final WeakReference<MainCollageActivity> activityRef;

        public void cancel() {
        }

        public ReadExternalRetry(MainCollageActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            MainCollageActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            ActivityCompat.requestPermissions(activity, getReadStorageAlt(), 4);
        }
    }

    /**
     * Follow-up for code 3. It carries the three flags from requestWriteStorageFlags to
     * showEditorFromHome.
     */
    public static final class WritePermissionRetry implements GrantableRequest {
        public final WeakReference<MainCollageActivity> activityRef;
        public final boolean second;
        public final boolean first;
        public final boolean third;

        public void cancel() {

        }

        public WritePermissionRetry(MainCollageActivity activity, boolean first, boolean second, boolean third) {
            activityRef = new WeakReference<>(activity);
            this.first = first;
            this.second = second;
            this.third = third;
        }

        @Override
        public void proceed() {
            MainCollageActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            ActivityCompat.requestPermissions(activity, getWriteReadStorageDefault(), 3);
        }

        @Override
        public void grant() {
            MainCollageActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            activity.showEditorFromHome(first, second, third);
        }
    }

    /**
     * Follow-up for code 2. It carries the three flags from requestReadStorageFlags to
     * showEditorFromMain.
     */
    public static final class ReadPermissionRetry implements GrantableRequest {
        public final WeakReference<MainCollageActivity> activityRef;
        public final boolean second;
        public final boolean first;
        public final boolean third;

        public void cancel() {
        }

        public ReadPermissionRetry(MainCollageActivity activity, boolean first, boolean second, boolean third) {
            activityRef = new WeakReference<>(activity);
            this.first = first;
            this.second = second;
            this.third = third;
        }

        @Override
        public void proceed() {
            MainCollageActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            ActivityCompat.requestPermissions(activity, getReadStorageDefault(), 2);
        }

        @Override
        public void grant() {
            MainCollageActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            activity.showEditorFromMain(first, second, third);
        }
    }
}
