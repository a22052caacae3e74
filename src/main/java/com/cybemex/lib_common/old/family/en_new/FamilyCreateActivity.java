/*
 * Screen for creating a family: the user enters a name and intro, picks a country and can pick an
 * icon image. Picking an image shows it, fetches an upload token through ApiManager, then uploads
 * it with QiNiuManager. The upload's url and key are stored as tags on iconImage and
 * iconPlaceholder. submitForm validates the inputs and packs them, those tags, the current user's
 * token and the country code into a UserCard sent by FamilyCreateApi.createFamily. The reply
 * reaches onCreateFinished on the UI thread. Country choices arrive as CountryEvent over EventBus,
 * registered in onCreate and unregistered in onDestroy.
 */
package com.cybemex.lib_common.old.family.en_new;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.component.BaseUIActivity;
import com.cybemex.lib_common.country_code.CountryCode;
import com.cybemex.lib_common.country_code.CountryCodeActivity;
import com.cybemex.lib_common.country_code.CountryCodeManager;
import com.cybemex.lib_common.country_code.CountryEvent;
import com.cybemex.lib_common.old.common.qiniu.QiNiuManager;
import com.cybemex.lib_common.old.family.FamilyMemo;
import com.cybemex.lib_common.old.model.UpLoadTokenResult;
import com.cybemex.lib_common.old.tool.WrapImagePicker;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_family.bean.FamilyCreateResponseBean;
import com.cybemex.lib_share.analytics.ReportRobot;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UploadOptions;

