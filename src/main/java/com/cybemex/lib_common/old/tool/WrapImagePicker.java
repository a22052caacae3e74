/*
 * Lets an Android activity take a photo or choose an image, optionally crop it with UCrop, and
 * upload a file to Qiniu storage with a token fetched through ApiManager. startPick shows an
 * action sheet that leads to cameraPicker or filesPicker, which request runtime permissions and
 * then launch an activity for result. The host activity must forward its onActivityResult here,
 * which routes by request code to the picker, camera or crop handlers; these end in
 * handleSelection, which hands a local file path to the bound PickerCallback. Uploading is
 * separate: startUpLoad reports start, progress, success or error to that callback through a
 * Handler, and cancelUpload sets a flag the upload polls.
 */
package com.cybemex.lib_common.old.tool;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import api.ApiManager;

import bitmap.BitmapSampler;

import lifecycle.Destroyable;
import app.callback2.Function;

import app.image.ImageUtils;

import app.toolkit.ToastUtils;
import app.toolkit.UiThread2;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.common.dialog.ActionSheetDialog;
import com.cybemex.lib_common.old.common.exception.NetWorkException;
import com.cybemex.lib_common.old.common.qiniu.QiNiuManager;
import com.cybemex.lib_common.old.model.UpLoadTokenResult;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UploadOptions;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

import org.json.JSONObject;

public class WrapImagePicker implements Destroyable {
    private final static String TAG = "WrapImagePicker";
    /**
     * Request codes let onActivityResult tell a gallery result apart from a camera result.
     */
    private final static int IMAGE_PICKER_REQUEST = 61110;
    private final static int CAMERA_PICKER_REQUEST = 61111;
    /**
     * Passing this code to handleRejectCode selects the "unsupported" toast; any other code
     * selects the generic error toast.
     */
    private final static String E_NO_IMAGE_DATA_FOUND = "E_NO_IMAGE_DATA_FOUND";
    /**
     * When false, resolveRealPath re-encodes the chosen image into a new file instead of returning
     * the cropped output.
     */
    private boolean cropping = true;

    /**
     * FileProvider URI the camera writes into; it must stay set between initiateCamera and the
     * later result, because the camera's result intent does not carry the image.
     */
    private Uri mCameraCaptureURI;
    /**
     * Target size; unless both values are positive, startCropping skips the aspect ratio and size
     * limit and croppingResult skips compression.
     */
    private int width, height;
    /**
     * Set only by initImageConfig, so updateImagePickSize changes the size limit but leaves the
     * crop aspect as it was.
     */
    private float ratio;
    private boolean isFree;
    /**
     * Holds "file:" plus the absolute path, so that Uri.parse(...).getPath() in resolveRealPath
     * yields the plain file path again.
     */
    private String mCurrentMediaPath;
    private PickerCallback mObserver = null;
    private ActionSheetDialog mPickDialog = null;
    private RxPermissions mRxPermissions = null;
    /**
     * Volatile so a write from cancelUpload is visible to the cancellation check in UploadOptions,
     * which the upload may run on another thread.
     */
    private volatile boolean mUploadCancel = false;

    /**
     * startUpLoad resets the flag to false, so a cancel issued before an upload starts has no
     * effect on it.
     */
    public void cancelUpload() {
        mUploadCancel = true;
    }

    public void setCropping(boolean cropping) {
        this.cropping = cropping;
    }

    /**
     * Empty implementations, so callers override only the events they need.
     */
    public static class PickerCallbackAdapter implements PickerCallback {

        @Override
        public void onPicked(String resultPath) {

        }

        @Override
        public void onUploadStart(String filePath) {

        }

        @Override
        public void onUploadProgress(String filePath, double percent) {

        }

        @Override
        public void onUploadError(String filePath, Exception e) {

        }

        @Override
        public void onUploadSuccess(String filePath, String key, String url) {

        }
    }

    public interface PickerCallback {
        void onPicked(String resultPath);

        void onUploadStart(String filePath);

        void onUploadProgress(String filePath, double percent);

        void onUploadError(String filePath, Exception e);

        void onUploadSuccess(String filePath, String key, String url);
    }

    public void setFreeCropEnable(boolean isFree) {
        this.isFree = isFree;
    }

    public void bindCallBack(PickerCallback observer) {
        mObserver = observer;
    }

    /**
     * Example: 800 by 600 gives ratio 1.333, later passed to UCrop as 1.333:1.
     */
    public void initImageConfig(int width, int height) {
        this.width = width;
        this.height = height;
        ratio = (float) width * 1.0f / (float) height;
    }

