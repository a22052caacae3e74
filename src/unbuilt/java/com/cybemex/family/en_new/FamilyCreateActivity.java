/*
 * Runs the create-family screen: it checks the typed name and intro, optionally uploads a chosen
 * icon, and sends the create request. Picking an image loads a preview, fetches an upload token,
 * uploads the file, and stores the returned url and key as view tags. submitCreate reads those
 * tags back, so an icon is only sent once its upload has finished. Network callbacks are moved
 * onto the UI thread before they touch views. A successful create sets result 1001, closes the
 * screen and fills FamilyMemo with the new family's data.
 */
package com.cybemex.family.en_new;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import cn.sytarex.support.ReportRobot;

import com.garteria.ToastUtils;
import android.util.Log;
import com.garteria.picture.ImageLoader;
import com.nornedex.GlobalUserState;
import com.cybemex.family.R;
import com.cybemex.family.databinding.ActivityFamilyCreateBinding;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UploadOptions;

import util.UrlParser;

import cybemex.project.LanguageUtils;
import cybemex.project.common.family.FamilyMemo;
import cybemex.project.common.manager.ApiRequestManager;
import cybemex.project.common.model.UpLoadTokenResult;
import cybemex.project.common.tool.WrapImagePicker;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.Utils;
import cybemex.thirdparty.qiniu.QiNiuManager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Image-picker state is created lazily; onActivityResult and onDestroy only act on the picker once
 * it exists.
 */
public class FamilyCreateActivity extends BaseUIActivity {

    private ActivityFamilyCreateBinding binding2;
    private WrapImagePicker imagePicker;

    private void openImagePicker() {
        ensureImagePicker();
        imagePicker.startPick(FamilyCreateActivity.this);
    }

    /**
     * Checks the input and sends the create request; any failed check shows a toast and returns
     * before the loading indicator appears.
     */
    private void submitCreate() {
        String name = LanguageUtils.toSafeString(binding2.nameInput.getText());
        // Name length must be 2 to 16 inclusive: "A" (1) and a 17-character name are both
        // rejected.
        if (name.length() < 2 || name.length() > 16) {
            ToastUtils.showRes(R.string.str_input_2_16);
            return;
        }
        String intro = LanguageUtils.toSafeString(binding2.introInput.getText());
        // Intro length must be 2 to 200 inclusive, and the same bounds fill the toast text.
        if (intro.length() < 2 || intro.length() > 200) {
            ToastUtils.showText(MessageUtils.getString(R.string.str_input_length, 2, 200));
            return;
        }

        IGlobalService createBean = new IGlobalService(name, intro);
        // These tags hold the url and key from the last successful upload; with no upload they are
        // unset, so whatever getTag returns goes into the request.
        createBean.setImageUrl((String)binding2.iconView.getTag());
        createBean.setImageKey((String)binding2.iconPlaceholder.getTag());
        createBean.setToken(GlobalUserState.INSTANCE.getToken());

        showLoading();

        FamilyApi.createFamily(createBean, this::onCreateResult);
    }

    public static void Launch(Context context) {
        Intent intent = new Intent(context, FamilyCreateActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        setSubtitleRes(R.string.str_create_family);
        setRightVisible(false);
        binding2.iconView.setOnClickListener(this::onHeadClick);
        // The report call runs after submitCreate even when validation has rejected the input.
        binding2.createButton.setOnClickListener(v -> {
            submitCreate();
            ReportRobot.robot.reportCreateFamily();
        });
    }

    @Override
    protected void onBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setWindowStatusBarTheme(this, true);
        binding2 = ActivityFamilyCreateBinding.inflate(getLayoutInflater());
        setContentView(binding2.getRoot());
    }

