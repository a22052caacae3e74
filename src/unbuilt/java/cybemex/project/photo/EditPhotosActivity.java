/*
 * Edits a family or CP photo wall, chosen by the type extra, which sets the photo limit, artwork
 * and whether cells get a background. onCreate reads the extras, configures views, loads existing
 * photo URLs into photoBeans, the same list the adapter shows, and wires the buttons. Each picked
 * image is added at once with status "loading", then an upload token is fetched and the file
 * uploaded; on success the bean gets url, key and status "success", on failure it is removed. Save
 * is refused while any photo is still loading and otherwise sends the URL list for the chosen
 * type, finishing with RESULT_OK on success.
 */
package cybemex.project.photo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.garteria.Logger;
import com.garteria.ToastUtils;
import com.cybemex.lib_tools.view.LImageView;
import com.qiniu.android.storage.UploadOptions;

import java.util.ArrayList;
import java.util.List;

import cybemex.project.common.activity.SafeActivity;
import cybemex.project.common.manager.FamilyManager;
import cybemex.project.common.manager.ApiRequestManager;
import com.cybemex.lib_common.old.tool.WrapContentGridLayoutManager;
import com.cybemex.lib_common.old.tool.WrapImagePicker;
import cybemex.project.common.utils.MessageUtils;
import com.cybemex.lib_common.old.common.qiniu.QiNiuManager;

import appstate.AppStateListener;

public class EditPhotosActivity extends SafeActivity implements EditPhotoWallAdapter.PhotoWallListener {
    /**
     * Set in onDestroy and read by the upload options' cancellation check, so uploads stop once
     * the screen is gone.
     */
    private boolean destroyed;
    private ImageView backButton;
    private TextView saveButton;
    private RecyclerView photoWall;
    private EditPhotoWallAdapter photoAdapter;

    /**
     * Read from the FAMILY_ID extra; for the CP type the same value is passed as the id to the
     * photo requests.
     */
    private String familyId = "";
    private String type;
    public static String EXTRA_EDIT_TYPE = "Edit_Photos_Type";
    public static String TYPE_FAMILY = "edit_photos_family";
    public static String TYPE_CP = "edit_photos_cp";
    private final List<PhotoBean> photoBeans = new ArrayList<>();
    private WrapImagePicker imagePicker;

    /**
     * Defaults to 1, but initView sets 15 for family or 12 for CP before the adapter and picker
     * are built; an unknown type keeps 1.
     */
    private int maxPhotos = 1;
    private boolean showBackground;