    public void updateImagePickSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void cameraPicker(final Activity activity) {
        // Created once with the first activity passed; later calls reuse it even with a different
        // activity.
        if (mRxPermissions == null) {
            mRxPermissions = new RxPermissions(activity);
        }
        // RxPermissions emits true only when every requested permission is granted; otherwise a
        // toast is shown and nothing launches.
        mRxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(agree -> {
                    if (agree) {
                        initiateCamera(activity);
                    } else {
                        ToastUtils.enqueueResId(R.string.string_permission_camera_error);
                    }
                });
    }

    public void filesPicker(final Activity activity) {
        if (mRxPermissions == null) {
            mRxPermissions = new RxPermissions(activity);
        }
        mRxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(agree -> {
                    if (agree) {
                        initiatePicker(activity);
                    } else {
                        ToastUtils.enqueueResId(R.string.permission_read_store_error);
                    }
                });
    }

    /**
     * Creates the destination file and records both its path and content URI before launching,
     * because the camera returns the photo by writing to EXTRA_OUTPUT. Any failure is only
     * printed, so no result ever arrives.
     */
    private void initiateCamera(Activity activity) {
        try {
            Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

            File imageFile = ImageUtils.createImageFile();
            mCurrentMediaPath = "file:" + imageFile.getAbsolutePath();
            // The authority must match a provider declared as the package name followed by
            // ".provider".
            mCameraCaptureURI = FileProvider.getUriForFile(activity,
                    activity.getApplicationContext().getPackageName() + ".provider",
                    imageFile);

            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraCaptureURI);

            activity.startActivityForResult(cameraIntent, CAMERA_PICKER_REQUEST);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initiatePicker(Activity activity) {
        try {
            Intent imagePickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
            imagePickerIntent.setType("image/*");
            imagePickerIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            imagePickerIntent.addCategory(Intent.CATEGORY_OPENABLE);
            imagePickerIntent = Intent.createChooser(imagePickerIntent, "Pick an image");
            activity.startActivityForResult(imagePickerIntent, IMAGE_PICKER_REQUEST);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches the request code UCrop.start uses, so UCrop's result is routed to croppingResult.
     */
    private final static int CANCEL_PICKER_REQUEST = 69;

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; a cancelled or failed result for any request is ignored, so
        // no callback fires.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode == IMAGE_PICKER_REQUEST) {
                    imagePickerResult(activity, data);
                } else if (requestCode == CAMERA_PICKER_REQUEST) {
                    cameraPickerResult(activity, data);
                } else if (requestCode == CANCEL_PICKER_REQUEST) {
                    croppingResult(activity, data);
                }
                break;
        }
    }

    private void handleRejectCode(String code) {
        if (TextUtils.equals(code, E_NO_IMAGE_DATA_FOUND)) {
            ToastUtils.showLongResId(R.string.str_fm_select_picture_failed_unsupport);
        } else {
            ToastUtils.showLongResId(R.string.str_fm_select_picture_failed_error);
        }
    }

    private void imagePickerResult(Activity activity, Intent data) {
        // A result without a URI is reported as unsupported instead of reaching the crop or
        // selection step.
        Uri uri = data.getData();

        if (uri == null) {
            handleRejectCode(E_NO_IMAGE_DATA_FOUND);
        } else {
            if (cropping) {
                startCropping(activity, uri);
            } else {
                handleSelection(activity, uri, false);
            }
        }
    }

    /**
     * The intent is not read; the image is taken from the URI stored when the camera was launched.
     */
    private void cameraPickerResult(Activity activity, Intent data) {
        if (mCameraCaptureURI == null) {
            handleRejectCode(E_NO_IMAGE_DATA_FOUND);
        } else {
            if (cropping) {
                startCropping(activity, mCameraCaptureURI);
            } else {
                handleSelection(activity, mCameraCaptureURI, true);
            }
        }
    }

    /**
     * Null data gives an empty code and so the generic error toast; a missing output URI or any
     * compression failure gives the unsupported toast.
     */
    private void croppingResult(Activity activity, Intent data) {
        if (data != null) {
            final Uri resultUri = UCrop.getOutput(data);
            if (resultUri != null) {
                try {
                    // With positive dimensions the cropped file is compressed again at quality 100
                    // into a new file before delivery.
                    if (width > 0 && height > 0) {
                        File result = ImageUtils.compressImage(resultUri.getPath(), width, height, 100);
                        handleSelection(activity, Uri.fromFile(result), false);
                    } else {
                        handleSelection(activity, resultUri, false);
                    }
                } catch (Exception err) {
                    handleRejectCode(E_NO_IMAGE_DATA_FOUND);
                }
            } else {
                handleRejectCode(E_NO_IMAGE_DATA_FOUND);
            }
        } else {
            handleRejectCode("");
        }
    }

