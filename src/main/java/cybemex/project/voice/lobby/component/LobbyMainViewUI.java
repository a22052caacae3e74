/*
 * Binds the lobby chat area inside a supplied container and wires the game-record, rank and
 * room-switch controls. The constructor looks up views, then sets click listeners, then sets the
 * initial state, because the later two steps use fields the lookup fills. The room switcher is
 * built asynchronously: a room list fetched with the user's token becomes, inside the posted
 * callback, one inflated ChannelViewHolder per room. Each holder is kept so a later restore can
 * re-highlight the current room. The public setters let the owner switch tab colors, show or hide
 * badges and toggle the new-message tip.
 */
package cybemex.project.voice.lobby.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.R;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.model.RestoreResult;
import com.cybemex.lib_common.old.model.minigamemodel.MiniGameRoomList;
import com.cybemex.lib_common.old.voice.config.LantaRenConfig;
import com.cybemex.lib_common.old.web.WebViewActivity;
import com.cybemex.lib_datasource.GlobalUserState;
import com.squareup.picasso.Picasso;

import app.minigame.MiniGameApi;

import java.util.ArrayList;
import java.util.List;

import app.util2.CommonUtils;

import lifecycle.Destroyable;

import app.callback2.Callback2;

import cybemex.project.voice.gif.BasicComponent;
import cybemex.project.voice.lobby.LorreNoHistoryRecordDialog;
import cybemex.project.voice.lobby.LorreNoRecordDialog;

import org.json.JSONException;
import org.json.JSONObject;

import app.game2.UrlBuilder;

public class LobbyMainViewUI extends BasicComponent implements Destroyable {

    private Context mContext;
    private ViewGroup contentView;
    private CheckBox checkBoxHiddenMessage;
    private ListView listMsg;
    private ImageView livMyGameRecore;
    private ImageView livOldGameRecore;
    private ImageView livSeniority;
    private ConstraintLayout ll_user_container;
    private AppCompatTextView mTvNewMessageTips;
    private TextView ltvLobbyMessageAll;
    private TextView ltvLobbyMessageFriend;
    private TextView ltvLobbyMessageAllHit;
    private TextView ltvLobbyMessageFriendHit;
    private ViewGroup mChangeChannelContainer;
    private View mDisableMessageContainer;
    private View ltvLobbyMessageFriendSub;
    private View ltvLobbyMessageAllSub;
    /**
     * Holds one holder per room item added to the switcher. It is filled only when the fetch
     * returns two or more rooms, and handleRestoreRoom walks it to refresh the highlight.
     */
    private List<ChannelViewHolder> mChannelViewHolders = new ArrayList<>();

    /**
     * contentView must contain every id looked up in initView; a missing id leaves a null field
     * that later calls dereference. mContext is used to inflate room items and to open the record
     * dialogs.
     */
    public LobbyMainViewUI(Context context, ViewGroup contentView) {
        this.mContext = context;
        this.contentView = contentView;
        init();
    }

    /**
     * The order is required: initListener and initShow dereference fields that initView assigns,
     * so running either one first would throw NullPointerException.
     */
    private void init() {
        initView();//初始化界面UI
        initListener();//初始化点击事件
        initShow();//初始化默认显示或者不显示的样式
    }


    private void initListener() {
        // Each tap builds a new dialog with the global user id read at tap time, so it follows
        // whichever user is current when the icon is pressed.
        livMyGameRecore.setOnClickListener((view) -> new LorreNoRecordDialog(mContext, GlobalUserState.getGlobalState().getUserId()).show());
        livOldGameRecore.setOnClickListener((view) -> new LorreNoHistoryRecordDialog(mContext, GlobalUserState.getGlobalState().getUserId()).show());
        livSeniority.setOnClickListener((view) -> {
            // The rank page URL is the game-type path from UrlBuilder followed by
            // "/game_all_rank". It is opened in the in-app web view using the icon's own context.
            String url = UrlBuilder.getGameTypePath() + "/game_all_rank";
            WebViewActivity.openUrl(livSeniority.getContext(), url);
        });
    }


    private void initShow() {
        // The checkbox starts from the persisted hidden-message flag; no change listener is
        // attached here.
        checkBoxHiddenMessage.setChecked(LantaRenConfig.isIsHiddenMsg());
        initSwitchChannelOrDisableMessage();
    }

