/*
 * Base RecyclerView holder for one conversation row. A single shared layout holds a left bubble, a
 * right bubble and a centred system area. The layout type passed to the constructor (1 left, 2
 * right, 0 system, 35 or 36 recall) decides which of these is shown and which container the
 * subclass's inflateContent fills. bindData is the per-row entry point: it stores the message,
 * resets visibility, binds avatar, sex icon and name, then binds the time label, the sending and
 * failed states and the room id, and finally hands over to bindContent. The avatar and resend
 * clicks and the menu built by showMessageMenu all read the message last stored by bindData.
 */
package cybemex.project.chat.viewholder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.garteria.DateUtils2;
import app.toolkit.RxToolKit;
import com.garteria.ToastUtils;
import com.garteria.picture.ImageLoader;
import com.garteria.view.ScreenUtils;
import com.nornedex.AvatarBox;
import com.nornedex.GlobalUserState;
import com.nornedex.NameEffect;
import com.nornedex.UserVipInfo;
import com.mirezo.ProtectedClickListener;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import cybemex.project.ChannelConfig;
import cybemex.project.MainApplication;
import cybemex.project.WindowUtils;
import com.cybemex.lib_common.chat.ConversationContext;
import com.cybemex.lib_common.chat.ConversationsManager;
import com.cybemex.lib_common.chat.bean.ConversationLaunch;
import cybemex.project.chat.bean.ConversationMessage;
import com.cybemex.lib_common.chat.bean.ConversationUser;
import cybemex.project.chat.bean.ConversationVipDecorModel;
import cybemex.project.chat.dialog.MessagePopupWindow;
import cybemex.project.chat.event.MessageDeleteEvent;
import cybemex.project.chat.event.MessageRecallEvent;
import cybemex.project.common.activity.PersonalInfoActivity;
import cybemex.project.common.model.UserInfoSimplification;
import cybemex.project.common.utils.MessageUtils;
import com.cybemex.lib_common.old.view.HeadDecorView;
import com.cybemex.lib_common.old.view.VipNameView;
import cybemex.project.optimize.AppLifecycleDataStore;

/**
 * Serves as its own click listener for both resend buttons and both avatars; onClick tells them
 * apart by view id.
 */
