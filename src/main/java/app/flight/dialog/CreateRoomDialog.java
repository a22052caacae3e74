/*
 * Runs a full-screen dialog that collects the settings for a new room (name, cover image, room
 * type and tag, optional four-digit password, country) and hands them to an OnRoomCreateListener
 * when the submit button is pressed. The constructor builds the view binding first, then fills
 * defaults and wires listeners. It also registers with EventBus, so CountryEvent posts update
 * countryCode. Picking a cover starts an asynchronous chain: fetch an upload token through
 * ApiManager, upload the file with Qiniu, then store the returned url and key; uploadState tracks
 * this so submit and a second pick are refused mid-upload. Dismissing calls release, which
 * unregisters from EventBus, sets the flag that cancels a pending upload, and destroys the picker.
 */
package app.flight.dialog;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gavin.friends.R;
import com.cybemex.gamewolfenglish.AppApplication;
import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.country_code.CountryCode;
import com.cybemex.lib_common.country_code.CountryCodeManager;
import com.cybemex.lib_common.country_code.CountryEvent;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.cybemex.lib_common.old.common.qiniu.QiNiuManager;
import com.cybemex.lib_common.old.tool.WrapImagePicker;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_datasource.GlobalUserState;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UploadOptions;

import app.binding2.CreateRoomDialogBinding;
import app.toolkit.ToastUtils;
import app.view.WindowUtils;
import app.LogicUtils;
import api.ApiManager;
import app.imageloader.ImageLoader;
import logging.Logger2;

import org.json.JSONObject;

public class CreateRoomDialog extends SafeDialog {

    /**
     * Values for uploadState: IDLE before any pick, UPLOADING from the local preview until the
     * upload result arrives, UPLOADED after a successful response, ERROR after a token or upload
     * failure.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_UPLOADING = 1;
    public static final int STATE_UPLOADED = 2;
    public static final int STATE_ERROR = 3;

    public final Activity activity;

    /**
     * Set only from a successful upload response; a later failed upload leaves the previous value
     * in place, so showUploadError can restore the older cover.
     */
    @Nullable
    public String imageUrl;
    @Nullable
    public String imageKey;
    /**
     * The voice and love tabs both use "audio" and the FM tab uses "fm"; roomTag is what tells
     * love apart from plain voice.
     */
    public String roomType = "audio";
    //房间标签
    public String roomTag = "";
    public int uploadState = STATE_IDLE;
    /**
     * Set in release and polled by the Qiniu upload as its cancellation signal, so an upload still
     * running after dismiss is cancelled.
     */
    public boolean released = false;
    public CreateRoomDialogBinding binding;

    /**
     * Filled at start-up by initCountryCode, later replaced by a CountryEvent or the country
     * selector's callback; submit refuses to proceed while it is null.
     */
    public CountryCode.CodeInfo countryCode;

    /**
     * initView must run first because initData and initListener dereference binding, which
     * initView creates.
     */
    public CreateRoomDialog(@NonNull Activity activity) {
        super(activity, R.style.DarkDialog);
        this.activity = activity;
        initView();
        initData();
        initListener();
        // 注册事件，接收国家选择结果
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    //标签语音房点击
    private void onLoveTabClick(View v) {
        roomType = "audio";
        resetTabStyles();
        roomTag = "love";

        binding.tabLove.setTextColor(activity.getResources().getColor(com.R.color.search_tab_selected_color));
        binding.tabLove.setBackgroundResource(com.R.drawable.drawable_tab_selected_bg);


    }


    //选择图片
    private void onPickImageClick(View v) {
        // Refuses a new pick while an upload is running, showing the uploading toast instead.
        if (canSubmit()) {
            pickImage(activity);
        }
    }

    private void showPasswordKeyboard() {
        showKeyboard(binding.editText);
    }

    private void hidePasswordKeyboard() {
        hideKeyboard(binding.editText);
    }

    private void onPasswordSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        binding.passwordContainer.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        // Toggling either way clears the typed text and the four digit boxes, so switching off and
        // on again never keeps an old code.
        setPassword("");
        binding.editText.setText("");
        if (isChecked) {
            runSafely(() -> {
                showPasswordKeyboard();
            }, 200);
        } else {
            runSafely(() -> {
                hidePasswordKeyboard();
            }, 200);
        }

    }

