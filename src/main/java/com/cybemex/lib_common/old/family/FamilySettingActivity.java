/*
 * Shows and edits one family's settings, keeping the FamilyLightInfo from the intent as a working
 * copy that edits are folded into and that saveFamilyInfo sends to FamilyGroupApi. On each resume
 * FamilyMemo decides the role: the owner layout copies familyLightInfo into the fields and wires
 * the editing controls, while the member layout only offers leaving the family. Name and
 * description edits come back as EventBus FamilyFieldEvents, country choices as CountryEvents, and
 * join-limit values as IndexedValue events. A picked icon is held as a local path in the icon
 * view's tag until save uploads it with a QiNiu token, and only then is the family info update
 * sent. Network callbacks are moved to the UI thread through runOnUi before they touch views or
 * state.
 */
package com.cybemex.lib_common.old.family;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import app.config2.GlobalConfig;

import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.component.BaseUIActivity;
import com.cybemex.lib_common.country_code.CountryCode;
import com.cybemex.lib_common.country_code.CountryCodeActivity;
import com.cybemex.lib_common.country_code.CountryCodeManager;
import com.cybemex.lib_common.country_code.CountryEvent;
import com.cybemex.lib_common.dialog.ConfirmDialog;
import com.cybemex.lib_common.old.common.qiniu.QiNiuManager;
import com.cybemex.lib_common.old.common.union.RnBridgeEvents;
import com.cybemex.lib_common.old.family.dialog.FamilyJoinLimitDialog;
import com.cybemex.lib_common.old.family.model.FamilyInfoApiResult;
import com.cybemex.family.FamilyTitleListActivity;
import com.cybemex.lib_common.old.family.model.FamilyLightInfo;
import com.cybemex.lib_common.old.family.model.FamilyRoom;
import com.cybemex.lib_common.old.model.UpLoadTokenResult;
import com.cybemex.lib_common.old.tool.WrapImagePicker;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_common.old.utils.ToastRunnables;
import com.cybemex.lib_share.analytics.ReportRobot;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UploadOptions;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;

import app.dialogs.TwoChoicePopup;

import java.util.ArrayList;

import app.util2.CommonUtils;

import app.toolkit.RxToolKit;
import app.toolkit.ToastUtils;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import app.binding3.FamilySettingBinding;

import family.FamilySettingDialogListener;
import family.FamilyUtils;

import app.family4.FamilyActions;

import model.FamilyFieldEvent;
import app.model3.IndexedValue;
import app.model3.LabelHolders;

import app.callback.FamilyGroupApi;
import api.ApiManager;
import app.imageloader.ImageLoader;
import app.LogicUtils;
import app.SafeRunner;
import log.Logger2;

public class FamilySettingActivity extends BaseUIActivity {

    public static final String TAG = "FamilySettingActivity";
    /**
     * Checked only in onActivityResult, where a result with this code and non-null data posts a
     * refresh event.
     */
    public static final int REQUEST_IMAGE_PICK = 100;

    public FamilySettingBinding binding;
    public String familyId;
    /**
     * Never null after initData, which substitutes an empty instance, so later methods read it
     * without further checks apart from a few defensive ones.
     */
    public FamilyLightInfo familyLightInfo;
    /**
     * Created lazily by ensurePicker on the first icon tap, and stays null until then, so
     * onActivityResult guards against it.
     */
    public WrapImagePicker imagePicker;
    /**
     * Stays null when neither the family nor the current user has a country code that
     * CountryCodeManager can resolve. In that case saving leaves familyLightInfo.country_code
     * unchanged.
     */
    public CountryCode.CodeInfo selectedCountry;
    /**
     * Built from this instance's hash code, so each open screen gets its own RxToolKit name.
     * initListener creates its subscriptions under this key and onDestroy posts it as a tag.
     */
    public final String instanceKey = String.valueOf(hashCode());

    /**
     * An empty or null familyId returns without starting anything. The info travels as an extra
     * and is read back in initData with getSerializableExtra.
     */
    public static void launch(Context context, String familyId, FamilyLightInfo familyLightInfo) {
        if (TextUtils.isEmpty(familyId)) return;
        Intent intent = new Intent(context, FamilySettingActivity.class);
        intent.putExtra("FAMILY_ID", familyId);
        intent.putExtra("FAMILY_LIGHT_INFO", familyLightInfo);
        context.startActivity(intent);
    }

