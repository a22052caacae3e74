/*
 * A dialog for creating a room: the user chooses the audio or fm type, optionally uploads a cover
 * image, sets a room name and an optional four-digit password, and the values go to a
 * caller-supplied callback. A picked image is shown at once, then an upload token is fetched and
 * the file is uploaded to Qiniu, and the resulting url and key become cover and cover_id.
 * imageStatus tracks that upload, and checkUpload uses it to block a new pick or a confirm while
 * an upload is running. Dismissing sets a cancel flag that the pending upload polls and destroys
 * the picker, and the host activity must pass its onActivityResult through so that picks arrive.
 */
package com.cybemex.common;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.util.Log;
import com.garteria.picture.ImageLoader;
import com.garteria.ToastUtils;
import com.nornedex.GlobalUserState;
import com.cybemex.lib_tools.view.WindowUtils;
import com.cybemex.login.R;
import com.cybemex.login.databinding.DialogCreateMyRoomBinding;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UploadOptions;

import cybemex.project.LanguageUtils;
import cybemex.project.common.bridge.CountryCode;
import cybemex.project.common.dialog.SafeDialog;
import cybemex.project.common.manager.ApiRequestManager;
import com.cybemex.lib_common.old.model.UpLoadTokenResult;
import cybemex.project.common.tool.WrapImagePicker;
import cybemex.project.common.utils.MessageUtils;
import url.UrlParser;
import cybemex.thirdparty.qiniu.QiNiuManager;

import org.json.JSONObject;

import appstate.AppStateListener;

public class MyRoomCreateDialog extends SafeDialog {

    /**
     * Room type passed to the callback; the fm and voice tabs switch it between "fm" and "audio".
     */
    private String type = "audio";

    /**
     * Only the voice tab resets this to empty; nothing shown sets another value, so the callback
     * gets "".
     */
    private String child_type = "";

    private CountryCode.CodeInfo codeInfo;

    private String cover;
    private String cover_id;

    private static final int IMAGE_STATUS_DEFAULT = 0;
    private static final int IMAGE_STATUS_LOADING = 1;
    private static final int IMAGE_STATUS_LOAD_SUCCESS = 2;
    private static final int IMAGE_STATUS_LOAD_FAILED = 3;
    /**
     * Goes from DEFAULT to LOADING when an image is picked, then to LOAD_SUCCESS or LOAD_FAILED
     * when the token or upload finishes; only LOADING blocks actions.
     */
    private int imageStatus = IMAGE_STATUS_DEFAULT;
    private final Activity activity;
    /**
     * Set once in release and never reset; the upload's cancellation check returns it, so an
     * upload still running when the dialog closes is asked to stop.
     */
    private boolean mUpLoadCancel = false;

    private WrapImagePicker mWrapImagePicker;

    private DialogCreateMyRoomBinding binding;

    public MyRoomCreateDialog(@NonNull Activity activity) {
        super(activity, R.style.DarkDialog);
        this.activity = activity;
        // initView must run first because it creates the binding that initData and initListener
        // use.
        initView();
        initData();
        initListener();
    }

    private void initData() {
        // Prefills the room name from a string resource formatted with the current user's name; it
        // still has to pass the length check in onConfirm.
        binding.roomNameInput.setText(MessageUtils.getString(R.string.str_room_name_text, GlobalUserState.getGlobalState().getUserName()));
    }

    public interface CreateRoomCallback {
        void create(String cover, String coverId, String name, String type, String childType, String password, CountryCode.CodeInfo codeInfo);
    }

