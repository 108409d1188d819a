/*
 * Checks storage permissions at run time before MainCollageActivity opens the gallery, its
 * collages, the image picker or the camera. Each of these comes in a read-only form and a
 * write-plus-read form, mapped to request codes 2 through 9. A request method acts at once when
 * every permission is held; otherwise it either hands a retry object to the activity's rationale
 * display or asks the system directly. For the gallery, pick and camera forms, the retry is also
 * kept in a static field. onRequestPermissionsResult grants that retry on success and clears it.
 * Each retry holds the activity through a WeakReference.
 */
package app.util;

import android.Manifest;

import com.ixlefen.selfie.ui.executor.MainCollageActivity;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

public final class PermissionRequests {

    /**
     * Each action keeps its own arrays with the same contents: read-only sets hold
     * READ_EXTERNAL_STORAGE, and read-write sets hold WRITE and then READ. One array serves for
     * both the check and the request, so a grant always matches what was asked.
     */
    public static final String[] readStorageForGallery = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    public static final String[] readWriteStorageForGallery = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    public static final String[] readStorageForCollages = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    public static final String[] readWriteStorageForCollages = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    public static final String[] readStorageForPick = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    public static final String[] readWriteStorageForPick = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    public static final String[] readStorageForCamera = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    public static final String[] readWriteStorageForCamera = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Pending follow-ups for codes 2, 3 and 6 to 9. A request method sets its field when
     * permission is missing, and the matching result branch grants and then nulls it. A second
     * request before the result replaces the first. Because these fields are static, they can
     * outlive the activity, so each follow-up holds it only weakly.
     */
    public static GrantableRequest readGalleryRequest;
    public static GrantableRequest writeGalleryRequest;

    public static GrantableRequest readPickRequest;
    public static GrantableRequest writePickRequest;

    public static GrantableRequest readCameraRequest;
    public static GrantableRequest writeCameraRequest;

    /**
     * Returns readWriteStorageForPick, the same array requestWriteStorageForPick checks. A retry
     * therefore asks for the same set under code 7.
     */
    public static String[] getReadWriteStorageForPick() {
        return readWriteStorageForPick;
    }

    /**
     * The array checked and requested under code 6.
     */
    public static String[] getReadStorageForPick() {
        return readStorageForPick;
    }

    /**
     * Returns readWriteStorageForCamera, the array used with code 9.
     */
    public static String[] getReadWriteStorageForCamera() {
        return readWriteStorageForCamera;
    }

    /**
     * Returns readStorageForCamera, the array used with code 8.
     */
    public static String[] getReadStorageForCamera() {
        return readStorageForCamera;
    }

    /**
     * Returns readStorageForCollages, the array used with code 4.
     */
    public static String[] getReadStorageForCollages() {
        return readStorageForCollages;
    }

    /**
     * The array checked and requested under code 5.
     */
    public static String[] getReadWriteStorageForCollages() {
        return readWriteStorageForCollages;
    }

    /**
     * The array checked and requested under code 2.
     */
    public static String[] getReadStorageForGallery() {
        return readStorageForGallery;
    }

    /**
     * The array checked and requested under code 3.
     */
    public static String[] getReadWriteStorageForGallery() {
        return readWriteStorageForGallery;
    }

