/*
 * Binds one chat message into a shared row layout that has a left frame, a right frame and a
 * system frame, and leaves the message body to subclasses. The viewType (1, 2 or 0) picks the side
 * once, in the constructor, which then calls inflateContent to put the body view into that side's
 * frame. For each message, bind resets the views, fills the avatar and name, sets the time label
 * and status icons, and calls bindContent last. onClick handles resend taps and avatar taps, and
 * both bind and onClick look up the conversation context from the holder's Context.
 */
package app.chat.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.chat.ConversationContext;
import com.cybemex.lib_common.chat.bean.ConversationLaunch;
import com.cybemex.lib_common.chat.bean.ConversationMsg;
import com.cybemex.lib_common.chat.bean.ConversationMsgWrapper;
import com.cybemex.lib_common.chat.bean.ConversationUser;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_common.old.view.HeadDecorView;
import com.cybemex.lib_common.old.view.VipNameView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.SafeRunner;
import app.config2.AppConfig;
import config.ChatConfig;
import app.config2.WindowUtils;
import app.imageloader.ImageLoader;
import profile.ProfileNavigator;
import app.toolkit.DateToolKit;

/**
 * Also serves as the click listener for the two resend icons and the two avatars. Body views
 * register their own handlers.
 */
public abstract class ConversationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final Context context;
    /**
     * Left views serve type 1 rows; the right views mirror them for type 2.
     */
    public final HeadDecorView leftHead;
    public final ImageView leftSex;
    public final VipNameView leftName;
    public final FrameLayout leftLayout;
    public final ProgressBar leftLoading;
    public final ImageView leftResend;
    public final ImageView leftError;

    public final HeadDecorView rightHead;
    public final ImageView rightSex;
    public final VipNameView rightName;
    public final FrameLayout rightLayout;
    public final ProgressBar rightLoading;
    public final ImageView rightResend;
    public final ImageView rightError;

    public final TextView timeView;

    public final FrameLayout systemLayout;
    public final TextView systemMsgView;

    public final int defaultTextColor = Color.parseColor("#282828");
    /**
     * 1 means left, 2 means right and 0 means system. Any other value shows no frame and never
     * calls inflateContent.
     */
    public int viewType = -1;
    /**
     * The last message passed to bind. onClick reads it for resends and profile ids.
     */
    public ConversationMsgWrapper message;

    /**
     * itemView exists only after super returns, so every lookup below follows that call.
     */
    public ConversationViewHolder(ViewGroup parent, final Context context, int viewType) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_conversation_msg_viewholder, parent, false));
        this.context = context;
        this.viewType = viewType;
        leftHead = (HeadDecorView) itemView.findViewById(R.id.conversation_left_head);
        leftSex = (ImageView) itemView.findViewById(R.id.conversation_left_sex);
        leftName = (VipNameView) itemView.findViewById(R.id.conversation_left_name);
        leftLayout = (FrameLayout) itemView.findViewById(R.id.conversation_left_layout);
        leftLoading = (ProgressBar) itemView.findViewById(R.id.conversation_left_loading);
        leftResend = (ImageView) itemView.findViewById(R.id.conversation_left_resend);
        leftError = (ImageView) itemView.findViewById(R.id.conversation_left_error);

        rightHead = (HeadDecorView) itemView.findViewById(R.id.conversation_right_head);
        rightSex = (ImageView) itemView.findViewById(R.id.conversation_right_sex);
        rightName = (VipNameView) itemView.findViewById(R.id.conversation_right_name);
        rightLayout = (FrameLayout) itemView.findViewById(R.id.conversation_right_layout);
        rightLoading = (ProgressBar) itemView.findViewById(R.id.conversation_right_loading);
        rightResend = (ImageView) itemView.findViewById(R.id.conversation_right_resend);
        rightError = (ImageView) itemView.findViewById(R.id.conversation_right_error);

        timeView = (TextView) itemView.findViewById(R.id.conversation_msg_time);

        systemLayout = (FrameLayout) itemView.findViewById(R.id.conversation_system_layout);
        systemMsgView = (TextView) itemView.findViewById(R.id.conversation_system_msg);
        leftResend.setOnClickListener(this);
        rightResend.setOnClickListener(this);

        // Both avatars route to onClick, which opens the sender's profile unless the conversation
        // blocks it.
        leftHead.setOnClickListener(this);
        rightHead.setOnClickListener(this);

        // viewType is stored above, so the side checks see it here. inflateContent runs before a
        // subclass's own field initializers have run.
        if (isLeft()) {
            showLeftLayout();
            inflateContent(leftLayout);
        } else if (isRight()) {
            showRightLayout();
            inflateContent(rightLayout);
        } else if (isSystem()) {
            showSystemLayout();
            inflateContent(systemLayout);
        }
    }

    /**
     * Called once from the constructor with the frame for this side. The subclass adds its body
     * view there.
     */
    public abstract void inflateContent(ViewGroup parent);

    /**
     * Called at the end of bind, after the shared views are set for the message.
     */
    public abstract void bindContent(ConversationMsgWrapper message);

    public abstract void onPlay();

    public abstract void onStop();

    public abstract void onRelease();

    /**
     * Steps run in this order: reset, hide names, fill per-side user info and decoration, set the
     * time label, set the loading spinner, set the resend icon, then bind the body.
     */
    public void bind(@NonNull final ConversationMsgWrapper wrapper) {
        this.message = wrapper;

        // Holders are reused for other messages, so visibility, name colors and head decorations
        // left by the previous message are undone first.
        resetViews();

        ConversationContext conversationContext = ConversationContext.fromContext(context);

        // In a private conversation both name labels stay hidden, even though the reset has just
        // shown them.
        if (shouldUseLaunchInfo(conversationContext)) {
            leftName.setVisibility(View.GONE);
            rightName.setVisibility(View.GONE);
        }
        if (isLeft()) {
            ConversationLaunch launch = conversationContext.getLaunch();
            // The left user comes from the first source available: the conversation user matching
            // the message sender id, then the launch's left user in a private conversation, then
            // the fields carried in the message itself.
            ConversationUser user = conversationContext.getUser(wrapper.getMsg().getMsgUserId());
            if (user == null) {
                if (shouldUseLaunchInfo(conversationContext)) {
                    bindUserInfo(leftHead, leftSex, leftName, launch.leftUser.userHead, Integer.toString(launch.leftUser.userSex), launch.leftUser.userName);
                } else {
                    bindUserInfo(leftHead, leftSex, leftName, wrapper.getMsg().getMsgUserIcon(), wrapper.getMsg().getMsgUserSex(), wrapper.getMsg().getMsgUserName());
                }
            } else {
                bindUserInfo(leftHead, leftSex, leftName, user.userHead, Integer.toString(user.userSex), user.userName);
            }
            // The decoration step runs through SafeRunner.runSafely with the message's cov_data.
            SafeRunner.runSafely(new Runnable() {
                @Override
                public void run() {
                    // With no data, the decoration stays as cleared by resetViews and the name
                    // keeps the default color.
                    ConversationMsg.Data data = wrapper.getMsg().cov_data.data;
                    if (data != null) {
                        getLeftHead(ConversationViewHolder.this).setHeadDecorate(data.avatar_box_type);
                        getLeftName(ConversationViewHolder.this).applyVipInfoWithColor(data.vipInfo, getDefaultTextColor(ConversationViewHolder.this));
                    }
                }
            });
        } else if (isRight()) {
            ConversationLaunch launch = conversationContext.getLaunch();
            // With no launch, bindUserInfo is not called for the right side.
            if (launch != null) {
                bindUserInfo(rightHead, rightSex, rightName, launch.rightUser.userHead, Integer.toString(launch.rightUser.userSex), launch.rightUser.userName);
            }
            SafeRunner.runSafely(new Runnable() {
                @Override
                public void run() {
                    ConversationMsg.Data data = wrapper.getMsg().cov_data.data;
                    if (data != null) {
                        getRightHead(ConversationViewHolder.this).setHeadDecorate(data.avatar_box_type);
                        getRightName(ConversationViewHolder.this).applyVipInfoWithColor(data.vipInfo, getDefaultTextColor(ConversationViewHolder.this));
                    }
                }
            });
        } else if (isSystem()) {

        }

        // The time label needs all three conditions: the wrapper is hidden or in its alternate
        // state, created_at is non-empty, and the message asks for its time to be shown.
        if ((wrapper.isHidden() || wrapper.isAltState())
                && !TextUtils.isEmpty(wrapper.getMsg().created_at)
                && wrapper.getMsg().getTimeShow()) {
            String time = null;
            try {
                // A parse failure leaves time null, which hides the label below.
                time = formatTime(DateToolKit.parseUtcTime(wrapper.getMsg().created_at).getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(time)) {
                timeView.setVisibility(View.VISIBLE);
                timeView.setText(time);
                timeView.setBackgroundResource(R.drawable.drawable_common_c1c1c1_5dp);
            } else {
                timeView.setVisibility(View.GONE);
            }
        } else {
            timeView.setVisibility(View.GONE);
        }

        // The spinner goes on the message's own side. Any type that is not left, including system,
        // uses the right-side spinner.
        if (wrapper.isPendingOrRevoked()) {
            if (isLeft()) {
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

        // Uses the same side rule as the spinner, this time for the resend icon.
        if (wrapper.isSentOrAcked()) {
            if (isLeft()) {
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
        // Runs last so a subclass can change anything the shared steps set.
        bindContent(wrapper);
    }

    /**
     * A blank image URL shows the default avatar resource. Exceptions are printed and swallowed,
     * so if the avatar step throws, the name is not updated.
     */
    public final void bindUserInfo(HeadDecorView head, ImageView sex, TextView name, String headImg, String ssex, String sname) {
        try {
            if (TextUtils.isEmpty(headImg)) {
                head.setImageResource(WindowUtils.getDefaultHeadId());
            } else {
                ImageLoader.loadAvatar(head.getContext(), headImg, head.getRealHeadImage());
            }
            name.setText(sname);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Context getContext() {
        return context;
    }

    public ConversationMsgWrapper getMessage() {
        return message;
    }

    /**
     * Shows the left avatar, frame and name, and hides the left status icons and every right and
     * system view.
     */
    public final void showLeftLayout() {
        leftHead.setVisibility(View.VISIBLE);
        leftLayout.setVisibility(View.VISIBLE);
        leftName.setVisibility(View.VISIBLE);
        leftLoading.setVisibility(View.GONE);
        leftResend.setVisibility(View.GONE);
        leftError.setVisibility(View.GONE);

        rightLayout.setVisibility(View.GONE);
        rightHead.setVisibility(View.GONE);
        rightName.setVisibility(View.GONE);
        rightLoading.setVisibility(View.GONE);
        rightResend.setVisibility(View.GONE);
        rightError.setVisibility(View.GONE);

        systemLayout.setVisibility(View.GONE);
    }

    /**
     * Mirror of showLeftLayout for the right side.
     */
    public final void showRightLayout() {
        leftHead.setVisibility(View.GONE);
        leftLayout.setVisibility(View.GONE);
        leftName.setVisibility(View.GONE);
        leftLoading.setVisibility(View.GONE);
        leftResend.setVisibility(View.GONE);
        leftError.setVisibility(View.GONE);

        rightLayout.setVisibility(View.VISIBLE);
        rightHead.setVisibility(View.VISIBLE);
        rightName.setVisibility(View.VISIBLE);
        rightLoading.setVisibility(View.GONE);
        rightResend.setVisibility(View.GONE);
        rightError.setVisibility(View.GONE);

        systemLayout.setVisibility(View.GONE);
    }

    /**
     * Changes only the avatars, names and side frames, then shows the system frame and its text
     * view.
     */
    public void showSystemLayout() {
        leftHead.setVisibility(View.GONE);
        leftLayout.setVisibility(View.GONE);
        leftName.setVisibility(View.GONE);

        rightLayout.setVisibility(View.GONE);
        rightHead.setVisibility(View.GONE);
        rightName.setVisibility(View.GONE);

        systemLayout.setVisibility(View.VISIBLE);
        systemMsgView.setVisibility(View.VISIBLE);
    }

    public boolean isLeft() {
        return viewType == 1;
    }

    public boolean isRight() {
        return viewType == 2;
    }

    public boolean isSystem() {
        return viewType == 0;
    }

    /**
     * True only when the context is non-null and its launch exists and is private.
     */
    public final boolean shouldUseLaunchInfo(ConversationContext conversationContext) {
        return conversationContext != null && conversationContext.getLaunch() != null && conversationContext.getLaunch().isPrivate();
    }

    /**
     * An avatar tap on either side opens the profile of the message sender id unless useUserInfo
     * is true. A resend tap on either side resends the bound message through the conversation
     * context.
     */
    @Override
    public void onClick(View v) {
        ConversationContext conversationContext = ConversationContext.fromContext(context);
        // A null context or launch gives false here.
        boolean useUserInfo = conversationContext != null && conversationContext.getLaunch() != null && conversationContext.getLaunch().useConversationUserInfo();
        // Heads of ids in APP_ID_LIST never open the profile page
        if (ChatConfig.chatOnlyIds.contains(message.getMsg().getMsgUserId())) {
            useUserInfo = true;
        }
        if (v.getId() == R.id.conversation_left_resend) {
            ConversationContext.withContext(context, this::resendMessageLeft);
        } else if (v.getId() == R.id.conversation_right_resend) {
            ConversationContext.withContext(context, this::resendMessageRight);
        } else if (v.getId() == R.id.conversation_left_head) {
            if (useUserInfo) {
                return;
            }
            ProfileNavigator.openProfile(message.getMsg().getMsgUserId());
        } else if (v.getId() == R.id.conversation_right_head) {
            if (useUserInfo) {
                return;
            }
            ProfileNavigator.openProfile(message.getMsg().getMsgUserId());
        }
    }

    /**
     * Both sides send the same bound message; the side only tells which icon was tapped.
     */
    private void resendMessageLeft(ConversationContext conversationContext) {
        conversationContext.notifyReSendMessage(message);
    }

    private void resendMessageRight(ConversationContext conversationContext) {
        conversationContext.notifyReSendMessage(message);
    }

    /**
     * Static accessors that return the given holder's fields. The anonymous runnables in bind call
     * them.
     */
    public static HeadDecorView getLeftHead(ConversationViewHolder conversationViewHolder) {
        return conversationViewHolder.leftHead;
    }

    public static int getDefaultTextColor(ConversationViewHolder conversationViewHolder) {
        return conversationViewHolder.defaultTextColor;
    }

    public static VipNameView getLeftName(ConversationViewHolder conversationViewHolder) {
        return conversationViewHolder.leftName;
    }

    public static HeadDecorView getRightHead(ConversationViewHolder conversationViewHolder) {
        return conversationViewHolder.rightHead;
    }

    public static VipNameView getRightName(ConversationViewHolder conversationViewHolder) {
        return conversationViewHolder.rightName;
    }

    public TextView getSystemMsgView() {
        return systemMsgView;
    }

    /**
     * Re-applies the side layout for viewType, then restores the default name color on both sides
     * and clears both head decorations.
     */
    public final void resetViews() {
        if (isLeft()) {
            showLeftLayout();
        } else if (isRight()) {
            showRightLayout();
        } else if (isSystem()) {
            showSystemLayout();
        }
        leftName.setTextColor(defaultTextColor);
        rightName.setTextColor(defaultTextColor);
        leftHead.clearHeadDecorate();
        rightHead.clearHeadDecorate();
    }


    /**
     * Adds 86,400,000 ms (one day; the int product fits) and asks whether the result falls today.
     * For example, 23:00 yesterday becomes 23:00 today, so the answer is true.
     */
    public final boolean isYesterday(Date date) {
        return DateUtils.isToday(date.getTime() + 60 * 60 * 24 * 1000);
    }

    /**
     * Picks the shortest label that still pins down the date, checked in the order below, using
     * the default locale and time zone.
     */
    public String formatTime(long timeInMillis) {
        Date date = new Date(timeInMillis);
        // Today shows the time only, such as 09:05.
        if (DateUtils.isToday(timeInMillis)) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(date);
        }
        // Yesterday shows the localized word for yesterday, a space, then HH:mm.
        if (isYesterday(new Date(timeInMillis))) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return OnlineStatusFormatter.getLocalizedString(R.string.string_conversation_yesterday) + " " + sdf.format(date);
        }
        // Both Calendars use the default zone, so year and week compare local dates.
        Calendar nowTime = Calendar.getInstance();
        nowTime.setTime(new Date(System.currentTimeMillis()));

        Calendar someTime = Calendar.getInstance();
        someTime.setTime(new Date(timeInMillis));

        int thYear = someTime.get(Calendar.YEAR);
        int nowYear = nowTime.get(Calendar.YEAR);

        SimpleDateFormat sdf = null;
        // Within the same calendar year: the weekday name is shown when the time is in the same
        // week of the year and less than seven days ago; otherwise month and day are shown, such
        // as 3-7 14:30.
        if (thYear == nowYear) {
            int thWeek = someTime.get(Calendar.WEEK_OF_YEAR);
            int nowWeek = nowTime.get(Calendar.WEEK_OF_YEAR);
            // WEEK_OF_YEAR follows the locale's first day of the week, so which days count as this
            // week depends on the device locale.
            if (thWeek == nowWeek && nowTime.getTimeInMillis() - someTime.getTimeInMillis() < 7L * 24 * 60 * 60 * 1000) {
                sdf = new SimpleDateFormat("E HH:mm", Locale.getDefault());
            } else {
                sdf = new SimpleDateFormat("M-d HH:mm", Locale.getDefault());
            }
        } else {
            // A different year shows the full year, month and day before the time.
            sdf = new SimpleDateFormat("yyyy-M-d HH:mm", Locale.getDefault());
        }
        return sdf.format(date);
    }
}