    /**
     * Flattens a full family API result into a FamilyLightInfo and then delegates to launch, so
     * both entry points open the same screen with the same extras.
     */
    public static void launchWithDetails(Context context, String familyId,
                                         String name, String shortName, String desc, String image,
                                         String countryCode,
                                         FamilyInfoApiResult.FamilyAddSetting joinSetting,
                                         ArrayList<FamilyRoom> rooms,
                                         FamilyInfoApiResult.FamilyInfoApiResultGroup group) {
        if (TextUtils.isEmpty(familyId)) return;
        FamilyLightInfo info = new FamilyLightInfo();
        info.familyName = name;
        info.familyDesc = desc;
        info.familyShortName = shortName;
        info.familyImage = image;
        info.country_code = countryCode;
        // joinSetting, its join_policy and group are dereferenced without checks, so callers must
        // pass non-null values for them.
        info.familyJoinPolicyType = joinSetting.join_policy.p_type;
        info.familyJoinPolicyMinPop = joinSetting.join_policy.min_pop;
        info.familyJoinPolicyMinLevel = joinSetting.join_policy.min_level;
        // Only room ids are kept; an empty or null room list leaves attached_rooms as
        // FamilyLightInfo created it.
        if (!CommonUtils.isCollectionEmpty(rooms)) {
            for (FamilyRoom room : rooms) {
                info.attached_rooms.add(room.room_id);
            }
        }
        // the family's titles and its current one (as the other copy of the family page hands them on)
        if (group.has_title_types != null) {
            for (FamilyInfoApiResult.FamilyInfoTitleDataItem item : group.has_title_types.datas) {
                info.familyTitles.add(item.title_type);
            }
        }
        // The current title type and name are copied even when has_title_types is null, so the
        // title row can show a title with an empty title list.
        info.familyTitleType = group.current_title_type;
        info.familyTitle = group.titleTypeName;
        launch(context, familyId, info);
    }

    @Override
    public void initView() {
        setTitleRes(R.string.str_fm_setting);

    }

    /**
     * Every result is forwarded to the picker, not only REQUEST_IMAGE_PICK, so the picker can
     * handle its own request codes. The refresh event is posted before the picker sees the data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE_PICK && data != null) {
            postRefreshEvent();
        }
        if (imagePicker != null) {
            imagePicker.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onBack() {
        finish();
    }

    /**
     * Order matters here: binding must exist before initView, initData and initListener touch
     * views, and initData fills familyId before any click listener can read it. EventBus
     * registration comes last, once the views that onCountryEvent and onFieldEvent write to are
     * ready.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FamilySettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
        initData();
        initListener();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posts the same key that initListener used to create its EmptySix and Title
        // subscriptions, then drops the EventBus registration taken in onCreate.
        RxToolKit.postTag(instanceKey);
        EventBus.getDefault().unregister(this);
    }

    /**
     * The role is re-checked on every resume rather than once in onCreate, so returning from
     * another screen rebuilds the owner or member layout from current FamilyMemo state.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateLayoutForRole();
    }

    public final void initListener() {
        // Either an EmptySix or a Title notification closes this screen. A successful quit
        // registers an EmptySix itself, which is the type listened for here.
        RxToolKit.createFromName(instanceKey, LabelHolders.EmptySix.class).onNext(v -> {
            onEmptySixEvent(v);
        }).subscribe();
        RxToolKit.createFromName(instanceKey, LabelHolders.Title.class).onNext(event -> {
            onTitleEvent(event);
        }).subscribe();
        // The listener is attached before setChecked, so restoring a stored true value fires
        // onSwitchChanged and writes that same value back to GlobalConfig.
        binding.idSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onSwitchChanged(buttonView, isChecked));
        binding.idSwitch.setChecked(GlobalConfig.isGroupNoticeEnabled(this));
        binding.tvFmBg.setOnClickListener(v -> FamilyBackgroundActivity.Launch(this, familyId));
        binding.llFamilyCountry.setOnClickListener(v -> onCountryClick(v));
    }

    private void onSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        GlobalConfig.setGroupNoticeEnabled(this, isChecked);
    }

    private void onTitleEvent(LabelHolders.Title event) {
        finish();
    }

    private void onEmptySixEvent(LabelHolders.EmptySix v) {
        finish();
    }

    public final void initData() {
        // When the extra is missing, an empty FamilyLightInfo stands in, and its image is put in
        // the icon tag that saveFamilySettings later reads as an upload path.
        familyId = getIntent().getStringExtra("FAMILY_ID");
        familyLightInfo = (FamilyLightInfo) getIntent().getSerializableExtra("FAMILY_LIGHT_INFO");
        if (familyLightInfo == null) {
            familyLightInfo = new FamilyLightInfo();
            binding.ivIcon.setTag(familyLightInfo.familyImage);
        }
        loadCountry();
    }

    /**
     * The family's own country code wins, and the logged-in user's country is the fallback. If
     * neither resolves, the country label keeps whatever the layout set.
     */
    public final void loadCountry() {
        if (!TextUtils.isEmpty(familyLightInfo.country_code)) {
            selectedCountry = CountryCodeManager.getInstance().findCodeInfo(familyLightInfo.country_code);
        } else {
            UserBean bean = MainApplication.get().getMainContext().getCurrentUser();
            if (bean != null) {
                selectedCountry = CountryCodeManager.getInstance().findCodeInfo(bean.getCountry_code());
            }
        }

        if (selectedCountry != null) {
            binding.tvFamilyCountry.setText(selectedCountry.getName());
        }
    }

