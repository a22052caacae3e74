/*
 * Builds the voice room settings screen, turning row taps into intents for an outside presenter
 * and carrying out what that presenter sends back through render. Each row registered by setClick
 * posts its view id to the click stream and stores a Runnable under the same id. That Runnable
 * runs only when render later gets an IndexedNamesAction whose index matches, and that action also
 * supplies the names for any action sheet. Dialog item picks go out the same way, while view
 * updates, fragment results and refreshes come in as render actions. Several row actions and the
 * country picker use the Activity given to attach, so attach must come before they run.
 */
package cybemex.project.voice.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;

import com.R;
import com.cybemex.lib_common.country_code.CountryCode;
import com.cybemex.lib_common.country_code.CountryCodeActivity;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.voice.config.LantaRenConfig;
import com.cybemex.lib_common.old.web.WebViewActivity;

import androidx.annotation.NonNull;

import java.util.List;

import app.SafeRunner;
import lifecycle.Destroyable;
import fragment.BackgroundFragment;
import fragment.FunctionFragment;
import app.room2.ChatManager;
import app.room2.RaltaFenObserver;
import app.room2.LantaRenController3;
import app.support2.WerewolfKt;
import app.toolkit.ToastUtils;
import app.util2.CommonUtils;

import mvp.ModifiableLiveData;

import cybemex.project.common.activity.RoomEditContentActivity;
import com.cybemex.lib_common.old.common.architecture.EmptyRenderIntent;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.view.RoomActionSheetDialog;
import cybemex.project.voice.activity.VoiceGuestDecorActivity;
import cybemex.project.voice.activity.LantaRenBlackListActivity;
import cybemex.project.voice.adapter.VoiceNewSettingSheetAdapter;
import cybemex.project.voice.dialog.VoiceDeedDialog;
import cybemex.project.voice.dialog.VoicePasswordDialog;
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager;
import cybemex.project.voice.render.RoomMicPermissionActivity;
import cybemex.project.voice.render.LantaRenProvider;
import cybemex.project.voice.render.VoiceSettingAction;
import cybemex.project.voice.setting.HostPermissionActivity;
import cybemex.project.voice.view.intentmodel.VoiceSettingBackgroundIntent;
import cybemex.project.voice.view.intentmodel.VoiceSettingSheetDialogItemClickIntent;
import cybemex.project.voice.view.intentmodel.VoiceSettingViewIntent;

import lantaren.settings.InputConfig;
import lantaren.settings.InputStyle;
import lantaren.settings.VoiceNameFactory;
import lantaren.settings.VoiceNamePage;

public class VoiceNewSettingViewImpl implements IVoiceNewSettingView {

    /**
     * Each stream is returned by a matching accessor. In this class only mClick and mDialogClick
     * are written to; the others are only handed out.
     */
    private final ModifiableLiveData<EmptyRenderIntent> mInit = new ModifiableLiveData<>();
    private final ModifiableLiveData<VoiceSettingViewIntent> mUpdate = new ModifiableLiveData<>();
    private final ModifiableLiveData<Integer> mClick = new ModifiableLiveData<>();
    private final ModifiableLiveData<VoiceSettingSheetDialogItemClickIntent> mDialogClick = new ModifiableLiveData<>();
    private final ModifiableLiveData<VoiceSettingBackgroundIntent> mBgUpdate = new ModifiableLiveData<>();
    private final ModifiableLiveData<EmptyRenderIntent> mUpdateFunctionFragment = new ModifiableLiveData<>();
    //用来存储点击动作
    private final SparseArray<Runnable> mClickActions = new SparseArray<>();
    //用来缓存View
    private final SparseArray<View> viewCache = new SparseArray<>();

    private View mRootView;
    private AppCompatActivity mActivity;

