/*
 * A profile editing screen that fills name, gender, signature, country, avatar and photo wall from
 * the stored user and lets the user change them. Picking an avatar uploads it at once: fetch an
 * upload token, upload through QiNiuManager, then keep the returned url and key, while uploadState
 * blocks saving and new picks during the upload. Save builds an EditProfileResult and hands it to
 * the presenter's contract. The response returns through getContract and is merged into the user,
 * stored and broadcast. Network and picker callbacks are re-posted with postTask before they touch
 * views.
 */
package com.cybemex.profile.view;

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

import api.ApiManager;

import app.LogicUtils;
import app.achievement.profile.ProfilePhotoAdapter;
import app.imageloader.ImageLoader;
import app.profile.ProfileApi;
import app.profile.presenter.EditProfilePresenter;
import app.session.EmptyHolder;
import app.toolkit.ToastUtils;
import app.util2.CommonUtils;

import logging.Logger2;

import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.bean.PhotoBean;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.country_code.CountryCode;
import com.cybemex.lib_common.country_code.CountryCodeActivity;
import com.cybemex.lib_common.country_code.CountryCodeManager;
import com.cybemex.lib_common.dialog.GenderDialog;
import com.cybemex.lib_common.mvp.BaseView;
import com.cybemex.lib_common.old.common.dialog.ActionSheetDialog;
import com.cybemex.lib_common.old.common.qiniu.QiNiuManager;
import com.cybemex.lib_common.old.model.UpLoadTokenResult;
import com.cybemex.lib_common.old.tool.WrapImagePicker;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_share.analytics.ReportRobot;
import com.cybemex.profile.EditPhotosActivity;
import com.cybemex.profile.ProfileApplication;
import com.cybemex.profile.R;
import com.cybemex.profile.model.EditProfileResponse;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UploadOptions;

import events.EventDispatcher;

import java.util.List;

import org.json.JSONObject;

import profile.binding.EditProfileBinding;

import contract.EditProfileContract;

import app.profile.model.EditProfileResult;

public class EditProfileView extends BaseView<EditProfilePresenter, EditProfileContract.ProfileResultCallback> {

    /**
     * Request code for EditPhotosActivity; a RESULT_OK reply with this code reloads the photo
     * wall.
     */
    public static final int REQUEST_EDIT_PHOTOS = 0x123;