    private void onCountryClick(View v) {
        CountryCodeActivity.launchWithInfo(this, selectedCountry);
    }

    /**
     * Delivered on the main thread after the country picker opened by onCountryClick reports a
     * choice. Only selectedCountry changes here; familyLightInfo.country_code is updated in
     * saveFamilySettings.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCountryEvent(CountryEvent event) {
        if (event == null) return;
        selectedCountry = event.codeInfo;
        binding.tvFamilyCountry.setText(selectedCountry.getName());
    }

    /**
     * Replies to the edit screens opened by onNameClick (type 1) and onDescClick (type 3); other
     * types are ignored. familyLightInfo is updated together with the field because refreshViews
     * on the next resume rewrites the fields from familyLightInfo and would otherwise undo the
     * edit.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFieldEvent(FamilyFieldEvent event) {
        String text = event.getText();
        if (event.getType() == 1) { // 名字
            binding.etFmName.setText(text);
            if (familyLightInfo != null) {
                familyLightInfo.familyName = text;
            }
        } else if (event.getType() == 3) { // 家族描述
            binding.etFmIntro.setText(text);
            if (familyLightInfo != null) {
                familyLightInfo.familyDesc = text;
            }
        }
    }

    /**
     * Index is read as minimum level and value as minimum pop, and the type is forced to 4.
     * Nothing is sent to the server here; the new values only go out inside familyLightInfo on the
     * next saveFamilyInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJoinPolicyEvent(IndexedValue event) {
        if (familyLightInfo != null) {
            familyLightInfo.familyJoinPolicyMinLevel = event.getIndex();
            familyLightInfo.familyJoinPolicyMinPop = event.getValue();
            familyLightInfo.familyJoinPolicyType = 4; // min PoP & Level
            refreshJoinPolicyText();
        }
    }

    /**
     * Re-run by every onResume, and each pass reattaches all click listeners of the chosen layout.
     */
    public final void updateLayoutForRole() {
        if (FamilyMemo.iMemo.isOwner()) {
            showOwnerLayout();
        } else {
            showMemberLayout();
        }
    }

    /**
     * The right-hand title text becomes the save button, and it is only shown to owners.
     */
    public final void showOwnerLayout() {
        setRightTextVisible(true);
        setRightText(OnlineStatusFormatter.getLocalizedString(R.string.string_family_edit_save));
        binding.clOwner.setVisibility(View.VISIBLE);

        binding.btnTransfer.setText(OnlineStatusFormatter.getLocalizedString(R.string.string_family_transfer));
        binding.btnTransfer.setOnClickListener(v -> onTransferClick(v));
        setRightClickListener(v -> onSaveClick(v));

        binding.ivIcon.setOnClickListener(v -> onIconClick(v));
        binding.ivRight.setOnClickListener(v -> onIconRightClick(v));

        binding.tvFmRecur.setOnClickListener(v -> onJoinPolicyClick(v));
        binding.etFmRecur.setOnClickListener(v -> onJoinPolicyRightClick(v));

        binding.tvFmName.setOnClickListener(v -> onNameClick(v));

        binding.tvFmIntro.setOnClickListener(v -> onDescClick(v));
        binding.etFmIntro.setOnClickListener(v -> onDescRightClick(v));

        // the family's title, the title row of this screen's other copy
        ((TextView) findViewById(R.id.family_title_name)).setText(familyLightInfo.familyTitle);
        findViewById(R.id.family_title).setOnClickListener(v -> onTitleClick(v));

        // Refreshing goes through SafeRunner, so a failure while filling the fields does not stop
        // the owner layout from being shown.
        refreshSafely();
    }