    private void onPasswordClick(View v) {
        showKeyboard(binding.editText);
    }

    private void submit(OnRoomCreateListener listener, View v) {
        String pwd = LogicUtils.toStringSafe(binding.editText.getText());
        boolean isPwdChecked = binding.passwordSwitch.isChecked();
        // The password is checked first and only when the switch is on; otherwise pwd is passed
        // through unchecked.
        if (isPwdChecked && pwd.length() != 4) {
            ToastUtils.enqueueIfNotEmpty(OnlineStatusFormatter.getLocalizedString(en.cybemex.werewolf.R.string.str_create_room_password_tip));
            return;
        }
        // Trimmed before the length test, so "  ab  " counts as 2 characters and is rejected,
        // while "ab c" counts as 4 and passes.
        String roomName = binding.roomNameInput.getEditableText().toString().trim();
        if (roomName.length() < 4) {
            ToastUtils.enqueueIfNotEmpty(OnlineStatusFormatter.getLocalizedString(en.cybemex.werewolf.R.string.str_room_name_hint));
        } else if (countryCode == null) {
            ToastUtils.enqueueResId(com.R.string.str_please_select_country);
        } else if (canSubmit()) {
            if (listener != null) {
                listener.onConfirm(imageUrl, imageKey, roomName, roomType, roomTag, pwd,countryCode);
            }
            // The dialog closes even when no listener is bound, and dismiss also releases it.
            dismiss();
        }
    }

    /**
     * Mirrors a string into the four digit boxes: clears them, then shows at most the first four
     * characters, e.g. "123456" shows 1, 2, 3, 4 and an empty string leaves all boxes blank.
     */
    public final void setPassword(String pwd) {
        clearPasswordDigits();
        if (!TextUtils.isEmpty(pwd)) {
            if (pwd.length() > 4) {
                setPasswordDigits(pwd.substring(0, 4));
            } else {
                setPasswordDigits(pwd);
            }
        }
    }