    private void initSwitchChannelOrDisableMessage() {
        // The disable-message container is hidden before the fetch starts and hidden again when
        // the switcher is shown, so it stays GONE in every branch.
        mDisableMessageContainer.setVisibility(View.GONE);
        // The fetch is asynchronous. Its callback is wrapped in post so that visibility changes
        // and inflation run through the component's post instead of directly in the fetch
        // callback.
        MiniGameApi.fetchRoomList(GlobalUserState.getGlobalState().getToken(), (list, ex) -> {
            post(() -> {
                if (ex == null) {
                    // The switcher appears only for two or more rooms. A null list, empty rooms or
                    // a single room hides it: rooms of size 1 gives GONE, while size 3 adds three
                    // items.
                    if (list == null || CommonUtils.isCollectionEmpty(list.rooms) || list.rooms.size() <= 1) {
                        mChangeChannelContainer.setVisibility(View.GONE);
                    } else {
                        mChangeChannelContainer.setVisibility(View.VISIBLE);
                        mDisableMessageContainer.setVisibility(View.GONE);
                        for (int i = 0; i < list.rooms.size(); i++) {
                            // The item is inflated with attachToRoot false so it takes the
                            // container's layout params, then it is added explicitly on the next
                            // line exactly once.
                            ChannelViewHolder holder = new ChannelViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_minigame_room_list_item, mChangeChannelContainer, false));
                            mChangeChannelContainer.addView(ChannelViewHolder.getItemView(holder));
                            mChannelViewHolders.add(holder);
                            // bind must run before highlightRoom, because highlightRoom reads the
                            // room from the view tag that bind sets. In the reverse order the tag
                            // is null and no item is highlighted.
                            holder.bind(list.rooms.get(i));
                            holder.highlightRoom(LantaRenConfig.getRoomId());
                            holder.setClickListener(item -> {
                                // Tapping the room that is already current does nothing. A
                                // different room sends change_room with the body {"room_id": id}.
                                // The highlight is not moved here; it changes later through
                                // handleRestoreRoom.
                                if (!TextUtils.equals(item.room_id, LantaRenConfig.getRoomId())) {
                                    try {
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("room_id", item.room_id);
                                        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("change_room", jsonObject);
                                    } catch (JSONException e) {
                                        // If put fails, the stack trace is printed and no request
                                        // is sent.
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                } else {
                    // When the fetch fails, the switcher is hidden and nothing retries the
                    // request.
                    mChangeChannelContainer.setVisibility(View.GONE);
                }
            });
        });
    }

    @SuppressLint("ResourceAsColor")
    private void initView() {
        listMsg = (ListView) contentView.findViewById(R.id.list_lobby_message);
        checkBoxHiddenMessage = (CheckBox) contentView.findViewById(R.id.check_lobby_hide_message);
        ll_user_container = (ConstraintLayout) contentView.findViewById(R.id.ll_user_container);
        mTvNewMessageTips = (AppCompatTextView) contentView.findViewById(R.id.tv_new_message_tips);
        mDisableMessageContainer = (View) contentView.findViewById(R.id.disable_message_container);
        mChangeChannelContainer = contentView.findViewById(R.id.switch_channel_container);
        ltvLobbyMessageAll = (TextView) contentView.findViewById(R.id.ltv_lobby_message_all);
        ltvLobbyMessageFriend = (TextView) contentView.findViewById(R.id.ltv_lobby_message_friend);
        ltvLobbyMessageAllHit = (TextView) contentView.findViewById(R.id.ltv_lobby_message_all_hit);
        ltvLobbyMessageFriendHit = (TextView) contentView.findViewById(R.id.ltv_lobby_message_friend_hit);
        ltvLobbyMessageFriendSub = (View) contentView.findViewById(R.id.ltv_lobby_message_friend_sub);
        ltvLobbyMessageAllSub = (View) contentView.findViewById(R.id.ltv_lobby_message_all_sub);
        // The All tab starts in the selected color, matching setLtvLobbyMessageAllColor. The
        // underline views keep their layout defaults until one of the color setters runs.
        ltvLobbyMessageAll.setTextColor(Color.parseColor("#ff8683"));
        livMyGameRecore = (ImageView) contentView.findViewById(R.id.liv_my_game_recore);
        livOldGameRecore = (ImageView) contentView.findViewById(R.id.liv_old_game_recore);
        livSeniority = (ImageView) contentView.findViewById(R.id.liv_seniority);
    }


    public CheckBox getCheckBoxHiddenMessage() {
        return checkBoxHiddenMessage;
    }

    public ListView getListMsg() {
        return listMsg;
    }

    public AppCompatTextView getTvNewMessageTips() {
        return mTvNewMessageTips;
    }

    /**
     * The result argument is not read. Highlighting is recomputed from the current LantaRenConfig
     * room id, and only while the switcher is visible.
     */
    public void handleRestoreRoom(RestoreResult result) {
        if (mChangeChannelContainer.getVisibility() == View.VISIBLE) {
            for (ChannelViewHolder holder : mChannelViewHolders) {
                holder.highlightRoom(LantaRenConfig.getRoomId());
            }
        }
    }


    /**
     * 隐藏聊天tab的提示红点
     */
    public void hidMessagehit() {
        // Clears both tab badges together; showing one again needs its own setter.
        ltvLobbyMessageAllHit.setVisibility(View.GONE);
        ltvLobbyMessageFriendHit.setVisibility(View.GONE);
    }

    /**
     * 隐藏到达底部的提示框
     */
    public void hideToBottom() {
        mTvNewMessageTips.setVisibility(View.GONE);
    }

    /**
     * 设置点击监听好友消息
     */
    public void setFriendBottom(View.OnClickListener listener) {
        ltvLobbyMessageFriend.setOnClickListener(listener);
    }

    /**
     * 设置全部消息选中为红色
     */
    public void setLtvLobbyMessageAllColor() {
        // This method and setLtvLobbyMessageFriendColor mirror each other. The selected tab gets
        // "#ff8683" text and a visible underline view, and the other tab gets black text and a
        // GONE underline. Calling both leaves only the last one selected.
        ltvLobbyMessageAll.setTextColor(Color.parseColor("#ff8683"));
        ltvLobbyMessageFriend.setTextColor(Color.parseColor("#000000"));
        ltvLobbyMessageAllSub.setVisibility(View.VISIBLE);
        ltvLobbyMessageFriendSub.setVisibility(View.GONE);
    }

    /**
     * 设置好友消息选中为红色
     */
    public void setLtvLobbyMessageFriendColor() {
        ltvLobbyMessageFriend.setTextColor(Color.parseColor("#ff8683"));
        ltvLobbyMessageAll.setTextColor(Color.parseColor("#000000"));
        ltvLobbyMessageAllSub.setVisibility(View.GONE);
        ltvLobbyMessageFriendSub.setVisibility(View.VISIBLE);
    }

    /**
     * 显示好友的消息
     */
    public void setLtvLobbyMessageFriendHit(String text) {
        // The badge is made visible before its text is set, so an empty string still shows the
        // badge view.
        ltvLobbyMessageFriendHit.setVisibility(View.VISIBLE);
        ltvLobbyMessageFriendHit.setText(text);
    }

    /**
     * 显示全部消息
     */
    public void setMessaageAllHit(String text) {
        ltvLobbyMessageAllHit.setVisibility(View.VISIBLE);
        ltvLobbyMessageAllHit.setText(text);
    }

    /**
     * 设置点击监听全部消息
     */
    public void setMessageAllButtom(View.OnClickListener listener) {
        ltvLobbyMessageAll.setOnClickListener(listener);
    }

    /**
     * true maps to VISIBLE and false to GONE, never INVISIBLE, so a hidden tip takes no layout
     * space.
     */
    public void setNewMsgTipsVisibility(boolean visible) {
        mTvNewMessageTips.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setToBottom(View.OnClickListener listener) {
    }


    public void showToBottom() {
        //暂时没有
    }


    /**
     * Wraps one inflated room item. The room data lives in the item view's tag, and both click
     * handling and highlighting read it back from there, so bind must run first.
     */
    public static class ChannelViewHolder {
        public View itemView;
        public TextView titleText;
        public ImageView icon;

        /**
         * The view must contain channel_text and channel_icon, or the matching field is null.
         */
        public ChannelViewHolder(View view) {
            titleText = view.findViewById(R.id.channel_text);
            icon = view.findViewById(R.id.channel_icon);
            itemView = view;
        }

        public static View getItemView(ChannelViewHolder holder) {
            return holder.itemView;
        }

        /**
         * The view's tag is cast to a room item. If bind has not set a tag, or callback is null,
         * the click is ignored.
         */
        public static void handleItemClick(Callback2<MiniGameRoomList.MiniGameRoomListItem> callback, View view) {
            Object object = view.getTag();
            MiniGameRoomList.MiniGameRoomListItem item = (MiniGameRoomList.MiniGameRoomListItem) object;
            if (item != null && callback != null) {
                callback.func(item);
            }
        }

        public void setClickListener(Callback2<MiniGameRoomList.MiniGameRoomListItem> callback) {
            // The lambda parameter is the clicked view, not a room item; handleItemClick reads the
            // room from its tag.
            itemView.setOnClickListener(item -> handleItemClick(callback, item));
        }

        public void bind(MiniGameRoomList.MiniGameRoomListItem item) {
            // The cover loads only when cover and its url are present. Otherwise the icon keeps
            // whatever image it already had. Picasso fits the image within 100x100 with
            // centerInside and shows gift_placeholder while loading and on error.
            if (item.cover != null && !TextUtils.isEmpty(item.cover.url)) {
                Picasso.get().load(item.cover.url).resize(100, 100).centerInside().placeholder(R.mipmap.gift_placeholder).error(R.mipmap.gift_placeholder).into(icon);
            }
            titleText.setText(item.title);
            // The tag is the single source of room data for clicks and highlighting.
            itemView.setTag(item);
        }

        public void highlightRoom(String roomId) {
            MiniGameRoomList.MiniGameRoomListItem item = (MiniGameRoomList.MiniGameRoomListItem) itemView.getTag();
            // TextUtils.equals treats two nulls as equal, so a null current room id highlights a
            // bound item whose room_id is also null. Otherwise, any mismatch clears the background
            // through resource 0.
            if (item != null && TextUtils.equals(roomId, item.room_id)) {
                itemView.setBackgroundResource(R.drawable.drawable_minigame_room_list_bg);
            } else {
                itemView.setBackgroundResource(0);
            }
        }
    }

}