    /**
     * Only STATE_UPLOADING blocks saving and picking, so both uploaded and failed states allow
     * them.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_UPLOADING = 1;
    public static final int STATE_UPLOADED = 2;
    public static final int STATE_FAILED = 3;

    public UserBean user;

    public EditProfileBinding binding;
    public WrapImagePicker imagePicker;
    /**
     * Set only after a successful upload; while they are empty, save sends "" for the image url
     * and key.
     */
    public String uploadedUrl;
    public String uploadedKey;
    /**
     * Kept after submitting so the response handler can merge exactly the values that were sent.
     */
    public EditProfileResult pendingSave;
    public ProfilePhotoAdapter photoAdapter;
    public GenderDialog genderDialog;
    /**
     * Read by the upload's cancel check, so an upload in flight stops once the view is destroyed.
     */
    public boolean destroyed = false;
    /**
     * While null, save sends no country code and the response handler leaves the user's country
     * unchanged.
     */
    public CountryCode.CodeInfo countryCode;
    public int uploadState = STATE_IDLE;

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
    public void initView2(Context context) {
        binding = EditProfileBinding.inflate(getActivity().getLayoutInflater(), this, true);
        // The stored user may be null, in which case bindUser leaves the views unfilled.
        user = ProfileApplication.getProfileContext().getUser();
        bindUser();
        bindListeners();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_EDIT_PHOTOS) {
            loadPhotos();
        }
        if (imagePicker != null) {
            imagePicker.onActivityResult(getActivity(), requestCode, resultCode, data);
        }
        if (requestCode == 8193 && resultCode == 8194) {
            if (data != null) {
                CountryCode.CodeInfo codeInfo = (CountryCode.CodeInfo) data.getSerializableExtra("COUNTRY_CODE");
                setCountryCode(codeInfo);
            }
        }
    }

    /**
     * A null selection is ignored, so the previous country stays.
     */
    public final void setCountryCode(CountryCode.CodeInfo codeInfo) {
        if (codeInfo == null) {
            return;
        }
        countryCode = codeInfo;
        binding.userNation.setText(countryCode.getName());
    }

    /**
     * The argument is ignored. The tag, 1 here and 2 for female, is what save reads as the sex
     * value.
     */
    private void setMale(int sex) {
        binding.userSex.setText(R.string.sex_male);
        binding.userSex.setTag(1);
    }

    private void setFemale(int sex) {
        binding.userSex.setText(R.string.sex_female);
        binding.userSex.setTag(2);
    }

    public final void bindUser() {
        if (user != null) {
            // The country is resolved from the user's stored code so it can preselect the picker
            // and feed save.
            countryCode = CountryCodeManager.getInstance().findCodeInfo(user.getCountry_code());
            fillUserViews(user);
            fillPhotos(user.getPhotos());
        }
    }

    public final void initImagePicker() {
        // The picker is created once and reused on later picks, with a 500 by 500 image
        // configuration.
        if (imagePicker == null) {
            imagePicker = new WrapImagePicker();
            imagePicker.initImageConfig(500, 500);
            imagePicker.bindCallBack(new WrapImagePicker.PickerCallbackAdapter() {
                @Override
                public void onPicked(String imagePath) {
                    ReportRobot.robot.reportUploadFace();
                    Logger2.log(imagePath);
                    // The upload start is posted rather than run inside the picker callback, so
                    // views change from the view's own queue.
                    postTask(() -> beginUpload(imagePath));
                }

                private void beginUpload(String imagePath) {
                    // The local image is shown at once as a preview; showUploadFailure puts the
                    // earlier avatar back if any step fails.
                    ImageLoader.loadUrl(getActivity(), imagePath, binding.userHead);
                    uploadState = STATE_UPLOADING;
                    binding.progressContainer.setVisibility(VISIBLE);
                    binding.progress.setVisibility(VISIBLE);
                    ApiManager.getUploadToken((result, e) -> postUploadToken(imagePath, result, e));
                }

                private void postUploadToken(String imagePath, UpLoadTokenResult result, Exception e) {
                    postTask(() -> handleUploadToken(e, imagePath, result));
                }

                private void handleUploadToken(Exception e, String imagePath, UpLoadTokenResult result) {
                    if (e == null) {
                        // No key is passed with the file. The last UploadOptions argument is
                        // polled as a cancel signal and turns true once onDestroy sets destroyed.
                        QiNiuManager.UpLoadImage(
                                imagePath,
                                null,
                                result.token,
                                (key, info, res) -> postUploadResult(key, info, res),
                                new UploadOptions(null, null, false, (key, percent) -> onUploadProgress(key, percent), () -> isViewDestroyed()));
                    } else {
                        e.printStackTrace();
                        showUploadFailure(R.string.string_get_server_token_failure);
                        ReportRobot.robot.reportUploadServerFailure(e.getMessage());
                    }
                }

                private boolean isViewDestroyed() {
                    return destroyed;
                }

                public void onUploadProgress(String key, double percent) {
                    // Upload progress is not shown
                }

                private void postUploadResult(String key, ResponseInfo info, JSONObject res) {
                    postTask(() -> handleUploadResult(info, res));
                }

                private void handleUploadResult(ResponseInfo info, JSONObject res) {
                    // On success the url and key come from the response JSON, where optString
                    // yields "" for a missing field.
                    if (info.isOK()) {
                        uploadedUrl = res.optString("url");
                        uploadedKey = res.optString("key");
                        uploadState = STATE_UPLOADED;
                        binding.progressContainer.setVisibility(GONE);
                        binding.progress.setVisibility(GONE);
                    } else {
                        showUploadFailure(R.string.string_family_image_upload_error);
                        ReportRobot.robot.reportUploadQiNiuFailure(info.error);
                    }
                }
            });
        }
    }

    public final void bindListeners() {
        binding.backButton.setOnClickListener(this::onBackClicked);
        binding.saveButton.setOnClickListener(this::onSaveClicked);
        binding.userIntroduce.setOnTouchListener((v, event) -> onScrollTouch(v, event));
        binding.userHeadLayout.setOnClickListener(this::onAvatarClicked);
        binding.userSexLayout.setOnClickListener(this::onGenderClicked);
        binding.photoWallLayout.setOnClickListener(this::onPhotosClicked);
        binding.userNationLayout.setOnClickListener(this::onCountryClicked);
    }

    private void onCountryClicked(View view) {
        CountryCodeActivity.launchAllForResult(getActivity(), 8193, countryCode);
    }

    /**
     * Down and move stop the parent from intercepting so the signature box can scroll; up gives
     * control back. Returning false lets the text field still handle the event.
     */
    private static boolean onScrollTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            v.getParent().requestDisallowInterceptTouchEvent(false);
        }
        return false;
    }

    private void onBackClicked(View view) {
        goBack();
    }

    private void onSaveClicked(View view) {
        // A name of only spaces, for example "   ", is rejected, although the saved name at submit
        // is the untrimmed text.
        if (TextUtils.isEmpty(LogicUtils.toStringSafe(binding.userName.getEditableText()).trim())) {
            ToastUtils.enqueueIfNotEmpty(OnlineStatusFormatter.getLocalizedString(R.string.str_edit_name_tip));
            return;
        }
        if (canSave()) {
            showLoading();
            pendingSave = new EditProfileResult();
            pendingSave.user = user;
            pendingSave.imageUrl = TextUtils.isEmpty(uploadedUrl) ? "" : uploadedUrl;
            pendingSave.imageKey = TextUtils.isEmpty(uploadedKey) ? "" : uploadedKey;
            pendingSave.name = binding.userName.getEditableText().toString();
            // The sex comes from the tag set by fillUserViews or the gender pickers, and is 0 when
            // no tag is set.
            pendingSave.sex = binding.userSex.getTag() == null ? 0 : (int) binding.userSex.getTag();
            pendingSave.signature = binding.userIntroduce.getEditableText().toString();
            if (countryCode != null) {
                pendingSave.countryCode = countryCode.getCode();
            }
            // The result returns asynchronously through getContract, which is where the loading
            // indicator is dismissed.
            presenter.getContract().onResult(pendingSave);
        }
    }

    /**
     * Returns false only while an upload is running, and shows an uploading toast in that case.
     */
    public final boolean canSave() {
        if (uploadState != STATE_UPLOADING) {
            return true;
        } else {
            ToastUtils.enqueueIfNotEmpty(OnlineStatusFormatter.getLocalizedString(R.string.str_uploading));
            return false;
        }
    }

    private void onAvatarClicked(View view) {
        if (canSave()) {
            pickAvatar(getActivity());
        }
    }

    private void onGenderClicked(View view) {
        // The dialog is built once and reused; its choice updates both the shown text and the tag
        // read by save.
        if (genderDialog == null) {
            genderDialog = new GenderDialog(getActivity());
            genderDialog.setSexListener((sex, sexStr) -> {
                setGender(sex, sexStr);
            });
        }
        genderDialog.show();
    }

    private void setGender(int sex, String sexStr) {
        binding.userSex.setText(sexStr);
        binding.userSex.setTag(sex);
    }

    /**
     * Each sheet item sets the gender text and the tag value that save reads.
     */
    public final void showGenderSheet() {
        ActionSheetDialog dialog = new ActionSheetDialog(getActivity()).createDialog();
        dialog.setCancelable(true).
                setCancelVisible(true)
                .setCanceledOnTouchOutside(true);
        dialog.addItem(OnlineStatusFormatter.getLocalizedString(R.string.sex_male), ActionSheetDialog.SheetItemColor.Blue,
                which -> setMale(which));
        dialog.addItem(OnlineStatusFormatter.getLocalizedString(R.string.sex_female), ActionSheetDialog.SheetItemColor.Blue,
                which -> setFemale(which));
        dialog.show();
    }

    private void onPhotosClicked(View view) {
        Intent intent = new Intent(getActivity(), EditPhotosActivity.class);
        // Started from the activity, so the reply is handled in onActivityResult under
        // REQUEST_EDIT_PHOTOS.
        getActivity().startActivityForResult(intent, REQUEST_EDIT_PHOTOS);
    }

    public final void loadPhotos() {
        // Fetches the user again by id; the reply is posted back before any views are updated.
        ProfileApi.getUserInfoById(user.getId(), (user, e) -> postPhotosFetched(user, e));
    }

    private void postPhotosFetched(UserBean user, Exception e) {
        postTask(() -> onPhotosFetched(e, user));
    }

    private void onPhotosFetched(Exception e, UserBean user) {
        if (e == null) {
            // Only the photos replace the local user's. The merged user is saved, its photo wall
            // refilled and announced.
            this.user.coverPhotosValue(user.getPhotos());
            ProfileApplication.getProfileContext().setUser(this.user);
            fillPhotos(this.user.getPhotos());
            EventDispatcher.getDefault().post(new EmptyHolder());
        } else {
            // On failure the local user and the photo wall are left unchanged.
            ToastUtils.showError(e);
        }
    }

    public final void fillUserViews(UserBean user) {
        ImageLoader.loadAvatar(getContext(), user.getImage(), binding.userHead);
        binding.userName.setText(user.getName());
        binding.userName.setMovementMethod(ScrollingMovementMethod.getInstance());
        binding.userSex.setText(user.getSexText());
        binding.userSex.setTag(user.getSexTag());
        binding.userIntroduce.setText(user.getSignature());
        binding.userIntroduce.setMovementMethod(ScrollingMovementMethod.getInstance());
        // The shown name is looked up from the user's code apart from the countryCode field, which
        // bindUser resolves.
        String nationName = CountryCodeManager.getInstance().getCountryName(user.getCountry_code());
        binding.userNation.setText(nationName);
    }

    /**
     * A new three-column adapter is built on each call. A null list keeps the previous adapter but
     * still shows the empty state.
     */
    public final void fillPhotos(List<PhotoBean> photos) {
        if (photos != null) {
            binding.photoWallRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            photoAdapter = new ProfilePhotoAdapter(getContext(), photos);
            binding.photoWallRecyclerView.setAdapter(photoAdapter);
        }
        setPhotoEmptyState(CommonUtils.isCollectionEmpty(photos));
    }

    public final void setPhotoEmptyState(boolean empty) {
        binding.photoWallEmptyLayout.setVisibility(empty ? VISIBLE : GONE);
        binding.photoWallRecyclerView.setVisibility(empty ? GONE : VISIBLE);
    }

    public final void pickAvatar(Activity activity) {
        initImagePicker();
        imagePicker.startPick(activity);
    }

    public final void showUploadFailure(@StringRes int res) {
        // Restores the avatar to the last uploaded url, or to the user's stored image when nothing
        // has uploaded yet.
        ImageLoader.loadUrl(getActivity(), TextUtils.isEmpty(uploadedUrl) ? user.getImage() : uploadedUrl, binding.userHead);
        uploadState = STATE_FAILED;
        binding.progressContainer.setVisibility(GONE);
        binding.progress.setVisibility(GONE);
        ToastUtils.enqueueResId(res);
    }

    @Override
    public EditProfileContract.ProfileResultCallback getContract() {
        // Each call returns a new callback that posts the response to the view's queue before
        // handling it.
        return response -> postProfileSaved(response);
    }

    private void postProfileSaved(EditProfileResponse response) {
        postTask(() -> onProfileSaved(response));
    }

    /**
     * On success the submitted values and country are merged into the user, stored and broadcast
     * before the activity finishes. On error the message is shown and the screen stays open. The
     * change reports are sent in both cases.
     */
    private void onProfileSaved(EditProfileResponse response) {
        dismissLoading();
        if (response.getE() == null) {
            ToastUtils.enqueueResId(R.string.str_change_success_tip);
            if (pendingSave != null) {
                user.coverBasicValue(pendingSave.imageUrl, pendingSave.name, pendingSave.sex, pendingSave.signature);
                if (countryCode != null) {
                    user.setCountry_code(countryCode.getCode());
                    MainApplication.get().getMainContext().setCountryInfo(countryCode);
                }
                ProfileApplication.getProfileContext().setUser(user);
                EventDispatcher.getDefault().post(new EmptyHolder());
            }
            finishActivity();
        } else {
            ToastUtils.enqueueIfNotEmpty(response.getE().getMessage());
        }
        ReportRobot.robot.reportChangeHead();
        ReportRobot.robot.reportChangeName();
        ReportRobot.robot.reportChangeSex();
        ReportRobot.robot.reportChangeSignature();
    }

    @Override
    public EditProfilePresenter getPresenter() {
        // A new presenter is created on each call.
        return new EditProfilePresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting the flag makes the cancel check of any running upload return true before the
        // picker is released.
        destroyed = true;
        if (imagePicker != null) {
            imagePicker.destroy();
        }
    }

}