    /**
     * Hands the whole lightInfo to the title list.
     */
    private void onTitleClick(View theView) {
        Intent intent = new Intent(this, FamilyTitleListActivity.class);
        intent.putExtra("FAMILY_LIGHT_INFO", familyLightInfo);
        startActivity(intent);
    }

    /**
     * Members get no save action and no owner section, and the shared bottom button becomes an
     * exit button wired to the quit dialog.
     */
    public final void showMemberLayout() {
        setRightTextVisible(false);
        binding.clOwner.setVisibility(View.GONE);
        binding.btnTransfer.setText(OnlineStatusFormatter.getLocalizedString(R.string.string_family_btn_exit));
        binding.btnTransfer.setOnClickListener(v -> onExitClick(v));
    }

    private void onExitClick(View v) {
        showQuitDialog();
    }

    private void onTransferClick(View v) {
        FamilyMembersActivity.launchMembersManage(this, familyId);
    }

    private void onSaveClick(View v) {
        saveFamilySettings();
    }

    private void onIconClick(View v) {
        openImagePicker();
    }

    private void onIconRightClick(View v) {
        openImagePicker();
    }

    private void onJoinPolicyClick(View v) {
        showJoinPolicyPicker();
    }

    private void onJoinPolicyRightClick(View v) {
        showJoinPolicyPicker();
    }

    /**
     * The current field text is passed as the starting value, and the integer 1 is the same type
     * that onFieldEvent recognises on the way back.
     */
    private void onNameClick(View v) {
        String name = LogicUtils.toStringSafe(binding.etFmName.getText());
        FamilyInfoEditActivity.Launcher.launch(this, 1, name);
    }

    private void onDescClick(View v) {
        String desc = LogicUtils.toStringSafe(binding.etFmIntro.getText());
        FamilyInfoEditActivity.Launcher.launch(this, 3, desc);
    }

    private void onDescRightClick(View v) {
        String desc = LogicUtils.toStringSafe(binding.etFmIntro.getText());
        FamilyInfoEditActivity.Launcher.launch(this, 3, desc);
    }

    /**
     * The popup's first choice calls the server with policy 2, the second with policy 1, and the
     * third opens the limit dialog instead of calling the server. The level and pop limits are
     * read once here, so all three choices use the values current when the popup opened.
     */
    public final void showJoinPolicyPicker() {
        TwoChoicePopup twoChoicePopup = new TwoChoicePopup(this, 3);
        twoChoicePopup.setFirstText(OnlineStatusFormatter.getLocalizedString(R.string.str_family_ban_apply));
        twoChoicePopup.setSecondText(OnlineStatusFormatter.getLocalizedString(R.string.str_family_apply_approval));
        twoChoicePopup.setThirdText(OnlineStatusFormatter.getLocalizedString(R.string.str_family_apply_auto));
        if (familyLightInfo == null) return;
        final int fMinLevel = familyLightInfo.familyJoinPolicyMinLevel;
        final long fMinPop = familyLightInfo.familyJoinPolicyMinPop;
        // applyBanPolicy and applyApprovalPolicy take level before pop, while showJoinLimitDialog
        // takes pop before level; keep the argument order when changing these calls.
        twoChoicePopup.setFirstClickListener(v -> applyBanPolicy(fMinLevel, fMinPop, twoChoicePopup, v));
        twoChoicePopup.setSecondClickListener(v -> applyApprovalPolicy(fMinLevel, fMinPop, twoChoicePopup, v));
        twoChoicePopup.setThirdClickListener(v -> showJoinLimitDialog(fMinPop, fMinLevel, twoChoicePopup, v));
        twoChoicePopup.showAtLocation(binding.etFmRecur, Gravity.BOTTOM, 0, 0);
    }