    /**
     * Expects the activity's permission results, and each code maps to one action.
     * verifyPermissions requires every result to be granted. Codes 2, 3 and 6 to 9 grant the
     * stored follow-up, if any, and clear the field whether or not it was granted. Codes 4 and 5
     * call the activity directly, since nothing is stored for them. Denial triggers no callback,
     * cancel() is never called here, and unknown codes are ignored.
     */
    public static void onRequestPermissionsResult(MainCollageActivity mainCollageActivity, int requestCode, int[] results) {
        switch (requestCode) {
            case 2:
                if (PermissionUtils.verifyPermissions(results)) {
                    GrantableRequest request = readGalleryRequest;
                    // The field can be null, for example when a second code 2 result arrives after
                    // the first one cleared it.
                    if (request != null) {
                        request.grant();
                    }
                }

                // Clearing even on denial stops a stale follow-up from running on a later grant
                // under the same code.
                readGalleryRequest = null;
                break;
            case 3:
                if (PermissionUtils.verifyPermissions(results)) {
                    GrantableRequest request = writeGalleryRequest;
                    if (request != null) {
                        request.grant();
                    }
                }

                writeGalleryRequest = null;
                break;
            // There is no field for codes 4 and 5, so on success the activity is called straight
            // away.
            case 4:
                if (PermissionUtils.verifyPermissions(results)) {
                    mainCollageActivity.showCollagesWithRead();
                }
                break;
            case 5:
                if (PermissionUtils.verifyPermissions(results)) {
                    mainCollageActivity.showCollagesWithWrite();
                }
                break;
            case 6:
                if (PermissionUtils.verifyPermissions(results)) {
                    GrantableRequest request = readPickRequest;
                    if (request != null) {
                        request.grant();
                    }
                }

                readPickRequest = null;
                break;
            case 7:
                if (PermissionUtils.verifyPermissions(results)) {
                    GrantableRequest request = writePickRequest;
                    if (request != null) {
                        request.grant();
                    }
                }

                writePickRequest = null;
                break;
            case 8:
                if (PermissionUtils.verifyPermissions(results)) {
                    GrantableRequest request = readCameraRequest;
                    if (request != null) {
                        request.grant();
                    }
                }

                readCameraRequest = null;
                break;
            case 9:
                if (PermissionUtils.verifyPermissions(results)) {
                    GrantableRequest request = writeCameraRequest;
                    if (request != null) {
                        request.grant();
                    }
                }

                writeCameraRequest = null;
            default:
                break;
        }
    }

    /**
     * The first branch opens the gallery at once. Otherwise the follow-up is stored before either
     * the rationale or the system request, so the code 2 result can find it.
     */
    public static void requestReadStorageForGallery(MainCollageActivity mainCollageActivity, boolean singlePick, boolean cropEnabled, boolean isShape) {
        if (PermissionUtils.hasSelfPermissions(mainCollageActivity, readStorageForGallery)) {
            mainCollageActivity.showGalleryWithRead(singlePick, cropEnabled, isShape);
        } else {
            // The three flags are passed through in the same order, and grant() later passes them
            // back in that order.
            readGalleryRequest = new ReadGalleryRetry(mainCollageActivity, singlePick, cropEnabled, isShape);
            // The rationale gets the stored follow-up. Its proceed() asks again under code 2, and
            // that answer reaches the code 2 branch, which finds the same object.
            if (PermissionUtils.shouldShowRequestPermissionRationale(mainCollageActivity, readStorageForGallery)) {
                mainCollageActivity.showReadStorageRationale(readGalleryRequest);
            } else {
                ActivityCompat.requestPermissions(mainCollageActivity, readStorageForGallery, 2);
            }
        }

    }

    /**
     * Same flow as the read variant, but with both permissions and code 3. hasSelfPermissions is
     * true only when every listed permission is held, so holding READ alone still leads to a
     * request.
     */
    public static void requestWriteStorageForGallery(MainCollageActivity mainCollageActivity, boolean singlePick, boolean cropEnabled, boolean isShape) {

        if (PermissionUtils.hasSelfPermissions(mainCollageActivity, readWriteStorageForGallery)) {
            mainCollageActivity.showGalleryWithWrite(singlePick, cropEnabled, isShape);
        } else {
            writeGalleryRequest = new WriteGalleryRetry(mainCollageActivity, singlePick, cropEnabled, isShape);
            if (PermissionUtils.shouldShowRequestPermissionRationale(mainCollageActivity, readWriteStorageForGallery)) {
                mainCollageActivity.showWriteStorageRationale(writeGalleryRequest);
            } else {
                ActivityCompat.requestPermissions(mainCollageActivity, readWriteStorageForGallery, 3);
            }
        }

    }

