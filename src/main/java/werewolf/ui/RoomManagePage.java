/*
 * Builds and runs the settings page of a werewolf room-management dialog. Views are inflated on
 * the first show(), filled from roomContext, and edits are held in this page's own fields. Until
 * initViews has run, each getter returns roomContext's value, and after that it returns the edited
 * value, so callers can read the settings whether or not the page was ever shown. The background
 * list comes back through a cache callback and is applied as a taskQueue task. Picking a scene the
 * user does not own, or a different room type, closes the dialog and opens a buy or change dialog
 * instead of editing a field.
 */
package werewolf.ui;

import game.message.WereWolfMessages;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.cybemex.game.R;
import com.cybemex.lib_common.old.effect.EffectsMainFestManager;
import com.cybemex.lib_common.old.effect.constant.WereWolfBackGround;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_common.old.voice.LantaRenNoticeActivity;

import java.util.ArrayList;
import java.util.List;

import app.toolkit.ToastUtils;

import game.dialog.ChangeRoomTypeDialog;
import game.dialog.BuySceneDialog;

import keyboard.KeyboardUtils;
import werewolf.WereWolfRoomContext;
import cybemex.werewolf.WerewolfBlacklistActivity;
import werewolf.dialog.DelayCardSelectDialog;
import werewolf.dialog.WereWolfBaseDialog;
import werewolf.model.WereWolfRoomTypeInfo;

import app.dispatch2.MainThreadPoster;

public class RoomManagePage implements ViewPanel {

    public View root;
    public Switch grabRoleSwitch;
    public TextView sceneSpinner;
    public ItemListPopup<WereWolfBackGround.WereWolfBackGroundInfo> sceneList;
    public TextView roomTypeSpinner;
    public ItemListPopup<WereWolfRoomTypeInfo.WereWolfRoomType> roomTypeList;
    public EditText roomNameInput;
    public View noticeView;
    public View cardLayout;
    public TextView cardCountText;
    public TextView blockView;

    /**
     * Set only at the end of initViews. hideKeyboard, release and every getter check it before
     * touching views or edited fields.
     */
    public boolean initialized = false;
    public int delayCard;
    /**
     * 1 when the grab-role switch is on, 0 when it is off.
     */
    public int applyRole;
    public List<WereWolfBackGround.WereWolfBackGroundInfo> backgrounds = new ArrayList<>(0);
    public List<WereWolfRoomTypeInfo.WereWolfRoomType> roomTypes = new ArrayList<>(0);
    /**
     * Subtitle of the chosen background. initViews replaces "default" with roomContext's value
     * before any list entry can match.
     */
    public String backgroundId = "default";

    public final MainThreadPoster taskQueue = new MainThreadPoster();

    public final WereWolfRoomContext roomContext;
    public final WereWolfBaseDialog dialog;

