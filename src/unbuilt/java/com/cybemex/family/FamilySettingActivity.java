/*
 * Shows a family's settings and lets the owner edit them, while other members get a reduced screen
 * with only an exit button and, when allowed, the photos entry. initData copies the
 * FamilyLightInfo intent extra into working fields, initView binds the views, and onResume calls
 * refreshOwnerView, which picks the owner or member layout. Edits of name, short name and
 * description come back as FamilyInfoEvent on EventBus, and join limits come back as
 * JoinInfoEvent. Saving runs in a chain: validateAndSave, then the upload token, then an optional
 * image upload, then updateFamilyInfo. Every network callback is passed to the UI thread through
 * runOnUiThreadSafely before it touches views.
 */
package com.cybemex.family;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.toolkit.RxToolKit;
import com.garteria.ImageLoader;
import com.garteria.Logger;
import com.garteria.view.MaterialDialog;
import com.garteria.view.SwitchButton;
import com.garteria.ToastUtils;
import com.garteria.view.ScreenUtils;
import com.nornedex.GlobalUserState;
import com.norvenex.transport.Constant;
import com.cybemex.family.dialog.FamilyJoinLimitDialog;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UploadOptions;
import com.mirezo.CollectionUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import validation.StringUtils;

import java.util.ArrayList;

import cybemex.flutter.WritableMap;
import cybemex.project.MainApplication;
import cybemex.project.common.activity.LockAbleActivity;
import cybemex.project.common.bridge.MyCallback;
import cybemex.project.common.bridge.imagepicker.Promise;
import cybemex.project.common.family.FamilyMemo;
import cybemex.project.common.family.model.FamilyInfoApiResult;
import cybemex.project.common.family.model.FamilyLightInfo;
import cybemex.project.common.family.model.FamilyRoom;
import cybemex.project.common.manager.FamilyManager;
import cybemex.project.common.manager.ApiRequestManager;
import cybemex.project.common.model.UpLoadTokenResult;
import cybemex.project.common.union.UnifiedBridgeHelper;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.ReportEventUtils;
import cybemex.project.common.utils.Utils;
import cybemex.project.common.view.ActionSheetDialog;
import cybemex.project.common.web.WebViewActivity;
import cybemex.project.photo.EditPhotosActivity;
import cybemex.project.voice.popwindow.PopMenu;
import cybemex.thirdparty.qiniu.QiNiuManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import familyevent.FamilyEvents;
import familyevent.FamilyInfoEvent;
import familyevent.JoinInfoEvent;
import shield.ShieldUtils;

/**
 * The base class supplies mActivityKey, which keys every RxToolKit subscription, along with the
 * lock-rect, block-loading and runOnUiThreadSafely helpers used throughout.
 */
public class FamilySettingActivity extends LockAbleActivity {

    /**
     * Only used in onActivityResult, where results with this code and the next two are handed to
     * the app's picker module.
     */
    private static final int REQUEST_CAMERA = 61110;
    private static final int REQUEST_PICKER = 61111;
    private static final int REQUEST_CROP = 69;
    /**
     * The code also serves as the result extra key, as the string "100", when the room list
     * returns its selection.
     */
    public static final int REQUEST_ROOM_LIST = 100;
    public static final int REQUEST_TITLE_LIST = 101;
    /**
     * Used only as an extra key, "102", for the title type returned together with
     * REQUEST_TITLE_LIST.
     */
    public static final int EXTRA_TITLE_TYPE = 102;

    private static final String TAG = "FamilySettingActivity";

    private View backButton;
    private View saveButton;

    private FrameLayout uploadImageLayout;
    private CircleImageView familyAvatar;
    private FrameLayout familyNameLayout;
    private TextView familyNameView;
    private FrameLayout simpleNameLayout;
    private TextView simpleNameView;
    private FrameLayout familyInfoLayout;
    private TextView familyInfoView;
    private FrameLayout addLayout;
    private TextView joinApplyView;
    private FrameLayout photosLayout;
    private View divider;
    private TextView exitButton;
    private TextView roomIdView;
    private FrameLayout roomLayout;
    private FrameLayout backgroundLayout;
    private TextView titleNameView;
    private FrameLayout titleLayout;
    private FrameLayout decorLayout;
    private SwitchButton shieldMsgSwitch;

    /**
     * The fields below are a working copy seeded from lightInfo in initData. The edit events and
     * validateAndSave overwrite them, and saveFamilyInfo sends them.
     */
    private String familyId;
    private String familyName;
    private String familyShortName;
    private String familyDesc;
    private String familyImageUrl;
    /**
     * Set only by a successful upload in onImageUploaded, so it stays null when no new image was
     * uploaded.
     */
    private String familyImageKey;
    /**
     * Overwritten in initData, so the default only stands if that never runs. The value 1 falls
     * into the plain "apply" branch of refreshJoinPolicyText.
     */
    private int joinPolicyType = 1;
    private long joinMinPop;
    private int joinMinLevel;
    private ArrayList<String> roomIds = new ArrayList<>();
    private FamilyLightInfo lightInfo;

