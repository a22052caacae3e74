/*
 * Shows the current room type and lets the room master open the type list. On bind it observes the
 * view's selections and type updates, then looks up the current type in the context's room type
 * info by game type and child type, or asks the context to refresh that info when it is absent. A
 * selection other than the current type is passed on as RoomTypeSelected, and roomTypeUpdates
 * replace the current type and the shown name.
 */
package cybemex.werewolf.render.presenter;

import android.text.TextUtils;

import com.garteria.ToastUtils;
import com.mirezo.CollectionUtils;
import com.werewolf.R;

import java.util.ArrayList;
import java.util.List;

import cybemex.project.MainApplication;
import cybemex.project.common.utils.MessageUtils;
import cybemex.werewolf.WereWolfRoomContext;
import cybemex.werewolf.model.WereWolfRoomTypeInfo;
import cybemex.werewolf.render.view.RoomTypeView;

import setting.SettingItemIntent;

import resource.ResFormatter;

/**
 * describe:房间类型
 **/

public class WereWolfRoomSettingItemRoomTypePresenter extends WereWolfRoomSettingItemBasePresenter<RoomTypeView> {

    private static final String TAG = "RoomTypePresenter";

    private WereWolfRoomTypeInfo.WereWolfRoomType currentRoomType;
    private List<WereWolfRoomTypeInfo.WereWolfRoomType> roomTypes = new ArrayList<>();

    public WereWolfRoomSettingItemRoomTypePresenter(WereWolfRoomContext context) {
        super(context);
    }

    /**
     * Matches on both level and child_type, and a match also becomes currentRoomType. An empty
     * game type or no match returns an empty name and leaves currentRoomType unchanged.
     */
    private String findRoomTypeName(String gameType, String childType) {
        if (!TextUtils.isEmpty(gameType)) {
            List<WereWolfRoomTypeInfo.WereWolfRoomType> roomTypes = getContext().getWereWolfRoomTypeInfo().werewolf_room_types;
            for (WereWolfRoomTypeInfo.WereWolfRoomType item : roomTypes) {
                if (TextUtils.equals(gameType, item.level)
                        && TextUtils.equals(childType, item.child_type)) {
                    /* 找到的房间类型设置为当前类型 */
                    currentRoomType = item;
                    return item.name;
                }
            }
        }
        return "";
    }

    private boolean isCurrentRoomType(WereWolfRoomTypeInfo.WereWolfRoomType roomType) {
        // Compares by name only, so two types with the same name count as the same.
        return currentRoomType != null && roomType != null
                && TextUtils.equals(currentRoomType.name, roomType.name);
    }

    private void onRoomTypeSelected(WereWolfRoomTypeInfo.WereWolfRoomType roomType) {
        if (roomType != null && !isCurrentRoomType(roomType)) {
            sendIntent(new SettingItemIntent.RoomTypeSelected(roomType));
        }
    }

    private void showRoomType(WereWolfRoomTypeInfo.WereWolfRoomType roomType) {
        currentRoomType = roomType;
        sendIntent(new SettingItemIntent.SettingValue(
                ResFormatter.getString(R.string.string_werewolf_setting_change_room_type), currentRoomType.name, false));
    }

    @Override
    protected void bindView(RoomTypeView view) {
        super.bindView(view);
        view.roomTypeSelection().observe(this, this::onRoomTypeSelected);
        view.roomTypeUpdates().observe(this, this::showRoomType);
        // When the info is absent, roomTypes stays empty, so clicks end in the warning toast until
        // a later bind finds the info present.
        if (getContext().getWereWolfRoomTypeInfo() != null
                && getContext().getWereWolfRoomTypeInfo().werewolf_room_types != null) {
            String childType = getContext().getChildType();
            // A chat child type is looked up as an empty child type, so it matches entries whose
            // child_type is empty.
            if (TextUtils.equals(childType, "chat")) {
                childType = "";
            }
            String roomTypeName = findRoomTypeName(getContext().getGameType(), childType);
            roomTypes = getContext().getWereWolfRoomTypeInfo().werewolf_room_types;
            // Without a match the row keeps whatever value it already shows.
            if (!TextUtils.isEmpty(roomTypeName)) {
                sendIntent(new SettingItemIntent.SettingValue(
                        ResFormatter.getString(R.string.string_werewolf_setting_change_room_type), roomTypeName, false));
            }
        } else {
            getContext().updateWereWolfRoomTypeInfo();
        }
    }

    @Override
    protected void unbindView(RoomTypeView view) {
        super.unbindView(view);
    }

    @Override
    protected void onClickAction() {
        if (!getContext().isRoomMaster()) {
            return;
        }
        // The first passing check opens the list; for example, with changing not allowed and two
        // seated players, the warning toast is shown instead.
        if (MainApplication.getInstance().isRoomTypeChangeable() && !CollectionUtils.isEmpty(roomTypes)) {
            sendIntent(new SettingItemIntent.RoomTypeChange(roomTypes, true));
        } else if (getContext().getAllGameMember().size() == 1
                && getContext().getAllObserverMember().size() == 0
                && !CollectionUtils.isEmpty(roomTypes)) {
            /* 场上仅一人并且观战人数为0的情况下 可以直接打开房间类型修改 */
            sendIntent(new SettingItemIntent.RoomTypeChange(roomTypes, true));
        } else {
            ToastUtils.showToast(MessageUtils.getString(R.string.werewolf_change_room_type_warning));
        }
    }

    @Override
    protected void onSwitchChanged(boolean open) {

    }
}