    private void initImagePicker() {
        // Created lazily on the first pick and reused afterwards, with the image size taken from
        // AppStateListener.
        if (mWrapImagePicker == null) {
            mWrapImagePicker = new WrapImagePicker();
            mWrapImagePicker.initImageConfig(AppStateListener.INSTANCE.getImageWidth(), AppStateListener.INSTANCE.getImageHeight());
            mWrapImagePicker.bindCallBack(new WrapImagePicker.PickCallback() {
                @Override
                public void onPicked(String path) {
                    Log.d("MyRoomCreateDialog", String.valueOf(path));
                    // The picked path goes through UrlParser and is then copied into an
                    // effectively final local so the lambdas below can use it.
                    path = UrlParser.parse(path);
                    String _path = path;
                    runSafely(() -> {
                        // The preview shows the local file straight away and the progress views
                        // stay visible until the upload succeeds or uploadError hides them.
                        imageStatus = IMAGE_STATUS_LOADING;
                        ImageLoader.load(activity, _path, binding.coverImage);
                        binding.cameraMaskImage.setVisibility(View.GONE);
                        binding.coverImage.setVisibility(View.VISIBLE);
                        binding.progressContainer.setVisibility(View.VISIBLE);
                        binding.progressBar.setVisibility(View.VISIBLE);
                        ApiRequestManager.getUploadToken((response, exception) -> onTokenReceived(_path, response, exception));
                    });
                }

                private void onTokenReceived(String path, UpLoadTokenResult response, Exception exception) {
                    runSafely(() -> onTokenResult(exception, path, response));
                }

                // A token error skips the upload and goes directly to uploadError; on success the
                // token goes to QiNiuManager together with a progress handler and the cancellation
                // check.
                private void onTokenResult(Exception exception, String path, UpLoadTokenResult response) {
                    if (exception == null) {
                        QiNiuManager.UpLoadImage(path, null, response.token,
                                (key, info, res) -> onUploadComplete(key, info, res),
                                new UploadOptions(null, null, false, (k, p) -> onUploadProgress(k, p),
                                        () -> isUploadCancelled()));
                    } else {
                        uploadError();
                    }
                }

                private boolean isUploadCancelled() {
                    return mUpLoadCancel;
                }

                private static void onUploadProgress(String key, double percent) {
                }

                // Runs back through runSafely before touching views. A successful response
                // supplies "url" and "key"; optString gives an empty string for a missing field.
                private void onUploadComplete(String key, ResponseInfo info, JSONObject res) {
                    runSafely(() -> {
                        if (info.isOK()) {
                            cover = res.optString("url");
                            cover_id = res.optString("key");
                            imageStatus = IMAGE_STATUS_LOAD_SUCCESS;
                            binding.progressContainer.setVisibility(View.GONE);
                            binding.progressBar.setVisibility(View.GONE);
                        } else {
                            uploadError();
                        }
                    });
                }
            });
        }
    }

    private void choosePicture(Activity activity) {
        initImagePicker();
        mWrapImagePicker.startPick(activity);
    }

    private void initListener() {
        // The close button only dismisses, so the callback is never called and the upload is
        // cancelled through release.
        binding.searchCloseButton.setOnClickListener(
                v -> {
                    dismiss();
                }
        );
        binding.fmTab.setOnClickListener(
                v -> {
                    // Unlike the voice tab, this does not reset child_type.
                    type = "fm";
                    clearAllTabColor();
                    binding.fmTab.setTextColor(activity.getResources().getColor(R.color.search_tab_selected_color));
                    binding.fmTab.setBackgroundResource(R.drawable.drawable_tab_selected_bg);
                }

        );
        binding.voiceTab.setOnClickListener(
                v -> {
                    type = "audio";
                    child_type = "";
                    clearAllTabColor();
                    binding.voiceTab.setTextColor(activity.getResources().getColor(R.color.search_tab_selected_color));
                    binding.voiceTab.setBackgroundResource(R.drawable.drawable_tab_selected_bg);
                }
        );
        binding.coverContainer.setOnClickListener(
                v -> {
                    // While an upload is running, tapping the cover shows a toast instead of
                    // opening the picker.
                    if (checkUpload()) {
                        choosePicture(activity);
                    }
                }
        );
        binding.passwordSwitch.setOnCheckedChangeListener(
                (buttonView, isChecked) -> {
                    // Toggling clears the password both ways: the boxes are emptied directly and
                    // the field is set to empty, which also runs the text watcher.
                    binding.passwordLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                    handleInput("");
                    binding.editText.setText("");
                    if (isChecked) {
                        binding.editText.requestFocus();
                        runSafely(() -> showKeyboard(binding.editText), 200);
                    } else {
                        runSafely(() -> hideKeyboard(binding.editText), 200);
                    }
                }
        );
        binding.passwordLayout.setOnClickListener(
                v -> {
                    showKeyboard(binding.editText);
                    binding.editText.requestFocus();
                }
        );
        binding.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null) {
                    return;
                }
                String input = s.toString();
                Editable editable = binding.editText.getText();
                // Limits the password to four characters. Setting the cut text runs this watcher
                // again with four characters, which skips this branch. The old cursor is clamped
                // to the new length, so typing a fifth digit into "1234" leaves "1234" with the
                // cursor at 4.
                if (input.length() > 4) {
                    int selection = Selection.getSelectionEnd(editable);
                    input = editable.toString().substring(0, 4);
                    binding.editText.setText(input);
                    editable = binding.editText.getText();
                    Selection.setSelection(editable, selection > editable.length() ? editable.length() : selection);
                }
                handleInput(input);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Returns false and shows a toast only while imageStatus is LOADING; after a failed upload
     * picking and confirming are allowed again.
     */
    private boolean checkUpload() {
        if (imageStatus == IMAGE_STATUS_LOADING) {
            ToastUtils.showToast(MessageUtils.getString(R.string.str_uploading));
            return false;
        }
        return true;
    }

