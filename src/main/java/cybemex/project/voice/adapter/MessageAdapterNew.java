/*
 * Feeds a voice room's chat list in a RecyclerView from an ObservableAdapterMap keyed by Long. The
 * map calls this adapter back on add, remove, range remove, update and clear, and each callback
 * becomes the matching RecyclerView notify call. An add also either scrolls to the bottom or
 * counts the message into an optional new-message tip. onBindViewHolder reads the row's item by
 * position and, by its type code, shows or hides sections of one shared layout and fills them,
 * using game-result bitmaps cached by position that are dropped whenever rows are removed. The
 * adapter registers itself with the map in its constructor, and destroy() unregisters it.
 */
package cybemex.project.voice.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.garteria.ImageUtils;
import com.garteria.view.DensityUtils;
import com.cybemex.lib_common.chat.view.FlexibleRecycleView;
import com.cybemex.lib_common.old.common.utils.ObservableAdapterMap;
import com.cybemex.lib_common.old.effect.EffectsManager;
import com.cybemex.lib_common.old.effect.msgdecor.MsgDecorManiFest;
import com.cybemex.lib_common.old.effect.msgdecor.MsgDecorToolKit;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.SystemMessageItem;
import com.cybemex.lib_common.old.model.action.ServerActionChat;
import com.cybemex.lib_common.old.utils.IntentExtras;
import com.cybemex.lib_datasource.GlobalUserState;
import com.safedk.android.utils.Logger;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import app.util2.ClickProtector;
import app.util2.TextFormatUtils;

import app.event.Lifecycle2;
import app.imageloader.ImageLoader;
import app.room.event.RoomEvents;
import app.support2.WerewolfKt;
import app.toolkit.RxToolKit;
import app.toolkit.ToastUtils;

import cybemex.project.MainApplication;
import cybemex.project.common.activity.PictureBrowseActivity;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.SafeHandler;
import cybemex.project.common.view.VipNameItemAdapterView;
import cybemex.project.emotion.EmotionGifImageView;
import cybemex.project.voice.dialog.VoiceInviteFriendDialog;
import cybemex.project.voice.manager.GameScoreReflection;
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager;

/*
 * 语音房聊天适配器
 */
public class MessageAdapterNew extends RecyclerView.Adapter<MessageAdapterNew.ViewHolder> implements ObservableAdapterMap.MapListener<SystemMessageItem> {

    public static final String VOICE_MAIN = "VoiceMain";
    public static final String VOICE_CHAT = "VoiceChat";
    public static final String VOICE_GIFT = "VoiceGift";
    public static final String VOICE_SYS = "VoiceSys";
    public static final String VOICE_ALL = "VoiceAll";

    /**
     * Inner padding for text bubbles, converted from 4 dp to pixels once when the class loads and
     * applied on all four sides of tvMsg for normal messages.
     */
    private static final int PADDING = DensityUtils.dp2px(4.0F);

    //位图容器，存放游戏结果位图
    private final SparseArray<Bitmap> bitmapSparseArray;
    private final Context mContext;
    /**
     * Source of the rows: row i is messageList.getValueAt(i), and the map's listener callbacks
     * below trigger every notify call this adapter makes, so it has to stay registered until
     * destroy().
     */
    private final ObservableAdapterMap<Long, SystemMessageItem> messageList;
    private final FlexibleRecycleView listMsg;
    /**
     * Log tag given by the caller, so the log output of several instances can be told apart.
     */
    private final String TAG;

    /**
     * Read in onMessageAdded. While true, each new message scrolls the list to the last row and
     * clears the counter. While false, the message is counted into the new-message tip instead.
     * Only code outside this class changes it.
     */
    public boolean isScrollToBottom = true;
    /**
     * Recomputed for each added message. It is true only when that message's sender id equals the
     * non-empty id of the logged-in user, and false otherwise, including for messages without a
     * user.
     */
    public boolean isScrollToBottomBySelf = false;
    /**
     * Number of unseen normal and image messages counted by initNewMsgTips; resetNewMsgTips sets
     * it back to zero when the list is scrolled to the bottom.
     */
    public int mNewMsgNum = 0;
    private AppCompatTextView mTvNewMsgTips;
    /**
     * Page number checked in initNewMsgTips. A value of 2 always lets the tip show. A value of 3
     * lets it show only when the room config's msg_dis_type is 0. Any other value keeps it hidden.
     * The first constructor leaves it at 0.
     */
    private int mLantaRenPageNum;

    /**
     * Released in destroy().
     */
    private final SafeHandler mSafeHandler = new SafeHandler();