    public RoomManagePage(WereWolfRoomContext roomContext, WereWolfBaseDialog dialog) {
        this.roomContext = roomContext;
        this.dialog = dialog;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public View show() {
        if (!initialized) initViews();
        return root;
    }

    @Override
    public void hideKeyboard() {
        if (initialized) {
            KeyboardUtils.hideSoftInput(roomNameInput);
            roomNameInput.clearFocus();
        }
    }

    public String getRoomName() {
        // Before init this is the context's name. After init it is whatever is currently typed,
        // which may be unsaved.
        return !initialized ? roomContext.getRoomName() : roomNameInput.getText().toString();
    }

    public void initViews() {
        if (initialized) return;

        // No parent is passed, so the view is attached by whoever receives it from show().
        root = LayoutInflater.from(roomContext.getAndroidContext()).inflate(R.layout.layout_werewolf_dialog_room_manage, null);
        sceneSpinner = (TextView) root.findViewById(R.id.choose_scene_spinner);
        roomTypeSpinner = (TextView) root.findViewById(R.id.choose_room_type_spinner);
        grabRoleSwitch = (Switch) root.findViewById(R.id.grab_role_switch);
        roomNameInput = (EditText) root.findViewById(R.id.setting_room_name);
        noticeView = root.findViewById(R.id.setting_room_notice);
        cardLayout = root.findViewById(R.id.card_layout);
        cardCountText = (TextView) root.findViewById(R.id.card_count);
        cardLayout.setOnClickListener(v -> showDelayCardDialog(v));

        noticeView.setClickable(true);
        noticeView.setOnClickListener(v -> openRoomNotice(v));
        blockView = (TextView) root.findViewById(R.id.block);
        roomNameInput.setText(roomContext.getRoomName());
        // Setting this early means getBackground still returns the context's value if the loaded
        // list never contains a matching subtitle.
        backgroundId = roomContext.getBackGround();
        loadBackgrounds();
        setupRoomTypes();
        applyRole = roomContext.getApplyRole();
        // Any value other than 1 shows the switch as off.
        grabRoleSwitch.setChecked(applyRole == 1);
        delayCard = roomContext.getAppendTime();
        updateDelayCardText();
        // Listeners are attached after setChecked above, so filling in the initial state does not
        // run onGrabRoleChanged.
        bindListeners();
        initialized = true;
    }

    public static void showNoMasterToast(View v) {
        ToastUtils.enqueueResId(R.string.werewolf_room_no_master);
    }

    public final void bindListeners() {
        // For a non-master the block view is made visible, and clicking it only shows the
        // not-master toast.
        if (roomContext.isRoomMaster()) {
            blockView.setVisibility(View.GONE);
        } else {
            blockView.setVisibility(View.VISIBLE);
            blockView.setOnClickListener(v -> showNoMasterToast(v));
        }
        root.findViewById(R.id.room_black_list).setOnClickListener(v -> WerewolfBlacklistActivity.Launch(roomContext.getAndroidContext(), roomContext.getRoomId(), roomContext.isRoomMaster()));
        sceneSpinner.setOnClickListener(v -> showScenePopup(v));
        roomTypeSpinner.setOnClickListener(v -> showRoomTypePopup(v));
        grabRoleSwitch.setOnCheckedChangeListener((v, checked) -> onGrabRoleChanged(v, checked));
    }

    @Override
    public void release() {
        if (!initialized) return;
        // Removes a setupSceneAdapter task that is still waiting. If the page was never
        // initialized, loadBackgrounds never ran and nothing was posted.
        taskQueue.removeAll();
    }

    private void showScenePopup(View anchorView) {
        // sceneList stays null until the background list has arrived, so taps before then do
        // nothing.
        if (sceneList != null) {
            sceneList.setWidth(sceneSpinner.getWidth());
            sceneList.showAsDropDown(sceneSpinner, 0, 0);
        }
    }

    private void showRoomTypePopup(View anchorView) {
        // The room type can only be changed while the master is alone in the room
        if (roomContext.getAllGameMember().size() == 1 && roomContext.getAllObserverMember().size() == 0) {
            // Null when room type info was missing during initViews.
            if (roomTypeList != null) {
                roomTypeList.setWidth(roomTypeSpinner.getWidth());
                roomTypeList.showAsDropDown(roomTypeSpinner, 0, 0);
            }
        } else {
            ToastUtils.enqueueIfNotEmpty(OnlineStatusFormatter.getLocalizedString(R.string.werewolf_change_room_type_warning));
        }
    }

    private void onGrabRoleChanged(CompoundButton button, boolean checked) {
        applyRole = checked ? 1 : 0;
    }

    public final void onAdapterChanged(ItemListPopup adapter) {
    }

    private void onBackgroundsLoaded(List list) {
        // Popup setup runs as a queued task, so release() can still drop it if the list arrives
        // late.
        taskQueue.post(() -> setupSceneAdapter(list));
    }

    private void onSceneSelected(List list, AdapterView<?> adapter, View view, int position, long id) {
        // The purchased set is keyed by subtitle. An owned scene updates the label and
        // backgroundId. An unowned one leaves backgroundId unchanged and closes both the popup and
        // the whole dialog before the purchase dialog opens.
        if (roomContext.getBackGroundPurchased().contains(((WereWolfBackGround.WereWolfBackGroundInfo) list.get(position)).subtitle)) {
            sceneList.dismiss();
            sceneSpinner.setText(((WereWolfBackGround.WereWolfBackGroundInfo) list.get(position)).title);
            backgroundId = ((WereWolfBackGround.WereWolfBackGroundInfo) list.get(position)).subtitle;
        } else {
            sceneList.dismiss();
            dialog.dismiss();
            new BuySceneDialog(roomContext.getAndroidContext(), (WereWolfBackGround.WereWolfBackGroundInfo) list.get(position)).show();
        }
    }

    private void bindSceneItem(WereWolfBackGround.WereWolfBackGroundInfo info, TextView nameView, TextView statusView) {
        if (roomContext.getBackGroundPurchased().contains(info.subtitle)) {
            nameView.setText(info.title);
            statusView.setText(R.string.werewolf_room_already_buy_scene);
            statusView.setTextColor(Color.parseColor("#4cd763"));
            statusView.setCompoundDrawables(null, null, null, null);
        } else {
            nameView.setText(info.title);
            statusView.setText(R.string.werewolf_room_to_buy_scene);
            // setCompoundDrawables draws using the drawable's bounds, so without setBounds to its
            // minimum size the icon would not show.
            Drawable drawable = roomContext.getAndroidContext().getResources().getDrawable(R.mipmap.icon_common_dim);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            statusView.setCompoundDrawables(drawable, null, null, null);
        }
    }

    private void setupSceneAdapter(List<WereWolfBackGround.WereWolfBackGroundInfo> list) {
        sceneList = new ItemListPopup<>(roomContext.getAndroidContext(), list, (adapter, view, position, id) -> onSceneSelected(list, adapter, view, position, id), null, (info, nameView, statusView) -> bindSceneItem(info, nameView, statusView));
        // backgrounds must be replaced before selectCurrentBackground, because that method
        // searches this list.
        backgrounds = list;
        selectCurrentBackground();
    }

    private void onRoomTypeSelected(String childType, AdapterView<?> adapter, View view, int position, long id) {
        // The change dialog opens only when the picked type differs from the current level or from
        // childType, which was captured during setupRoomTypes with "chat" already mapped to "".
        // Example: the current type is level A with child "" and the user picks level A with child
        // "" again, so the popup just closes. A null entry also just closes it.
        if (roomTypes.get(position) != null && (!TextUtils.equals(roomTypes.get(position).level, roomContext.getGameType()) || !TextUtils.equals(roomTypes.get(position).child_type, childType))) {
            roomTypeList.dismiss();
            dialog.dismiss();
            new ChangeRoomTypeDialog(roomContext.getAndroidContext(), roomTypes.get(position)).show();
        } else {
            roomTypeList.dismiss();
        }
    }

    public static void bindRoomTypeItem(WereWolfRoomTypeInfo.WereWolfRoomType type, TextView view) {
        view.setText(type.name);
    }

    private void onDelayCardChanged(int count) {
        delayCard = count;
        updateDelayCardText();
    }

    private void showDelayCardDialog(View v) {
        DelayCardSelectDialog dialog = new DelayCardSelectDialog(roomContext.getAndroidContext());
        // The selected index is stored directly as the card count.
        dialog.setListener(index -> onDelayCardChanged(index));
        dialog.show();
    }

    private void openRoomNotice(View v) {
        LantaRenNoticeActivity.NoticeStarter.launchWithRoom(roomContext.getAndroidContext(), roomContext.getRoomId(), true);
    }

    public final void updateDelayCardText() {
        // 0 shows the "none" text and 1 shows the one-card text. Every other value, including 3 or
        // a negative number, shows the str_delay_card_2 text.
        switch (delayCard) {
            case 0:
                cardCountText.setText(WereWolfMessages.getString2(R.string.str_delay_card_none));
                break;
            case 1:
                cardCountText.setText(WereWolfMessages.getString2(R.string.str_delay_card_1));
                break;
            default:
                cardCountText.setText(WereWolfMessages.getString2(R.string.str_delay_card_2));
                break;
        }
    }

    public final void loadBackgrounds() {
        EffectsMainFestManager.getWereWolfResourceManager().getResourceCache().getBackgroundList(list -> onBackgroundsLoaded(list));
    }

    public final void setupRoomTypes() {
        // setupRoomTypes runs only from initViews, so after this early return the spinner stays
        // hidden and roomTypeList stays null for the life of this page. The update request only
        // refreshes roomContext.
        if (roomContext.getWereWolfRoomTypeInfo() == null || roomContext.getWereWolfRoomTypeInfo().werewolf_room_types == null) {
            roomTypeSpinner.setVisibility(View.GONE);
            roomContext.updateWereWolfRoomTypeInfo();
            return;
        }
        // The "chat" child type is looked up as an empty child type
        String childType = TextUtils.equals(roomContext.getChildType(), "chat") ? "" : roomContext.getChildType();
        roomTypeSpinner.setText(findRoomTypeName(roomContext.getGameType(), childType));
        roomTypes = roomContext.getWereWolfRoomTypeInfo().werewolf_room_types;
        // childType is captured here, so later changes to the context's child type do not affect
        // what counts as the current type in onRoomTypeSelected.
        roomTypeList = new ItemListPopup<>(roomContext.getAndroidContext(), roomTypes, (adapter, view, position, id) -> onRoomTypeSelected(childType, adapter, view, position, id), (type, view) -> bindRoomTypeItem(type, view));
    }

    public final void selectCurrentBackground() {
        // An empty or "default" background shows the default name. Otherwise the first entry with
        // a matching subtitle sets the label, and if none matches the spinner text is left
        // unchanged.
        if (!TextUtils.isEmpty(roomContext.getBackGround()) && !TextUtils.equals(roomContext.getBackGround(), "default")) {
            for (WereWolfBackGround.WereWolfBackGroundInfo info : backgrounds) {
                if (TextUtils.equals(roomContext.getBackGround(), info.subtitle)) {
                    sceneSpinner.setText(info.title);
                    backgroundId = info.subtitle;
                    break;
                }
            }
        } else {
            sceneSpinner.setText(R.string.string_werewolf_bg_default_name);
        }
    }

    /**
     * Same pattern as getRoomName: the context's value before init, and the page's delayCard
     * after.
     */
    public int getAppendTime() {
        return !initialized ? roomContext.getAppendTime() : delayCard;
    }

    public int getApplyRole() {
        return !initialized ? roomContext.getApplyRole() : applyRole;
    }

    public String getBackground() {
        return !initialized ? roomContext.getBackGround() : backgroundId;
    }

    /**
     * Returns "" when level is empty or when no type matches both level and childType. It reads
     * werewolf_room_types without a null check, so it relies on setupRoomTypes having already
     * confirmed that list exists.
     */
    public final String findRoomTypeName(String level, String childType) {
        String typeName = "";
        if (!TextUtils.isEmpty(level)) {
            for (WereWolfRoomTypeInfo.WereWolfRoomType type : roomContext.getWereWolfRoomTypeInfo().werewolf_room_types) {
                if (TextUtils.equals(level, type.level) && TextUtils.equals(childType, type.child_type)) {
                    typeName = type.name;
                    break;
                }
            }
        }
        return typeName;
    }
}
