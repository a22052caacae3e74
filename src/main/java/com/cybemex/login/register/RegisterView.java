/*
 * Profile step of registration. It takes the RegisterRequest prepared earlier, adds the name,
 * gender, avatar URL and three login-context ids, and passes it to the presenter's contract.
 * Picking an avatar runs a chain: the picker returns a file path, the image is shown locally, an
 * upload token is fetched, the file is uploaded with that token, and the returned url is stored as
 * the avatar view's tag. The presenter's reply comes back through getContract and is handled on
 * the view's task queue. setRequest must be called before the register button is pressed.
 */
package com.cybemex.login.register;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.cybemex.lib_common.dialog.GenderDialog;
import com.cybemex.lib_common.mvp.BaseView;
import com.cybemex.lib_common.old.common.dialog.ActionSheetDialog;
import com.cybemex.lib_common.old.common.qiniu.QiNiuManager;
import com.cybemex.lib_common.old.model.UpLoadTokenResult;
import com.cybemex.lib_common.old.tool.WrapImagePicker;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_share.analytics.ReportRobot;
import com.cybemex.login.LoginApplication;
import com.cybemex.login.R;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UploadOptions;

import api.ApiManager;
import app.login.binding.RegisterBinding;
import app.imageloader.ImageLoader;
import log.Logger2;
import app.LogicUtils;
import app.toolkit.ToastUtils;

import org.json.JSONObject;

public class RegisterView extends BaseView<RegisterPresenter, RegisterContract.ResponseCallback> {

    /**
     * Set through setRequest and changed in place by submitRegister; it is null until set.
     */
    public RegisterRequest request;

    public RegisterBinding binding;


    @Override
    public RegisterPresenter getPresenter() {
        return new RegisterPresenter();
    }

    @Override
    public RegisterContract.ResponseCallback getContract() {
        // Each call returns a new callback that posts the response to the view's task queue before
        // handling it.
        return new RegisterContract.ResponseCallback() {
            @Override
            public void onResponse(RegisterResponse registerResponse) {
                postTask(() -> handleResponse(registerResponse));
            }
        };
    }

    /**
     * Ignores its argument and stores tag 1 for male; getGenderValue later reads this tag.
     */
    private void setMaleSex(int sex) {
        binding.etGender.setText(R.string.sex_male);
        binding.etGender.setTag(Integer.valueOf(1));
    }

    /**
     * Stores tag 2 for female, which getGenderValue reads back.
     */
    private void setFemaleSex(int sex) {
        binding.etGender.setText(R.string.sex_female);
        binding.etGender.setTag(Integer.valueOf(2));
    }

    public GenderDialog genderDialog;

    public WrapImagePicker imagePicker;

    private void onCancelClick(View v) {
        finishActivity();
    }

    private void onRegisterClick(View v) {
        submitRegister();
    }

    private void onAvatarClick(View v) {
        pickAvatar(getActivity());
    }

    /**
     * The dialog is created once and reused; its listener writes both the label and the numeric
     * tag.
     */
    private void onGenderClick(View v) {
        if (genderDialog == null) {
            genderDialog = new GenderDialog(getActivity());
            genderDialog.setSexListener(this::applyGender);
        }
        genderDialog.show();
    }

    /**
     * The tag en is the value sent as gender; the text is only displayed.
     */
    private void applyGender(int en, String gender) {
        binding.etGender.setText(gender);
        binding.etGender.setTag(en);
    }

    /**
     * Offers male and female items that store tags 1 and 2 through setMaleSex and setFemaleSex.
     */
    public final void showAvatarSheet() {
        ActionSheetDialog dialog = new ActionSheetDialog(getActivity()).createDialog();
        dialog.setCancelable(true).setCancelVisible(true).setCanceledOnTouchOutside(true);
        dialog.addItem(OnlineStatusFormatter.getLocalizedString(R.string.sex_male),
                ActionSheetDialog.SheetItemColor.Blue,
                this::setMaleSex);
        dialog.addItem(OnlineStatusFormatter.getLocalizedString(R.string.sex_female),
                ActionSheetDialog.SheetItemColor.Blue,
                this::setFemaleSex);
        dialog.show();
    }

    public final void pickAvatar(Activity activity) {
        initImagePicker();
        this.imagePicker.startPick(activity);
    }