    /**
     * Builds an adapter without a new-message tip view, so initNewMsgTips and resetNewMsgTips do
     * nothing for it.
     */
    public MessageAdapterNew(String TAG,
                             Context mContext,
                             FlexibleRecycleView listView,
                             ObservableAdapterMap<Long, SystemMessageItem> messageList) {
        this.mContext = mContext;
        this.TAG = TAG;
        this.listMsg = listView;
        // Setting a null item animator turns off RecyclerView's change animations, so inserted,
        // removed and rebound rows appear without animating.
        this.listMsg.setItemAnimator(null);
        this.messageList = messageList;
        // After registration the map starts pushing add, remove, update and clear events to this
        // adapter straight away; destroy() removes the listener again.
        this.messageList.addListener(this);
        // Cache of game-result bitmaps keyed by adapter position, filled lazily by
        // setImageByGameType.
        this.bitmapSparseArray = new SparseArray<>();
    }

    /**
     * Adapter with a new message tip; lantaRenPageNum decides on which page the tip may appear.
     */
    public MessageAdapterNew(String TAG,
                             Context mContext,
                             FlexibleRecycleView listView,
                             AppCompatTextView tvNewMsgTips,
                             int lantaRenPageNum,
                             ObservableAdapterMap<Long, SystemMessageItem> messageList) {
        // Same setup as the first constructor, plus the tip view and page number that
        // initNewMsgTips reads.
        this.mContext = mContext;
        this.TAG = TAG;
        this.listMsg = listView;
        this.mTvNewMsgTips = tvNewMsgTips;
        this.mLantaRenPageNum = lantaRenPageNum;
        this.listMsg.setItemAnimator(null);
        this.messageList = messageList;
        this.messageList.addListener(this);
        this.bitmapSparseArray = new SparseArray<>();
    }