    @Override
    public void onDestroy() {
        // Unregisters from the default EventBus and releases the picker if one was created.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (imagePicker != null) {
            imagePicker.destroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Forwards results to the picker, which handles its own pick requests; nothing is
        // forwarded before the picker exists.
        super.onActivityResult(requestCode, resultCode, data);
        if (imagePicker != null) {
            imagePicker.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    /**
     * The loading indicator is always hidden first. An error only shows its message and keeps the
     * screen open.
     */
    private void handleCreateResult(Exception e, FamilyCreateResponseBean result) {
        hideLoading();
        if (e != null) {
            ToastUtils.showText(e.getMessage());
            return;
        }

        // finish() does not stop this method, so the memo updates below still run after the screen
        // is closed.
        setResult(1001);
        finish();

        if (result == null || result.group == null) {
            return;
        }

        FamilyMemo memo = FamilyMemo.iMemo;
        memo.updateMyFamilyGid(result.group.gid);
        memo.updateMyFamilyId(result.group._id);
        memo.updateMyFamilyName(result.group.name);
        memo.updateMyFamilyShortName(result.group.short_name);
        memo.updateMyFamilyLcId(result.group.lc_id);
        // The owner flag is only ever set to true, and only when the group's own_id matches the
        // current user id; it is never cleared here.
        if (TextUtils.equals(result.group.own_id, GlobalUserState.getGlobalState().getUserId())) {
            memo.updateOwner(true);
        }
    }

    private void onCreateResult(FamilyCreateResponseBean result, Exception e) {
        // The create callback may arrive off the main thread, so handling is posted to the UI
        // thread before any view or dialog is touched.
        runOnUiThreadSafely(() -> {
            handleCreateResult(e, result);
        });
    }

    private void onHeadClick(View v) {
        openImagePicker();
    }

    private void ensureImagePicker() {
        if (imagePicker == null) {
            imagePicker = new WrapImagePicker();
            // Configures the picker with 500 by 500 for the chosen image.
            imagePicker.initImageConfig(500, 500);
            imagePicker.bindCallBack(new WrapImagePicker.Callback() {
                @Override
                public void onPicked(String imagePath) {
                    Log.d("FamilyCreateActivity", String.valueOf(imagePath));
                    // Converts the picked local path with UrlParser; the result is used both for
                    // the preview and as the upload source.
                    String h5imagePath = UrlParser.parse(imagePath);
                    runOnUiThread(() -> {
                        onImageSelected(h5imagePath);
                    });
                }

                private void onImageSelected(String imagePath) {
                    ImageLoader.loadImage(FamilyCreateActivity.this,
                            imagePath, binding2.iconView);
                    binding2.iconPlaceholder.setVisibility(View.GONE);
                    // Loading stays visible across both network steps and is hidden in
                    // onUploadResult when the upload ends, or when the token request fails.
                    showLoading();
                    ApiRequestManager.requestUploadToken((result, e) -> {
                        postTokenResult(imagePath, result, e);
                    });
                }

                private void postTokenResult(String imagePath, UpLoadTokenResult result, Exception e) {
                    runOnUiThread(() -> {
                        uploadImage(e, imagePath, result);
                    });
                }

                private void uploadImage(Exception e, String imagePath, UpLoadTokenResult result) {
                    if (e == null) {
                        // A null key is passed with the token from the token result. Progress is
                        // ignored and isCancelled always returns false, so an upload is never
                        // cancelled from here.
                        QiNiuManager.UpLoadImage(imagePath, null, result.token, (k, info, res) -> {
                            postUploadResult(k, info, res);
                        }, new UploadOptions(null, null, false, this::onUploadProgress, this::isCancelled));
                    } else {
                        hideLoading();
                        e.printStackTrace();
                        // On token failure the preview is cleared and the placeholder shown again,
                        // so no tag is written.
                        showErrorOnUi(R.string.string_get_server_token_failure);
                        ReportRobot.robot.reportUploadServerFailure(e.getMessage());
                    }
                }

                private void postUploadResult(String key, ResponseInfo info, JSONObject res) {
                    runOnUiThread(() -> {
                        onUploadResult(info, res);
                    });
                }

                private void onUploadProgress(String key, double percent) {

                }

                private boolean isCancelled() {
                    return false;
                }

                private void onUploadResult(ResponseInfo info, JSONObject res) {
                    hideLoading();
                    Log.d("FamilyCreateActivity", String.valueOf(info));
                    // On success the response's url and key replace the tags that submitCreate
                    // reads. On failure the preview is reset, but tags from an earlier successful
                    // upload stay as they were.
                    if (info.isOK()) {
                        String url = res.optString("url");
                        String key = res.optString("key");
                        binding2.iconView.setTag(url);
                        binding2.iconPlaceholder.setTag(key);
                    } else {
                        showErrorOnUi(R.string.string_family_image_upload_error);
                        ReportRobot.robot.reportUploadQiNiuFailure(info.error);
                    }
                }
            });
        }
    }

    private void resetImageAndToast(@StringRes int msgRes) {
        // Resource 0 clears the preview image; the placeholder becomes visible again.
        binding2.iconView.setImageResource(0);
        binding2.iconPlaceholder.setVisibility(View.VISIBLE);
        ToastUtils.showRes(msgRes);
    }

    private void showErrorOnUi(@StringRes int msgRes) {
        runOnUiThread(() -> {
            resetImageAndToast(msgRes);
        });
    }
}
