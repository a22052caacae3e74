/*
 * Lets a screen pick one cropped image, then upload it, and reports each step to a single
 * PickObserver. A caller first builds the crop config, then calls startPick. startPick shows a
 * camera-or-gallery sheet, asks for the needed permission, and hands the config plus this object,
 * acting as the picker's Promise, to the application's picker module. The host Activity must
 * forward its results through onActivityResult. The picker then settles the Promise: resolve
 * passes the chosen path to the observer, and reject shows a toast. startUpLoad fetches an upload
 * token, sends the file with QiNiuManager, and posts every callback onto a Handler.
 */
package cybemex.project.common.tool;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.R;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.cybemex.lib_common.old.common.qiniu.QiNiuManager;
import com.cybemex.lib_common.old.model.UpLoadTokenResult;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UploadOptions;
import com.tbruyelle.rxpermissions.RxPermissions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import lifecycle.Destroyable;
import app.callback2.Function;

import app.toolkit.ToastUtils;
import app.toolkit.UiThread2;

import cybemex.project.MainApplication;
import cybemex.project.common.exception.NetWorkException;
import cybemex.project.common.manager.ApiManager;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.view.ActionSheetDialog;

import org.json.JSONObject;

public class WrapImagePicker implements Promise, Destroyable {

    private static final String TAG = "WrapImagePicker";

    /**
     * onActivityResult forwards only this request code and the three below to the picker module;
     * all other codes are ignored.
     */
    private static final int IMAGE_PICKER_REQUEST = 61110;

    private static final int CAMERA_PICKER_REQUEST = 61111;

    private static final int CANCEL_PICKER_REQUEST = 69;

    private static final int PREVIEW_PICKER_REQUEST = 61112;

    /**
     * Stays null until initImageConfig or updateImagePickSize runs. While it is null, the two
     * picker methods throw and the option setters do nothing.
     */
    private WritableMap mImageConfig;

    /**
     * Built once, on the first startPick, and reused afterwards. Its item actions therefore keep
     * the Activity from that first call until destroy clears it.
     */
    private ActionSheetDialog mPickDialog = null;

    /**
     * Bound to the Activity from the first startPick, until destroy clears it.
     */
    private RxPermissions mRxPermissions = null;

    private WrapImagePicker.PickObserver mObserver = null;

    /**
     * Volatile so that a cancelUpload call from one thread is seen by the cancellation check
     * handed to UploadOptions. Each startUpLoad resets it to false.
     */
    private volatile boolean mUploadCancel = false;

    /**
     * Replaces any earlier config map, so previewing and free-style cropping must be set again
     * afterwards through the chainable setters.
     */
    public void initImageConfig(int width, int height) {
        mImageConfig = Arguments.createMap();
        mImageConfig.putInt("width", width);
        mImageConfig.putInt("height", height);
        mImageConfig.putBoolean("cropping", true);
        mImageConfig.putString("cropperTintColor", "#9c4db7");
        mImageConfig.putBoolean("multiple", false);
        mImageConfig.putBoolean("freeCrop", true);
    }

    /**
     * Each sheet item requests its permission first: on grant it opens the matching picker, and on
     * denial it shows a toast. The null checks inside the items stop a click that arrives after
     * destroy from doing anything.
     */
    public void startPick(final Activity context) {
        if (mRxPermissions == null) {
            mRxPermissions = new RxPermissions(context);
        }
        if (mPickDialog == null) {
            mPickDialog = new ActionSheetDialog(context)
                    .builder().setCancelable(true).setCanceledOnTouchOutside(true)
                    .addSheetItem(MessageUtils.getString(R.string.string_image_pick_from_camera), ActionSheetDialog.SheetItemColor.Blue, which -> {
                        if (mRxPermissions != null) {
                            mRxPermissions.request(Manifest.permission.CAMERA).subscribe(aBoolean -> {
                                if (aBoolean) {
                                    cameraPicker(context);
                                } else {
                                    ToastUtils.enqueueResId(R.string.string_permission_camera_error);
                                }
                            });
                        }
                    })
                    .addSheetItem(MessageUtils.getString(R.string.string_image_pick_from_phone), ActionSheetDialog.SheetItemColor.Blue, which -> {
                        if (mRxPermissions != null) {
                            mRxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(aBoolean -> {
                                if (aBoolean) {
                                    filesPicker(context);
                                } else {
                                    ToastUtils.enqueueResId(R.string.permission_read_store_error);
                                }
                            });
                        }
                    });
        }
        // Keeps a repeated call from showing the same sheet twice.
        if (!mPickDialog.isShowing()) {
            mPickDialog.show();
        }
    }

    public void bindCallBack(WrapImagePicker.PickObserver observer) {
        mObserver = observer;
    }