    /**
     * familyLightInfo and the label are not updated here but in onApprovalResult, only after the
     * server accepts policy 1. The popup is dismissed right away without waiting for the reply.
     */
    private void applyApprovalPolicy(int fMinLevel, long fMinPop, TwoChoicePopup twoChoicePopup, View v) {
        FamilyGroupApi.setJoinPolicy(1, fMinLevel, fMinPop, (r, e) -> onApprovalCallback(r, e));
        twoChoicePopup.dismiss();
    }

    private void applyBanPolicy(int fMinLevel, long fMinPop, TwoChoicePopup twoChoicePopup, View v) {
        FamilyGroupApi.setJoinPolicy(2, fMinLevel, fMinPop, (r, e) -> onBanApplyCallback(r, e));
        twoChoicePopup.dismiss();
    }

    /**
     * Opens the limit dialog seeded with the current limits; this call does not change
     * familyLightInfo.
     */
    private void showJoinLimitDialog(long fMinPop, int fMinLevel, TwoChoicePopup twoChoicePopup, View v) {
        FamilyJoinLimitDialog dialog = new FamilyJoinLimitDialog(this, fMinPop, fMinLevel);
        dialog.show();
        twoChoicePopup.dismiss();
    }

    private void refreshViews() {
        binding.etFmName.setText(familyLightInfo.familyName);
        binding.etFmIntro.setText(familyLightInfo.familyDesc);
        if (!TextUtils.isEmpty(familyLightInfo.familyImage)) {
            ImageLoader.loadUrl(this, familyLightInfo.familyImage, binding.ivIcon);
        }
        refreshJoinPolicyText();
    }

    /**
     * Maps the policy type to the label: 2 uses the ban-apply string, 4 formats both limits, 3
     * formats both as no-limit, and any other type, including 1, uses str_family_apply_reason.
     */
    public final void refreshJoinPolicyText() {
        if (familyLightInfo.familyJoinPolicyType == 2) {
            binding.etFmRecur.setText(OnlineStatusFormatter.getLocalizedString(R.string.str_family_ban_apply));
        } else if (familyLightInfo.familyJoinPolicyType == 4) {
            // A pop of 0 or less and a level of 1 or less both read as no limit. For example, pop
            // 500 and level 3 give the format filled with "500" and "3", while pop 0 and level 1
            // fill both slots with the no_level_limit text.
            String minPop = familyLightInfo.familyJoinPolicyMinPop > 0 ? String.valueOf(familyLightInfo.familyJoinPolicyMinPop) : OnlineStatusFormatter.getLocalizedString(R.string.no_level_limit);
            String minLevel = familyLightInfo.familyJoinPolicyMinLevel > 1 ? String.valueOf(familyLightInfo.familyJoinPolicyMinLevel) : OnlineStatusFormatter.getLocalizedString(R.string.no_level_limit);
            binding.etFmRecur.setText(OnlineStatusFormatter.getFormattedString(R.string.str_family_join_limit_pop_level, minPop, minLevel));
        } else if (familyLightInfo.familyJoinPolicyType == 3) {
            binding.etFmRecur.setText(OnlineStatusFormatter.getFormattedString(R.string.str_family_join_limit_pop_level, OnlineStatusFormatter.getLocalizedString(R.string.no_level_limit), OnlineStatusFormatter.getLocalizedString(R.string.no_level_limit)));
        } else {
            binding.etFmRecur.setText(OnlineStatusFormatter.getLocalizedString(R.string.str_family_apply_reason));
        }
    }

    private void onApprovalCallback(Integer r, Exception e) {
        runOnUi(() -> onApprovalResult(e));
    }

    /**
     * Errors only show their message, so local state keeps the previous policy type. Success sets
     * type 1 and writes the approval label directly rather than through refreshJoinPolicyText.
     */
    private void onApprovalResult(Exception e) {
        if (e != null) {
            ToastUtils.enqueueIfNotEmpty(e.getMessage());
        } else {
            familyLightInfo.familyJoinPolicyType = 1;
            binding.etFmRecur.setText(OnlineStatusFormatter.getLocalizedString(R.string.str_family_apply_approval));
            ToastUtils.enqueueIfNotEmpty(OnlineStatusFormatter.getLocalizedString(R.string.string_action_success));
        }
    }

    private void onBanApplyCallback(Integer r, Exception e) {
        runOnUi(() -> onBanApplyResult(e));
    }

