/*
 * Lets the user edit their own photo wall. Existing photos are loaded into a shared list of
 * ResourceState entries and shown in a three-column grid. Each newly picked image is added to that
 * list as a loading entry and uploaded in the background. Save sends the whole list to the server.
 * The picker callback, the upload callbacks and save all read and change this one list, and each
 * change is followed by a refresh of the adapter. Save is refused while any entry is still
 * loading, so each upload must finish or fail before the list is sent.
 */
package com.cybemex.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import logging.Logger2;

import api.ApiManager;

import com.cybemex.lib_common.bean.PhotoBean;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.component.BaseMvpActivity;
import com.cybemex.lib_common.mvp.BaseView;
import com.cybemex.lib_common.old.common.qiniu.QiNiuManager;
import com.cybemex.lib_common.old.tool.WrapImagePicker;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_share.analytics.ReportRobot;
import com.qiniu.android.storage.UploadOptions;

import java.util.ArrayList;
import java.util.List;

import app.toolkit.ToastUtils;

import app.profile.ProfileApi;

import app.achievement.profile.PhotoWallAdapter;

import app.state.ResourceState;

import profile.binding.EditPhotosBinding;

/**
 * Receives add-tile taps from the grid adapter through onAddClick, which is registered in
 * showPhotos.
 */
public class EditPhotosActivity extends BaseMvpActivity implements PhotoWallAdapter.PhotoWallListener {
    public EditPhotosBinding binding;

    public PhotoWallAdapter adapter;

    public WrapImagePicker imagePicker;

    public UserBean user;

    /**
     * Set in onDestroy and read by each upload's cancellation check, so uploads still running are
     * cancelled once the screen is gone.
     */
    public boolean destroyed;

    /**
     * The adapter is built over this same list, so every add, remove or field change must be
     * followed by refreshUploadedUrls and notifyDataSetChanged.
     */
    public final List<ResourceState> photos = new ArrayList<>();


    @Override
    public BaseView createView() {
        // No view object is supplied; the layout comes from the binding set in onCreate.
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = EditPhotosBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // When no user is cached, initData returns early, so no adapter is created and the grid
        // stays empty.
        initData();
        initListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        if (imagePicker != null) {
            imagePicker.destroy();
        }
    }

    /**
     * Creates the picker on the first add tap and reuses it afterwards; the callback is bound only
     * once, so every picked path goes through the same upload flow.
     */
    public final void initImagePicker() {
        if (imagePicker == null) {
            imagePicker = new WrapImagePicker();
            imagePicker.setFreeCropEnable(true);
            imagePicker.bindCallBack(new WrapImagePicker.PickerCallbackAdapter() {
                @Override
                public void onPicked(String path) {
                    Logger2.log(path);
                    // The local file path goes in message and status starts as loading, which
                    // blocks savePhotos until this upload ends.
                    ResourceState state = new ResourceState();
                    state.message = path;
                    state.status = "loading";
                    photos.add(state);
                    adapter.refreshUploadedUrls();
                    adapter.notifyDataSetChanged();
                    //请求上传凭证
                    ApiManager.getUploadToken((result, e) -> runOnUi(() -> {
                        if (e == null) {
                            QiNiuManager.UpLoadImage(path, null, result.token, (key, uploadResult, responseJson) -> {
                                runOnUi(() -> {
                                    // On success, the response's url and key fill the same entry
                                    // object added above, so the grid updates in place without
                                    // re-adding it.
                                    if (uploadResult.isOK()) {
                                        final String url = responseJson.optString("url");
                                        final String id = responseJson.optString("key");
                                        state.url = url;
                                        state.title = id;
                                        state.status = "success";
                                    } else {
                                        ToastUtils.enqueueResId(R.string.str_upload_error);
                                        // A failed upload removes its entry instead of leaving it
                                        // in the loading state, so save is not blocked forever.
                                        photos.remove(state);
                                        ReportRobot.robot.reportUploadQiNiuFailure(uploadResult.error);
                                    }
                                    adapter.refreshUploadedUrls();
                                    adapter.notifyDataSetChanged();
                                });
                            }, new UploadOptions(null, null, false, (key, percent) -> {
                                //不显示上传进度
                            }, () -> destroyed));
                        } else {
                            e.printStackTrace();
                            ToastUtils.enqueueResId(R.string.string_get_server_token_failure);
                            // A token failure also removes the pending entry, so the loading check
                            // in savePhotos can still pass.
                            photos.remove(state);
                            adapter.refreshUploadedUrls();
                            adapter.notifyDataSetChanged();
                            ReportRobot.robot.reportUploadServerFailure(e.getMessage());
                        }
                    }));
                }
            });
        }
    }

    public final void initData() {
        // Photos come from the user cached in the profile context, not from a server call.
        user = ProfileApplication.getProfileContext().getUser();
        if (user == null) {
            return;
        }
        List<PhotoBean> photoBeans = user.getPhotos();
        showPhotos(photoBeans);
    }


    public final void initListener() {
        binding.backButton.setOnClickListener(view -> onBackPressed());
        binding.saveButton.setOnClickListener(view -> savePhotos());
    }

    public final void showPhotos(List<PhotoBean> photoBeans) {
        if (photoBeans != null) {
            for (PhotoBean bean : photoBeans) {
                final ResourceState state = new ResourceState();
                // Existing photos map id to title, full URL to url and thumbnail URL to path;
                // their status is not set to loading, so they never block saving.
                state.title = bean.getId();
                state.url = bean.getUrl();
                state.path = bean.getThumbnail_url();
                photos.add(state);
            }
        }
        // The grid and adapter are set up even with no photo list, so the add tile shows.
        binding.photoWallRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new PhotoWallAdapter(this, photos);
        adapter.setListener(this);
        binding.photoWallRecyclerView.setAdapter(adapter);
    }

    public final void savePhotos() {
        // Scans for any loading entry; for example, with statuses success then loading, the loop
        // stops at the second entry and only the uploading toast is shown.
        boolean complete = true;
        for (ResourceState state : photos) {
            if (TextUtils.equals(state.status, "loading")) {
                complete = false;
                break;
            }
        }
        if (complete) {
            showLoading();
            // The whole list is sent, including photos restored from the user; on success
            // RESULT_OK tells the caller the photos changed.
            ProfileApi.updatePhotos(photos, (res, error) -> runOnUi(() -> {
                hideLoading();
                if (error == null) {
                    ToastUtils.enqueueResId(R.string.str_change_success_tip);
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    ToastUtils.showError(error);
                }
            }));
            // The analytics event is sent when the request starts, whatever its result.
            ReportRobot.robot.reportUploadPhoto();
        } else {
            ToastUtils.enqueueIfNotEmpty(OnlineStatusFormatter.getLocalizedString(R.string.str_uploading));
        }
    }

    @Override
    public void onAddClick() {
        initImagePicker();
        // The picker's result comes back through onActivityResult below, which forwards it to the
        // picker.
        imagePicker.startPick(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // imagePicker stays null until the first add tap, so results that arrive before then go
        // only to the base class.
        if (imagePicker != null) {
            imagePicker.onActivityResult(this, requestCode, resultCode, data);
        }
    }
}