    private String localImagePath;
    /**
     * Read by the upload's cancellation callback through isUploadCancelled.
     */
    private boolean cancelUpload;
    private WritableMap pickerOptions;
    private MaterialDialog quitDialog = null;
    private ActionSheetDialog sheetDialog;
    private Animator animator;
    private boolean finishPending;

    /**
     * Last step of the save chain, run on the UI thread. It always dismisses the block loading
     * that validateAndSave showed, whatever the outcome.
     */
    private void onSaveFamilyResult(Exception e) {
        if (e == null) {
            ToastUtils.show(MessageUtils.getString(R.string.string_action_success));
            UnifiedBridgeHelper.sendSaveFamilyInfoToRn();
        } else {
            ToastUtils.show(e.getMessage());
        }
        dismissBlockLoading();
    }

    /**
     * The API result body is ignored, and only the exception decides success or failure.
     */
    private void onFamilyInfoSaved(FamilyInfoApiResult familyInfoApiResult, Exception e) {
        runOnUiThreadSafely(() -> onSaveFamilyResult(e));
    }

    /**
     * On success the family memo is cleared and message shielding is switched off. The QuitEvent
     * posted here is observed in initListener, so this screen finishes itself.
     */
    private void onQuitFamilyResult(Exception e) {
        if (e != null) {
            ToastUtils.show(e.getMessage());
        } else {
            ToastUtils.show(MessageUtils.getString(R.string.string_quit_family_success));
            FamilyMemo.ClearFamilyMemo();
            ShieldUtils.setShieldEnabled(FamilySettingActivity.this,false);
            quitDialog.dismissDialog();
            UnifiedBridgeHelper.SendQuitFamilyToRn();
            RxToolKit.post(new FamilyEvents.QuitEvent());
        }
    }

    private void onQuitCallback(Integer integer, Exception e) {
        runOnUiThreadSafely(() -> onQuitFamilyResult(e));
    }

    /**
     * Positive button of the quit dialog. The server's answer comes back through onQuitCallback.
     */
    private void onQuitClick(View theView) {
        FamilyManager.quitFamily((integer, e) -> onQuitCallback(integer, e));
    }

    private void onQuitCancelClick(View theView) {
        quitDialog.dismissDialog();
    }

    /**
     * The sheet item index is ignored, and the camera is opened on the UI thread.
     */
    private void onCameraPick(int type) {
        runOnUiThreadSafely(() -> openCamera());
    }

    private void onPhonePick(int type) {
        runOnUiThreadSafely(() -> openPicker());
    }

    /**
     * For the owner, the exit button leads to the members screen. The exit button's lock rect is
     * added before the launch and removed after it.
     */
    private void onMembersClick(View theView) {
        addLockViewRect(exitButton);
        FamilyMembersActivity.startMembersView(this, familyId);
        removeLockViewRect(exitButton);
    }

    /**
     * On success the label is changed and joinPolicyType is set to 1.
     */
    private void onApplyResult(Exception e) {
        if (e != null) {
            ToastUtils.show(e.getMessage());
        } else {
            joinPolicyType = 1;
            joinApplyView.setText(MessageUtils.getString(R.string.str_family_apply));
            ToastUtils.show(MessageUtils.getString(R.string.string_action_success));
        }
    }

    private void onApplyCallback(Integer integer, Exception e) {
        runOnUiThreadSafely(() -> onApplyResult(e));
    }

    /**
     * Sends policy 1 with the current minimum level and popularity unchanged.
     */
    private void onOpenJoinClick(PopMenu popMenu, View view) {
        FamilyManager.updateJoinPolicy(1, joinMinLevel, joinMinPop, (integer, e) -> onApplyCallback(integer, e));
        popMenu.dismiss();
    }

    /**
     * The dialog starts with the current limits. New limits reach this screen only through
     * onJoinInfoEvent.
     */
    private void onJoinLimitClick(PopMenu popMenu, View view) {
        new FamilyJoinLimitDialog(this,joinMinPop,joinMinLevel).show();
        popMenu.dismiss();
    }

