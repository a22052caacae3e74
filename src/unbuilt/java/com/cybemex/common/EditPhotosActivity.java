/*
 * Edits the user's photo wall, shown as a three-column grid built from the global user state. The
 * list photos is shared by the adapter and every upload callback. Existing photos are copied into
 * it once at startup. Each newly picked image is added at once with status "loading", then
 * uploaded with a server-issued token. On success it gets its url, id and status "success"; on
 * failure it is removed. Save sends the whole list to the server, but only when no item is still
 * loading.
 */
package com.cybemex.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import android.util.Log;
import com.garteria.ToastUtils;
import com.nornedex.GlobalUserState;
import com.nornedex.PhotoBean;
import com.cybemex.login.R;
import com.cybemex.login.databinding.ActivityEditPhotosBinding;
import com.qiniu.android.storage.UploadOptions;

import util.UrlParser;

import java.util.ArrayList;
import java.util.List;

import cybemex.flutter.mvp.BaseMvpActivity;
import cybemex.flutter.mvp.BaseView;
import cybemex.project.common.manager.ApiRequestManager;
import cybemex.project.common.tool.WrapImagePicker;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.Utils;
import cybemex.project.photo.EditPhotoWallAdapter;
import cybemex.project.photo.PhotoItem;
import cybemex.thirdparty.qiniu.QiNiuManager;

public class EditPhotosActivity extends BaseMvpActivity implements EditPhotoWallAdapter.PhotoWallListener {

    private ActivityEditPhotosBinding binding;
    private GlobalUserState userState;
    private EditPhotoWallAdapter photoAdapter;
    /**
     * Created lazily on the first add-photo request, and kept for the life of the activity so that
     * results can be passed back to it.
     */
    private WrapImagePicker imagePicker;
    private final List<PhotoItem> photos = new ArrayList<>();
    /**
     * Set in onDestroy and read by the upload's cancellation check, so uploads still running when
     * the screen closes are cancelled.
     */
    private boolean destroyed;

    @Override
    protected BaseView createContentView() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the picker, because the picker handles the image it launched
        // through this activity's result callback.
        if (imagePicker != null) {
            imagePicker.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setWindowStatusBarTheme(this, true);
        binding = ActivityEditPhotosBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set before the picker is destroyed, so any upload that checks the flag after this point
        // sees the cancellation.
        destroyed = true;
        if (imagePicker != null) {
            imagePicker.destroy();
        }
    }

    private void submitPhotos() {
        // Only the "loading" status blocks saving. Items loaded from the server never get a
        // status, and successful uploads are "success", so both pass. For example, a list of two
        // server photos and one upload in progress shows the uploading toast instead.
        boolean allLoadEnd = true;
        for (PhotoItem item : photos) {
            if (TextUtils.equals(item.status, "loading")) {
                allLoadEnd = false;
                break;
            }
        }
        if (allLoadEnd) {
            showLoading();
            ApiRequestManager.savePhotos(photos, this::postSubmitResult);
        } else {
            ToastUtils.showMessage(MessageUtils.getString(R.string.str_uploading));
        }
    }

    private void initData() {
        userState = GlobalUserState.getGlobalState();
        if (userState == null) {
            return;
        }
        // If there is no global user state, loadPhotos never runs, so the grid and its adapter are
        // never created.
        loadPhotos(userState.getPhotos());
    }

    private void initListener() {
        binding.backButton.setOnClickListener(v -> onBackPressed());
        binding.saveButton.setOnClickListener(v -> submitPhotos());
    }

    private void initImagePicker() {
        // The guard means the config and callback are bound only once, however many times
        // add-photo is tapped.
        if (imagePicker == null) {
            imagePicker = new WrapImagePicker();
            imagePicker.initImageConfig(1080, 1920);

            imagePicker.bindCallBack(new WrapImagePicker.PickerCallback() {

                @Override
                public void onPicked(String path) {
                    Log.d("EditPhotosActivity", String.valueOf(path));
                    final String fileName = UrlParser.getFileName(path);
                    PhotoItem item = new PhotoItem();
                    item.fileName = fileName;
                    item.status = "loading";
                    // The item is added before any network call, so it shows in the grid at once
                    // and blocks saving until the upload ends.
                    photos.add(item);
                    photoAdapter.updatePhotoPaths();
                    photoAdapter.notifyDataSetChanged();

                    // The token request and the upload each report back through
                    // runOnUiThreadSafely, so that the changes to photos and to the adapter happen
                    // on the UI thread.
                    ApiRequestManager.requestUploadToken((data, exp) -> {
                        runOnUiThreadSafely(() -> {
                            if (exp == null) {
                                QiNiuManager.UpLoadImage(path, null, data.token,
                                        (key, info, response) -> runOnUiThreadSafely(() -> {
                                            if (info.isOK()) {
                                                // The upload response supplies both fields. The url
                                                // is what the grid shows, and the key becomes the id
                                                // saved with the photo list.
                                                item.url = response.optString("url");
                                                item.id = response.optString("key");
                                                item.status = "success";
                                            } else {
                                                ToastUtils.showMessageRes(R.string.str_fm_music_upload_failed);
                                                // A failed upload removes the item by reference, so
                                                // the other entries keep their order.
                                                photos.remove(item);
                                            }
                                            photoAdapter.updatePhotoPaths();
                                            photoAdapter.notifyDataSetChanged();
                                        }),
                                        new UploadOptions(null, null, false, (key, percent) -> {

                                        }, () -> destroyed));
                            } else {
                                exp.printStackTrace();
                                ToastUtils.showMessageRes(R.string.string_get_server_token_failure);
                                photos.remove(item);
                                photoAdapter.updatePhotoPaths();
                                photoAdapter.notifyDataSetChanged();
                            }
                        });
                    });
                }
            });
        }
    }

    /**
     * Copies each server photo into a PhotoItem and leaves its status unset. The adapter is given
     * the same list instance, so later additions and removals show after updatePhotoPaths and
     * notifyDataSetChanged.
     */
    private void loadPhotos(List<PhotoBean> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        for (PhotoBean photo_item : list) {
            PhotoItem photoItem = new PhotoItem();
            photoItem.id = photo_item.getId();
            photoItem.url = photo_item.getUrl();
            photoItem.thumbnailUrl = photo_item.getThumbnail_url();
            photos.add(photoItem);
        }
        binding.photoWallRecyclerview.setLayoutManager(new GridLayoutManager(this, 3));
        photoAdapter = new EditPhotoWallAdapter(this, photos, 1);
        photoAdapter.setListener(this);
        binding.photoWallRecyclerview.setAdapter(photoAdapter);
    }

    @Override
    public void onAddPhoto() {
        initImagePicker();
        imagePicker.startPick(this);
    }

    @Override
    public void remove() {
    }

    /**
     * Only a null exception counts as success. The RESULT_OK result lets whoever started this
     * screen know that the photo wall changed.
     */
    private void handleSubmitResult(Exception exp) {
        hideLoading();
        if (exp == null) {
            ToastUtils.showMessageRes(R.string.str_change_success_tip);
            setResult(RESULT_OK);
            finish();
        } else {
            ToastUtils.showMessage(exp.getMessage());
        }
    }

    private void postSubmitResult(String data, Exception exp) {
        runOnUiThreadSafely(() -> handleSubmitResult(exp));
    }
}