    /**
     * Builds the same map as initImageConfig with new dimensions, dropping any preview or
     * free-style crop flags set earlier.
     */
    public void updateImagePickSize(int width, int height) {
        mImageConfig = Arguments.createMap();
        mImageConfig.putInt("width", width);
        mImageConfig.putInt("height", height);
        mImageConfig.putBoolean("cropping", true);
        mImageConfig.putString("cropperTintColor", "#9c4db7");
        mImageConfig.putBoolean("multiple", false);
        mImageConfig.putBoolean("freeCrop", true);
    }

    /**
     * Returns this so calls can be chained; it has no effect if called before a config exists.
     */
    public WrapImagePicker setFreeStyleCropEnabled(boolean enabled) {
        if (mImageConfig != null) {
            mImageConfig.putBoolean("freeStyleCropEnabled", enabled);
        }
        return this;
    }

    public WrapImagePicker setPreview(boolean enabled) {
        if (mImageConfig != null) {
            mImageConfig.putBoolean("preview", enabled);
        }
        return this;
    }

    /**
     * Throws IllegalStateException when no config has been built, and does nothing if the
     * application has no picker module. The outcome comes back later through resolve or reject on
     * this object.
     */
    public void cameraPicker(Activity activity) {
        if (mImageConfig == null) {
            throw new IllegalStateException("You should call initImageConfig before camera Picker");
        }
        if (MainApplication.getApplicationInstance().getPickerModule2() != null) {
            MainApplication.getApplicationInstance().getPickerModule2().openCameraWithActivity(mImageConfig, this, activity);
        }
    }

    public void filesPicker(Activity activity) {
        if (mImageConfig == null) {
            throw new IllegalStateException("You should call initImageConfig before camera Picker");
        }
        if (MainApplication.getApplicationInstance().getPickerModule2() != null) {
            MainApplication.getApplicationInstance().getPickerModule2().openPickerWithActivity(mImageConfig, this, activity);
        }
    }

    /**
     * Must be called from the host Activity's onActivityResult; otherwise the picker module never
     * sees the camera or gallery result and the Promise never settles.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode == CAMERA_PICKER_REQUEST || requestCode == IMAGE_PICKER_REQUEST || requestCode == CANCEL_PICKER_REQUEST || requestCode == PREVIEW_PICKER_REQUEST) {
            if (MainApplication.getApplicationInstance().getPickerModule2() != null) {
                MainApplication.getApplicationInstance().getPickerModule2().onActivityResult(activity, requestCode, resultCode, data);
            }
        }
    }

    /**
     * Makes the cancellation check return true for the upload in progress; the next startUpLoad
     * clears it again.
     */
    public void cancelUpload() {
        mUploadCancel = true;
    }

    /**
     * Dismisses the sheet and drops the observer and permission helper, so later picker or upload
     * callbacks reach no observer. A later startPick builds the sheet again.
     */
    @Override
    public void destroy() {
        if (mPickDialog != null) {
            if (mPickDialog.isShowing()) {
                mPickDialog.dismiss();
            }
            mPickDialog = null;
        }
        mObserver = null;
        mRxPermissions = null;
    }

    @Override
    public void resolve(@Nullable Object value) {
        // Expects the picker to resolve with a map that holds a "path" string; that path goes to
        // onPicked unchanged.
        ReadableMap readableMap = (ReadableMap) value;
        final String path = readableMap.getString("path");
        if (mObserver != null) {
            mObserver.onPicked(path);
        }
    }

    @Override
    public void reject(String code, String message) {
        // Every reject overload that carries a code ends in handleRejectCode, whatever message,
        // throwable or extra data comes with it.
        handleRejectCode(code);
    }

    @Override
    public void reject(String code, Throwable throwable) {
        handleRejectCode(code);
    }

    @Override
    public void reject(String code, String message, Throwable throwable) {
        handleRejectCode(code);
    }

    @Override
    public void reject(String code, @Nonnull WritableMap userInfo) {
        handleRejectCode(code);
    }

    @Override
    public void reject(String code, Throwable throwable, WritableMap userInfo) {
        handleRejectCode(code);
    }

    @Override
    public void reject(String code, String message, @Nonnull WritableMap userInfo) {
        handleRejectCode(code);
    }

    @Override
    public void reject(String code, String message, Throwable throwable, WritableMap userInfo) {
        handleRejectCode(code);
    }

    /**
     * This overload and the two below take no code and show nothing to the user.
     */
    @Override
    public void reject(String message) {

    }

    @Override
    public void reject(Throwable reason) {

    }

    @Override
    public void reject(Throwable reason, WritableMap userInfo) {

    }