    private void onBanApplyResult(Exception e) {
        if (e != null) {
            ToastUtils.enqueueIfNotEmpty(e.getMessage());
        } else {
            familyLightInfo.familyJoinPolicyType = 2;
            binding.etFmRecur.setText(OnlineStatusFormatter.getLocalizedString(R.string.str_family_ban_apply));
            ToastUtils.enqueueIfNotEmpty(OnlineStatusFormatter.getLocalizedString(R.string.string_action_success));
        }
    }

    /**
     * First step of the icon upload chain: loading is shown here and stays up until
     * onUploadComplete, or until showErrorResId if the token request fails.
     */
    public final void uploadImageFile(String path) {
        showLoading();
        ApiManager.getUploadToken((r, e) -> onTokenCallback(path, r, e));
    }

    private void onTokenCallback(String path, UpLoadTokenResult result, Exception e) {
        runOnUi(() -> uploadImage(e, path, result));
    }

    /**
     * Given to UploadOptions as the cancel check, and it always answers false, so an upload
     * started here runs to completion.
     */
    public static boolean isCancelled() {
        return false;
    }

    /**
     * Progress reports from the upload are accepted and discarded.
     */
    public static void onProgress(String key, double v) {
    }

    /**
     * Runs on the UI thread. A token error shows an error toast, hides loading and reports the
     * failure, and no upload is attempted.
     */
    private void uploadImage(Exception e, String path, UpLoadTokenResult result) {
        if (e == null) {
            QiNiuManager.UpLoadImage(path, null, result.token,
                    (key, info, res) -> onUploadCompleteCallback(key, info, res),
                    new UploadOptions(null, null, false, (s, v) -> onProgress(s, v), () -> isCancelled()));
        } else {
            e.printStackTrace();
            showErrorResId(R.string.string_get_server_token_failure);
            ReportRobot.robot.reportUploadServerFailure(e.getMessage());
        }
    }

    private void onUploadCompleteCallback(String key, ResponseInfo info, JSONObject res) {
        runOnUi(() -> onUploadComplete(info, res));
    }

    /**
     * Loading is hidden before the result is checked. On success, optString gives an empty string
     * for a missing url or key, and the info is saved with whatever came back.
     */
    private void onUploadComplete(ResponseInfo info, JSONObject response) {
        hideLoading();
        Logger2.debug("UpLoadImage", info);
        if (info.isOK()) {
            String image = response.optString("url");
            String imageId = response.optString("key");
            familyLightInfo.familyImage = image;
            familyLightInfo.imageID = imageId;
            saveFamilyInfo();
        } else {
            showErrorResId(R.string.string_family_image_upload_error);
            ReportRobot.robot.reportUploadQiNiuFailure(info.error);
        }
    }

    private void showErrorAndHide(@StringRes int msgResId) {
        ToastUtils.enqueueResId(msgResId);
        hideLoading();
    }

    /**
     * Can be called from any thread; the toast and the hiding of loading both happen on the UI
     * thread.
     */
    public final void showErrorResId(@StringRes int msgResId) {
        runOnUi(() -> showErrorAndHide(msgResId));
    }

    public final void openImagePicker() {
        ensurePicker();
        imagePicker.startPick(this);
    }

    /**
     * Built only once per screen, so repeated icon taps reuse the same picker and callback.
     */
    public final void ensurePicker() {
        if (imagePicker == null) {
            imagePicker = new WrapImagePicker();
            imagePicker.initImageConfig(500, 500);
            WrapImagePicker.PickerCallbackAdapter callback = new WrapImagePicker.PickerCallbackAdapter() {
                // The tag holds the picked local path; saveFamilySettings later reads it to decide
                // whether an upload is needed. The preview is only local until save.
                private void showPickedImage(String path) {
                    binding.ivIcon.setTag(path);
                    ImageLoader.loadUrl(FamilySettingActivity.this, path, binding.ivIcon);
                }

                @Override
                public void onPicked(String path) {
                    Logger2.info(path);
                    // The callback may arrive off the main thread, so the tag and image view are
                    // only changed through runOnUi.
                    FamilySettingActivity.this.runOnUi(() -> showPickedImage(path));
                }

            };
            imagePicker.bindCallBack(callback);
        }
    }