    /**
     * Replaced by each IndexedNamesAction just before the matching row action runs, so a new
     * action sheet lists the names sent with that action.
     */
    private List<String> mSheetItemNames;
    /**
     * Only one action sheet is held here; opening another one dismisses the previous sheet first.
     */
    private RoomActionSheetDialog mDialog;
    /**
     * Points at the most recently added background fragment, so render can forward IntentAction
     * results to it.
     */
    private BackgroundFragment mBackGroundFragment;
    /**
     * Points at the most recently added function fragment, so render can refresh it on an
     * EmptyAction.
     */
    private FunctionFragment mFunctionFragment;
    private final TextView tvNation;
    /**
     * Fetched once at construction; it supplies the initial country code and stores the newly
     * picked one.
     */
    private final LantaRenController3 lantaRenContext = ChatManager.Companion.getLantaRenController();

    public VoiceNewSettingViewImpl(@NonNull View rootView) {
        this.mRootView = rootView;
        int iv_back = R.ViewIds.iv_back;
        WerewolfKt.applyLeftBackIcon((TextView) rootView.findViewById(iv_back));
        tvNation = rootView.findViewById(R.ViewIds.tv_nation);
        // LiveData.getValue returns null until a value is set, and this chain dereferences it, so
        // the initial label is set inside SafeRunner.runSafely.
        SafeRunner.runSafely(() -> {
            tvNation.setText(lantaRenContext.getCountryCodeLive().getValue().getName());
        });
        // mActivity is read when the action runs, not when it is registered, so attach must have
        // happened by then.
        setClick(iv_back, () -> mActivity.finish());
        setClick(R.ViewIds.themeLayout, () -> RoomEditContentActivity.Launch(mActivity, new VoiceNamePage() {
            @Override
            public void initInputText(EditText editText) {
                editText.setText(LantaRenConfig.getRoomTitle());
                editText.setSelection(editText.getText().length());
            }

            @Override
            public void onSaveListener(String title, Destroyable destroyable) {
                // Titles that are empty or shorter than four characters are refused with a toast,
                // and the page stays open. For example, "abc" (3 characters) is rejected and
                // "abcd" (4 characters) is sent.
                if (TextUtils.isEmpty(title) || title.length() < 4) {
                    ToastUtils.enqueueIfNotEmpty(MessageUtils.getString(R.string.str_tip_title_length));
                    return;
                }
                // The title update goes out with the current room type, and only after that is the
                // page destroyed.
                RoomSocketEngineHelper.sendUpdateTitle(title, LantaRenConfig.getRoomType());
                destroyable.destroy();
            }

            @Override
            public InputConfig getInputConfig() {
                // The factory methods receive this page, so the input config, hint, style and page
                // title are all derived from this VoiceNamePage instance.
                return VoiceNameFactory.createInputConfig(this);
            }

            @Override
            public String getPlaceholder() {
                return VoiceNameFactory.getHint(this);
            }

            @Override
            public InputStyle getInputStyle() {
                return VoiceNameFactory.createInputStyle(this);
            }

            @Override
            public String getTitle() {
                return VoiceNameFactory.getPageTitle(this);
            }
        }));
        // The dialog is seeded with the password currently stored in LantaRenConfig.
        setClick(R.ViewIds.pinLayout, () -> new VoicePasswordDialog(rootView.getContext(), LantaRenConfig.getPsw()).show());
        setClick(R.ViewIds.bgLayout, () -> {
            // Each run adds a new BackgroundFragment into the fragment container with an empty
            // tag. The field is repointed to it, so IntentAction results reach this newest one.
            mBackGroundFragment = new BackgroundFragment();
            mActivity.getSupportFragmentManager().beginTransaction().add(R.ViewIds.fragment, mBackGroundFragment, "").commit();
        });
        setClick(R.ViewIds.deedLayout, () -> new VoiceDeedDialog(rootView.getContext(), 10003).show());
        setClick(R.ViewIds.deedTransLayout, () -> new VoiceDeedDialog(rootView.getContext(), 10004).show());
        // The provider gives the mic permission screen the online users, the room id and the
        // user's master and owner flags. Observer registration does nothing, and seat control
        // reports unsupported with a right of 0.
        setClick(R.ViewIds.adminLayout, () -> RoomMicPermissionActivity.start(mActivity, new LantaRenProvider() {
            @Override
            public List<EnterRoomResult.EnterRoomUserItem> getOnLineUsers() {
                return LantaRenDataSourceManager.getInstance().getOnLineUsers();
            }

            @Override
            public void addFMObserver(RaltaFenObserver observer) {

            }

            @Override
            public void removeFMObserver(RaltaFenObserver observer) {

            }

            @Override
            public boolean supportUpSeatController() {
                return false;
            }

            @Override
            public int getRoomUpSeatRight() {
                return 0;
            }

            @Override
            public String getRoomId() {
                return LantaRenConfig.getRoomId();
            }

            @Override
            public boolean selfIsRoomMaster() {
                return LantaRenDataSourceManager.getInstance().selfIsMaster();
            }

            @Override
            public boolean selfIsRoomOwner() {
                return LantaRenConfig.isIsOwnerRoom();
            }
        }));
        setClick(R.ViewIds.blackLayout, () -> LantaRenBlackListActivity.launch(mActivity));
        // Every sheet row follows the same steps: dismiss any open sheet, build a new one titled
        // for this row over mSheetItemNames, post the row id with the picked position to
        // mDialogClick, then dismiss.
        setClick(R.ViewIds.micLayout, () -> {
            if (mDialog != null) {
                mDialog.dismiss();
            }
            mDialog = new RoomActionSheetDialog(rootView.getContext())
                    .setTitle(MessageUtils.getString(R.string.str_voice_room_setting_mic_permission))
                    .setAdapter(new VoiceNewSettingSheetAdapter(mSheetItemNames, position -> {
                        // Pairing the row id with the position lets one stream serve all six
                        // sheets. For example, picking the item at position 1 here posts micLayout
                        // together with 1.
                        mDialogClick.setValue(new VoiceSettingSheetDialogItemClickIntent(R.ViewIds.micLayout, position));
                        mDialog.dismiss();
                    }));
            mDialog.show();
        });
        setClick(R.ViewIds.chatLayout, () -> {
            if (mDialog != null) {
                mDialog.dismiss();
            }
            mDialog = new RoomActionSheetDialog(rootView.getContext())
                    .setTitle(MessageUtils.getString(R.string.str_voice_room_chat))
                    .setAdapter(new VoiceNewSettingSheetAdapter(mSheetItemNames, position -> {
                        mDialogClick.setValue(new VoiceSettingSheetDialogItemClickIntent(R.ViewIds.chatLayout, position));
                        mDialog.dismiss();
                    }));
            mDialog.show();
        });
        setClick(R.ViewIds.ktvLayout, () -> {
            if (mDialog != null) {
                mDialog.dismiss();
            }
            mDialog = new RoomActionSheetDialog(rootView.getContext())
                    .setTitle(MessageUtils.getString(R.string.str_voice_ktv_free_mic))
                    .setAdapter(new VoiceNewSettingSheetAdapter(mSheetItemNames, position -> {
                        mDialogClick.setValue(new VoiceSettingSheetDialogItemClickIntent(R.ViewIds.ktvLayout, position));
                        mDialog.dismiss();
                    }));
            mDialog.show();
        });
        setClick(R.ViewIds.modeLayout, () -> {
            if (mDialog != null) {
                mDialog.dismiss();
            }
            mDialog = new RoomActionSheetDialog(rootView.getContext())
                    .setTitle(MessageUtils.getString(R.string.str_voice_room_mode))
                    .setAdapter(new VoiceNewSettingSheetAdapter(mSheetItemNames, position -> {
                        mDialogClick.setValue(new VoiceSettingSheetDialogItemClickIntent(R.ViewIds.modeLayout, position));
                        mDialog.dismiss();
                    }));
            mDialog.show();
        });
        setClick(R.ViewIds.multiScreenLayout, () -> {
            if (mDialog != null) {
                mDialog.dismiss();
            }
            mDialog = new RoomActionSheetDialog(rootView.getContext())
                    .setTitle(MessageUtils.getString(R.string.str_voice_room_multi_screen))
                    .setAdapter(new VoiceNewSettingSheetAdapter(mSheetItemNames, position -> {
                        mDialogClick.setValue(new VoiceSettingSheetDialogItemClickIntent(R.ViewIds.multiScreenLayout, position));
                        mDialog.dismiss();
                    }));
            mDialog.show();
        });
        setClick(R.ViewIds.privateModeLayout, () -> {
            if (mDialog != null) {
                mDialog.dismiss();
            }
            mDialog = new RoomActionSheetDialog(rootView.getContext())
                    .setTitle(MessageUtils.getString(R.string.str_private_mode))
                    .setAdapter(new VoiceNewSettingSheetAdapter(mSheetItemNames, position -> {
                        mDialogClick.setValue(new VoiceSettingSheetDialogItemClickIntent(R.ViewIds.privateModeLayout, position));
                        mDialog.dismiss();
                    }));
            mDialog.show();
        });
        setClick(R.ViewIds.funcLayout, () -> {
            // As with the background row, each run adds a fresh fragment to the container, and the
            // field tracks the latest one for later refreshes.
            mFunctionFragment = new FunctionFragment();
            mActivity.getSupportFragmentManager().beginTransaction().add(R.ViewIds.fragment, mFunctionFragment, "").commit();
        });
        setClick(R.ViewIds.rightLayout, () -> HostPermissionActivity.Companion.launcherForResult(mActivity));
        // The guest decoration screen is given the room info's seat_d_s value from the room config
        // held by LantaRenDataSourceManager.
        setClick(R.ViewIds.decorateLayout, () -> VoiceGuestDecorActivity.Launch(rootView.getContext(), LantaRenDataSourceManager.getInstance().getRoomConfig().room_info.seat_d_s));
        // btn_deed only posts its id and stores no Runnable, so an IndexedNamesAction carrying
        // this id runs nothing.
        rootView.findViewById(R.ViewIds.btn_deed).setOnClickListener(v -> mClick.setValue(R.ViewIds.btn_deed));
        // The picker opens preset to the current code, and its pick comes back through
        // onActivityResult.
        rootView.findViewById(R.ViewIds.nation_layout).setOnClickListener(v -> {
            LiveData<CountryCode.CodeInfo> data = lantaRenContext.getCountryCodeLive();
            CountryCodeActivity.launchForResult(mActivity, 8193, data.getValue());
        });

    }