    /**
     * Builds the picker once, on the first add tap; its pick limit is the free slots, maxPhotos
     * minus current photos, so 15 minus 4 gives 11.
     */
    private void initImagePicker() {
        if (imagePicker == null) {
            imagePicker = new WrapImagePicker();
            imagePicker.initFamilyImageConfig(AppStateListener.INSTANCE.getScreenWidth(), AppStateListener.INSTANCE.getScreenHeight(), maxPhotos - photoAdapter.getPhotoCount());
            imagePicker.setFreeStyleCropEnabled(true);
            imagePicker.bindCallBack(new WrapImagePicker.PickerCallback() {
                @SuppressLint("NotifyDataSetChanged")
                @Override
                public void onPicked(String path) {
                    Logger.log("EditPhotosActivity", path);
                    // The bean is shown immediately as loading, so its cell shows progress and
                    // saving is blocked until the upload ends.
                    PhotoBean photo = new PhotoBean();
                    photo.localPath = path;
                    photo.status = "loading";
                    photoBeans.add(photo);
                    photoAdapter.updatePhotoPaths();
                    photoAdapter.notifyDataSetChanged();
                    String localPath = path.contains("file://") ? path.replace("file://", "") : path;
                    // Both the token and upload callbacks hop back to the UI thread before
                    // touching photoBeans and the adapter.
                    ApiRequestManager.getUploadToken((entry, e) -> runOnUiThreadSafely(() -> {
                        if (e == null) {
                            QiNiuManager.UpLoadImage(localPath, null, entry.token, (key, info, res) -> runOnUiThreadSafely(() -> {
                                if (info.isOK()) {
                                    String url = res.optString("url");
                                    String key1 = res.optString("key");
                                    // Mutates the bean already in the list, so nothing needs
                                    // re-adding.
                                    photo.url = url;
                                    photo.key = key1;
                                    photo.status = "success";
                                } else {
                                    ToastUtils.show(R.string.string_family_image_upload_error);
                                    photoBeans.remove(photo);
                                }
                                photoAdapter.updatePhotoPaths();
                                photoAdapter.notifyDataSetChanged();
                                imagePicker.initFamilyImageConfig(AppStateListener.INSTANCE.getScreenWidth(), AppStateListener.INSTANCE.getScreenHeight(), maxPhotos - photoAdapter.getPhotoCount());
                            }), new UploadOptions(null, null, false, (key, percent) -> {
                            }, () -> destroyed));
                        } else {
                            e.printStackTrace();
                            ToastUtils.show(R.string.string_get_server_token_failure);
                            photoBeans.remove(photo);
                            photoAdapter.updatePhotoPaths();
                            photoAdapter.notifyDataSetChanged();
                        }
                        // Recomputes the pick limit after every outcome, since a failure shrinks
                        // the photo count.
                        imagePicker.initFamilyImageConfig(AppStateListener.INSTANCE.getScreenWidth(), AppStateListener.INSTANCE.getScreenHeight(), maxPhotos - photoAdapter.getPhotoCount());
                    }));
                }
            });
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private void fillPhotos(List<String> photo) {
        // A null list, such as from a failed fetch, is ignored; otherwise URLs are appended as
        // beans with no status, which count as loaded.
        if (photo != null) {
            for (String p : photo) {
                PhotoBean bean = new PhotoBean();
                bean.url = p;
                photoBeans.add(bean);
            }
            // The first call, from initData with an empty list, creates the grid and adapter;
            // later calls reuse it. The adapter gets this same photoBeans list, so changes made
            // here and in the adapter are shared.
            if (photoAdapter != null) {
                photoAdapter.setData(photoBeans);
                photoAdapter.notifyDataSetChanged();
            } else {
                photoWall.setLayoutManager(new WrapContentGridLayoutManager(this, 3));
                photoAdapter = new EditPhotoWallAdapter(this, photoBeans, maxPhotos);
                photoAdapter.setShowBackground(showBackground);
                photoAdapter.setListener(this);
                photoWall.setAdapter(photoAdapter);
            }
        }
    }

    private void saveFamilyPhotos() {
        // Any photo still uploading blocks the save and shows an uploading toast instead.
        boolean canUpLoad = true;
        for (PhotoBean photo : photoBeans) {
            if (TextUtils.equals(photo.status, "loading")) {
                canUpLoad = false;
                break;
            }
        }
        if (canUpLoad) {
            showLoading();
            // Sends URLs in wall order; on success the screen reports RESULT_OK and closes, on
            // error it stays open and shows the exception text.
            ArrayList<String> photos = new ArrayList<>();
            for (PhotoBean bean : photoBeans) {
                photos.add(bean.url);
            }
            FamilyManager.updateFamilyPhotos(familyId, photos, (entry, exception) -> runOnUiThreadSafely(() -> {
                hideLoading();
                if (exception == null) {
                    ToastUtils.show(R.string.string_save_success);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtils.show(exception.toString());
                }
            }));
        } else {
            ToastUtils.show(MessageUtils.getString(R.string.str_uploading));
        }
    }

    /**
     * Same flow as saveFamilyPhotos, but the list goes to the CP photo request with familyId as
     * its id.
     */
    private void saveCpPhotos() {
        boolean canUpLoad = true;
        for (PhotoBean photo : photoBeans) {
            if (TextUtils.equals(photo.status, "loading")) {
                canUpLoad = false;
                break;
            }
        }
        if (canUpLoad) {
            showLoading();
            ArrayList<String> photos = new ArrayList<>();
            for (PhotoBean bean : photoBeans) {
                photos.add(bean.url);
            }
            ApiRequestManager.updatePhotos("updatePhoto", familyId, photos, (entry, exception) -> runOnUiThreadSafely(() -> {
                hideLoading();
                if (exception == null) {
                    ToastUtils.show(R.string.string_save_success);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtils.show(exception.toString());
                }
            }));
        } else {
            ToastUtils.show(MessageUtils.getString(R.string.str_uploading));
        }
    }

    /**
     * Does nothing when familyId is empty; any type other than family or CP leaves a one-photo
     * limit with no load or save.
     */
    public static void Launch(Context context, String familyId, String type) {
        if (TextUtils.isEmpty(familyId)) {
            return;
        }
        Intent intent = new Intent(context, EditPhotosActivity.class);
        intent.putExtra("FAMILY_ID", familyId);
        intent.putExtra(EXTRA_EDIT_TYPE, type);
        context.startActivity(intent);
    }

    /**
     * An empty fill first sets up the adapter so the grid shows the add cell before the fetch
     * returns; fetched URLs are then appended.
     */
    private void initData() {
        fillPhotos(new ArrayList<>());
        if (TextUtils.equals(type, TYPE_FAMILY)) {
            FamilyManager.getFamilyPhotos(familyId, (photo, exception) -> runOnUiThreadSafely(() -> {
                if (exception != null) {
                    ToastUtils.show(exception.toString());
                    finish();
                    return;
                }
                fillPhotos(photo);
            }));
        } else if (TextUtils.equals(type, TYPE_CP)) {
            ApiRequestManager.getPhotos("getPhoto", familyId, (photo, exception) -> runOnUiThreadSafely(() -> {
                if (exception != null) {
                    ToastUtils.show(exception.toString());
                    finish();
                    return;
                }
                fillPhotos(photo);
            }));
        }
    }

    private void initListener() {
        backButton.setOnClickListener((v) -> onBackPressed());
        saveButton.setOnClickListener((v) -> {
            if (TextUtils.equals(type, TYPE_FAMILY)) {
                saveFamilyPhotos();
            } else if (TextUtils.equals(type, TYPE_CP)) {
                saveCpPhotos();
            }
        });
    }

    /**
     * Must run before initData, because fillPhotos builds the adapter from the maxPhotos and
     * showBackground set here.
     */
    private void initView() {
        backButton = findViewById(R.ViewIds.back);
        saveButton = findViewById(R.ViewIds.save);
        photoWall = findViewById(R.ViewIds.photo_wall_recyclerview);
        LImageView familyBg = findViewById(R.ViewIds.family_bg);
        TextView titleText = findViewById(R.ViewIds.ltv_title);
        TextView captionText = findViewById(R.ViewIds.textView);
        if (TextUtils.equals(type, TYPE_FAMILY)) {
            familyBg.setImageResource(R.drawable.drawable_ico_family_badge_bg);
            titleText.setText(MessageUtils.getString(R.string.string_family_photos_title));
            captionText.setText(MessageUtils.getString(R.string.string_family_photos_caption, 15));
            maxPhotos = 15;
            showBackground = false;
        } else if (TextUtils.equals(type, TYPE_CP)) {
            familyBg.setImageResource(R.drawable.drawable_couple_relieve_bg);
            titleText.setText(MessageUtils.getString(R.string.string_cp_photos_title));
            captionText.setText(MessageUtils.getString(R.string.string_family_photos_caption, 12));
            maxPhotos = 12;
            showBackground = true;
        }
    }

    /**
     * Draws the layout under a transparent status bar; a failure in that step is logged and
     * ignored.
     */
    private void initWindow() {
        try {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getWindow().addFlags(6291456);
    }

    @Override
    public void onAddPhoto() {
        initImagePicker();
        imagePicker.startPick(this);
    }

    /**
     * Forwards results so the picker can deliver picked paths to its callback.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (imagePicker != null) {
            imagePicker.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_photos_pub);
        initWindow();
        familyId = getIntent().getStringExtra("FAMILY_ID");
        type = getIntent().getStringExtra(EXTRA_EDIT_TYPE);
        // Order matters: initView sets limits used by initData, which creates the adapter that
        // later handlers rely on.
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        if (imagePicker != null) {
            imagePicker.destroy();
        }
    }

    /**
     * Called by the adapter after a deletion to widen the picker limit by the freed slot, only
     * once the picker exists.
     */
    @Override
    public void remove() {
        if (imagePicker != null) {
            imagePicker.initFamilyImageConfig(AppStateListener.INSTANCE.getScreenWidth(), AppStateListener.INSTANCE.getScreenHeight(), maxPhotos - photoAdapter.getPhotoCount());
        }
    }
}