    /**
     * Menu order is: first item bans applications (policy 2), second opens applications (policy
     * 1), third opens the limit dialog. The menu is anchored at the bottom of addLayout.
     */
    private void showJoinPolicyMenu(View view) {
        PopMenu popMenu = new PopMenu(FamilySettingActivity.this, 3);
        popMenu.setFirstText(MessageUtils.getString(R.string.str_family_ban_apply));
        popMenu.setSecondText(MessageUtils.getString(R.string.str_family_apply));
        popMenu.setThirdText(MessageUtils.getString(R.string.str_family_apply_auto));
        popMenu.setFirstClick((v) -> onBanApplyClick(popMenu, v));
        popMenu.setSecondClick((v) -> onOpenJoinClick(popMenu, v));
        popMenu.setThirdClick((v) -> onJoinLimitClick(popMenu, v));
        popMenu.showAtLocation(addLayout, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Passes the rooms as they arrived in lightInfo, not the roomIds list edited on this screen.
     * The chosen IDs come back in onActivityResult under the key "100".
     */
    private void onRoomListClick(View theView) {
        Intent intent = new Intent(this, FamilyRoomListActivity.class);
        intent.putExtra("familyId", familyId);
        intent.putExtra("familySetting", true);
        intent.putExtra("FamilyRoomListActivity", lightInfo.attached_rooms);
        startActivityForResult(intent, REQUEST_ROOM_LIST);
    }

    /**
     * Hands the whole lightInfo to the title list. The new title and its type return under "101"
     * and "102".
     */
    private void onTitleClick(View theView) {
        Intent intent = new Intent(this, FamilyTitleListActivity.class);
        intent.putExtra("FAMILY_LIGHT_INFO", lightInfo);
        startActivityForResult(intent, REQUEST_TITLE_LIST);
    }

    /**
     * The URL is built from the HTTP base, the current user's access token and the family's short
     * ID as group_id.
     */
    private void onDressClick(View theView) {
        WebViewActivity.launch(FamilySettingActivity.this,Constant.getHttpUrl() + "/group/dress_vip?access_token=" + GlobalUserState.getGlobalState().getToken()+
                "&group_id=" + lightInfo.familyShortId);
    }

    private void onExitClick(View theView) {
        showQuitDialog();
    }

    private void onPhotosClick(View theView) {
        EditPhotosActivity.Launch(FamilySettingActivity.this, familyId, EditPhotosActivity.TYPE_FAMILY);
    }

    private void onSaveClick(View theView) {
        validateAndSave();
    }

    private void onUploadImageClick(View theView) {
        showImageSheet();
    }

    /**
     * The numbers 1, 2 and 3 passed in these three launches match the FamilyInfoEvent types
     * handled in onEvent.
     */
    private void onNameEditClick(View theView) {
        FamilyInfoEditActivity.launcher.launch(FamilySettingActivity.this, 1, familyName);
    }

    private void onSimpleNameEditClick(View theView) {
        FamilyInfoEditActivity.launcher.launch(FamilySettingActivity.this, 2, familyShortName);
    }

    private void onInfoEditClick(View theView) {
        FamilyInfoEditActivity.launcher.launch(FamilySettingActivity.this, 3, familyDesc);
    }

    private void onBanApplyResult(Exception e) {
        if (e != null) {
            ToastUtils.show(e.getMessage());
        } else {
            joinPolicyType = 2;
            joinApplyView.setText(MessageUtils.getString(R.string.str_family_ban_apply));
            ToastUtils.show(MessageUtils.getString(R.string.string_action_success));
        }
    }

    private void onBanApplyCallback(Integer integer, Exception e) {
        runOnUiThreadSafely(() -> onBanApplyResult(e));
    }

    /**
     * Policy 2 bans applications, and the current limits are sent along unchanged.
     */
    private void onBanApplyClick(PopMenu popMenu, View view) {
        FamilyManager.updateJoinPolicy(2, joinMinLevel, joinMinPop, (integer, e) -> onBanApplyCallback(integer, e));
        popMenu.dismiss();
    }

    /**
     * A successful upload counts only when the response holds both a non-empty url and a non-empty
     * key. If either is missing, the code shows a toast, runs onError and returns without running
     * onSuccess.
     */
    private void onImageUploaded(ResponseInfo info, JSONObject response, Runnable onSuccess, Runnable onError) {
        if (info.isOK()) {
            String url = response.optString("url");
            String key = response.optString("key");
            if (TextUtils.isEmpty(url)) {
                ToastUtils.show(MessageUtils.getString(R.string.string_family_image_upload_error));
                if (onError != null) {
                    onError.run();
                }
                return;
            }
            if (TextUtils.isEmpty(key)) {
                ToastUtils.show(MessageUtils.getString(R.string.string_family_image_upload_error));
                if (onError != null) {
                    onError.run();
                }
                return;
            }
            // Both values are stored before onSuccess runs, because saveFamilyInfo reads them from
            // the fields.
            this.familyImageUrl = url;
            this.familyImageKey = key;
            if (onSuccess != null) {
                onSuccess.run();
            }
        } else {
            // Any exception while building or sending the report is swallowed, including toString
            // on a null response, so the toast and onError still run.
            try {
                ReportEventUtils.reportException(response.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            ToastUtils.show(MessageUtils.getString(R.string.string_family_image_upload_error));
            if (onError != null) {
                onError.run();
            }
        }
        Logger.log(TAG, "response=" + response);
    }

    /**
     * The upload key argument is not used. The result is handled on the UI thread.
     */
    private void onImageUploadedUi(Runnable onSuccess, Runnable onError, String key, ResponseInfo responseInfo, JSONObject jsonObject) {
        runOnUiThreadSafely(() -> onImageUploaded(responseInfo, jsonObject, onSuccess, onError));
    }

    private static void onUploadProgress(String key, double percent) {

    }

    /**
     * Polled through the UploadOptions cancellation callback built in uploadImage.
     */
    private boolean isUploadCancelled() {
        return cancelUpload;
    }

    /**
     * Only resolve does anything: the picked image goes to onImageResult. Every reject overload
     * and both MyCallback arguments are empty, so a failed or cancelled capture shows nothing.
     */
    private void openCamera() {
        try {
            prepareImagePickerOptions();
            // The chosen image comes back through onActivityResult, which hands the camera and
            // crop codes to this same picker module.
            MainApplication.getInstance().getPickerModule().openCameraWithActivity(
                    pickerOptions,
                    new Promise(new MyCallback() {
                        @Override
                        public void invoke(Object... values) {
                        }
                    }, new MyCallback() {
                        @Override
                        public void invoke(Object... values) {
                        }
                    }) {
                        @Override
                        public void resolve(@Nullable Object value) {
                            onImageResult(value);
                        }

                        @Override
                        public void reject(String message) {
                        }

                        @Override
                        public void reject(String code, String message) {
                        }

                        @Override
                        public void reject(String code, String message, Throwable throwable) {
                        }

                        @Override
                        public void reject(String code, String message, Throwable throwable, WritableMap userInfo) {
                        }

                        @Override
                        public void reject(String code, String message, WritableMap userInfo) {
                        }

                        @Override
                        public void reject(String code, Throwable throwable) {
                        }

                        @Override
                        public void reject(String code, Throwable throwable, WritableMap userInfo) {
                        }

                        @Override
                        public void reject(String code, WritableMap userInfo) {
                        }

                        @Override
                        public void reject(Throwable throwable) {
                        }

                        @Override
                        public void reject(Throwable throwable, WritableMap userInfo) {
                        }
                    },
                    FamilySettingActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as openCamera but opens the gallery. The Promise gets the static no-op handlers,
     * and only resolve is acted on.
     */
    private void openPicker() {
        try {
            prepareImagePickerOptions();
            MainApplication.getInstance().getPickerModule().openPickerWithActivity(
                    pickerOptions,
                    new Promise(FamilySettingActivity::onPickerSuccess, FamilySettingActivity::onPickerFailure) {
                        @Override
                        public void resolve(@Nullable Object value) {
                            onImageResult(value);
                        }

                        @Override
                        public void reject(String message) {
                        }

                        @Override
                        public void reject(String code, String message) {
                        }

                        @Override
                        public void reject(String code, String message, Throwable throwable) {
                        }

                        @Override
                        public void reject(String code, String message, Throwable throwable, WritableMap userInfo) {
                        }

                        @Override
                        public void reject(String code, String message, WritableMap userInfo) {
                        }

                        @Override
                        public void reject(String code, Throwable throwable) {
                        }

                        @Override
                        public void reject(String code, Throwable throwable, WritableMap userInfo) {
                        }

                        @Override
                        public void reject(String code, WritableMap userInfo) {
                        }

                        @Override
                        public void reject(Throwable throwable) {
                        }

                        @Override
                        public void reject(Throwable throwable, WritableMap userInfo) {
                        }
                    },
                    FamilySettingActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns early when lightInfo is null. The avatar is reloaded only when a URL exists, so an
     * empty URL leaves the current image in place.
     */
    private void refreshInfoViews() {
        try {
            if (lightInfo == null) {
                return;
            }
            familyNameView.setText(familyName);
            simpleNameView.setText(familyShortName);
            familyInfoView.setText(familyDesc);
            if (!TextUtils.isEmpty(familyImageUrl)) {
                ImageLoader.loadImage(FamilySettingActivity.this, familyImageUrl, familyAvatar);
            }
            refreshJoinPolicyText();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The extra is required, because initData reads fields of it without a null check.
     */
    public static void launch(Context context, FamilyLightInfo lightInfo) {
        Intent intent = new Intent(context, FamilySettingActivity.class);
        intent.putExtra("FAMILY_LIGHT_INFO", lightInfo);
        context.startActivity(intent);
    }

    /**
     * Joins the IDs with commas and no trailing separator. For example, ["12","34"] gives "12,34",
     * and an empty list clears the text.
     */
    private void refreshRoomIds() {
        if (!roomIds.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < roomIds.size(); i++) {
                String id = roomIds.get(i);
                sb.append(id);
                if (i < roomIds.size() - 1) {
                    sb.append(",");
                }
            }
            roomIdView.setText(sb.toString());
        } else {
            roomIdView.setText("");
        }
    }

    /**
     * Runs before initView, so only fields are set here. roomIds stays empty when CollectionUtils
     * reports the attached rooms as empty.
     */
    private void initData() {
        lightInfo = (FamilyLightInfo) getIntent().getSerializableExtra("FAMILY_LIGHT_INFO");
        this.familyId = lightInfo.familyId;
        this.familyName = lightInfo.familyName;
        this.familyShortName = lightInfo.familyShortName;
        this.familyDesc = lightInfo.familyDesc;
        this.familyImageUrl = lightInfo.familyImage;
        this.joinPolicyType = lightInfo.familyJoinPolicyType;
        this.joinMinLevel = lightInfo.familyJoinPolicyMinLevel;
        this.joinMinPop = lightInfo.familyJoinPolicyMinPop;
        if (!CollectionUtils.isEmpty(lightInfo.attached_rooms)) {
            for (FamilyRoom familyRoom : lightInfo.attached_rooms) {
                roomIds.add(familyRoom.room_id);
            }
        }
    }

    /**
     * Must run after initView, because it uses shieldMsgSwitch, backButton and backgroundLayout.
     * The RxToolKit subscriptions are tied to mActivityKey and dropped in finish.
     */
    private void initListener() {
        RxToolKit.build(mActivityKey, FamilyEvents.QuitEvent.class)
                .onEvent((quitEvent) -> onFamilyQuitEvent(quitEvent))
                .subscribe();

        RxToolKit.build(mActivityKey, FamilyEvents.DisbandEvent.class)
                .onEvent((disbandEvent) -> onFamilyDisbandEvent(disbandEvent))
                .subscribe();

        RxToolKit.build(mActivityKey, FamilyEvents.QuitEvent.class)
                .onEvent((quitEvent) -> onFamilyLeaveEvent(quitEvent))
                .subscribe();

        // The listener is attached before the initial setChecked. If that call changes the state,
        // onShieldChanged just writes back the value it was read from.
        shieldMsgSwitch.setOnCheckedChangeListener((view, checked)->onShieldChanged(view, checked));
        shieldMsgSwitch.setChecked(ShieldUtils.isShieldEnabled(FamilySettingActivity.this));
        backButton.setOnClickListener((v) -> onBackClick(v));
        backgroundLayout.setOnClickListener((v) -> onBackgroundClick(v));
    }

    /**
     * Only looks up views. Click handlers for owner actions are attached later in
     * refreshOwnerView.
     */
    private void initView() {
        backButton = findViewById(R.id.iv_back);
        saveButton = findViewById(R.id.save);
        shieldMsgSwitch = (SwitchButton)findViewById(R.id.id_family_shield_msg_switch);
        uploadImageLayout = (FrameLayout) findViewById(R.id.id_family_upload_image);
        familyNameLayout = (FrameLayout) findViewById(R.id.familyNameLayout);
        simpleNameLayout = (FrameLayout) findViewById(R.id.familySimpleNameLayout);
        familyInfoLayout = (FrameLayout) findViewById(R.id.familyInfoLayout);
        backgroundLayout = findViewById(R.id.family_bg);
        familyAvatar = (CircleImageView) findViewById(R.id.id_family_image);
        familyNameView = (TextView) findViewById(R.id.familyName);
        simpleNameView = (TextView) findViewById(R.id.familySimpleName);
        familyInfoView = (TextView) findViewById(R.id.familyInfo);
        addLayout = (FrameLayout) findViewById(R.id.addLayout);
        joinApplyView = (TextView) findViewById(R.id.familyAdd);
        photosLayout = (FrameLayout) findViewById(R.id.photosLayout);
        divider = findViewById(R.id.line);
        exitButton = (TextView) findViewById(R.id.id_family_btn_exit);
        roomLayout = findViewById(R.id.family_room);
        roomIdView = findViewById(R.id.family_room_id);
        titleLayout = findViewById(R.id.family_title);
        titleNameView = findViewById(R.id.family_title_name);
        decorLayout = findViewById(R.id.family_decor);
    }

    private void dismissSheet() {
        if (sheetDialog != null) {
            sheetDialog.dismiss();
        }
    }

    /**
     * Sends every working field. familyImageKey is null unless an upload in this session has
     * already succeeded.
     */
    private void saveFamilyInfo() {
        FamilyManager.updateFamilyInfo(familyName, familyShortName, familyDesc, familyImageUrl, familyImageKey, (familyInfoApiResult, e) -> onFamilyInfoSaved(familyInfoApiResult, e));
    }

    /**
     * Validates the text currently shown, not the fields, in the order name, short name,
     * description. The first invalid value releases the save button's lock rect and stops. Only
     * when all three pass does it show block loading and request an upload token.
     */
    private void validateAndSave() {
        String name = familyNameView.getText().toString();
        if (StringUtils.isValidFamilyName(name)) {
            familyName = name;
        } else {
            removeLockViewRect(saveButton);
            return;
        }
        String shortName = simpleNameView.getText().toString();
        if (StringUtils.isValidShortName(shortName)) {
            familyShortName = shortName;
        } else {
            removeLockViewRect(saveButton);
            return;
        }
        String desc = familyInfoView.getText().toString();
        if (StringUtils.isValidFamilyDesc(desc)) {
            familyDesc = desc;
        } else {
            removeLockViewRect(saveButton);
            return;
        }
        showBlockLoading();
        ApiRequestManager.getUploadToken((upLoadTokenResult, e) -> onUploadTokenCallback(upLoadTokenResult, e));
    }

    /**
     * Built once and reused. It can't be dismissed by back or by an outside tap, so only its two
     * buttons close it.
     */
    private void showQuitDialog() {
        if (quitDialog == null) {
            quitDialog = new MaterialDialog(FamilySettingActivity.this);
            View message = View.inflate(FamilySettingActivity.this, R.layout.dialog_family_quit_layout, null);
            quitDialog.setCustomView(message);
            quitDialog.setDialogCancelable(false);
            quitDialog.setCanceledOutside(false);
            quitDialog.setPositiveButton(R.string.confirm, (v) -> onQuitClick(v));
            quitDialog.setNegativeButton(R.string.str_cancel, (v) -> onQuitCancelClick(v));
        }
        quitDialog.showDialog();
    }

    /**
     * Built once. It asks for a single 150 by 150 cropped image, the same size as the preview in
     * onImagePicked.
     */
    private void prepareImagePickerOptions() {
        if (pickerOptions == null) {
            pickerOptions = arguments.WritableMapHelper.create();
            pickerOptions.putInt("width", 150);
            pickerOptions.putInt("height", 150);
            pickerOptions.putBoolean("cropping", true);
            pickerOptions.putString("cropperTintColor", "#9c4db7");
            pickerOptions.putBoolean("multiple", false);
        }
    }

    /**
     * Built on first use. The isShowing check stops a second tap from showing the sheet twice.
     */
    private void showImageSheet() {
        if (sheetDialog == null) {
            sheetDialog = new ActionSheetDialog(FamilySettingActivity.this)
                    .builder()
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .addSheetItem(MessageUtils.getString(R.string.string_image_pick_from_camera), ActionSheetDialog.SheetItemColor.Blue, (t) -> onCameraPick(t))
                    .addSheetItem(MessageUtils.getString(R.string.string_image_pick_from_phone), ActionSheetDialog.SheetItemColor.Blue, (t) -> onPhonePick(t));
        }
        if (sheetDialog.isShowing()) {
            return;
        }
        sheetDialog.show();
    }

    /**
     * Expects a WritableMap with a "path" entry. A wrong type or a missing entry lands in the
     * outer catch and shows the image error toast, and a path that fails validation is silently
     * ignored.
     */
    private void onImagePicked(Object value) {
        try {
            WritableMap params = (WritableMap) value;
            String path = params.getString("path");
            if (!StringUtils.isValidImagePath(path)) {
                return;
            }
            // The preview loads from the path as given, before the scheme is removed.
            ImageLoader.loadImageWithSize(this, path, familyAvatar, 150, 150);
            try {
                if (path.contains("file://")) {
                    path = path.replace("file://", "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            localImagePath = path;
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(MessageUtils.getString(R.string.string_family_image_filter_error));
        }
    }

    /**
     * Called from every onResume, so listeners are rebound and visibility is recomputed each time
     * from FamilyMemo.iMemo.
     */
    private void refreshOwnerView() {
        FamilyMemo memo = FamilyMemo.iMemo;
        boolean isOwner = memo.isOwner();
        if (isOwner) {
            exitButton.setText(MessageUtils.getString(R.string.string_family_transfer));
            exitButton.setOnClickListener((v) -> onMembersClick(v));
            saveButton.setOnClickListener((v) -> onSaveClick(v));
            uploadImageLayout.setOnClickListener((v) -> onUploadImageClick(v));
            familyNameLayout.setOnClickListener((v) -> onNameEditClick(v));
            simpleNameLayout.setOnClickListener((v) -> onSimpleNameEditClick(v));
            familyInfoLayout.setOnClickListener((v) -> onInfoEditClick(v));
            addLayout.setOnClickListener(this::showJoinPolicyMenu);
            refreshInfoViews();
            refreshRoomIds();
            titleNameView.setText(lightInfo.familyTitle);
            roomLayout.setOnClickListener((v) -> onRoomListClick(v));
            titleLayout.setOnClickListener((v) -> onTitleClick(v));
            decorLayout.setVisibility(View.VISIBLE);
            decorLayout.setOnClickListener((v) -> onDressClick(v));
        } else {
            saveButton.setVisibility(View.GONE);
            uploadImageLayout.setVisibility(View.GONE);
            familyNameLayout.setVisibility(View.GONE);
            simpleNameLayout.setVisibility(View.GONE);
            familyInfoLayout.setVisibility(View.GONE);
            addLayout.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            roomLayout.setVisibility(View.GONE);
            backgroundLayout.setVisibility(View.GONE);
            titleLayout.setVisibility(View.GONE);
            exitButton.setText(MessageUtils.getString(R.string.string_family_btn_exit));
            exitButton.setOnClickListener((v) -> onExitClick(v));
            decorLayout.setVisibility(View.GONE);
        }
        // The photos entry is shown to the owner or when the memo says isPhotoFamily. Its click
        // listener is set in both cases.
        if (isOwner || memo.isPhotoFamily()) {
            photosLayout.setVisibility(View.VISIBLE);
        } else {
            photosLayout.setVisibility(View.GONE);
        }
        photosLayout.setOnClickListener((v) -> onPhotosClick(v));
    }

    private static void dismissBlockLoadingUi(FamilySettingActivity activity) {
        activity.dismissBlockLoading();
    }

    // Join policy types: 2 = applications banned, 4 = popularity/level limit, 3 = auto join
    private void refreshJoinPolicyText() {
        // Policy 4 example: joinMinPop 500 and joinMinLevel 1 show "500" and the no-limit text. A
        // popularity of 0 or less, or a level of 1 or less, shows no-limit.
        if (joinPolicyType == 2) {
            joinApplyView.setText(MessageUtils.getString(R.string.str_family_ban_apply));
        } else if (joinPolicyType == 4) {
            String popStr;
            String levelStr;
            if (joinMinPop > 0) {
                popStr = String.valueOf(joinMinPop);
            } else {
                popStr = MessageUtils.getString(R.string.no_level_limit);
            }
            if (joinMinLevel > 1) {
                levelStr = String.valueOf(joinMinLevel);
            } else {
                levelStr = MessageUtils.getString(R.string.no_level_limit);
            }
            joinApplyView.setText(MessageUtils.getString(R.string.str_family_join_limit_pop_level, popStr, levelStr));
        } else if (joinPolicyType == 3) {
            // Policy 3 uses the same pop/level text with both values shown as no-limit. Any other
            // value, including 1, falls to the plain apply text.
            joinApplyView.setText(MessageUtils.getString(R.string.str_family_join_limit_pop_level, MessageUtils.getString(R.string.no_level_limit), MessageUtils.getString(R.string.no_level_limit)));
        } else {
            joinApplyView.setText(MessageUtils.getString(R.string.str_family_apply));
        }
    }

    /**
     * The onError path of uploadImage. Without it the block loading shown by validateAndSave would
     * stay up after a failed upload.
     */
    private void onUploadFailed() {
        runOnUiThreadSafely(() -> dismissBlockLoadingUi(FamilySettingActivity.this));
    }

    /**
     * The upload result goes through onImageUploadedUi to the UI thread. Progress reports are
     * ignored, and cancellation is read from cancelUpload.
     */
    private void uploadImage(String path, String token, Runnable onSuccess, Runnable onError) {
        QiNiuManager.UpLoadImage(path, null, token, (key, responseInfo, response) -> onImageUploadedUi(onSuccess, onError, key, responseInfo, response),
                new UploadOptions(null
                        , null
                        , false
                        , (key, percent) -> onUploadProgress(key, percent)
                        , () -> isUploadCancelled()));
    }

    /**
     * A non-empty token is required even when no image will be uploaded. With a local image, the
     * upload runs first and saveFamilyInfo runs from its success callback. Otherwise the save runs
     * at once.
     */
    private void onUploadTokenResult(Exception e, UpLoadTokenResult upLoadTokenResult) {
        if (e == null) {
            if (TextUtils.isEmpty(upLoadTokenResult.token)) {
                ToastUtils.show(MessageUtils.getString(com.R.string.network_is_unavailable));
                dismissBlockLoading();
                return;
            }
            if (!TextUtils.isEmpty(localImagePath)) {
                uploadImage(localImagePath, upLoadTokenResult.token, () -> saveFamilyInfo(), () -> onUploadFailed());
            } else {
                saveFamilyInfo();
            }
        } else {
            ToastUtils.show(e.getMessage());
            dismissBlockLoading();
        }
    }

    private void onUploadTokenCallback(UpLoadTokenResult upLoadTokenResult, Exception e) {
        runOnUiThreadSafely(() -> onUploadTokenResult(e, upLoadTokenResult));
    }

    /**
     * Also triggered by this screen's own successful quit, because onQuitFamilyResult posts
     * QuitEvent.
     */
    private void onFamilyQuitEvent(FamilyEvents.QuitEvent quitEvent) {
        finish();
    }

    private void onFamilyDisbandEvent(FamilyEvents.DisbandEvent disbandEvent) {
        finish();
    }

    private void onFamilyLeaveEvent(FamilyEvents.QuitEvent quitEvent) {
        finish();
    }

    /**
     * The switch state is saved straight away through ShieldUtils, with no Save needed.
     */
    private void onShieldChanged(CompoundButton view, boolean checked) {
        ShieldUtils.setShieldEnabled(FamilySettingActivity.this,checked);
    }

    private void onBackClick(View theView) {
        finish();
    }

    private void onBackgroundClick(View theView) {
        FamilyBackgroundActivity.Launch(FamilySettingActivity.this, familyId);
    }

    private static void onPickerSuccess(Object[] values) {
    }

    private static void onPickerFailure(Object[] values) {
    }

    /**
     * Every finish, whatever caused it, posts FamilyListChangedEvent and removes the RxToolKit
     * and EventBus subscriptions, so events arriving afterwards don't reach this screen.
     */
    @Override
    public void finish() {
        super.finish();
        RxToolKit.post(new FamilyEvents.FamilyListChangedEvent());
        RxToolKit.release(mActivityKey);
        EventBus.getDefault().unregister(this);
        releaseResources();
        if (finishPending) {
            finishPending = false;
            cancelUpload = true;
        }
    }

    /**
     * Closes the image sheet and clears the application's result collector. Any exception from the
     * clear is printed and swallowed.
     */
    protected void releaseResources() {
        dismissSheet();
        if (animator != null && animator.isRunning()) {
            animator.cancel();
            animator = null;
        }
        try {
            MainApplication.getInstance().clearResultCollector();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityWindowInitFinish() {

    }

    /**
     * Called by the picker Promise's resolve. It hands the result to the UI thread before views
     * are touched.
     */
    public void onImageResult(Object value) {
        runOnUiThreadSafely(() -> onImagePicked(value));
    }

    /**
     * Picker, camera and crop codes go to the picker module, which then resolves the Promise set
     * up in openCamera or openPicker. For room and title results the only guard is a non-null
     * intent, and resultCode is not checked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == REQUEST_PICKER || requestCode == REQUEST_CAMERA || requestCode == REQUEST_CROP) {
            if (MainApplication.getInstance().getPickerModule() != null) {
                MainApplication.getInstance().getPickerModule().onActivityResult(this, requestCode, resultCode, intent);
            } else {
                Logger.log(TAG, "onActivityResult: getPickerModule==null");
            }
        }
        if (requestCode == REQUEST_ROOM_LIST && intent != null) {
            // Replaces the whole list with the one returned under the key "100".
            roomIds = intent.getStringArrayListExtra(String.valueOf(REQUEST_ROOM_LIST));
            refreshRoomIds();
        }
        if (requestCode == REQUEST_TITLE_LIST && intent != null) {
            // The title is changed only in lightInfo and the label. saveFamilyInfo does not send
            // it.
            lightInfo.familyTitle = intent.getStringExtra(String.valueOf(REQUEST_TITLE_LIST));
            lightInfo.familyTitleType = intent.getStringExtra(String.valueOf(EXTRA_TITLE_TYPE));
            titleNameView.setText(lightInfo.familyTitle);
        }
    }

    /**
     * The order matters: initData fills lightInfo, initView binds views, then initListener uses
     * both. The loading view is set up only after the first draw.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setWindowStatusBarColor(FamilySettingActivity.this, R.color.color_C283FF);
        setContentView(R.layout.layout_activity_family_setting);
        initData();
        initView();
        initListener();
        executeActivityDrawFinish(() -> {
            initLoading(ScreenUtils.dpToPx(45.0F), 0, 0, 0);
        });
        // This registration lets onEvent and onJoinInfoEvent receive events. finish unregisters
        // it.
        EventBus.getDefault().register(this);
    }

    // Event types: 1 = name, 2 = short name, 3 = description
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FamilyInfoEvent event) {
        // Any other type is ignored. Only the field and its label change, and nothing reaches the
        // server until Save.
        if(event.getType() == 1){
            familyName = event.getValue();
            familyNameView.setText(familyName);
        }else if(event.getType() == 2){
            familyShortName = event.getValue();
            simpleNameView.setText(familyShortName);
        }else if(event.getType() == 3){
            familyDesc = event.getValue();
            familyInfoView.setText(familyDesc);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJoinInfoEvent(JoinInfoEvent event){
        // Stores the limits and switches the local policy to 4 so the label shows them. No request
        // is sent from here.
        joinMinLevel = event.getMinLevel();
        joinMinPop = event.getMinPop();
        joinPolicyType = 4;
        refreshJoinPolicyText();
    }

    /**
     * Rebuilding the owner view on every resume picks up changes to FamilyMemo made while another
     * screen was on top.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshOwnerView();
    }
}