    /**
     * Stores the picked code in the room controller and shows its name in the label;
     * onActivityResult is its only caller.
     */
    private void onSelectCode(CountryCode.CodeInfo code) {
        lantaRenContext.setCountryCode(code.getCode());
        tvNation.setText(code.getName());
    }

    /**
     * The click itself only posts resID to mClick. The Runnable waits in mClickActions until
     * render gets an IndexedNamesAction with that index, so the presenter decides whether the
     * action runs and which sheet names it uses. Registering the same id again replaces the
     * earlier Runnable.
     */
    private void setClick(int resID, Runnable onClickRunnable) {
        mRootView.findViewById(resID).setOnClickListener(v -> mClick.setValue(resID));
        mClickActions.put(resID, onClickRunnable);
    }

    @Override
    public ModifiableLiveData<EmptyRenderIntent> initIntent() {
        return mInit;
    }

    @Override
    public ModifiableLiveData<VoiceSettingViewIntent> updateIntent() {
        return mUpdate;
    }

    @Override
    public ModifiableLiveData<Integer> clickIntent() {
        return mClick;
    }

    @Override
    public ModifiableLiveData<VoiceSettingSheetDialogItemClickIntent> clickDialogIntent() {
        return mDialogClick;
    }

    @Override
    public ModifiableLiveData<VoiceSettingBackgroundIntent> updateBackGround() {
        return mBgUpdate;
    }