    private void clearInput() {
        binding.passwordText1.setText("");
        binding.passwordText2.setText("");
        binding.passwordText3.setText("");
        binding.passwordText4.setText("");

    }

    /**
     * Always empties the four boxes first, so fewer characters never leave old digits behind;
     * anything over four is cut before it is spread.
     */
    private void handleInput(String input) {
        clearInput();
        if (!TextUtils.isEmpty(input)) {
            if (input.length() > 4) {
                handleInputInner(input.substring(0, 4));
            } else {
                handleInputInner(input);
            }
        }
    }

    /**
     * Puts one character in each box in order. With fewer than four characters the first substring
     * past the end throws and is caught, so "12" fills boxes 1 and 2 and the others stay empty
     * from clearInput.
     */
    private void handleInputInner(String input) {
        try {
            binding.passwordText1.setText(input.substring(0, 1));
            binding.passwordText2.setText(input.substring(1, 2));
            binding.passwordText3.setText(input.substring(2, 3));
            binding.passwordText4.setText(input.substring(3, 4));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void clearAllTabColor() {
        binding.voiceTab.setTextColor(activity.getResources().getColor(R.color.color_000000));
        binding.fmTab.setTextColor(activity.getResources().getColor(R.color.color_000000));
        binding.voiceTab.setBackgroundDrawable(null);
        binding.fmTab.setBackgroundDrawable(null);
    }

    private void initView() {
        binding = DialogCreateMyRoomBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        WindowUtils.setupDialogWindow(getWindow());
        // Keeps the keyboard hidden on open and resizes the window when it appears, so the
        // password boxes stay visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * If an earlier upload succeeded, its cover is loaded back into the preview and stays the
     * value sent to the callback; with no earlier cover the camera placeholder comes back.
     */
    private void uploadError() {
        imageStatus = IMAGE_STATUS_LOAD_FAILED;
        if (TextUtils.isEmpty(cover)) {
            binding.cameraMaskImage.setVisibility(View.VISIBLE);
            binding.coverImage.setVisibility(View.GONE);
        } else {
            binding.cameraMaskImage.setVisibility(View.GONE);
            binding.coverImage.setVisibility(View.VISIBLE);
            ImageLoader.load(activity, cover, binding.coverImage);
        }
        binding.progressContainer.setVisibility(View.GONE);
        binding.progressBar.setVisibility(View.GONE);
        ToastUtils.showResToast(R.string.string_family_image_upload_error);
    }

    @Override
    public void dismiss() {
        // release runs after every dismiss, including the dismiss in onConfirm after a successful
        // create.
        super.dismiss();
        release();
    }

    @Override
    protected void release() {
        mUpLoadCancel = true;
        if (mWrapImagePicker != null) {
            mWrapImagePicker.destroy();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (mWrapImagePicker != null) {
            mWrapImagePicker.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * Binds the confirm button to this callback, replacing any earlier one. The checks run in
     * order: with the switch on the field must hold exactly four characters, the trimmed name
     * needs at least four characters, and no upload may be running. A null callback still
     * dismisses the dialog.
     */
    public void onConfirm(CreateRoomCallback callback) {
        binding.searchButton.setOnClickListener(v -> {
                    String start = LanguageUtils.toStringSafe(binding.editText.getText());
                    if (binding.passwordSwitch.isChecked() && start.length() != 4) {
                        ToastUtils.showToast(MessageUtils.getString(R.string.str_create_room_password_tip));
                        return;
                    }
                    String name = binding.roomNameInput.getEditableText().toString().trim();
                    if (name.length() < 4) {
                        ToastUtils.showToast(MessageUtils.getString(R.string.str_room_name_hint));
                        return;
                    }
                    if (checkUpload()) {
                        if (callback != null) {
                            callback.create(cover, cover_id, name, type, child_type, start, codeInfo);
                        }
                        dismiss();
                    }
                }
        );
    }
}