    /**
     * A string shorter than four throws StringIndexOutOfBoundsException at the first missing
     * position, which is caught, so "12" fills boxes one and two and the rest stay as
     * clearPasswordDigits left them.
     */
    public final void setPasswordDigits(String digits) {
        try {
            binding.passwordText1.setText(digits.substring(0, 1));
            binding.passwordText2.setText(digits.substring(1, 2));
            binding.passwordText3.setText(digits.substring(2, 3));
            binding.passwordText4.setText(digits.substring(3, 4));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void clearPasswordDigits() {
        binding.passwordText1.setText("");
        binding.passwordText2.setText("");
        binding.passwordText3.setText("");
        binding.passwordText4.setText("");
    }

    public WrapImagePicker imagePicker;

    //初始化图片选择器
    public final void initImagePicker() {
        // Created lazily on the first pick and reused afterwards; onActivityResult ignores results
        // until it exists.
        if (imagePicker == null) {
            imagePicker = new WrapImagePicker();
            imagePicker.initImageConfig(500, 500);
            imagePicker.bindCallBack(new WrapImagePicker.PickerCallbackAdapter() {

                @Override
                public void onPicked(String path) {
                    Logger2.log(path);
                    // The state flips to UPLOADING and the local file is previewed before the
                    // token is even requested, so canSubmit blocks from this point on.
                    runSafely(() -> {
                        uploadState = STATE_UPLOADING;

                        ImageLoader.loadUrl(activity, path, binding.cover);
                        binding.cameraMask.setVisibility(View.GONE);
                        binding.cover.setVisibility(View.VISIBLE);
                        binding.progressContainer.setVisibility(View.VISIBLE);
                        binding.progress.setVisibility(View.VISIBLE);

                        // On a token error no upload is attempted and the dialog goes straight to
                        // the error state.
                        ApiManager.getUploadToken((result, e) -> runSafely(() -> {
                            if (e == null) {
                                // The options pass no extra params or mime type, turn CRC checking
                                // off, route progress to a no-op handler and use isDialogReleased
                                // as the cancellation signal.
                                QiNiuManager.UpLoadImage(path, null, result.token, (key, info, response) -> dispatchUploadResult(key, info, response), new UploadOptions(null, null, false, (key12, percent) -> onUploadProgress(key12, percent), this::isDialogReleased));
                            } else {
                                showUploadError();
                            }
                        }));
                    });
                }

                private boolean isDialogReleased() {
                    return released;
                }

                // 上传进度不做处理
                public void onUploadProgress(String key, double percent) {
                }

                private void dispatchUploadResult(String key, ResponseInfo info, JSONObject response) {
                    runSafely(() -> {
                        onUploadResult(info, response);
                    });
                }

                // On success the url and key fields are stored and the progress views hidden;
                // optString yields an empty string rather than null for a missing field. Any
                // non-OK ResponseInfo goes to showUploadError.
                private void onUploadResult(ResponseInfo info, JSONObject response) {
                    if (info.isOK()) {
                        imageUrl = response.optString("url");
                        imageKey = response.optString("key");
                        uploadState = STATE_UPLOADED;
                        binding.progressContainer.setVisibility(View.GONE);
                        binding.progress.setVisibility(View.GONE);
                    } else {
                        showUploadError();
                    }
                }
            });
        }
    }

    /**
     * Only UPLOADING blocks; IDLE, UPLOADED and ERROR all allow a submit or a new pick.
     */
    public final boolean canSubmit() {
        if (uploadState == STATE_UPLOADING) {
            ToastUtils.enqueueIfNotEmpty(OnlineStatusFormatter.getLocalizedString(com.R.string.str_uploading));
            return false;
        }
        return true;
    }

    public final void pickImage(Activity activity) {
        initImagePicker();
        imagePicker.startPick(activity);
    }


    // _____________________________________________________________________________________________
    //
    //  view
    // _____________________________________________________________________________________________

    public final void resetTabStyles() {


        // Clears the selected colour and background from all three tabs; each tab handler calls
        // this before highlighting itself, so exactly one tab looks selected.
        binding.tabVoice.setTextColor(activity.getResources().getColor(en.cybemex.werewolf.R.color.search_tab_unselect_color));
        binding.tabFm.setTextColor(activity.getResources().getColor(en.cybemex.werewolf.R.color.search_tab_unselect_color));

        binding.tabVoice.setBackgroundDrawable(null);
        binding.tabFm.setBackgroundDrawable(null);

        binding.tabLove.setTextColor(activity.getResources().getColor(en.cybemex.werewolf.R.color.search_tab_unselect_color));
        binding.tabLove.setBackgroundDrawable(null);
    }

    public void bindSubmitListener(OnRoomCreateListener listener) {
        // Submit does nothing until this is called; the click lambda captures the listener, so a
        // later call replaces it.
        binding.search.setOnClickListener(v -> submit(listener, v));
    }

    public interface OnRoomCreateListener {
        void onConfirm(String imageUrl, String imageKey, String roomName, String roomType, String roomTag, String password, CountryCode.CodeInfo countryCode);
    }
    @org.greenrobot.eventbus.Subscribe
    public void onCountryCodeChanged(CountryEvent event) {
        // 更新当前选中的国家信息
        if (event == null) return;
        // The event's codeInfo replaces countryCode and is shown in the selector.
        countryCode = event.codeInfo;
        binding.countrySelectView.setCountryCodeInfo(countryCode);
    }

    public final void initCountryCode() {
        // Prefers the country on the user profile, falls back to the application default when
        // there is no user or the code is not found, and updates the selector only if one of them
        // gives a value.
        final UserBean userBean = AppApplication.getAppContext().getUserBean();
        if (userBean != null) {
            countryCode = CountryCodeManager.getInstance().findCodeInfo(userBean.getCountry_code());
        }
        if (countryCode == null) {
            countryCode = MainApplication.get().getMainContext().getDefaultCountry();
        }
        if (countryCode != null) {
            binding.countrySelectView.setCountryCodeInfo(countryCode);
        }

    }

    // _____________________________________________________________________________________________
    //
    //  Error
    // _____________________________________________________________________________________________

    public final void showUploadError() {
        // Restores whichever cover existed before the pick, replacing the local preview from
        // onPicked: the camera mask when no upload ever succeeded, otherwise the last uploaded
        // imageUrl.
        uploadState = STATE_ERROR;
        if (TextUtils.isEmpty(imageUrl)) {
            binding.cameraMask.setVisibility(View.VISIBLE);
            binding.cover.setVisibility(View.GONE);
        } else {
            binding.cameraMask.setVisibility(View.GONE);
            binding.cover.setVisibility(View.VISIBLE);
            ImageLoader.loadUrl(activity, imageUrl, binding.cover);
        }
        binding.progressContainer.setVisibility(View.GONE);
        binding.progress.setVisibility(View.GONE);
        ToastUtils.enqueueResId(com.redpacket.R.string.string_family_image_upload_error);
    }

    // _____________________________________________________________________________________________
    //
    //  life cycle
    // _____________________________________________________________________________________________

    @Override
    public void dismiss() {
        // Every close path, including the close button and a successful submit, passes through
        // here and so reaches release.
        super.dismiss();
        release();
    }

    public final void initData() {
        binding.roomNameInput.setText(OnlineStatusFormatter.getFormattedString(en.cybemex.werewolf.R.string.str_room_name_text, GlobalUserState.getGlobalState().getUserName()));
        initCountryCode();

    }

    public final void initListener() {
        binding.searchClose.setOnClickListener(v -> dismiss());

        binding.tabFm.setOnClickListener(v -> {
            roomType = "fm";
            roomTag = "";
            resetTabStyles();
            binding.tabFm.setTextColor(activity.getResources().getColor(com.R.color.search_tab_selected_color));
            binding.tabFm.setBackgroundResource(com.R.drawable.drawable_tab_selected_bg);
        });
        binding.tabVoice.setOnClickListener(v -> {
            roomType = "audio";
            //点击普通语音房清除房间标签
            roomTag = "";
            resetTabStyles();
            binding.tabVoice.setTextColor(activity.getResources().getColor(com.R.color.search_tab_selected_color));
            binding.tabVoice.setBackgroundResource(com.R.drawable.drawable_tab_selected_bg);
        });

        binding.tabLove.setOnClickListener(this::onLoveTabClick);
        // A second path besides CountryEvent that sets countryCode, looking the chosen code up
        // again through CountryCodeManager.
        binding.countrySelectView.setOnSelectedListener(code -> countryCode = CountryCodeManager.getInstance().findCodeInfo(code));
        binding.coverContainer.setOnClickListener(this::onPickImageClick);
        binding.passwordSwitch.setOnCheckedChangeListener(this::onPasswordSwitchChanged);
        binding.passwordContainer.setOnClickListener(this::onPasswordClick);
        binding.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null) return;
                String text = s.toString();
                Editable editable = binding.editText.getText();
                // Longer input is cut to its first four characters; setText re-enters this watcher
                // with the cut text, and the cursor is clamped to the new length, e.g. a fifth
                // character typed at the end leaves selection 5, clamped to 4.
                if (text.length() > 4) {
                    int selection = Selection.getSelectionEnd(editable);
                    text = editable.toString().substring(0, 4);
                    binding.editText.setText(text);
                    Editable newEditable = binding.editText.getText();
                    int newSelection = selection > newEditable.length() ? newEditable.length() : selection;
                    Selection.setSelection(newEditable, newSelection);
                }
                // Runs on every change, so the digit boxes always mirror the field.
                setPassword(text);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public final void initView() {
        binding = CreateRoomDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        WindowUtils.setFullScreenLayout(getWindow());
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * Not a Dialog callback: picked images reach the picker only when the host activity forwards
     * its own onActivityResult here.
     */
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (imagePicker != null) {
            imagePicker.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void release() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        released = true;
        if (imagePicker != null) {
            imagePicker.destroy();
        }

    }

}