    @Override
    public ModifiableLiveData<EmptyRenderIntent> updateFunctionFragment() {
        return mUpdateFunctionFragment;
    }

    @Override
    public void attach(Activity activity) {
        // The cast requires an AppCompatActivity, whose getSupportFragmentManager the background
        // and function rows use.
        mActivity = (AppCompatActivity) activity;
    }

    @Override
    public void detach(Activity activity) {
        // After detach, the row actions and the country picker that use mActivity need a new
        // attach before they run again.
        mActivity = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // request and result codes of the country code picker
        if (requestCode == 8193 && resultCode == 8194 && data != null) {
            // The extra is cast to CodeInfo and passed on; onSelectCode then reads its code and
            // its name.
            CountryCode.CodeInfo code = (CountryCode.CodeInfo) data.getSerializableExtra("COUNTRY_CODE");
            onSelectCode(code);
        }
    }

    private void updateView(@NonNull VoiceSettingViewIntent intent) {
        // Lookups are cached by resource id, so repeated intents for the same row skip
        // findViewById. An id that is not in the layout gives null, and the intent is then
        // ignored.
        View view = viewCache.get(intent.resID);
        if (view == null) {
            view = mRootView.findViewById(intent.resID);
            viewCache.put(intent.resID, view);
        }
        if (view != null) {
            // Hidden views keep their old text. Only a visible update sets content, and only on
            // TextView instances.
            if (!intent.visible) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
                if (view instanceof TextView) {
                    ((TextView) view).setText(intent.content);
                }
            }
        }

    }

    @Override
    public void render(VoiceSettingAction action) {
        // Actions are checked in this order and each matching branch returns. Types not matched
        // here are ignored.
        if (action instanceof VoiceSettingAction.ViewIntentListAction) {
            List<VoiceSettingViewIntent> intents = ((VoiceSettingAction.ViewIntentListAction) action).getIntents();
            // An empty list changes nothing; otherwise the intents are applied in list order.
            if (!CommonUtils.isCollectionEmpty(intents)) {
                for (VoiceSettingViewIntent intent : intents) {
                    updateView(intent);
                }
            }
            return;
        }
        if (action instanceof VoiceSettingAction.ViewIntentAction) {
            updateView(((VoiceSettingAction.ViewIntentAction) action).getIntent());
            return;
        }
        if (action instanceof VoiceSettingAction.IndexedNamesAction) {
            int index = ((VoiceSettingAction.IndexedNamesAction) action).getIndex();
            mSheetItemNames = ((VoiceSettingAction.IndexedNamesAction) action).getNames();
            // An index with no stored Runnable, such as btn_deed's, runs nothing, but
            // mSheetItemNames has still been replaced.
            if (mClickActions.get(index) != null) {
                mClickActions.get(index).run();
            }
            return;
        }
        if (action instanceof VoiceSettingAction.IntentAction) {
            // Results are dropped when no background fragment has been opened or when the action
            // carries no intent.
            if (mBackGroundFragment != null && ((VoiceSettingAction.IntentAction) action).getIntent() != null) {
                mBackGroundFragment.onActivityResult(((VoiceSettingAction.IntentAction) action).getIntent().requestCode, ((VoiceSettingAction.IntentAction) action).getIntent().resultCode, ((VoiceSettingAction.IntentAction) action).getIntent().intent);
            }
            return;
        }
        if (action instanceof VoiceSettingAction.EmptyAction) {
            // The refresh reaches a function fragment only if one was created and is still added.
            if (mFunctionFragment != null && mFunctionFragment.isAdded()) {
                mFunctionFragment.refresh();
            }
            return;
        }
        if (action instanceof VoiceSettingAction.TextAction) {
            // The action's text is the URL opened in the in-app web view.
            WebViewActivity.openUrl(mRootView.getContext(), ((VoiceSettingAction.TextAction) action).getText());
            return;
        }

    }
}