public abstract class BaseConversationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    protected Context context;

    /**
     * Message of the current binding. Only bindData sets it, so onClick, showMessageMenu and
     * getData see null until the first bind.
     */
    private ConversationMessage message;

    private final HeadDecorView leftHead;
    private final ImageView leftSex;
    private final VipNameView leftName;
    private final FrameLayout leftLayout;
    private final ProgressBar leftLoading;
    private final ImageView leftResend;
    private final ImageView leftError;

    private final HeadDecorView rightHead;
    private final ImageView rightSex;
    private final VipNameView rightName;
    private final FrameLayout rightLayout;
    private final ProgressBar rightLoading;
    private final ImageView rightResend;
    private final ImageView rightError;

    private final TextView timeView;

    private final FrameLayout systemLayout;
    private final TextView systemMsg;

    private final View atRoomRight;
    private final View atRoomLeft;
    private final TextView roomIdRight;
    private final TextView roomIdLeft;


    /**
     * Fixed for the holder's lifetime and read by every isXxxType check, so a holder never
     * switches sides when it is rebound.
     */
    private int layoutType;

    /**
     * All container views are looked up before inflateContent is called, because subclasses add
     * their content into one of them. inflateContent runs from this constructor, so it runs before
     * the subclass's field initialisers and constructor body.
     */
    public BaseConversationViewHolder(ViewGroup parent, Context context, int viewHolderLayoutType) {
        super(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.layout_conversation_msg_viewholder, parent, false));
        this.context = context;
        layoutType = viewHolderLayoutType;

        leftHead = itemView.findViewById(R.ViewIds.conversation_left_head);
        leftSex = itemView.findViewById(R.ViewIds.conversation_left_sex);
        leftName = itemView.findViewById(R.ViewIds.conversation_left_name);
        leftLayout = itemView.findViewById(R.ViewIds.conversation_left_layout);
        leftLoading = itemView.findViewById(R.ViewIds.conversation_left_loading);
        leftResend = itemView.findViewById(R.ViewIds.conversation_left_resend);
        leftError = itemView.findViewById(R.ViewIds.conversation_left_error);

        rightHead = itemView.findViewById(R.ViewIds.conversation_right_head);
        rightSex = itemView.findViewById(R.ViewIds.conversation_right_sex);
        rightName = itemView.findViewById(R.ViewIds.conversation_right_name);
        rightLayout = itemView.findViewById(R.ViewIds.conversation_right_layout);
        rightLoading = itemView.findViewById(R.ViewIds.conversation_right_loading);
        rightResend = itemView.findViewById(R.ViewIds.conversation_right_resend);
        rightError = itemView.findViewById(R.ViewIds.conversation_right_error);

        timeView = itemView.findViewById(R.ViewIds.conversation_msg_time);

        systemLayout = itemView.findViewById(R.ViewIds.conversation_system_layout);
        systemMsg = itemView.findViewById(R.ViewIds.conversation_system_msg);

        atRoomRight = itemView.findViewById(R.ViewIds.chat_at_room_right);
        atRoomLeft = itemView.findViewById(R.ViewIds.chat_at_room_left);
        roomIdRight = itemView.findViewById(R.ViewIds.room_id_right);
        roomIdLeft = itemView.findViewById(R.ViewIds.room_id_left);

        //event listener
        leftResend.setOnClickListener(this);
        rightResend.setOnClickListener(this);
        leftHead.setOnClickListener(this);
        rightHead.setOnClickListener(this);

        //prepare layout
        if (isLeftType()) {
            showLeftSide();
            inflateContent(leftLayout);
        } else if (isRightType()) {
            showRightSide();
            inflateContent(rightLayout);
        } else if (isSystemType()) {
            showSystemMessage();
            inflateContent(systemLayout);
        } else if (isRecallType()) {
            inflateContent(systemLayout);
        }
    }

    /**
     * Every left and right view and the system container are set explicitly, because a recycled
     * holder may keep visibility from an earlier bind. Loading, resend and error start hidden, and
     * bindData turns them on per message.
     */
    private void showLeftSide() {
        leftHead.setVisibility(View.VISIBLE);
        leftSex.setVisibility(View.VISIBLE);
        leftLayout.setVisibility(View.VISIBLE);
        leftName.setVisibility(View.VISIBLE);
        leftLoading.setVisibility(View.GONE);
        leftResend.setVisibility(View.GONE);
        leftError.setVisibility(View.GONE);

        rightLayout.setVisibility(View.GONE);
        rightHead.setVisibility(View.GONE);
        rightName.setVisibility(View.GONE);
        rightSex.setVisibility(View.GONE);
        rightLoading.setVisibility(View.GONE);
        rightResend.setVisibility(View.GONE);
        rightError.setVisibility(View.GONE);

        systemLayout.setVisibility(View.GONE);
    }

    /**
     * Mirror of showLeftSide for rows bound to the current user on the right.
     */
    private void showRightSide() {
        leftHead.setVisibility(View.GONE);
        leftSex.setVisibility(View.GONE);
        leftLayout.setVisibility(View.GONE);
        leftName.setVisibility(View.GONE);
        leftLoading.setVisibility(View.GONE);
        leftResend.setVisibility(View.GONE);
        leftError.setVisibility(View.GONE);

        rightLayout.setVisibility(View.VISIBLE);
        rightHead.setVisibility(View.VISIBLE);
        rightName.setVisibility(View.VISIBLE);
        rightSex.setVisibility(View.VISIBLE);
        rightLoading.setVisibility(View.GONE);
        rightResend.setVisibility(View.GONE);
        rightError.setVisibility(View.GONE);

        systemLayout.setVisibility(View.GONE);
    }

    /**
     * Used for recall rows. The system container is visible but its text view is hidden, unlike
     * showSystemMessage, and the loading, resend and error views are left as they were.
     */
    private void showSystemLayoutOnly() {
        leftHead.setVisibility(View.GONE);
        leftSex.setVisibility(View.GONE);
        leftLayout.setVisibility(View.GONE);
        leftName.setVisibility(View.GONE);

        rightLayout.setVisibility(View.GONE);
        rightHead.setVisibility(View.GONE);
        rightName.setVisibility(View.GONE);
        rightSex.setVisibility(View.GONE);

        systemLayout.setVisibility(View.VISIBLE);
        systemMsg.setVisibility(View.GONE);
    }


    /**
     * An empty avatar URL falls back to the default head resource, which also serves as the
     * placeholder and error image for remote loads. A null avatar box clears any decoration left
     * from a previous row. The whole body sits inside a catch, so an exception partway through
     * leaves the row partly bound rather than crashing the list.
     */
    private void bindUser(HeadDecorView head, ImageView sex, VipNameView name, String uHead, String uSex, String uname, AvatarBox userHeadDecorate, UserVipInfo userVipInfo, NameEffect name_effect) {
        try {
            if (TextUtils.isEmpty(uHead)) {
                head.setImageResource(WindowUtils.getDefaultHeadRes());
            } else {
                ImageLoader.loadImage(getContext(), uHead, head.getRealHeadImage(), WindowUtils.getDefaultHeadRes(), WindowUtils.getDefaultHeadRes());
            }
            if (userHeadDecorate != null) {
                head.setHeadDecorate(userHeadDecorate);
            } else {
                head.clearHeadDecorate();
            }
            // Sex arrives as a string, and anything that does not parse becomes 2. Every value
            // other than 1 shows the female icon: "1" gives male, while "0", "2" or "abc" give
            // female.
            int uSexInt;
            try {
                uSexInt = Integer.parseInt(uSex);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                uSexInt = 2;
            }
            if (uSexInt != 1) {
                sex.setImageResource(R.mipmap.ic_female);
            } else {
                sex.setImageResource(R.mipmap.ic_male);
            }
            AppLifecycleDataStore.INSTANCE.bindUserName(name, "", uname);
            // The fallback name colour is resolved through leftName's context, even when the right
            // side is being bound.
            name.handleVipInfo(userVipInfo, ContextCompat.getColor(leftName.getContext(), R.color.color_222222));
            name.setNameEffect(name_effect);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only for a P2P launch; a null context or null launch counts as not P2P. For a P2P
     * launch, bindData hides both names and takes the left user from the launch's target user.
     */
    private boolean isSelfLaunch(ConversationContext context) {
        return context != null && context.getLaunch() != null && context.getLaunch().isP2P();
    }


    /**
     * Shifts the time forward by one day and asks whether the result falls today. For example,
     * 23:50 yesterday plus 24 h is 23:50 today, so it counts as yesterday.
     */
    private boolean isYesterday(Date date) {
        long stamp = date.getTime();
        stamp = stamp + 1000l * 3600 * 24;
        return DateUtils.isToday(stamp);
    }

    /**
     * Both resend paths pass the currently bound message to the context; the left and right
     * methods differ only in name.
     */
    private void resendLeftMessage(ConversationContext context) {
        context.notifyReSendMessage(message);
    }

    private void resendRightMessage(ConversationContext context) {
        context.notifyReSendMessage(message);
    }

    /**
     * Visibility pass run on every bind. It matches the constructor's choice, except that recall
     * rows use showSystemLayoutOnly.
     */
    private void refreshLayout() {
        if (isLeftType()) {
            showLeftSide();
        } else if (isRightType()) {
            showRightSide();
        } else if (isSystemType()) {
            showSystemMessage();
        } else if (isRecallType()) {
            showSystemLayoutOnly();
        }
    }

    /**
     * Protected so subclasses can show the system text again; unlike showSystemLayoutOnly, it
     * makes systemMsg visible.
     */
    protected void showSystemMessage() {
        leftHead.setVisibility(View.GONE);
        leftSex.setVisibility(View.GONE);
        leftLayout.setVisibility(View.GONE);
        leftName.setVisibility(View.GONE);

        rightLayout.setVisibility(View.GONE);
        rightHead.setVisibility(View.GONE);
        rightName.setVisibility(View.GONE);
        rightSex.setVisibility(View.GONE);

        systemLayout.setVisibility(View.VISIBLE);
        systemMsg.setVisibility(View.VISIBLE);
    }

    /**
     * The pop-up is centred above the tapped view. x is the view's left edge plus half its width
     * minus half of 100 dp, and y is 36 dp above its top; for example, a view at x 300 that is 200
     * px wide, with 100 dp = 300 px, gives x 250. Copy appears only when isCopy is true, delete
     * always appears, and recall appears only while the message is recent.
     */
    public void showMessageMenu(View view, Boolean isCopy) {
        MessagePopupWindow menu = new MessagePopupWindow(view.getContext(), isLeftType());
        menu.setFocusable(false);
        menu.setOutsideTouchable(true);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        menu.showAtLocation(view, Gravity.NO_GRAVITY, location[0] + view.getWidth() / 2 - ScreenUtils.dp2px(100) / 2, location[1] - ScreenUtils.dp2px(36));

        if (isCopy) {
            menu.showCopy();

            ProtectedClickListener copy = new ProtectedClickListener() {
                @Override
                public void onClickWithProtector(View v) {
                    // The menu is dismissed and the toast shown only when the clipboard service
                    // exists; otherwise the tap has no effect.
                    ClipboardManager cm = (ClipboardManager) MainApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
                    // 将文本内容放到系统剪贴板里。
                    if (cm != null) {
                        menu.dismiss();
                        // getData is read when the item is tapped, so this copies the message
                        // bound at that moment, not at menu creation.
                        cm.setPrimaryClip(ClipData.newPlainText(null, getData().getTextContent()));
                        ToastUtils.show(MessageUtils.getString(R.string.str_voice_copy));
                    }
                }
            };
            copy.addIntercept(new ProtectedClickListener.ClickIntercept(500));
            menu.setCopyListener(copy);
        } else {
            menu.hideCopy();
        }

        ProtectedClickListener delete = new ProtectedClickListener() {
            @Override
            public void onClickWithProtector(View v) {
                menu.dismiss();
                // Delete and recall are not carried out here; they are posted on the EventBus as
                // MessageDeleteEvent and MessageRecallEvent for subscribers to handle.
                RxToolKit.post(new MessageDeleteEvent(getData()));
            }
        };
        delete.addIntercept(new ProtectedClickListener.ClickIntercept(500));
        menu.setDeleteListener(delete);

        // Recall is offered only while created_at lies within three minutes of now, as decided by
        // isRecentlyCreated.
        if (isRecentlyCreated(getData().getMessageEntity().created_at)) {
            menu.showRecall();
            ProtectedClickListener recall = new ProtectedClickListener() {
                @Override
                public void onClickWithProtector(View v) {
                    menu.dismiss();
                    // The adapter position is read when recall is tapped, so it reflects any
                    // shifts in the list since the menu opened.
                    RxToolKit.post(new MessageRecallEvent(getBindingAdapterPosition(), getData()));
                }
            };
            recall.addIntercept(new ProtectedClickListener.ClickIntercept(500));
            menu.setRecallListener(recall);
        } else {
            menu.hideRecall();
        }
    }

    public abstract void registerListener();

    /**
     * Order matters. refreshLayout resets visibility first, so the name hiding and the loading,
     * resend and room views set afterwards are not undone. bindContent runs last, with the final
     * shared layout in place.
     */
    public void bindData(@NonNull ConversationMessage conversationEntry) {
        message = conversationEntry;
        //refresh layout
        refreshLayout();
        //Bind user information
        ConversationContext context = ConversationContext.fromContext(this.context);
        // In a P2P conversation both names are hidden again, after refreshLayout has just shown
        // them.
        if (isSelfLaunch(context)) {
            this.leftName.setVisibility(View.GONE);
            this.rightName.setVisibility(View.GONE);
        }
        if (isLeftType()) {
            ConversationLaunch launch = context.getLaunch();
            if (isSelfLaunch(context)) {
                bindUser(leftHead, leftSex, leftName, launch.targetUser.userHead, Integer.toString(launch.targetUser.userSex), launch.targetUser.userName, launch.targetUser.userHeadDecorate, launch.targetUser.userVipInfo, launch.targetUser.name_effect);
            } else {
                // Outside P2P, the sender is looked up among the context's cached users by the
                // message's user id.
                ConversationUser user = context.getUser(message.getMessageEntity().getMsgUserId());
                // Without a cached user, the row falls back to the icon, sex and name stored on
                // the message itself. VIP decoration still comes from the VIP cache keyed by
                // sender id; when the cache has no entry, the row gets no avatar box and an empty
                // UserVipInfo and NameEffect.
                if (user == null) {
                        /*当拿不到缓存的用户的时候 我们会使用默认的用户底框的连接  以及一些默认的数据*/
                    ConversationVipDecorModel model = (ConversationVipDecorModel) ConversationsManager.INSTANCE.getConversationVipCache().get(message.getMessageEntity().getMsgUserId());
                    bindUser(leftHead, leftSex, leftName, message.getMessageEntity().getMsgUserIcon(), message.getMessageEntity().getMsgUserSex(), message.getMessageEntity().getMsgUserName(), model == null ? null : model.getAvatarBox(), model == null ? new UserVipInfo() : model.getVipInfo(), model == null ? new NameEffect() : model.getNameEffect());
                } else {
                    // Same cache lookup, but keyed by the cached user's id rather than the
                    // message's sender id.
                    ConversationVipDecorModel model = (ConversationVipDecorModel) ConversationsManager.INSTANCE.getConversationVipCache().get(user.userId);
                    bindUser(leftHead, leftSex, leftName, user.userHead, Integer.toString(user.userSex), user.userName, model == null ? null : model.getAvatarBox(), model == null ? new UserVipInfo() : model.getVipInfo(), model == null ? new NameEffect() : model.getNameEffect());
                }
            }
        } else if (isRightType()) {
            ConversationLaunch launch = context.getLaunch();
            // The right side always shows the current user: profile fields come from the launch's
            // self user, and decoration comes from GlobalUserState rather than the VIP cache.
            bindUser(rightHead, rightSex, rightName, launch.selfUser.userHead, Integer.toString(launch.selfUser.userSex), launch.selfUser.userName, GlobalUserState.INSTANCE.getAvatarBox(), GlobalUserState.INSTANCE.getUserVipInfo(), GlobalUserState.INSTANCE.getNameEffect());
        }
        //bind message time
        if (!conversationEntry.isConversationStart() && !conversationEntry.isNewTimeSection()) {
            // A time label needs the message to start the conversation or a new time section, plus
            // a non-empty created_at and isShowTime; in every other case it is hidden.
            timeView.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(conversationEntry.getMessageEntity().created_at) && conversationEntry.isShowTime()) {
            String timestamp = null;
            try {
                // A created_at that fails to parse leaves timestamp null, which hides the label
                // below instead of leaving stale text from a previous row.
                timestamp = formatTime(DateUtils2.parse(conversationEntry.getMessageEntity().created_at).getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(timestamp)) {
                timeView.setVisibility(View.VISIBLE);
                timeView.setText(timestamp);
                timeView.setBackgroundResource(R.drawable.drawable_common_c1c1c1_5dp);
            } else {
                timeView.setVisibility(View.GONE);
            }
        } else {
            timeView.setVisibility(View.GONE);
        }
        //bin resend loading
        if (conversationEntry.isSending()) {
            // The side is chosen by isLeftType alone, so every non-left type, system and recall
            // included, uses the right-side loading view.
            if (isLeftType()) {
                leftLoading.setVisibility(View.VISIBLE);
                rightLoading.setVisibility(View.GONE);
            } else {
                rightLoading.setVisibility(View.VISIBLE);
                leftLoading.setVisibility(View.GONE);
            }
        } else {
            leftLoading.setVisibility(View.GONE);
            rightLoading.setVisibility(View.GONE);
        }
        //bin resend button
        if (conversationEntry.isSendFailed()) {
            // Same side rule for the resend button. The sending and failed flags are checked
            // independently, so a row with both set shows loading and resend together.
            if (isLeftType()) {
                leftResend.setVisibility(View.VISIBLE);
                rightResend.setVisibility(View.GONE);
            } else {
                rightResend.setVisibility(View.VISIBLE);
                leftResend.setVisibility(View.GONE);
            }
        } else {
            leftResend.setVisibility(View.GONE);
            rightResend.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(conversationEntry.getMessageEntity().getRoomId())) {
            //Logic to display room number
            atRoomLeft.setVisibility(View.GONE);
            // Both room markers are hidden first, and then only the one on the row's side is shown
            // with the room id; system and recall rows show neither.
            atRoomRight.setVisibility(View.GONE);
            if(isLeftType()) {
                atRoomLeft.setVisibility(View.VISIBLE);
                atRoomRight.setVisibility(View.GONE);
                roomIdLeft.setText(conversationEntry.getMessageEntity().getRoomId());
            }
            if(isRightType()) {
                atRoomLeft.setVisibility(View.GONE);
                atRoomRight.setVisibility(View.VISIBLE);
                roomIdRight.setText(conversationEntry.getMessageEntity().getRoomId());
            }
        } else {
            //Not in the room, the room number is not displayed
            atRoomLeft.setVisibility(View.GONE);
            atRoomRight.setVisibility(View.GONE);
        }
        // Subclass hook; it runs after all shared parts are bound.
        bindContent(conversationEntry);
    }

    protected Context getContext() {
        return context;
    }

    protected ConversationMessage getData() {
        return message;
    }

    protected TextView getSystemMsgView() {
        return systemMsg;
    }

    /**
     * True when the two dates are less than 180000 ms (three minutes) apart, in either order. For
     * example, 2 min 59 s gives true and exactly 3 min gives false.
     */
    public boolean isCloseInTime(Date T1, Date T2) {
        long ms = T1.getTime() - T2.getTime();
        if (Math.abs(ms) < 180000) {
            return true;
        }
        return false;
    }

    public abstract void unregisterListener();

    public abstract void onRecycled();

    protected abstract void inflateContent(ViewGroup layoutContainer);

    protected abstract void bindContent(ConversationMessage conversationEntry);

    /**
     * Type codes are 1 left, 2 right, 0 system, and 35 or 36 recall, with 35 also matching
     * isTipType. Any other code matches none of them, so the constructor adds no content and
     * refreshLayout changes no visibility.
     */
    protected boolean isLeftType() {
        return layoutType == 1;
    }

    protected boolean isRightType() {
        return layoutType == 2;
    }

    protected boolean isSystemType() {
        return layoutType == 0;
    }

    protected boolean isRecallType() {
        return layoutType == 35 || layoutType == 36;
    }

    protected boolean isTipType() {
        return layoutType == 35;
    }

    @Override
    public void onClick(View v) {
        // feedback decides whether a tapped avatar opens a profile. It is true when there is no
        // conversation context or the launch has feedback disabled, and it is forced false for ids
        // in ChannelConfig.NO_PROFILE_USER_IDS. Any exception, including a null message before the
        // first bind, is caught and printed.
        try {
            ConversationContext context = ConversationContext.fromContext(this.context);
            boolean feedback = context == null || !context.getLaunch().isFeedBackEnabled();
            if (ChannelConfig.NO_PROFILE_USER_IDS.contains(message.getMessageEntity().getMsgUserId())) {
                feedback = false;
            }
            if (v.getId() == R.ViewIds.conversation_left_resend) {
                // Both resend buttons end in the same notifyReSendMessage call with the bound
                // message, reached through ConversationContext.withContext.
                ConversationContext.withContext(this.context, (context1) -> resendLeftMessage(context1));
            } else if (v.getId() == R.ViewIds.conversation_right_resend) {
                ConversationContext.withContext(this.context, (context1) -> resendRightMessage(context1));
            } else if (v.getId() == R.ViewIds.conversation_left_head) {
                if (feedback) {
                    // The other user's profile is built from the message's sender fields. VIP info
                    // and name effect are added from the VIP cache when it has an entry for that
                    // sender.
                    UserInfoSimplification user = new UserInfoSimplification();
                    user.id = message.getMessageEntity().getMsgUserId();
                    user.name = message.getMessageEntity().getMsgUserName();
                    user.image = message.getMessageEntity().getMsgUserIcon();
                    ConversationVipDecorModel model = (ConversationVipDecorModel) ConversationsManager.INSTANCE.getConversationVipCache().get(message.getMessageEntity().getMsgUserId());
                    if (model != null) {
                        user.vipInfo = model.getVipInfo();
                        user.name_effect = model.getNameEffect();
                        if (model.getAvatarBox() != null) {
                            user.avatar_box = model.getAvatarBox();
                        } else {
                            user.avatar_box = new AvatarBox();
                        }
                    }
                    PersonalInfoActivity.LaunchWithUserInfo(this.context, user);
                }
            } else if (v.getId() == R.ViewIds.conversation_right_head) {
                if (feedback) {
                    // The right avatar opens the current user's profile from the launch's self
                    // user; without a context, the profile is launched by the message's sender id
                    // instead.
                    if (context != null) {
                        ConversationLaunch launch = context.getLaunch();
                        UserInfoSimplification user = new UserInfoSimplification(launch.selfUser);
                        PersonalInfoActivity.LaunchWithUserInfo(this.context, user);
                    } else {
                        PersonalInfoActivity.Launch(this.context, message.getMessageEntity().getMsgUserId());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The message time and the current time both go through DateUtils2.parse, so they are compared
     * in the same form. A parse failure counts as not recent, which hides recall.
     */
    public boolean isRecentlyCreated(String createdAt) {
        try {
            Date createdTime = DateUtils2.parse(createdAt);
            return isCloseInTime(createdTime, DateUtils2.parse(DateUtils2.getCurrentTimeString()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Today gives HH:mm, and yesterday gives the localised yesterday string plus HH:mm; for older
     * times, the year and the week decide the format below.
     */
    public String formatTime(long stamp) {
        String tag = "";
        if (DateUtils.isToday(stamp)) {
            tag = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new java.util.Date(stamp));
        } else if (isYesterday(new Date(stamp))) {
            DateFormat df = new SimpleDateFormat("HH:mm", Locale.getDefault());
            tag = MessageUtils.getString(R.string.string_conversation_yesterday) + " " + df.format(new Date(stamp));
        } else {
            // messageCalendar holds the current time and currentCalendar holds the message time. A
            // different year gives yyyy-M-d HH:mm, a different week of the year gives M-d HH:mm,
            // and the same week gives the locale's short weekday plus HH:mm. For example, a
            // message from three days ago in the same week shows like Mon 14:05 in an English
            // locale.
            Calendar messageCalendar = Calendar.getInstance();
            Date messageDate = new Date(System.currentTimeMillis());
            messageCalendar.setTime(messageDate);

            Calendar currentCalendar = Calendar.getInstance();
            Date currentDate = new Date(stamp);
            currentCalendar.setTime(currentDate);
            DateFormat dateFormat;
            if (messageCalendar.get(Calendar.YEAR) != currentCalendar.get(Calendar.YEAR)) {
                dateFormat = new SimpleDateFormat("yyyy-M-d HH:mm", Locale.getDefault());
            } else if (messageCalendar.get(Calendar.WEEK_OF_YEAR) != currentCalendar.get(Calendar.WEEK_OF_YEAR)) {
                dateFormat = new SimpleDateFormat("M-d HH:mm", Locale.getDefault());
            } else {
                dateFormat = new SimpleDateFormat("E HH:mm", Locale.getDefault());
            }
            tag = dateFormat.format(new java.util.Date(stamp));
        }
        return tag;
    }

}