    /**
     * Nothing is stored here: the rationale gets a fresh ReadCollagesRetry that only asks again,
     * and the code 4 branch calls showCollagesWithRead itself.
     */
    public static void requestReadStorageForCollages(MainCollageActivity mainCollageActivity) {
        if (PermissionUtils.hasSelfPermissions(mainCollageActivity, readStorageForCollages)) {
            mainCollageActivity.showCollagesWithRead();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(mainCollageActivity, readStorageForCollages)) {
                mainCollageActivity.showReadStorageRationale(new ReadCollagesRetry(mainCollageActivity));
            } else {
                ActivityCompat.requestPermissions(mainCollageActivity, readStorageForCollages, 4);
            }
        }

    }

    /**
     * Like requestReadStorageForCollages, but for code 5. On success it runs
     * showCollagesWithWrite.
     */
    public static void requestWriteStorageForCollages(MainCollageActivity mainCollageActivity) {

        if (PermissionUtils.hasSelfPermissions(mainCollageActivity, readWriteStorageForCollages)) {
            mainCollageActivity.showCollagesWithWrite();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(mainCollageActivity, readWriteStorageForCollages)) {
                mainCollageActivity.showWriteStorageRationale(new WriteCollagesRetry(mainCollageActivity));
            } else {
                ActivityCompat.requestPermissions(mainCollageActivity, readWriteStorageForCollages, 5);
            }
        }


    }

    /**
     * requestCode is kept in the follow-up and handed back to pickImageWithRead once code 6
     * succeeds.
     */
    public static void requestReadStorageForPick(MainCollageActivity mainCollageActivity, int requestCode) {
        if (PermissionUtils.hasSelfPermissions(mainCollageActivity, readStorageForPick)) {
            mainCollageActivity.pickImageWithRead(requestCode);
        } else {
            // Stored before the rationale or the request, replacing any earlier pending pick, so
            // the code 6 result grants this one with its own requestCode.
            readPickRequest = new ReadPickRetry(mainCollageActivity, requestCode);

            if (PermissionUtils.shouldShowRequestPermissionRationale(mainCollageActivity, readStorageForPick)) {
                mainCollageActivity.showReadStorageRationale(readPickRequest);
            } else {
                ActivityCompat.requestPermissions(mainCollageActivity, readStorageForPick, 6);
            }
        }

    }

    /**
     * Same pattern with code 7. requestCode goes to pickImageWithWrite.
     */
    public static void requestWriteStorageForPick(MainCollageActivity mainCollageActivity, int requestCode) {
        if (PermissionUtils.hasSelfPermissions(mainCollageActivity, readWriteStorageForPick)) {
            mainCollageActivity.pickImageWithWrite(requestCode);
        } else {
            // Replaces any pending write pick. The code 7 branch grants it and then clears it.
            writePickRequest = new WritePickRetry(mainCollageActivity, requestCode);
            if (PermissionUtils.shouldShowRequestPermissionRationale(mainCollageActivity, readWriteStorageForPick)) {
                mainCollageActivity.showWriteStorageRationale(writePickRequest);
            } else {
                ActivityCompat.requestPermissions(mainCollageActivity, readWriteStorageForPick, 7);
            }
        }

    }

    /**
     * Same pattern with code 8. requestCode goes to openCameraWithRead.
     */
    public static void requestReadStorageForCamera(MainCollageActivity mainCollageActivity, int requestCode) {

        if (PermissionUtils.hasSelfPermissions(mainCollageActivity, readStorageForCamera)) {
            mainCollageActivity.openCameraWithRead(requestCode);
        } else {
            // Replaces any pending read-camera follow-up, and the code 8 branch grants and clears
            // it.
            readCameraRequest = new ReadCameraRetry(mainCollageActivity, requestCode);
            if (PermissionUtils.shouldShowRequestPermissionRationale(mainCollageActivity, readStorageForCamera)) {
                mainCollageActivity.showReadStorageRationale(readCameraRequest);
            } else {
                ActivityCompat.requestPermissions(mainCollageActivity, readStorageForCamera, 8);
            }
        }

    }

    /**
     * Same pattern with code 9. requestCode goes to openCameraWithWrite.
     */
    public static void requestWriteStorageForCamera(MainCollageActivity mainCollageActivity, int requestCode) {

        if (PermissionUtils.hasSelfPermissions(mainCollageActivity, readWriteStorageForCamera)) {
            mainCollageActivity.openCameraWithWrite(requestCode);
        } else {
            // Replaces any pending write-camera follow-up, and the code 9 branch grants and clears
            // it.
            writeCameraRequest = new WriteCameraRetry(mainCollageActivity, requestCode);
            if (PermissionUtils.shouldShowRequestPermissionRationale(mainCollageActivity, readWriteStorageForCamera)) {
                mainCollageActivity.showWriteStorageRationale(writeCameraRequest);
            } else {
                ActivityCompat.requestPermissions(mainCollageActivity, readWriteStorageForCamera, 9);
            }
        }


    }


    /**
     * Follow-up for code 9. proceed() asks again with the same array and code, and grant()
     * continues the action. Both do nothing if the activity has already been collected.
     */
    public static final class WriteCameraRetry implements GrantableRequest {
        /**
         * Weak, so that the static writeCameraRequest field does not keep a destroyed activity in
         * memory.
         */
        public final WeakReference<MainCollageActivity> activityRef;
        /**
         * This holds the camera request code passed by requestWriteStorageForCamera, not a
         * permission request code.
         */
        public final int requestCode;

        /**
         * Captures the activity and the caller's code. Nothing runs until proceed() or grant() is
         * called.
         */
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
            // The answer goes through the code 9 branch of onRequestPermissionsResult, which calls
            // grant() on the object still stored in writeCameraRequest.
            ActivityCompat.requestPermissions(activity, getReadWriteStorageForCamera(), 9);
        }

        @Override
        public void grant() {
            MainCollageActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.openCameraWithWrite(requestCode);
        }

        /**
         * Declining the rationale does nothing here. writeCameraRequest keeps this object until a
         * later code 9 result clears it or a new request replaces it.
         */
        @Override
        public void cancel() {
        }
    }

    /**
     * Follow-up for code 8. It reissues the request and then continues with openCameraWithRead(requestCode).
     */
    public static final class ReadCameraRetry implements GrantableRequest {
        /**
         * Held weakly like the other follow-ups, so a collected activity turns both calls into
         * no-ops.
         */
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
            // A second request under code 8 after the rationale. If granted, the code 8 branch
            // ends in grant() below.
            ActivityCompat.requestPermissions(activity, getReadStorageForCamera(), 8);
        }

        @Override
        public void grant() {
            MainCollageActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.openCameraWithRead(requestCode);
        }

        /**
         * Empty, so readCameraRequest stays set until a code 8 result arrives or a new request
         * replaces it.
         */
        @Override
        public void cancel() {
        }
    }

    /**
     * Follow-up for code 7. It reissues the request and then continues with
     * pickImageWithWrite(requestCode).
     */
    public static final class WritePickRetry implements GrantableRequest {
        /**
         * Weak so that the static writePickRequest field does not pin the activity.
         */
        public final WeakReference<MainCollageActivity> activityRef;
        public final int requestCode;

        public WritePickRetry(MainCollageActivity activity, int requestCode) {
            activityRef = new WeakReference<>(activity);
            this.requestCode = requestCode;
        }

        @Override
        public void proceed() {
            MainCollageActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Uses the same getter-backed array as requestWriteStorageForPick, so the retry and
            // the first check agree on the permission set.
            ActivityCompat.requestPermissions(activity, getReadWriteStorageForPick(), 7);
        }

        @Override
        public void grant() {
            MainCollageActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            // Called by the code 7 branch with the requestCode captured when this follow-up was
            // created.
            activity.pickImageWithWrite(requestCode);
        }

        /**
         * Empty: after a declined rationale, writePickRequest stays set until the next code 7
         * result or a new pick request.
         */
        @Override
        public void cancel() {
        }
    }

    /**
     * Follow-up for code 6. It reissues the request and then continues with
     * pickImageWithRead(requestCode).
     */
    public static final class ReadPickRetry implements GrantableRequest {
        /**
         * Weak so that the static readPickRequest field does not pin the activity.
         */
        public final WeakReference<MainCollageActivity> activityRef;
        public final int requestCode;

        public ReadPickRetry(MainCollageActivity activity, int requestCode) {
            activityRef = new WeakReference<>(activity);
            this.requestCode = requestCode;
        }

        @Override
        public void proceed() {
            MainCollageActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            // The answer reaches the code 6 branch, which grants the object stored in
            // readPickRequest and then clears the field.
            ActivityCompat.requestPermissions(activity, getReadStorageForPick(), 6);
        }

        @Override
        public void grant() {
            MainCollageActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            // Called by the code 6 branch with the requestCode given to requestReadStorageForPick.
            activity.pickImageWithRead(requestCode);
        }

        @Override
        public void cancel() {
        }
    }

    /**
     * Rationale callback for code 5. It only reissues the request, because the result branch
     * itself runs showCollagesWithWrite.
     */
    public static final class WriteCollagesRetry implements PermissionRequest {
        /**
         * Implements PermissionRequest, which has no grant(), because no field stores this object.
         * It is only handed to showWriteStorageRationale.
         */
        public final WeakReference<MainCollageActivity> activityRef;

        /**
         * Declining leaves no state behind, since nothing was stored for code 5.
         */
        public void cancel() {
        }

        public WriteCollagesRetry(MainCollageActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            MainCollageActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            // The code 5 result branch itself calls showCollagesWithWrite once every permission is
            // granted.
            ActivityCompat.requestPermissions(activity, getReadWriteStorageForCollages(), 5);
        }
    }

    /**
     * Rationale callback for code 4. It only reissues the request, because the result branch
     * itself runs showCollagesWithRead.
     */
    public static final class ReadCollagesRetry implements PermissionRequest {
        public final WeakReference<MainCollageActivity> activityRef;

        /**
         * Declining leaves no state behind, since nothing was stored for code 4.
         */
        public void cancel() {
        }

        public ReadCollagesRetry(MainCollageActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            MainCollageActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            // The code 4 result branch itself calls showCollagesWithRead once the permission is
            // granted.
            ActivityCompat.requestPermissions(activity, getReadStorageForCollages(), 4);
        }
    }

    /**
     * Follow-up for code 3. It carries the three flags from requestWriteStorageForGallery to
     * showGalleryWithWrite.
     */
    public static final class WriteGalleryRetry implements GrantableRequest {
        public final WeakReference<MainCollageActivity> activityRef;
        /**
         * These fields are declared in a different order from the constructor parameters.
         * Assignment is by name, so grant() still passes singlePick, cropEnabled and isShape in
         * constructor order.
         */
        public final boolean cropEnabled;
        public final boolean singlePick;
        public final boolean isShape;

        /**
         * Empty: after a declined rationale, writeGalleryRequest stays set until the next code 3
         * result or a new gallery request.
         */
        public void cancel() {

        }

        public WriteGalleryRetry(MainCollageActivity activity, boolean singlePick, boolean cropEnabled, boolean isShape) {
            activityRef = new WeakReference<>(activity);
            this.singlePick = singlePick;
            this.cropEnabled = cropEnabled;
            this.isShape = isShape;
        }

        @Override
        public void proceed() {
            MainCollageActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            // Asks again for both write and read under code 3, and the result branch for code 3
            // then calls grant() on the stored object.
            ActivityCompat.requestPermissions(activity, getReadWriteStorageForGallery(), 3);
        }

        @Override
        public void grant() {
            MainCollageActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            // Reopens the gallery with the same three flags the original call received.
            activity.showGalleryWithWrite(singlePick, cropEnabled, isShape);
        }
    }

    /**
     * Follow-up for code 2. It carries the three flags from requestReadStorageForGallery to
     * showGalleryWithRead.
     */
    public static final class ReadGalleryRetry implements GrantableRequest {
        public final WeakReference<MainCollageActivity> activityRef;
        /**
         * Declared in a different order from the constructor parameters. Assignment is by name, so
         * the values reach showGalleryWithRead unchanged.
         */
        public final boolean cropEnabled;
        public final boolean singlePick;
        public final boolean isShape;

        /**
         * Empty: after a declined rationale, readGalleryRequest stays set until the next code 2
         * result or a new gallery request.
         */
        public void cancel() {
        }

        public ReadGalleryRetry(MainCollageActivity activity, boolean singlePick, boolean cropEnabled, boolean isShape) {
            activityRef = new WeakReference<>(activity);
            this.singlePick = singlePick;
            this.cropEnabled = cropEnabled;
            this.isShape = isShape;
        }

        @Override
        public void proceed() {
            MainCollageActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            // Asks again for read access under code 2. The result branch for code 2 then grants
            // the object stored in readGalleryRequest.
            ActivityCompat.requestPermissions(activity, getReadStorageForGallery(), 2);
        }

        @Override
        public void grant() {
            MainCollageActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            // Reopens the gallery with the flags captured from requestReadStorageForGallery.
            activity.showGalleryWithRead(singlePick, cropEnabled, isShape);
        }
    }
}