    /**
     * Only a successful path reaches the observer; a failure while resolving shows a toast and the
     * observer hears nothing.
     */
    private void handleSelection(Activity activity, Uri resultUri, boolean isCamera) {
        try {
            String result = resolveRealPath(activity, resultUri, isCamera);

            PickerCallback observer = mObserver;

            if (observer != null) {
                observer.onPicked(result);
            }
        } catch (Exception err) {
            handleRejectCode(E_NO_IMAGE_DATA_FOUND);
        }
    }

    /**
     * Two-pass decode: the first pass reads only the bounds, from which a sample size is computed
     * against width and height, and the second decodes the downsampled bitmap. Any existing
     * destination is deleted, then the bitmap is written as JPEG; write errors are only printed.
     */
    private void compressToFile(String imagePath, File dstFile, int quality) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        options.inSampleSize = BitmapSampler.calculateInSampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        Bitmap finalBitmap = BitmapFactory.decodeFile(imagePath, options);

        if (dstFile.exists()) {
            dstFile.delete();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(dstFile);
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Below Lollipop and for gallery results the path comes from ImageUtils.getPath; for camera
     * results on Lollipop and above it comes from the stored file path. With cropping off the
     * image is then re-encoded into a fresh file and that file's path is returned; with cropping
     * on the given path is returned unchanged.
     */
    private String resolveRealPath(Activity activity, Uri resultUri, boolean isCamera) throws IOException {
        String path;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            path = ImageUtils.getPath(activity, resultUri);
        } else if (isCamera) {
            path = Uri.parse(mCurrentMediaPath).getPath();
        } else {
            path = ImageUtils.getPath(activity, resultUri);
        }
        if (!cropping) {
            File newFile = ImageUtils.createImageFile();
            compressToFile(path, newFile, 100);
            path = newFile.getAbsolutePath();
        }
        return path;
    }

    private String getTmpDir(Activity activity) {
        // A fixed subfolder of the app cache; the mkdir result is ignored, so an existing folder
        // is fine.
        String tmpDir = activity.getCacheDir() + "/" + "image-crop-picker";
        new File(tmpDir).mkdir();
        return tmpDir;
    }

    /**
     * Configures UCrop to output JPEG at quality 100, with free-style cropping following
     * setFreeCropEnable.
     */
    private void startCropping(Activity activity, Uri uri) {
        UCrop.Options cropOptions = new UCrop.Options();
        cropOptions.setToolbarColor(activity.getResources().getColor(R.color.colorPrimary));
        cropOptions.setStatusBarColor(activity.getResources().getColor(R.color.colorPrimary));
        cropOptions.setToolbarWidgetColor(activity.getResources().getColor(R.color.colorBlack));
        cropOptions.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        cropOptions.setCompressionQuality(100);
        cropOptions.setCircleDimmedLayer(false);
        cropOptions.setFreeStyleCropEnabled(isFree);
        cropOptions.setShowCropGrid(true);
        cropOptions.setShowCropFrame(true);
        cropOptions.setHideBottomControls(false);

        // A random UUID file name keeps successive crops from overwriting one another in the temp
        // folder.
        UCrop ucrop = UCrop.of(uri, Uri.fromFile(new File(getTmpDir(activity), UUID.randomUUID().toString() + ".jpg")))
                .withOptions(cropOptions);
        // Aspect ratio and maximum size are applied only when both dimensions are positive;
        // otherwise UCrop's own defaults apply.
        if (width > 0 && height > 0) {
            ucrop.withAspectRatio(ratio, 1f);
            ucrop.withMaxResultSize(width, height);
        }
        ucrop.start(activity);
    }

    /**
     * The dialog is built once and reused, so both items keep the activity from the first call
     * until destroy clears it.
     */
    public void startPick(final Activity activity) {
        if (mRxPermissions == null) {
            mRxPermissions = new RxPermissions(activity);
        }
        if (mPickDialog == null) {
            mPickDialog = new ActionSheetDialog(activity).createDialog().setCancelable(true).setCanceledOnTouchOutside(true);
            mPickDialog = mPickDialog.addItem(OnlineStatusFormatter.getLocalizedString(R.string.string_image_pick_from_camera),
                    ActionSheetDialog.SheetItemColor.Blue, (which) -> {
                        cameraPicker(activity);
                    }).addItem(OnlineStatusFormatter.getLocalizedString(R.string.string_image_pick_from_phone),
                    ActionSheetDialog.SheetItemColor.Blue, (which) -> {
                        filesPicker(activity);
                    });
        }
        // Avoids calling show on a dialog already on screen when startPick is called again.
        if (!mPickDialog.isShowing()) {
            mPickDialog.show();
        }
    }