import app.toolkit.ToastUtils;
import app.LogicUtils;
import app.binding3.FamilyCreateBinding;
import app.imageloader.ImageLoader;
import api.ApiManager;
import family.core.FamilyCreateApi;
import user.card.UserCard;
import log.Logger2;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class FamilyCreateActivity extends BaseUIActivity {

    public FamilyCreateBinding binding;
    public WrapImagePicker imagePicker;
    /**
     * Null until initCountry finds the user's country or a CountryEvent arrives; submitForm
     * refuses to send while it is null.
     */
    public CountryCode.CodeInfo countryInfo;

    public static void Launch(Context context) {
        context.startActivity(new Intent(context, FamilyCreateActivity.class));
    }

    /**
     * On success it sets result code 1001, finishes and passes the response to FamilyMemo. On
     * failure it toasts the exception message and the screen stays open.
     */
    private void onCreateFinished(Exception ex, FamilyCreateResponseBean bean) {
        this.hideLoading();
        if (ex == null) {
            setResult(1001);
            finish();
            FamilyMemo.UpdateMemo(bean);
        } else {
            ToastUtils.enqueueIfNotEmpty(ex.getMessage());
        }
    }

    private void onCreateResponse(FamilyCreateResponseBean bean, Exception ex) {
        // Moves the callback result to the UI thread, since onCreateFinished touches views and the
        // activity.
        runOnUi(() -> onCreateFinished(ex, bean));
    }

    private void onPickImageClick(View v) {
        openImagePicker();
    }

    private void onCreateClick(View v) {
        submitForm();
        ReportRobot.robot.reportCreateFamily();
    }

    /**
     * Clears the url and key tags along with the preview, so submitForm cannot send an image whose
     * upload failed. It also shows the placeholder and the icon hint again.
     */
    private void resetImageAndShowMessage(int msgId) {
        this.binding.iconImage.setImageResource(0);
        this.binding.iconImage.setTag(null);
        this.binding.iconPlaceholder.setTag(null);
        this.binding.iconPlaceholder.setVisibility(View.VISIBLE);
        findViewById(R.id.iv_icon_word).setVisibility(View.VISIBLE);
        ToastUtils.enqueueResId(msgId);
    }

    public final void openImagePicker() {
        initImagePicker();
        imagePicker.startPick(this);
    }

    public final void submitForm() {
        String name = LogicUtils.toStringSafe(binding.nameInput.getText());
        // Bounds are inclusive and count UTF-16 chars: "ab" passes and a 17-char name is refused.
        // The intro check below works the same way with 2 to 200.
        if (name.length() < 2 || name.length() > 16) {
            ToastUtils.enqueueResId(R.string.str_input_2_16);
            return;
        }
        if (countryInfo == null) {
            ToastUtils.enqueueResId(R.string.str_please_select_country);
            return;
        }
        String intro = LogicUtils.toStringSafe(binding.introInput.getText());
        if (intro.length() < 2 || intro.length() > 200) {
            ToastUtils.enqueueIfNotEmpty(OnlineStatusFormatter.getFormattedString(R.string.str_input_length, 2, 200));
            return;
        }

        UserCard userCard = new UserCard(name, intro);
        // Both tags are null when no image was uploaded, so the card then carries null for them.
        userCard.setSummary((String) binding.iconImage.getTag());
        userCard.setCreatedAt((String) binding.iconPlaceholder.getTag());
        userCard.setTagLabel(MainApplication.get().getMainContext().getUser().token());
        userCard.setNote(countryInfo.getCode());
        this.showLoading();
        FamilyCreateApi.createFamily(userCard, (inner, ex) -> onCreateResponse(inner, ex));
    }

    public final void initImagePicker() {
        // The picker and its callback are created once and reused by later picks.
        if (imagePicker == null) {
            imagePicker = new WrapImagePicker();
            imagePicker.initImageConfig(500, 500);
            imagePicker.bindCallBack(new WrapImagePicker.PickerCallbackAdapter() {

                private void onUploaded(String key, ResponseInfo info, JSONObject response) {
                    runOnUi(() -> {
                        // This ends the loading that onPicked started, whether or not the upload
                        // succeeded.
                        hideLoading();
                        Logger2.log(info);
                        if (info.isOK()) {
                            String picUrl = response.optString("url");
                            String picKey = response.optString("key");
                            binding.iconImage.setTag(picUrl);
                            binding.iconPlaceholder.setTag(picKey);
                        } else {
                            showMessageFromWorker(R.string.string_family_image_upload_error);
                            ReportRobot.robot.reportUploadQiNiuFailure(info.error);
                        }
                    });
                }

                private void onTokenReceived(String path, UpLoadTokenResult result, Exception ex) {
                    runOnUi(() -> {
                        if (ex == null) {
                            // No extra params or MIME type, CRC check off, an empty progress
                            // handler and a cancellation signal that never cancels.
                            UploadOptions options = new UploadOptions(null, null, false,
                                    (String key, double percent) -> {
                                    }, () -> false);
                            QiNiuManager.UpLoadImage(path, null, result.token, (key, info, response) -> onUploaded(key, info, response), options);
                        } else {
                            ex.printStackTrace();
                            // Loading is hidden here only on failure; on success it lasts until
                            // onUploaded runs.
                            hideLoading();
                            showMessageFromWorker(R.string.string_get_server_token_failure);
                            ReportRobot.robot.reportUploadServerFailure(ex.getMessage());
                        }
                    });
                }

                @Override
                public void onPicked(String path) {
                    Logger2.log(path);
                    runOnUi(() -> {
                        // The preview comes from the local path and is shown before the upload
                        // starts.
                        ImageLoader.loadUrl(FamilyCreateActivity.this, path, binding.iconImage);
                        binding.iconPlaceholder.setVisibility(View.GONE);
                        findViewById(R.id.iv_icon_word).setVisibility(View.GONE);
                        showLoading();
                        ApiManager.getUploadToken((result, ex) -> onTokenReceived(path, result, ex));
                    });
                }
            });
        }
    }

    public final void initCountry() {
        UserBean user = MainApplication.get().getMainContext().getUser();
        if (user != null) {
            // If there is no user or the code isn't found, countryInfo stays null and the country
            // text is left unset.
            countryInfo = CountryCodeManager.getInstance().findCodeInfo(user.getCountry_code());
        }
        if (countryInfo == null) {
            return;
        }
        binding.familyCountryText.setText(countryInfo.getName());
    }

    @Override
    public void initView() {
        setTitleRes(R.string.str_create_family);
        setRightTextVisible(false);

        initCountry();

        this.binding.iconImage.setOnClickListener(v -> onPickImageClick(v));
        // Opens the country chooser with the current selection; the choice comes back as a
        // CountryEvent.
        this.binding.familyCountryLayout.setOnClickListener(v -> CountryCodeActivity.launchWithInfo(this, countryInfo));
        this.binding.createButton.setOnClickListener(v -> onCreateClick(v));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCountryEvent(CountryEvent event) {
        if (event == null) {
            return;
        }
        countryInfo = event.codeInfo;
        binding.familyCountryText.setText(countryInfo.getName());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only once the picker exists, that is, after the first pick.
        if (imagePicker != null) {
            imagePicker.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so onCountryEvent is delivered only while the
        // activity is alive.
        EventBus.getDefault().register(this);
        binding = FamilyCreateBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (imagePicker != null) {
            imagePicker.destroy();
        }
    }

    /**
     * The reset and toast are posted to the UI thread, whichever thread calls this.
     */
    public final void showMessageFromWorker(@StringRes int msgId) {
        runOnUi(() -> resetImageAndShowMessage(msgId));
    }

}
