/*
 * Profile editing screen that loads the global user state into the name, gender, signature, avatar
 * and photo-wall widgets and gathers changes for saving. Picking an avatar runs a chain of
 * callbacks (image picker, upload token request, Qiniu upload), and each step goes back through
 * runOnUiThread before it touches views, while uploadState records progress. Save builds an
 * EditInfo from the widgets and hands it to the presenter's model, and the contract from
 * getContract routes the response to onSaveResult. On success onSaveResult copies the values into
 * GlobalUserState and finishes the activity. Returning from the photo editor fetches the user info
 * again and rebinds the whole form.
 */
package com.cybemex.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.GridLayoutManager;

import android.util.Log;
import com.garteria.ToastUtils;
import com.garteria.picture.ImageLoader;
import com.nornedex.GlobalUserState;
import com.nornedex.PhotoBean;
import com.cybemex.common.EditPhotosActivity;
import com.cybemex.common.adapter.ProfilePhotoWallAdapter;
import com.cybemex.common.model.EditProfileResponse;
import com.cybemex.common.presenter.EditProfilePresenter;
import com.cybemex.login.R;
import com.cybemex.login.databinding.ActivityEditProfileBinding;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UploadOptions;
import com.mirezo.CollectionUtils;

import java.util.ArrayList;

import cybemex.flutter.mvp.BaseView;
import cybemex.project.common.activity.PersonalInfoActivity;
import cybemex.project.common.manager.ApiRequestManager;
import cybemex.project.common.model.UpLoadTokenResult;
import cybemex.project.common.model.UserInfoResult;
import cybemex.project.common.tool.WrapImagePicker;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.LanguageUtils;
import cybemex.thirdparty.qiniu.QiNiuManager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import util.UrlParser;

import contract.EditProfileContract;

import entity.EditInfo;

public class EditProfileView extends BaseView<EditProfilePresenter, EditProfileContract.IView> {

    /**
     * Request code for the photo editor launched in onPhotoWallClick; onActivityResult fetches
     * user info again only for an OK result with this code.
     */
    private static final int REQUEST_EDIT_PHOTOS = 291;

    private ActivityEditProfileBinding binding;
    private GlobalUserState userState;
    private WrapImagePicker imagePicker;
    /**
     * Set in onDestroy and returned by the upload's cancellation signal, so an upload still
     * running is asked to stop once the view is gone.
     */
    private boolean destroyed = false;
    /**
     * URL and key from the last successful avatar upload. They are set only in handleUploadResult
     * and never cleared, so a later failed upload leaves the earlier values in place for saving.
     */
    private String avatarUrl;
    private String avatarKey;

    /**
     * Moves from IDLE to UPLOADING when an image is picked, then to UPLOADED or FAILED; canSubmit
     * blocks saving and new picks only while it is UPLOADING.
     */
    private int uploadState = STATE_IDLE;

    /**
     * Kept after onSaveClick so that onSaveResult can copy exactly what was sent into the global
     * state.
     */
    private EditInfo editInfo;
    private GenderDialog genderDialog;
    private ProfilePhotoWallAdapter photoAdapter;

    public EditProfileView(Context context) {
        super(context);
    }

    public EditProfileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditProfileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(Context context) {

        // The binding must exist before refreshView and bindListeners, because both dereference
        // it; inflate attaches the layout to this view.
        binding = ActivityEditProfileBinding.inflate(getActivity().getLayoutInflater(), this, true);
        userState = GlobalUserState.getGlobalState();
        refreshView();
        bindListeners();

    }

    private void pickAvatar(Activity activity) {
        initImagePicker();
        imagePicker.startPick(activity);
    }

    private boolean canSubmit() {
        // Returns false, with a toast, only during an upload; IDLE, UPLOADED and FAILED all allow
        // saving or picking again.
        if (uploadState != STATE_UPLOADING) {
            return true;
        }
        ToastUtils.show(MessageUtils.getString(R.string.str_uploading));
        return false;
    }
    private void refreshView() {
        // Rebinds every field from userState, so it also replaces whatever the user has typed into
        // the name and signature fields.
        if (userState != null) {
            bindUserState(userState);
            showPhotos(userState.getPhotos());
        }
    }