    /**
     * The "E_NO_IMAGE_DATA_FOUND" code gets the unsupported-image toast; any other code, including
     * null, gets the generic failure toast.
     */
    private void handleRejectCode(String code) {
        if (TextUtils.equals(code, "E_NO_IMAGE_DATA_FOUND")) {
            ToastUtils.showLongResId(R.string.str_fm_select_picture_failed_unsupport);
        } else {
            ToastUtils.showLongResId(R.string.str_fm_select_picture_failed_error);
        }
    }

    public void startUpLoad(String key, String imageUrl, Handler handler) {
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        final String imagePath;
        if (imageUrl.contains("file://")) {
            imagePath = imageUrl.replace("file://", "");
        } else {
            imagePath = "";
        }
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        mUploadCancel = false;
        Handler mHandler = handler;
        if (mHandler == null) {
            mHandler = UiThread2.getHandler();
        }
        if (mObserver != null) {
            mObserver.onUploadStart(imageUrl);
        }
        Handler finalMHandler = mHandler;
        ApiManager.fetchRoomUploadToken(key, (result, e) -> finalMHandler.post(() -> {
            if (e != null) {
                if (mObserver != null) {
                    mObserver.onUploadError(imageUrl, e);
                }
            } else {
                // On success the "key" and "url" fields of the response go to onUploadSuccess; any
                // response that is not OK is reported as a NetWorkException.
                QiNiuManager.UpLoadImage(imagePath, null, result.token, (key1, info, res) -> finalMHandler.post(() -> {
                    if (info.isOK()) {
                        String url = res.optString("url");
                        String keyV = res.optString("key");
                        if (mObserver != null) {
                            mObserver.onUploadSuccess(imageUrl, keyV, url);
                        }
                    } else {
                        if (mObserver != null) {
                            mObserver.onUploadError(imageUrl, new NetWorkException());
                        }
                    }
                }), new UploadOptions(null, null, false, (key2, percent) -> finalMHandler.post(() -> {
                    if (mObserver != null) {
                        mObserver.onUploadProgress(imageUrl, percent);
                    }
                }), () -> mUploadCancel));
            }
        }));
    }

    /**
     * Follows the same steps as the key-based overload, except that the token comes from
     * fetchImageUploadToken using fn.
     */
    public void startUpLoad(Function<String, String> fn, String imageUrl, Handler handler) {
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        final String imagePath;
        if (imageUrl.contains("file://")) {
            imagePath = imageUrl.replace("file://", "");
        } else {
            imagePath = "";
        }
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        mUploadCancel = false;
        Handler mHandler = handler;
        if (mHandler == null) {
            mHandler = UiThread2.getHandler();
        }
        if (mObserver != null) {
            mObserver.onUploadStart(imageUrl);
        }
        Handler finalMHandler = mHandler;
        ApiManager.fetchImageUploadToken(fn, (result, e) -> finalMHandler.post(() -> {
            if (e != null) {
                if (mObserver != null) {
                    mObserver.onUploadError(imageUrl, e);
                }
            } else {
                QiNiuManager.UpLoadImage(imagePath, null, result.token, (key1, info, res) -> finalMHandler.post(() -> {
                    if (info.isOK()) {
                        String url = res.optString("url");
                        String keyV = res.optString("key");
                        if (mObserver != null) {
                            mObserver.onUploadSuccess(imageUrl, keyV, url);
                        }
                    } else {
                        if (mObserver != null) {
                            mObserver.onUploadError(imageUrl, new NetWorkException());
                        }
                    }
                }), new UploadOptions(null, null, false, (key2, percent) -> finalMHandler.post(() -> {
                    if (mObserver != null) {
                        mObserver.onUploadProgress(imageUrl, percent);
                    }
                }), () -> mUploadCancel));
            }
        }));
    }

    /**
     * onPicked runs on whatever thread the picker module settles the Promise; the upload callbacks
     * run on the Handler given to startUpLoad.
     */
    public interface PickObserver {

        /**
         * 选择成功
         */
        void onPicked(String path);

        /**
         * 开始上传
         */
        void onUploadStart(String path);

        /**
         * 上传成功,返回结果
         */
        void onUploadSuccess(String path, String key, String url);

        /**
         * 上传进度
         */
        void onUploadProgress(String path, double progress);

        /**
         * 上传错误
         */
        void onUploadError(String path, Exception e);

    }

    /**
     * A no-op implementation, so a subclass can override only the callbacks it needs.
     */
    public static class EmptyPickObserver implements PickObserver {

        @Override
        public void onPicked(String path) {

        }

        @Override
        public void onUploadStart(String path) {

        }

        @Override
        public void onUploadSuccess(String path, String key, String url) {

        }

        @Override
        public void onUploadProgress(String path, double progress) {

        }

        @Override
        public void onUploadError(String path, Exception e) {

        }
    }
}