    /**
     * Validation stops at the first failing check with no further action. If the description
     * fails, the new name has already been written into familyLightInfo but nothing is sent.
     */
    public final void saveFamilySettings() {
        String newName = LogicUtils.toStringSafe(binding.etFmName.getText());
        if (!FamilyUtils.checkNameValid(newName)) return;
        familyLightInfo.familyName = newName;

        String newDesc = LogicUtils.toStringSafe(binding.etFmIntro.getText());
        if (!FamilyUtils.checkDescValid(newDesc)) return;
        familyLightInfo.familyDesc = newDesc;

        if (selectedCountry != null) {
            familyLightInfo.country_code = selectedCountry.getCode();
        }

        // An empty tag means no new icon was picked, so the update goes straight to the server. A
        // path sends it through the token fetch and upload first, and saveFamilyInfo runs from
        // onUploadComplete.
        String path = (String) binding.ivIcon.getTag();
        if (TextUtils.isEmpty(path)) {
            saveFamilyInfo();
        } else {
            uploadImageFile(path);
        }
    }

    /**
     * Sends the whole familyLightInfo, including any join-limit values set by onJoinPolicyEvent,
     * and the reply is handled on the UI thread.
     */
    public final void saveFamilyInfo() {
        if (familyLightInfo == null) return;
        FamilyGroupApi.updateFamilyInfo(familyLightInfo, (r, e) -> onUpdateResult(r, e));
    }

    private void onUpdateResult(FamilyInfoApiResult result, Exception e) {
        runOnUi(() -> onExitFamilyResult(e));
    }

    /**
     * On success the family info is refreshed, a refresh event is posted and RnBridgeEvents is
     * told the group changed. Loading is hidden and the screen finishes whether or not the update
     * worked.
     */
    private void onExitFamilyResult(Exception e) {
        if (e == null) {
            ToastRunnables.createErrorRunnable(
                    OnlineStatusFormatter.getLocalizedString(R.string.string_action_success)
            ).run();
            FamilyActions.updateFamilyInfo();
            postRefreshEvent();
            RnBridgeEvents.updateGroup();
        } else {
            ToastRunnables.createErrorRunnable(e.getMessage()).run();
        }
        hideLoading();
        finish();
    }

    /**
     * Registers an EmptyFive with RxToolKit. It is used both after a successful save and after an
     * image-pick result.
     */
    public final void postRefreshEvent() {
        RxToolKit.register(new LabelHolders.EmptyFive());
    }

    /**
     * Confirmation goes to FamilySettingDialogListener, which holds this activity; onQuitConfirmed
     * below is the static entry that leads on to requestQuit.
     */
    public final void showQuitDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this, OnlineStatusFormatter.getLocalizedString(R.string.string_family_quit));
        dialog.setSureText(OnlineStatusFormatter.getLocalizedString(R.string.str_confirm)).setListener(new FamilySettingDialogListener(this));
        dialog.show();
    }

    /**
     * Public and static so code outside the class can start the quit request on a given screen
     * without reaching the private method.
     */
    public static void onQuitConfirmed(FamilySettingActivity activity) {
        activity.requestQuit();
    }

    private void requestQuit() {
        FamilyGroupApi.quitFamily((r, e) -> onQuitCallback(r, e));
    }

    private void onQuitCallback(Integer r, Exception e) {
        runOnUi(() -> onQuitFamilyResult(e));
    }

    /**
     * A failure only shows the error. Success clears FamilyMemo, turns the group-notice switch
     * setting off, and notifies FamilyActions, RxToolKit (EmptySix, which also closes this screen
     * through initListener), RnBridgeEvents and EventBus (EmptyTwo), in that order.
     */
    private void onQuitFamilyResult(Exception e) {
        if (e != null) {
            runOnUi(ToastRunnables.createErrorRunnable(e.getMessage()));
        } else {
            ToastRunnables.createErrorRunnable(
                    OnlineStatusFormatter.getLocalizedString(R.string.string_quit_family_success)
            ).run();
            FamilyMemo.ClearFamilyMemo();
            GlobalConfig.setGroupNoticeEnabled(this, false);
            FamilyActions.exitFamily();
            RxToolKit.register(new LabelHolders.EmptySix());
            RnBridgeEvents.quitFamily();
            EventBus.getDefault().post(new LabelHolders.EmptyTwo());
        }
    }

    /**
     * Called from showOwnerLayout on every owner resume, so the fields are refilled from
     * familyLightInfo each time the screen returns.
     */
    public final void refreshSafely() {
        SafeRunner.runSafely(() -> refreshViews());
    }
}