    /**
     * Builds the picker once, set up for 500 by 500 images, and reuses it; onActivityResult and
     * onDestroy skip it while it is null.
     */
    public final void initImagePicker() {
        if (imagePicker == null) {
            imagePicker = new WrapImagePicker();
            imagePicker.initImageConfig(500, 500);
            imagePicker.bindCallBack(new WrapImagePicker.PickerCallbackAdapter() {

                // Shows the local file right away, then shows loading before asking for an upload
                // token.
                private void uploadPicked(String filePath) {
                    ImageLoader.loadUrl(getContext(), filePath, binding.ivHead);
                    showLoading();
                    ApiManager.getUploadToken(((upLoadTokenResult, e) -> onTokenReceived(filePath, upLoadTokenResult, e)));
                }

                private void onTokenReceived(String filePath, UpLoadTokenResult result, Exception e) {
                    // Moves back onto the view's task queue before the upload starts.
                    postTask(() -> uploadWithToken(e, filePath, result));
                }

                private void uploadWithToken(Exception e, String filePath, UpLoadTokenResult result) {
                    // On a token error, showErrorString resets the avatar to the default image and
                    // the failure is reported; no upload is attempted.
                    if (e == null) {
                        // Uploads with the fetched token; the options pass a no-op progress hook
                        // and a cancel check that returns false.
                        QiNiuManager.UpLoadImage(filePath, null, result.token, this::handleUploadSuccess,
                                new UploadOptions(null,
                                        null,
                                        false,
                                        (key, percent) -> onProgress(key, percent),
                                        () -> isCancelled()));
                    } else {
                        e.printStackTrace();
                        showErrorString(R.string.string_get_server_token_failure);
                        ReportRobot.robot.reportUploadServerFailure(e.getMessage());
                    }
                }

                private void handleUploadSuccess(String key, ResponseInfo info, JSONObject response) {
                    postTask(() -> handleUploadResponse(info, response));
                }

                @Override
                public void onPicked(String filePath) {
                    Logger2.log(filePath);
                    postTask(() -> uploadPicked(filePath));
                }

                private void handleUploadResponse(ResponseInfo info, JSONObject response) {
                    dismissLoading();
                    Logger2.log(info);
                    // Only a successful upload sets the image tag; getAvatarUrl returns that url,
                    // or an empty string if none was stored.
                    if (info.isOK()) {
                        String url = response.optString("url");
                        binding.ivHead.setTag(url);
                    } else {
                        showErrorString(R.string.string_family_image_upload_error);
                        ReportRobot.robot.reportUploadQiNiuFailure(info.error);
                    }
                }

                // Upload progress is not shown.
                public static void onProgress(String key, double percent) {}

                // Uploads are never cancelled.
                public static boolean isCancelled() {
                    return false;
                }

            });
        }
    }

    /**
     * Overwrites gender, name and image on each press, so a repeated press sends the latest form
     * values.
     */
    public final void submitRegister() {
        request.setGender(getGenderValue());
        request.setName(getNameValue());
        request.setImage(getAvatarUrl());
        request.setAdId(LoginApplication.getLoginContext().getUserName());
        request.setGoogleAdId(LoginApplication.getLoginContext().getDeviceId());
        request.setAndroidId(LoginApplication.getLoginContext().getUserId());
        // Sends the request to the presenter's contract; the answer returns through the callback
        // from getContract.
        presenter.getContract().onRequest(request);
    }

    public void setRequest(RegisterRequest request) {
        this.request = request;
    }

    /**
     * Returns the stored tag as text: 1 or 2 after a choice, or 0 when no gender was picked.
     */
    public final String getGenderValue() {
        String defaultGender = String.valueOf(0);
        Object tag = binding.etGender.getTag();
        String rSex = (tag != null ? tag.toString() : defaultGender);
        return LogicUtils.toStringSafe(rSex);
    }

    public final String getAvatarUrl() {
        Object tag = binding.ivHead.getTag();
        String url = (tag == null) ? "" : tag.toString();
        return url;
    }

    public final String getNameValue() {
        return LogicUtils.toStringSafe(binding.etName.getText());
    }

    /**
     * Any message is toasted first. Only a success with a non-null user moves on, so a success
     * without a user leaves the screen open.
     */
    public final void handleResponse(RegisterResponse response) {
        if (response.msg()) {
            ToastUtils.enqueueIfNotEmpty(response.getMsg());
        }
        if (response.success()) {
            if (response.userBean != null) {
                LoginApplication.getLoginContext().setUser(response.userBean);
                LoginApplication.getLoginContext().setUserId(response.userBean.getId());
                startPage("/app/activity_main");
                finishActivity();
            }
        }
    }

    private void showAvatarError(int errorResId){
        binding.ivHead.setImageResource(R.drawable.default_head);
        ToastUtils.enqueueResId(errorResId);
    }

    /**
     * Posts the avatar reset and the toast to the view's task queue instead of running them
     * immediately.
     */
    public final void showErrorString(@StringRes int errorResId) {
        postTask(() -> showAvatarError(errorResId));
    }

    @Override
    public void initView2(Context context) {
        // Inflated and attached to this view before any listener is wired.
        binding = RegisterBinding.inflate(getActivity().getLayoutInflater()
                , this, true);
        binding.ivBack.setOnClickListener(this::onCancelClick);
        binding.btnRegister.setOnClickListener(this::onRegisterClick);
        binding.ivHead.setOnClickListener(this::onAvatarClick);
        binding.etGender.setOnClickListener(this::onGenderClick);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results only once the picker exists, which is after the first avatar tap.
        if (this.imagePicker != null) {
            this.imagePicker.onActivityResult(getActivity(), requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.imagePicker != null) {
            // Releases the picker, if one was created, after the parent's cleanup.
            this.imagePicker.destroy();
        }
    }


    public RegisterView(Context context) {
        super(context);
    }

    public RegisterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RegisterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