    /**
     * Counts a message into the new-message tip while the user is scrolled away from the bottom.
     * Only types 1 and 7 with an empty exhibition type count. Below 100, the text is the count
     * followed by the strip_new_message string, so the fifth message shows "5" plus that string.
     * From 100 on, the fixed new_message_nine_nine_plus string is shown. The count goes up even
     * when the page rule keeps the tip hidden.
     */
    private void initNewMsgTips(SystemMessageItem messageItem) {
        if (mTvNewMsgTips != null) {
            // Messages that carry an exhibition type return here, so they change neither the
            // counter nor the tip.
            if (!TextUtils.isEmpty(messageItem.getExhibitionType())) {
                return;
            }
            if (messageItem.getType() == 1 || messageItem.getType() == 7) {
                mNewMsgNum++;
                if (mNewMsgNum < 100) {
                    mTvNewMsgTips.setText(String.valueOf(mNewMsgNum).concat(mContext.getResources().getString(R.string.strip_new_message)));
                } else {
                    mTvNewMsgTips.setText(mContext.getResources().getString(R.string.new_message_nine_nine_plus));
                }
                // Whether the tip shows depends on the page number passed to the constructor and,
                // for page 3, on the current room config.
                if (mLantaRenPageNum == 2) {
                    mTvNewMsgTips.setVisibility(View.VISIBLE);
                } else if (mLantaRenPageNum == 3 && LantaRenDataSourceManager.getInstance().getRoomConfig() != null) {
                    //公开
                    if (LantaRenDataSourceManager.getInstance().getRoomConfig().msg_dis_type == 0) {
                        mTvNewMsgTips.setVisibility(View.VISIBLE);
                    } else {
                        mTvNewMsgTips.setVisibility(View.GONE);
                    }
                } else {
                    mTvNewMsgTips.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Hides the tip and zeroes the counter. When no tip view was given nothing happens, but in
     * that case the counter is never raised anyway.
     */
    private void resetNewMsgTips() {
        if (mTvNewMsgTips != null) {
            mNewMsgNum = 0;
            mTvNewMsgTips.setVisibility(View.GONE);
        }
    }

    /**
     * Sets ivScore for a game-result row from its game type and score. The scale is reset to 1
     * first because a recycled holder may still carry the 2x scale of a fruit_machine row. For
     * "extract" and "fruit_machine", the image is a bitmap from
     * GameScoreReflection.getLastBitmapByGif on a bundled GIF path built from the score; score 3
     * gives "gif/game/extract/extract_3.gif". "points" and both egg types map the score to a
     * drawable resource. Any other game type only gets the scale reset.
     */
    private void setImageByGameType(int position, @NonNull ViewHolder viewHolder, SystemMessageItem
            messageItem) {
        viewHolder.ivScore.setScaleX(1.0F);
        viewHolder.ivScore.setScaleY(1.0F);
        switch (messageItem.getGameType()) {
            case "extract":
                //获取位图（静态）
                Bitmap bitmap = bitmapSparseArray.get(position);
                if (bitmap == null) {
                    //位图获取失败，从本地获取gif图转成位图
                    bitmap = GameScoreReflection.getLastBitmapByGif(mContext, "gif/game/extract/extract_" + messageItem.getScore() + ".gif");
                    // Stored under the row's position, so later binds of the same row skip calling
                    // getLastBitmapByGif. The cache is cleared whenever rows are removed, because
                    // positions then shift onto other messages.
                    bitmapSparseArray.put(position, bitmap);
                }
                viewHolder.ivScore.setImageBitmap(bitmap);
                break;
            case "fruit_machine":
                //获取位图（静态）
                Bitmap b = bitmapSparseArray.get(position);
                if (b == null) {
                    //位图获取失败，从本地获取gif图转成位图
                    b = GameScoreReflection.getLastBitmapByGif(mContext, "gif/game/fruit/fruit_" + messageItem.getScore() + ".gif");
                }
                viewHolder.ivScore.setImageBitmap(b);
                //放大显示
                viewHolder.ivScore.setScaleX(2.0F);
                viewHolder.ivScore.setScaleY(2.0F);
                break;
            case "points":
                viewHolder.ivScore.setImageResource(GameScoreReflection.scoreToImageId(messageItem.getScore()));
                break;
            case "gift_egg_blue":
                viewHolder.ivScore.setImageResource(GameScoreReflection.blueEggToImageId(messageItem.getScore()));
                break;
            case "gift_egg_pink":
                viewHolder.ivScore.setImageResource(GameScoreReflection.pinkEggToImageId(messageItem.getScore()));
                break;
        }
    }

    /**
     * Call when the chat view goes away. It releases the handler and unregisters from the map, so
     * later map changes no longer reach this adapter.
     */
    public void destroy() {
        mSafeHandler.release();
        if (null != messageList) {
            messageList.removeListener(this);
        }
    }

    @Override
    public int getItemCount() {
        // A null map counts as an empty list.
        return messageList == null ? 0 : messageList.size();
    }

    @Override
    public void onMessageClear() {
        // Cached bitmaps are dropped along with all rows, because their position keys no longer
        // match any message.
        bitmapSparseArray.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public void onMessageRemovedRange(int poisition, int endPosition) {
        // The whole cache is cleared rather than just the removed range, because every row after
        // the range moves to a new position.
        bitmapSparseArray.clear();
        // endPosition is exclusive: a call with (3, 7) notifies 7 - 3 = 4 rows removed, at
        // positions 3 to 6.
        this.notifyItemRangeRemoved(poisition, endPosition - poisition);
        Log.i(TAG, "onMessageRemovedRange: " + poisition + "," + endPosition);
    }

    /**
     * Scrolls to the last row and then clears the new-message tip. Any exception from either call
     * is caught and printed. If scrolling throws, the tip is left as it was.
     */
    public void toBottom() {
        try {
            listMsg.scrollToPosition(getItemCount() - 1);
            resetNewMsgTips();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds one row of the shared item_msg layout. Holders are reused across message types, so
     * each case shows its own sections and hides the ones other types may have left visible, then
     * fills its views. After the switch, a name-click listener is attached for the row.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        Log.i(TAG, "onBindViewHolder: position " + position);
        // The row's data is read from the map by position at bind time, so an item changed in
        // place shows up on the next rebind.
        final SystemMessageItem messageItem = messageList.getValueAt(position);
        EnterRoomResult.EnterRoomUserItem user = messageItem.getUser();
        int type = messageItem.getType();
        // The item's type code picks the branch: 2 system, 1 normal text, 5 the spy container, 4
        // game result, 7 image, 9 invite action card, 11 lottery win, 8 emotion gif.
        switch (type) {
            case 2: {
                //系统消息
                viewHolder.llMemberContainer.setVisibility(View.GONE);
                viewHolder.llScoreContainer.setVisibility(View.GONE);
                viewHolder.llSpyMsgContainer.setVisibility(View.GONE);
                viewHolder.llSystemContainer.setVisibility(View.VISIBLE);
                viewHolder.tvMsg.setVisibility(View.VISIBLE);
                viewHolder.tvSystemMsg.setText(messageItem.getMsg());
                // The text colour comes from the item, so each system message can carry its own
                // colour.
                viewHolder.tvSystemMsg.setTextColor(messageItem.getColor());
                viewHolder.llImageContainer.setVisibility(View.GONE);
                viewHolder.gifImageView.setVisibility(View.GONE);
                viewHolder.actionMsgView.setVisibility(View.GONE);
                viewHolder.llMsgContainer.setVisibility(View.GONE);
                viewHolder.lotteryMsgView.setVisibility(View.GONE);
            }
            break;
            case 1: {
                //普通消息
                viewHolder.llSystemContainer.setVisibility(View.GONE);
                viewHolder.llScoreContainer.setVisibility(View.GONE);
                viewHolder.llSpyMsgContainer.setVisibility(View.GONE);
                viewHolder.llMemberContainer.setVisibility(View.VISIBLE);
                viewHolder.llMsgContainer.setVisibility(View.VISIBLE);
                viewHolder.tvMsg.setVisibility(View.VISIBLE);
                viewHolder.tvName.setText(messageItem.getName());
                viewHolder.tvMsg.setText(messageItem.getMsg());
                // Padding and the default bg_msg background are set on each bind, so a recycled
                // row starts from the plain bubble before any decoration below is applied.
                viewHolder.tvMsg.setPadding(PADDING, PADDING, PADDING, PADDING);
                viewHolder.tvMsg.setBackgroundResource(R.drawable.bg_msg);
                viewHolder.tvMsg.setTextColor(messageItem.getColor());
                // The avatar loads at 150x150 and falls back to the default head resource when the
                // URL can't be used.
                ImageUtils.loadUrlWithFallback(viewHolder.ivPosition.getContext(), messageItem.getUserIcon(), 150, 150, viewHolder.ivPosition, WerewolfKt.defaultHeadResource());
                viewHolder.llImageContainer.setVisibility(View.GONE);
                viewHolder.gifImageView.setVisibility(View.GONE);
                viewHolder.actionMsgView.setVisibility(View.GONE);
                viewHolder.lotteryMsgView.setVisibility(View.GONE);
                // Without a user, the VIP styling is cleared with null and the family badge is
                // hidden, so the row does not keep a previous sender's badge.
                if (user != null) {
                    //处理vip状态
                    viewHolder.tvName.handleVipInfo(user.vipInfo);
                    //公会
                    if (!TextUtils.isEmpty(messageItem.getGroupImage())) {
                        viewHolder.family.setVisibility(View.VISIBLE);
                        ImageUtils.loadUrlOrResource(viewHolder.family.getContext(), messageItem.getGroupImage(), viewHolder.familyIcon, R.mipmap.ico_family_default);
                    } else {
                        viewHolder.family.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.tvName.handleVipInfo(null);
                    viewHolder.family.setVisibility(View.GONE);
                }
                boolean hasExibition = false;
                final String type1 = messageItem.getExhibitionType();
                // A non-empty exhibition type shows ivGift, filled by EffectsManager, and through
                // hasExibition turns off the user's message-box decoration below.
                if (!TextUtils.isEmpty(type1)) {
                    hasExibition = true;
                    viewHolder.ivGift.setVisibility(View.VISIBLE);
                    EffectsManager.FillGiftImageView(type1, messageItem.getExhibitionImage(), viewHolder.ivGift);
                } else {
                    viewHolder.ivGift.setVisibility(View.GONE);
                }
                // The decoration needs a non-empty message_box_type that EffectsManager resolves
                // to a manifest item. Unknown types leave tvMsg with the default bubble set above.
                if (!hasExibition && user != null && null != user.message_box && !TextUtils.isEmpty(user.message_box.message_box_type)) {
                    MsgDecorManiFest.MsgDecorManiFestItem item = EffectsManager.GetMsgDecorItem(user.message_box.message_box_type);
                    if (null != item) {
                        MsgDecorToolKit.applyMsgDecor(viewHolder.tvMsg, viewHolder.tvMsg, item.animate);
                    }
                }
            }
            break;
            case 5: {

                viewHolder.llMsgContainer.setVisibility(View.GONE);
                viewHolder.llMemberContainer.setVisibility(View.GONE);
                viewHolder.llScoreContainer.setVisibility(View.GONE);
                viewHolder.tvMsg.setVisibility(View.GONE);
                viewHolder.gifImageView.setVisibility(View.GONE);
                viewHolder.llSystemContainer.setVisibility(View.GONE);
                // 内容
                viewHolder.llSpyMsgContainer.setVisibility(View.VISIBLE);
                // 名字
                viewHolder.tvSpyMsgTitle.setText(messageItem.getName());
                // 消息内容
                viewHolder.tvSpyMsg.setText(messageItem.getMsg());
                // 设置文本的Gravity
                viewHolder.tvSpyMsg.setGravity(messageItem.getGravity());
                viewHolder.llImageContainer.setVisibility(View.GONE);
                viewHolder.actionMsgView.setVisibility(View.GONE);
                viewHolder.lotteryMsgView.setVisibility(View.GONE);
            }
            break;
            case 4: {
                //游戏结果消息
                viewHolder.llSystemContainer.setVisibility(View.GONE);
                viewHolder.llMsgContainer.setVisibility(View.GONE);
                viewHolder.llSpyMsgContainer.setVisibility(View.GONE);
                viewHolder.llMemberContainer.setVisibility(View.VISIBLE);
                viewHolder.llScoreContainer.setVisibility(View.VISIBLE);
                viewHolder.tvMsg.setVisibility(View.GONE);
                viewHolder.gifImageView.setVisibility(View.GONE);
                viewHolder.tvName.setText(messageItem.getName());
                if (user != null) {
                    //处理vip状态
                    viewHolder.tvName.handleVipInfo(user.vipInfo);
                    //公会
                    if (!TextUtils.isEmpty(messageItem.getGroupImage())) {
                        viewHolder.family.setVisibility(View.VISIBLE);
                        ImageUtils.loadUrlOrResource(viewHolder.family.getContext(), messageItem.getGroupImage(), viewHolder.familyIcon, R.mipmap.ico_family_default);
                    } else {
                        viewHolder.family.setVisibility(View.GONE);
                    }
                }
                ImageUtils.loadUrlWithFallback(viewHolder.ivPosition.getContext(), messageItem.getUserIcon(), 150, 150, viewHolder.ivPosition, WerewolfKt.defaultHeadResource());
                viewHolder.llImageContainer.setVisibility(View.GONE);
                // Passes the adapter position, which is the key setImageByGameType uses to look up
                // and store cached bitmaps.
                setImageByGameType(position, viewHolder, messageItem);
                viewHolder.actionMsgView.setVisibility(View.GONE);
                viewHolder.lotteryMsgView.setVisibility(View.GONE);
            }
            break;
            case 7: {
                //图片消息
                viewHolder.llSystemContainer.setVisibility(View.GONE);
                viewHolder.llScoreContainer.setVisibility(View.GONE);
                viewHolder.llSpyMsgContainer.setVisibility(View.GONE);
                viewHolder.gifImageView.setVisibility(View.GONE);
                viewHolder.llMemberContainer.setVisibility(View.VISIBLE);
                viewHolder.llMsgContainer.setVisibility(View.GONE);
                viewHolder.tvMsg.setVisibility(View.GONE);
                viewHolder.tvName.setText(messageItem.getName());
                ImageUtils.loadUrlWithFallback(viewHolder.ivPosition.getContext(), messageItem.getUserIcon(), 150, 150, viewHolder.ivPosition, WerewolfKt.defaultHeadResource());
                viewHolder.llImageContainer.setVisibility(View.VISIBLE);
                viewHolder.actionMsgView.setVisibility(View.GONE);
                viewHolder.lotteryMsgView.setVisibility(View.GONE);
                if (user != null) {
                    //处理vip状态
                    viewHolder.tvName.handleVipInfo(user.vipInfo);
                    //公会
                    if (!TextUtils.isEmpty(messageItem.getGroupImage())) {
                        viewHolder.family.setVisibility(View.VISIBLE);
                        ImageUtils.loadUrlOrResource(viewHolder.family.getContext(), messageItem.getGroupImage(), viewHolder.familyIcon, R.mipmap.ico_family_default);
                    } else {
                        viewHolder.family.setVisibility(View.GONE);
                    }
                }
                //获取消息气泡样式
                if (null != user && null != user.message_box && !TextUtils.isEmpty(user.message_box.message_box_type)) {
                    MsgDecorManiFest.MsgDecorManiFestItem item = EffectsManager.GetMsgDecorItem(user.message_box.message_box_type);
                    if (null != item) {
                        MsgDecorToolKit.applyMsgDecor(viewHolder.tvMsg, viewHolder.tvMsg, item.animate);
                    }
                }
                ServerActionChat.ServerActionChatImage image = messageItem.image;
                if (null != image) {
                    // While the sender's upload is in progress, the progress bar shows
                    // client_upload_progress; otherwise the bar is hidden.
                    if (image.client_is_uploading) {
                        viewHolder.ivImageProgress.setVisibility(View.VISIBLE);
                        viewHolder.ivImageProgress.setProgress(messageItem.image.client_upload_progress);
                    } else {
                        viewHolder.ivImageProgress.setVisibility(View.GONE);
                    }
                    // The picture is requested at 200x200, with the send-image toolbox icon as the
                    // fallback.
                    ImageUtils.loadUrlWithFallback(viewHolder.ivImage.getContext(), messageItem.image.url, 200, 200, viewHolder.ivImage, R.mipmap.ico_private_room_toolbox_sendimage);
                }
                // The listener reads messageItem.image when tapped, not when bound, so it opens
                // whatever image the item holds at that moment. A null image makes the tap do
                // nothing.
                viewHolder.ivImageClick.setOnClickListener((v) -> {
                    if (messageItem.image == null) {
                        return;
                    }
                    Intent intent = new Intent(mContext, PictureBrowseActivity.class);
                    // The picture browser receives a one-element list holding this message's URL
                    // and a start index of 0.
                    ArrayList<String> list = new ArrayList<>();
                    list.add(messageItem.image.url);
                    IntentExtras.setImageList(intent, list);
                    IntentExtras.setImageCurPosition(intent, 0);
                    startActivitySafely(mContext, intent);
                });
            }
            break;
            case 9: {
                // 玩法消息
                viewHolder.actionMsgView.setVisibility(View.VISIBLE);
                viewHolder.llSystemContainer.setVisibility(View.GONE);
                viewHolder.llScoreContainer.setVisibility(View.GONE);
                viewHolder.llSpyMsgContainer.setVisibility(View.GONE);
                viewHolder.llMemberContainer.setVisibility(View.GONE);
                viewHolder.actionIcon.setImageResource(R.mipmap.ic_voice_action_msg_invite);
                // The icon, title, body and background come from fixed resources, not from the
                // item, so all type 9 rows look the same.
                viewHolder.actionType.setText(MessageUtils.getString(R.string.title_share));
                viewHolder.actionMsg.setText(MessageUtils.getString(R.string.str_room_invite_comment));
                viewHolder.llBg.setBackgroundResource(R.mipmap.ic_bg_voice_action_msg);
                viewHolder.lotteryMsgView.setVisibility(View.GONE);
                // Tapping anywhere on the action card opens a new invite-friend dialog on the
                // adapter's context.
                viewHolder.actionMsgView.setOnClickListener(v -> {
                    new VoiceInviteFriendDialog(mContext).show();
                });
            }
            break;
            case 11: {
                //中奖消息
                viewHolder.llMsgContainer.setVisibility(View.GONE);
                viewHolder.llSystemContainer.setVisibility(View.GONE);
                viewHolder.llScoreContainer.setVisibility(View.GONE);
                viewHolder.llSpyMsgContainer.setVisibility(View.GONE);
                viewHolder.gifImageView.setVisibility(View.GONE);
                viewHolder.llMemberContainer.setVisibility(View.VISIBLE);
                viewHolder.tvMsg.setVisibility(View.GONE);
                viewHolder.tvName.setText(messageItem.getName());
                ImageUtils.loadUrlWithFallback(viewHolder.ivPosition.getContext(), messageItem.getUserIcon(), 150, 150, viewHolder.ivPosition, WerewolfKt.defaultHeadResource());
                viewHolder.llImageContainer.setVisibility(View.GONE);
                viewHolder.actionMsgView.setVisibility(View.GONE);
                viewHolder.lotteryMsgView.setVisibility(View.VISIBLE);

                if (user != null) {
                    //处理vip状态
                    viewHolder.tvName.handleVipInfo(user.vipInfo);
                    //公会
                    if (!TextUtils.isEmpty(messageItem.getGroupImage())) {
                        viewHolder.family.setVisibility(View.VISIBLE);
                        ImageUtils.loadUrlOrResource(viewHolder.family.getContext(), messageItem.getGroupImage(), viewHolder.familyIcon, R.mipmap.ico_family_default);
                    } else {
                        viewHolder.family.setVisibility(View.GONE);
                    }
                }
                //最后一个逗号之后的文字可点击
                if (!TextUtils.isEmpty(messageItem.getMsg()) && messageItem.getMsg().lastIndexOf("，") > 0) {
                    TextFormatUtils.setClickableRange(viewHolder.lotteryMsg, messageItem.getMsg(), "#FFEB1B", messageItem.getMsg().lastIndexOf("，") + 1, messageItem.getMsg().length() - 1, () -> {
                        // Tapping the clickable range posts a Lifecycle2.IdleState event on the
                        // default EventBus.
                        EventBus.getDefault().post(new Lifecycle2.IdleState());
                    });
                } else {
                    viewHolder.lotteryMsg.setText(messageItem.getMsg());
                }
                ImageLoader.loadUrl(mContext, messageItem.getIcon(), viewHolder.lotteryIcon);
                ImageUtils.loadUrlCroppedChecked(null, messageItem.getIcon(), viewHolder.lotteryIcon, 150, 150);
            }
            break;
            case 8: {
                //表情消息
                viewHolder.llMsgContainer.setVisibility(View.GONE);
                viewHolder.llSystemContainer.setVisibility(View.GONE);
                viewHolder.llScoreContainer.setVisibility(View.GONE);
                viewHolder.llSpyMsgContainer.setVisibility(View.GONE);
                viewHolder.lotteryMsgView.setVisibility(View.GONE);
                viewHolder.llImageContainer.setVisibility(View.GONE);
                viewHolder.actionMsgView.setVisibility(View.GONE);

                // The member header stays visible, and the gif view below replaces the text bubble
                // for emotion messages.
                viewHolder.llMemberContainer.setVisibility(View.VISIBLE);
                viewHolder.tvMsg.setVisibility(View.GONE);
                viewHolder.gifImageView.setVisibility(View.VISIBLE);
                viewHolder.tvName.setText(messageItem.getName());
                ImageUtils.loadUrlWithFallback(viewHolder.ivPosition.getContext(), messageItem.getUserIcon(), 150, 150, viewHolder.ivPosition, WerewolfKt.defaultHeadResource());
                if (user != null) {
                    //处理vip状态
                    viewHolder.tvName.handleVipInfo(user.vipInfo);
                    //公会
                    if (!TextUtils.isEmpty(messageItem.getGroupImage())) {
                        viewHolder.family.setVisibility(View.VISIBLE);
                        ImageUtils.loadUrlOrResource(viewHolder.family.getContext(), messageItem.getGroupImage(), viewHolder.familyIcon, R.mipmap.ico_family_default);
                    } else {
                        viewHolder.family.setVisibility(View.GONE);
                    }
                }
                // The emotion content comes from the item's emotionItem, not from its text.
                viewHolder.gifImageView.bindEmotion(messageItem.emotionItem);
                break;
            }
        }
        // A new listener is created on each bind, so a click acts on the row's current messageItem
        // and not on one bound earlier to the same holder. The 500 ms TimeIntercept is added
        // before the listener is attached to the name container.
        ClickProtector listener = new ClickProtector() {

            @Override
            public void onClickWithProtector(View v) {
                // The user is read again at click time. Rows without a user ignore the tap.
                EnterRoomResult.EnterRoomUserItem user = messageItem.getUser();
                if (user != null) {
                    //点击昵称
                    String id = user.id;
                    // The sender id is published as a RoomEvents.NameEvent through RxToolKit.
                    RxToolKit.register(new RoomEvents.NameEvent(id));
                }
            }
        };
        listener.addIntercept(new ClickProtector.TimeIntercept(500L));
        viewHolder.llNameContainer.setOnClickListener(listener);
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        // Each holder inflates the same item_msg layout whatever the message type. The look of
        // each type comes only from the visibility changes in onBindViewHolder.
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_msg, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onMessageAdded(int index, SystemMessageItem item) {
        // The insert is notified before scrolling, so the RecyclerView already knows the new row
        // when toBottom scrolls to the last index.
        this.notifyItemInserted(index);
        Log.i(TAG, "onMessageAdded: " + index + ":" + item.getMsg());
        if (isScrollToBottom) {
            this.toBottom();
        } else {
            initNewMsgTips(item);
        }

        // 本人的消息
        EnterRoomResult.EnterRoomUserItem user = item.getUser();
        // A message without a user compares as "". It never matches, because an empty local id is
        // rejected first.
        String userId = user == null ? "" : user.id;
        String localId = GlobalUserState.getGlobalState().getUserId();
        isScrollToBottomBySelf = !TextUtils.isEmpty(localId) && TextUtils.equals(localId, userId);
    }

    @Override
    public void onMessageRemoved(int index, SystemMessageItem item) {
        Log.i(TAG, "onMessageRemoved: " + index + ":" + item.getMsg());
        // The cache is cleared before notifying, because the removal shifts the position key of
        // every later row.
        bitmapSparseArray.clear();
        this.notifyItemRemoved(index);
    }

    @Override
    public void onMessageUpdated(int index, SystemMessageItem item) {
        // The changed row is rebound through onBindViewHolder, which reads all of the item's
        // fields again.
        this.notifyItemChanged(index);
        Log.i(TAG, "onMessageUpdated: " + index);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an id follows a slot in the list and not a particular
        // message.
        return position;
    }

    /**
     * Holds direct references to each section of item_msg, looked up once per inflated view.
     * onBindViewHolder toggles these sections instead of inflating different layouts.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        //用户昵称布局
        public View llMemberContainer;
        public View llNameContainer;
        public ImageView ivPosition;
        public VipNameItemAdapterView tvName;
        public View family;
        public CircleImageView familyIcon;
        //内容布局
        public View llMsgContainer;
        public TextView tvMsg;
        public ImageView ivGift;
        //图片消息布局
        public View llImageContainer;
        public ImageView ivImage;
        public View ivImageClick;
        public ProgressBar ivImageProgress;
        //系统消息布局
        public View llSystemContainer;
        public TextView tvSystemMsg;
        //游戏消息布局
        public View llScoreContainer;
        public ImageView ivScore;
        //卧底消息布局
        public View llSpyMsgContainer;
        public TextView tvSpyMsgTitle;
        public TextView tvSpyMsg;
        //gif消息
        public EmotionGifImageView gifImageView;
        //玩法消息布局
        public ConstraintLayout actionMsgView;
        public ImageView actionIcon;
        public TextView actionType;
        public TextView actionMsg;
        public FrameLayout llBg;
        //中奖消息
        public FrameLayout lotteryMsgView;
        public ImageView lotteryIcon;
        public TextView lotteryMsg;

        public ViewHolder(View item) {
            super(item);

            llMemberContainer = item.findViewById(R.id.ll_member_tag);
            llNameContainer = item.findViewById(R.id.ll_name_container);
            ivPosition = (ImageView) item.findViewById(R.id.iv_item_position);
            tvName = (VipNameItemAdapterView) item.findViewById(R.id.tv_item_name);
            family = item.findViewById(R.id.family_icon_container);
            familyIcon = (CircleImageView) item.findViewById(R.id.family_icon);
            llMsgContainer = item.findViewById(R.id.ll_msg_container);
            tvMsg = (TextView) item.findViewById(R.id.tv_item_msg);
            ivGift = (ImageView) item.findViewById(R.id.iv_item_gift);
            llImageContainer = item.findViewById(R.id.ll_image_msg_container);
            ivImage = (ImageView) item.findViewById(R.id.picture);
            ivImageClick = item.findViewById(R.id.id_click);
            ivImageProgress = (ProgressBar) item.findViewById(R.id.upload_progress);
            llSystemContainer = item.findViewById(R.id.ll_system_tag);
            tvSystemMsg = (TextView) item.findViewById(R.id.tv_item_system_msg);
            llScoreContainer = item.findViewById(R.id.ll_score_tag);
            ivScore = (ImageView) item.findViewById(R.id.iv_item_score);
            llSpyMsgContainer = item.findViewById(R.id.ll_spy_member_tag);
            tvSpyMsgTitle = (TextView) item.findViewById(R.id.tv_spy_item_name);
            tvSpyMsg = (TextView) item.findViewById(R.id.tv_spy_item_msg);
            gifImageView = item.findViewById(R.id.emotion_gif);
            actionMsgView = item.findViewById(R.id.action_msg);
            actionIcon = item.findViewById(R.id.action_msg_icon);
            actionType = item.findViewById(R.id.action_msg_text);
            actionMsg = item.findViewById(R.id.action_msg_content);
            llBg = item.findViewById(R.id.frameLayout);
            lotteryMsgView = item.findViewById(R.id.lottery_msg);
            lotteryIcon = item.findViewById(R.id.lottery_icon);
            lotteryMsg = item.findViewById(R.id.lottery_msg_text);

            //长按复制消息
            tvMsg.setOnLongClickListener(v -> {
                ClipboardManager cmb = (ClipboardManager) MainApplication.getApplicationInstance().getSystemService(Context.CLIPBOARD_SERVICE);
                if (cmb != null) {
                    cmb.setPrimaryClip(ClipData.newPlainText(null, tvMsg.getText().toString().trim()));
                    ToastUtils.enqueueIfNotEmpty(MessageUtils.getString(R.string.str_voice_copy));
                }
                return true;
            });
        }
    }

    /**
     * Starts the intent from the given context after writing a log line. A null intent is ignored.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