    /**
     * After this, pending upload callbacks find mObserver null and are dropped, and the next
     * startPick builds a new dialog and permission helper.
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

    public void startUpLoad(String default_head, String upLoadPath, Handler handler) {
        if (TextUtils.isEmpty(upLoadPath)) {
            return;
        }
        String filePath = null;
        if (upLoadPath.contains("file://")) {
            filePath = upLoadPath.replace("file://", "");
        } else {
            filePath = upLoadPath;
        }
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        mUploadCancel = false;

        if (handler == null) {
            handler = UiThread2.getHandler();
        }
        PickerCallback observer = mObserver;
        if (observer != null) {
            observer.onUploadStart(upLoadPath);
        }
        String finalFilePath = filePath;
        Handler finalHandler = handler;
        // The token result is posted to the handler before use; mObserver is read again inside
        // each posted task rather than the local copy, so destroy stops later callbacks.
        ApiManager.getUploadToken(default_head, (result, exception) -> {
            finalHandler.post(() -> {
                if (exception != null) {
                    if (mObserver != null) {
                        mObserver.onUploadError(upLoadPath, exception);
                    }
                } else {
                    // Uploads with a null key; the completion and progress listeners both post
                    // back to the same handler.
                    QiNiuManager.UpLoadImage(finalFilePath, null, result.token, (key, info, response) -> {
                        finalHandler.post(() -> {
                            // On success "url" and "key" are read with optString, which yields an
                            // empty string when a field is absent; any non-OK response is reported
                            // as NetWorkException.
                            if (info.isOK()) {
                                String url = response.optString("url");
                                String key2 = response.optString("key");
                                if (mObserver != null) {
                                    mObserver.onUploadSuccess(upLoadPath, key2, url);
                                }
                            } else {
                                if (mObserver != null) {
                                    mObserver.onUploadError(upLoadPath, new NetWorkException());
                                }
                            }
                        });
                    }, new UploadOptions(null, null, false, (key, percent) -> {
                        finalHandler.post(() -> {
                            if (mObserver != null) {
                                mObserver.onUploadProgress(upLoadPath, percent);
                            }
                        });
                    }, () -> {
                        // Polled by the upload to decide whether to stop; it reads the flag set by
                        // cancelUpload.
                        return mUploadCancel;
                    }));
                }
            });
        });
    }

    /**
     * Same flow and callbacks as the other overload; only the token request differs, going through
     * getUploadTokenWithUrlFunc with the caller's appendUrl function.
     */
    public void startUpLoad(Function<String, String> appendUrl, String upLoadPath, Handler handler) {
        if (TextUtils.isEmpty(upLoadPath)) {
            return;
        }
        String filePath = null;
        if (upLoadPath.contains("file://")) {
            filePath = upLoadPath.replace("file://", "");
        } else {
            filePath = upLoadPath;
        }
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        mUploadCancel = false;

        if (handler == null) {
            handler = UiThread2.getHandler();
        }
        PickerCallback observer = mObserver;
        if (observer != null) {
            observer.onUploadStart(upLoadPath);
        }
        String finalFilePath = filePath;
        Handler finalHandler = handler;
        // A token error is passed unchanged to onUploadError and no upload starts.
        ApiManager.getUploadTokenWithUrlFunc(appendUrl, (result, exception) -> {
            finalHandler.post(() -> {
                if (exception != null) {
                    if (mObserver != null) {
                        mObserver.onUploadError(upLoadPath, exception);
                    }
                } else {
                    QiNiuManager.UpLoadImage(finalFilePath, null, result.token, (key, info, response) -> {
                        finalHandler.post(() -> {
                            // Success and failure are decided by the response info, as in the
                            // other overload.
                            if (info.isOK()) {
                                String url = response.optString("url");
                                String key2 = response.optString("key");
                                if (mObserver != null) {
                                    mObserver.onUploadSuccess(upLoadPath, key2, url);
                                }
                            } else {
                                if (mObserver != null) {
                                    mObserver.onUploadError(upLoadPath, new NetWorkException());
                                }
                            }
                        });
                    }, new UploadOptions(null, null, false, (key, percent) -> {
                        finalHandler.post(() -> {
                            if (mObserver != null) {
                                mObserver.onUploadProgress(upLoadPath, percent);
                            }
                        });
                    }, () -> {
                        // The same shared flag, so one cancelUpload call affects whichever upload
                        // is running.
                        return mUploadCancel;
                    }));
                }
            });
        });
    }
}
