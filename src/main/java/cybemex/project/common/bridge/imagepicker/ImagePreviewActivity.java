/*
 * Shows a full-screen preview of one image whose URI arrives in the launching intent, then reports
 * the user's choice back to the caller. onCreate inflates the layout, styles the status bar, binds
 * views, starts the image load and wires the buttons, in that order, because each later step uses
 * views or the intent captured earlier. The image is decoded on a background pool, downsampled to
 * fit a device-derived maximum size and rotated or mirrored from its EXIF orientation before being
 * posted to the main thread. Crop and confirm finish with their own result codes and the original
 * intent, while back or a failed decode finishes with RESULT_OK.
 */
package cybemex.project.common.bridge.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.R;
import cybemex.project.common.activity.SafeActivity;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;

import com.yalantis.ucrop.util.BitmapLoadUtils;
import app.toolkit.ThreadToolKit;
import app.support2.WerewolfKt;

public class ImagePreviewActivity extends SafeActivity {


    /**
     * Custom result code passed to setResult together with the launching intent, so the caller can
     * tell "crop" apart from "confirm" and from RESULT_OK.
     */
    public static final int CROP_PICKER_REQUEST = 273;
    public static final int SURE_PICKER_REQUEST = 274;

    private static final String TAG = "ImagePreviewActivity";
    private TextView mBack;
    private ImageView mPhotoView;
    private View mCrop;
    private View mSure;

    /**
     * Upper bound in pixels for each side of the decoded bitmap, computed once in initData before
     * the background decode reads it.
     */
    private int mMaxBitmapSize;
    /**
     * Launching intent, kept so the crop and confirm handlers can return it unchanged, including
     * its image URI.
     */
    private Intent data;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        initWindow();
        initView();
        initData();
        initListener();
    }

    @Override
    public void onBackPressed() {
        // Back and decode failure both end here, so the caller receives RESULT_OK with no data
        // rather than one of the picker codes.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    private void initWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_C283FF));
        }
    }

    private void initView() {
        mBack = findViewById(R.ViewIds.back);
        mPhotoView = findViewById(R.ViewIds.photoview);
        mCrop = findViewById(R.ViewIds.crop);
        mSure = findViewById(R.ViewIds.sure);

    }

    private void initData() {
        WerewolfKt.applyLeftBackIcon(mBack);
        mMaxBitmapSize = BitmapLoadUtils.calculateMaxBitmapSize(this);
        data = getIntent();
        Uri uri = data.getData();
        // Decode off the main thread, then show the result on the main thread
        ThreadToolKit.executeOnSinglePool(() ->  {
            Bitmap bitmap = getBitmapByUri(uri);
            ThreadToolKit.postToMainThread(() ->  {
                if (bitmap != null) {
                    mPhotoView.setImageBitmap(bitmap);
                } else {
                    // A null bitmap means the URI could not be opened or decoded, so the screen
                    // closes instead of showing an empty view.
                    onBackPressed();
                }
            });
        });
    }

    private void initListener() {
        mBack.setOnClickListener(v -> onBackPressed());
        mCrop.setOnClickListener(v -> {
            setResult(CROP_PICKER_REQUEST, data);
            finish();
        });
        mSure.setOnClickListener(v -> {
            setResult(SURE_PICKER_REQUEST, data);
            finish();
        });
    }

    /**
     * Returns null when the descriptor is null, the bounds cannot be read, decoding yields nothing
     * or the file is missing; the caller treats every null the same way.
     */
    private Bitmap getBitmapByUri(Uri uri) {
        try {
            ParcelFileDescriptor parcelFileDescriptor =
                    getContentResolver().openFileDescriptor(uri, "r");
            if (parcelFileDescriptor != null) {
                FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                BitmapFactory.Options options = new BitmapFactory.Options();
                // First pass reads only the dimensions, so the sample size can be chosen without
                // allocating pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
                // The decoder leaves -1 in the size fields when the bounds pass fails, so the file
                // is treated as unreadable.
                if (options.outWidth == -1 ||
                        options.outHeight == -1) {
                    BitmapLoadUtils.close(parcelFileDescriptor);
                    return null;
                }
                options.inSampleSize = BitmapLoadUtils.calculateInSampleSize(options, mMaxBitmapSize, mMaxBitmapSize);
                options.inJustDecodeBounds = false;
                boolean successfulDecode = false;
                Bitmap bitmap = null;
                // Retry with a coarser sample size until the decode fits in memory
                while (!successfulDecode) {
                    try {
                        bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
                        successfulDecode = true;
                    } catch (OutOfMemoryError outOfMemoryError) {
                        Log.e(TAG, "doInBackground: BitmapFactory.decodeFileDescriptor: ",
                                outOfMemoryError);
                        // Each retry halves both dimensions; a sample size of 2 becomes 4, then 8,
                        // cutting the pixel count to a quarter each time until an allocation
                        // succeeds.
                        options.inSampleSize *= 2;
                    }
                }
                BitmapLoadUtils.close(parcelFileDescriptor);
                if (bitmap == null) {
                    // probably decode error
                    return null;
                }
                // Check orientation
                int orientation = BitmapLoadUtils.getExifOrientation(this, uri);
                int rotateDegrees = BitmapLoadUtils.exifToDegrees(orientation);
                int mirror = BitmapLoadUtils.exifToTranslation(orientation);

                Matrix matrix = new Matrix();
                if (rotateDegrees != 0) {
                    // Rotation goes in first and mirroring is post-applied, so the flip acts on
                    // the already rotated image.
                    matrix.preRotate(rotateDegrees);
                }

                // A value of 1 means no flip; for example, -1 scales x by -1 and mirrors the image
                // horizontally.
                if (mirror != 1) {
                    matrix.postScale(mirror, 1);
                }

                // Skipping the identity matrix avoids building a second bitmap when the EXIF data
                // asks for no change.
                if (!matrix.isIdentity()) {
                    bitmap = BitmapLoadUtils.transformBitmap(bitmap, matrix);
                }
                return bitmap;
            } else {
                return null;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