    private void fetchUserInfo() {
        // The callback result goes through dispatchUserInfo so that handleUserInfo runs on the UI
        // thread.
        ApiRequestManager.getUserInfo(userState.getUserId(), (r, e) -> dispatchUserInfo(r, e));
    }

    private void dispatchUserInfo(UserInfoResult result, Exception e) {
        runOnUiThread(() -> handleUserInfo(e, result));
    }

    private void handleUserInfo(Exception e, UserInfoResult result) {
        if (e == null) {
            // Only the photo list is taken from the fetched result; refreshView then rebinds the
            // other fields from the stored state.
            userState.coverPhotosValue(result.photos);
            refreshView();
            EventBus.getDefault().post(new PersonalInfoActivity.RefreshUserInfoEvent());
        } else {
            ToastUtils.show(e.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks always run: an OK result from the photo editor triggers a new fetch, and
        // every result, whatever its requestCode, is also forwarded to the picker if one has been
        // created.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_EDIT_PHOTOS) {
            fetchUserInfo();
        }
        if (imagePicker != null) {
            imagePicker.onActivityResult(getActivity(), requestCode, resultCode, data);
        }

    }

    private void bindListeners() {
        binding.btnBack.setOnClickListener(v -> onBackClick(v));
        binding.btnSave.setOnClickListener(v -> onSaveClick(v));
        binding.etSignature.setOnTouchListener((v, event) -> onScrollTouch(v, event));
        binding.layoutAvatar.setOnClickListener(v -> onAvatarClick(v));
        binding.layoutGender.setOnClickListener(v -> onGenderClick(v));
        binding.layoutPhotoWall.setOnClickListener(v -> onPhotoWallClick(v));
    }

    private void initImagePicker() {
        // Creates the picker lazily on the first avatar click; later calls reuse it with the same
        // callback.
        if (imagePicker == null) {
            imagePicker = new WrapImagePicker();
            imagePicker.initImageConfig(500, 500);
            imagePicker.bindCallBack(new WrapImagePicker.PickCallback() {
                @Override
                public void onPicked(String imagePath) {

                    // The picked path goes through UrlParser.parse before it is logged, previewed
                    // and uploaded.
                    String filePath = UrlParser.parse(imagePath);
                    Log.d("EditProfileView", String.valueOf(filePath));

                    runOnUiThread(() -> showPicked(filePath));
                }

                private void showPicked(String filePath) {
                    ImageLoader.load(getActivity(), filePath, binding.ivAvatar);
                    // The local file is shown at once; the mask and progress indicator stay
                    // visible until handleUploadResult succeeds or showUploadError hides them.
                    uploadState = STATE_UPLOADING;
                    binding.uploadMask.setVisibility(View.VISIBLE);
                    binding.uploadProgress.setVisibility(View.VISIBLE);

                    // A fresh upload token is requested for each pick; its callback returns to the
                    // UI thread through onTokenResult.
                    ApiRequestManager.getUploadToken((result, e) -> onTokenResult(filePath, result, e));
                }

                private void onTokenResult(String filePath, UpLoadTokenResult result, Exception e) {
                    runOnUiThread(() -> uploadWithToken(e, filePath, result));
                }

                private void uploadWithToken(Exception e, String fileName, UpLoadTokenResult result) {

                    if (e == null) {
                        // Passes no key, plus an UploadOptions whose cancellation signal is
                        // isCancelled; the completion returns to the UI thread through onUploaded.
                        QiNiuManager.UpLoadImage(fileName, null, result.token,
                                (key, info, response) -> onUploaded(key, info, response)
                                , new UploadOptions(null, null, false, (key, percent) -> onProgress(key, percent), () -> isCancelled()));
                    } else {
                        e.printStackTrace();
                        showUploadError(R.string.string_get_server_token_failure);
                    }
                }

                private void onProgress(String key, double percent) {

                }

                private boolean isCancelled() {
                    return destroyed;
                }

                private void onUploaded(String key, ResponseInfo info, JSONObject response) {
                    runOnUiThread(() -> handleUploadResult(info, response));
                }

                private void handleUploadResult(ResponseInfo info, JSONObject response) {
                    // On success the URL and key are read with optString, which yields an empty
                    // string when a field is absent; onSaveClick then sends empty strings, just as
                    // when no avatar was uploaded.
                    if (info.isOK()) {
                        avatarUrl = response.optString("url");
                        avatarKey = response.optString("key");
                        uploadState = STATE_UPLOADED;
                        binding.uploadMask.setVisibility(View.GONE);
                        binding.uploadProgress.setVisibility(View.GONE);
                    } else {
                        // A failed upload keeps the earlier avatarUrl and avatarKey, which
                        // showUploadError previews again.
                        showUploadError(R.string.string_family_image_upload_error);
                    }
                }
            });
        }
    }

    // Falls back to the last uploaded avatar, or the current one, and hides the upload indicators.
    private void showUploadError(@StringRes int message) {
        ImageLoader.load(getActivity(), TextUtils.isEmpty(avatarUrl) ? userState.getUserIcon() : avatarUrl, binding.ivAvatar);
        uploadState = STATE_FAILED;
        binding.uploadMask.setVisibility(View.GONE);
        binding.uploadProgress.setVisibility(View.GONE);
        ToastUtils.show(message);

    }

    private void bindUserState(GlobalUserState userState) {

        ImageLoader.load(getContext(), userState.getUserIcon(), binding.ivAvatar);
        binding.etName.setText(userState.getUserName());
        binding.etName.setMovementMethod(ScrollingMovementMethod.getInstance());

        // Text and tag are computed separately from the same sex value; the tag, not the text, is
        // what onSaveClick later submits.
        binding.tvGender.setText(sexToText(userState.getUserSex()));
        binding.tvGender.setTag(sexToTag(userState.getUserSex()));

        binding.etSignature.setText(userState.signature);
        binding.etSignature.setMovementMethod(ScrollingMovementMethod.getInstance());

    }

    private void showPhotos(ArrayList<PhotoBean> photos) {
        // A null list leaves the previous adapter in place; otherwise every refresh installs a new
        // three-column grid and a new adapter.
        if (photos != null) {
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
            binding.rvPhotos.setLayoutManager(layoutManager);
            photoAdapter = new ProfilePhotoWallAdapter(getContext(), photos);
            binding.rvPhotos.setAdapter(photoAdapter);
        }
        setPhotoWallVisible(CollectionUtils.isEmpty(photos));
    }


    private void onSaveResult(EditProfileResponse response) {
        // Runs on the UI thread through dispatchSaveResult and first dismisses the loading started
        // in onSaveClick, so the loading indicator clears on both success and failure.
        dismissLoading();
        if (response.getE() == null) {
            ToastUtils.show(R.string.str_change_success_tip);
            // On success the submitted name, avatar URL (when one was uploaded), sex tag and
            // signature replace the global values and the screen finishes; on failure the form
            // stays open and the error message is shown.
            if (editInfo != null) {
                GlobalUserState.getGlobalState().setUserName(editInfo.userName);
                if (!TextUtils.isEmpty(editInfo.avatarUrl)) {
                    GlobalUserState.getGlobalState().setUserIcon(editInfo.avatarUrl);
                }
                GlobalUserState.getGlobalState().setUserSex(editInfo.userSex);
                GlobalUserState.getGlobalState().signature = editInfo.signature;
                EventBus.getDefault().post(new PersonalInfoActivity.RefreshUserInfoEvent());
            }
            finishActivity();
        } else {
            ToastUtils.show(response.getE().getMessage());
        }
    }

    // Avatar upload states.
    private static final int STATE_IDLE = 0;
    private static final int STATE_UPLOADING = STATE_IDLE + 1;
    private static final int STATE_UPLOADED = STATE_UPLOADING + 1;
    private static final int STATE_FAILED = STATE_UPLOADED + 1;

    private void dispatchSaveResult(EditProfileResponse response) {
        runOnUiThread(() -> onSaveResult(response));
    }

    private void onBackClick(View v) {
        goBack();
    }

    private void onSaveClick(View v) {
        // The name is checked after trimming, but the untrimmed text is what gets saved.
        if (TextUtils.isEmpty(LanguageUtils.textOf(binding.etName.getEditableText()).trim())) {
            ToastUtils.show(MessageUtils.getString(R.string.str_edit_name_tip));
            return;
        }
        // Blocked while an avatar upload is running, so a save never carries an upload that has
        // not finished.
        if (canSubmit()) {
            showLoading();
            editInfo = new EditInfo();
            editInfo.userState = userState;
            // Empty strings are sent when no upload has succeeded in this session.
            editInfo.avatarUrl = TextUtils.isEmpty(avatarUrl) ? "" : avatarUrl;
            editInfo.avatarKey = TextUtils.isEmpty(avatarKey) ? "" : avatarKey;
            editInfo.userName = (binding.etName.getEditableText().toString());
            // Reads back the tag set by bindUserState or setGender; a missing tag counts as 0.
            editInfo.userSex = binding.tvGender.getTag() == null ? 0 : (int) binding.tvGender.getTag();
            editInfo.signature = (binding.etSignature.getEditableText().toString());
            // The presenter's model performs the request; the lambda from getContract forwards any
            // response to dispatchSaveResult.
            presenter.getModel().editProfile(editInfo);
        }
    }

    // Keeps the parent from intercepting scroll gestures inside the signature field.
    private static boolean onScrollTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN
                || event.getAction() == MotionEvent.ACTION_MOVE) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            v.getParent().requestDisallowInterceptTouchEvent(false);
        }
        // Returning false lets the signature field still handle the touch for its own scrolling
        // and editing.
        return false;
    }

    private void onAvatarClick(View v) {
        // A new pick is refused while a previous upload runs, since both would share uploadState
        // and the avatar fields.
        if (canSubmit()) {
            pickAvatar(getActivity());
        }
    }

    private void setGender(int gender, String sex) {
        binding.tvGender.setText(sex);
        // The tag is the value onSaveClick submits; GenderDialog passes 1 for male and 2 for
        // female, which matches sexToTag.
        binding.tvGender.setTag(gender);
    }

    private void onGenderClick(View v) {
        // The dialog and its listener are created on first use and reused afterwards.
        if (genderDialog == null) {
            genderDialog = new GenderDialog(getActivity());
            genderDialog.setGenderListener((actionGender, actionSex) -> setGender(actionGender, actionSex));
        }
        genderDialog.show();
    }

    private void onPhotoWallClick(View v) {
        Intent intent = new Intent(getActivity(), EditPhotosActivity.class);
        getActivity().startActivityForResult(intent, REQUEST_EDIT_PHOTOS);
    }

    // Shows the empty placeholder instead of the photo grid when there are no photos.
    private void setPhotoWallVisible(boolean visible) {
        binding.emptyPhotos.setVisibility(visible ? VISIBLE : GONE);
        binding.rvPhotos.setVisibility(visible ? GONE : VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Checked by the upload cancellation signal; the picker, if one was created, is released
        // here too.
        destroyed = true;
        if (imagePicker != null) {
            imagePicker.destroy();
        }
    }

    @Override
    public EditProfileContract.IView getContract() {
        // Each call returns a new lambda that forwards the save response to dispatchSaveResult.
        return response -> dispatchSaveResult(response);
    }

    @Override
    public EditProfilePresenter getPresenter() {
        // Returns a new presenter on every call.
        return new EditProfilePresenter();
    }

    public int sexToTag(int sex) {
        // Maps a stored sex to the tag the form uses: 1 stays 1, -1 becomes 0, and any other
        // value, such as 0 or 2, becomes 2.
        return sex == 1 ? 1 : sex == -1 ? 0 : 2;
    }

    public String sexToText(int sex) {
        // -1 gives an empty label, 1 gives the male string, and every other value gives the female
        // string.
        return sex == -1 ? "" : MessageUtils.getString(sex == 1 ? R.string.sex_male : R.string.sex_female);
    }
}
