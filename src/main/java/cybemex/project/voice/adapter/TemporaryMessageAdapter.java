/*
 * Backs a RecyclerView of one-to-one chat messages. Each row shows a message received by the
 * current user on the left, with the peer's avatar, or a message the current user sent on the
 * right, with their own avatar. Rows are sorted into left or right by comparing the message's
 * receiver and sender with the user ID from GlobalUserState. Callers feed the list through update,
 * updateList and updateProgress, which all write the same mMsgList and then tell RecyclerView to
 * redraw. Picture rows open PictureBrowseActivity with a one-image list, and sent picture rows
 * also show upload progress or a failure icon taken from the holder's amount.
 */
package cybemex.project.voice.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.garteria.ImageUtils;
import com.cybemex.lib_common.old.common.msg.TempUserInfo;
import com.cybemex.lib_common.old.utils.IntentExtras;
import com.cybemex.lib_common.old.view.UserHeadView;
import com.cybemex.lib_datasource.GlobalUserState;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import app.support2.WerewolfKt;

import app.toolkit.LogUtils;

import cybemex.project.common.activity.PersonalInfoActivity;
import cybemex.project.common.activity.PictureBrowseActivity;

import app.chat.listener.AmountHolder;

/**
 * One view type serves every row: the item layout contains both halves, and binding hides the half
 * that does not apply.
 */
public class TemporaryMessageAdapter extends RecyclerView.Adapter<TemporaryMessageAdapter.ViewHolder> {

    public static final String TAG = "TemporaryMessageAdapter";

    private final Context mContext;

    /**
     * The other party in the chat; it supplies the avatar, sex, user ID and system-user flag for
     * every received row.
     */
    private final TempUserInfo mChatToUser;

    /**
     * Owned by the adapter and only replaced by copying, so outside lists never alias it; each
     * entry wraps a message (getSource()) plus a per-message amount used as upload progress.
     */
    private final List<AmountHolder> mMsgList = new ArrayList<>();

    public TemporaryMessageAdapter(TempUserInfo tempUserInfo, Context context) {
        mChatToUser = tempUserInfo;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return mMsgList.size();
    }

    /**
     * Appends one message and redraws the whole list rather than inserting a single item.
     */
    public void update(AmountHolder amountHolder) {
        if (mMsgList != null) {
            mMsgList.add(amountHolder);
            notifyDataSetChanged();
        }
    }

    /**
     * A null list is ignored and leaves the current rows in place; otherwise the contents are
     * copied in, so later edits to the argument do not reach the adapter.
     */
    public void updateList(List<AmountHolder> tempAmountHolderList) {
        if (tempAmountHolderList != null) {
            mMsgList.clear();
            mMsgList.addAll(tempAmountHolderList);
            notifyDataSetChanged();
        }
    }

    /**
     * Only picture messages can match, because an item with an empty image is skipped; an empty
     * uri therefore never updates anything.
     */
    public void updateProgress(String uri, double amount) {
        if (mMsgList != null) {
            // The scan runs from the newest message backwards and stops at the first match, so if
            // the same image was sent twice only the latest row gets the new amount and is
            // redrawn.
            for (int i = mMsgList.size() - 1; i >= 0; i--) {
                if (!TextUtils.isEmpty(mMsgList.get(i).getSource().image) && TextUtils.equals(mMsgList.get(i).getSource().image, uri)) {
                    mMsgList.get(i).setAmount(amount);
                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AmountHolder amountHolder = mMsgList.get(position);
        // A message addressed to the current user is drawn on the left half; this check runs
        // before the sender check, so a message to oneself also lands here.
        if (amountHolder.getSource().receiver.equals(GlobalUserState.getGlobalState().getUserId())) {
            holder.leftLayout.setVisibility(View.VISIBLE);
            holder.rightLayout.setVisibility(View.GONE);
            // The progress bar and failure icon belong to sent rows, but a recycled holder may
            // still show them, so they are hidden here.
            holder.imageProgress.setVisibility(View.GONE);
            holder.sendFailed.setVisibility(View.GONE);
            holder.userHeadView.setVisibility(View.VISIBLE);
            holder.myHeadView.setVisibility(View.GONE);

            holder.userHeadView.setUserSex(mChatToUser.getSex());
            // System users get no click listener here, so their avatar does not open a profile.
            if (!mChatToUser.isSystemUser()) {
                holder.userHeadView.setOnClickListener((v) -> {
                    PersonalInfoActivity.Launch(mContext, mChatToUser.getUserId());
                });
            }
            // With no avatar URL nothing is loaded, and the head view keeps whatever it already
            // shows.
            if (!TextUtils.isEmpty(mChatToUser.getAvatar())) {
                ImageUtils.loadThumbnailWithFallback(null, mChatToUser.getAvatar(), holder.userHeadView.getRealHeadImage(), WerewolfKt.defaultHeadResource(mChatToUser.getSex()));
            }
            //说明是图片消息
            if (!TextUtils.isEmpty(amountHolder.getSource().image)) {
                // The image check comes first, so a message with both an image and text is shown
                // as a picture only.
                holder.leftMsg.setVisibility(View.GONE);
                holder.leftImage.setVisibility(View.VISIBLE);
                // Loads the picture at 200x200 and uses the send-image icon as the fallback.
                ImageUtils.loadUrlWithFallback(null, amountHolder.getSource().image, 200, 200, holder.leftImage, R.mipmap.ico_private_room_toolbox_sendimage);
                holder.leftImage.setOnClickListener((v) -> {
                    // The lambda reads the message's image when tapped and passes it as a
                    // single-entry list at index 0, so the browser shows exactly this picture.
                    final Intent intent = new Intent(mContext, PictureBrowseActivity.class);
                    ArrayList<String> images = new ArrayList<>();
                    images.add(amountHolder.getSource().image);
                    IntentExtras.setImageList(intent, images);
                    IntentExtras.setImageCurPosition(intent, 0);
                    startActivitySafely(mContext, intent);
                });
            } else if (!TextUtils.isEmpty(amountHolder.getSource().content)) {
                //判断是否存在文本消息
                holder.leftImage.setVisibility(View.GONE);
                holder.leftMsg.setVisibility(View.VISIBLE);
                holder.leftMsg.setText(amountHolder.getSource().content);
            } else {
                // Neither image nor text is set, so the row's message views are left untouched.
                LogUtils.error(TAG, "Error Msg content");
            }
        } else if (amountHolder.getSource().sender.equals(GlobalUserState.getGlobalState().getUserId())) {
            // Only reached when the current user is not the receiver; the row is drawn on the
            // right with the user's own sex, icon and profile link from GlobalUserState.
            holder.rightLayout.setVisibility(View.VISIBLE);
            holder.leftLayout.setVisibility(View.GONE);
            holder.userHeadView.setVisibility(View.GONE);
            holder.myHeadView.setVisibility(View.VISIBLE);

            holder.myHeadView.setUserSex(GlobalUserState.getGlobalState().getUserSex());
            holder.myHeadView.setOnClickListener((v) -> {
                PersonalInfoActivity.Launch(mContext, GlobalUserState.getGlobalState().getUserId());
            });
            String userIcon = GlobalUserState.getGlobalState().getUserIcon();
            if (!TextUtils.isEmpty(userIcon)) {
                ImageUtils.loadThumbnailWithFallback(null, userIcon, holder.myHeadView.getRealHeadImage(), WerewolfKt.defaultHeadResource(GlobalUserState.getGlobalState().getUserSex()));
            }
            //说明是图片消息
            if (!TextUtils.isEmpty(amountHolder.getSource().image)) {
                holder.rightMsg.setVisibility(View.GONE);
                holder.rightImage.setVisibility(View.VISIBLE);
                ImageUtils.loadUrlWithFallback(null, amountHolder.getSource().image, 200, 200, holder.rightImage, R.mipmap.ico_private_room_toolbox_sendimage);
                // The amount is scaled to a percentage: 0.35 gives 35 and a visible bar at 35, 1.0
                // gives 100 and hides both bar and icon, and -1 gives -100 and shows the failure
                // icon.
                double progress = amountHolder.getAmount() * 100;
                // An amount of exactly 0 gives 0, which falls to the last branch and hides both
                // bar and icon, the same as a finished upload.
                if (progress > 0 && progress < 100) {
                    holder.imageProgress.setVisibility(View.VISIBLE);
                    holder.imageProgress.setProgress((int) progress);
                    holder.sendFailed.setVisibility(View.GONE);
                } else if (progress < 0) {
                    holder.imageProgress.setVisibility(View.GONE);
                    holder.sendFailed.setVisibility(View.VISIBLE);
                } else {
                    holder.imageProgress.setVisibility(View.GONE);
                    holder.sendFailed.setVisibility(View.GONE);
                }
                // Opens the same one-image browser as received pictures do.
                holder.rightImage.setOnClickListener((v) -> {
                    final Intent intent = new Intent(mContext, PictureBrowseActivity.class);
                    ArrayList<String> images = new ArrayList<>();
                    images.add(amountHolder.getSource().image);
                    IntentExtras.setImageList(intent, images);
                    IntentExtras.setImageCurPosition(intent, 0);
                    startActivitySafely(mContext, intent);
                });
            } else if (!TextUtils.isEmpty(amountHolder.getSource().content)) {
                //判断是否存在文本消息
                holder.rightImage.setVisibility(View.GONE);
                holder.rightMsg.setVisibility(View.VISIBLE);
                // Text rows never show upload state, so any bar or icon left from a recycled
                // picture row is cleared.
                holder.imageProgress.setVisibility(View.GONE);
                holder.sendFailed.setVisibility(View.GONE);
                holder.rightMsg.setText(amountHolder.getSource().content);
            } else {
                LogUtils.error(TAG, "Error Msg Text Type");
            }
        } else {
            // Messages between two other users are only logged; the holder keeps its previous
            // contents.
            LogUtils.error(TAG, "Error Msg Type");
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the shared two-sided item layout; attachToRoot is false because RecyclerView
        // adds the view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_dialog_voice_temp_msg_item, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Looks up every child view once per holder so binding only toggles visibility and sets
     * content.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout leftLayout;
        public LinearLayout rightLayout;
        public TextView leftMsg;
        public TextView rightMsg;
        public ImageView leftImage;
        public ImageView rightImage;
        public UserHeadView userHeadView;
        public UserHeadView myHeadView;
        public ProgressBar imageProgress;
        public ImageView sendFailed;

        public ViewHolder(View itemView) {
            super(itemView);
            leftLayout = itemView.findViewById(R.id.left_layout);
            rightLayout = itemView.findViewById(R.id.right_layout);
            leftMsg = itemView.findViewById(R.id.left_msg);
            rightMsg = itemView.findViewById(R.id.right_msg);
            leftImage = itemView.findViewById(R.id.left_image);
            rightImage = itemView.findViewById(R.id.right_image);
            userHeadView = itemView.findViewById(R.id.user_head_view);
            myHeadView = itemView.findViewById(R.id.my_head_view);
            // The upload progress bar; it is only shown for sent pictures whose percentage is
            // strictly between 0 and 100.
            imageProgress = itemView.findViewById(R.id.upload_progress);
            sendFailed = itemView.findViewById(R.id.send_failed);
        }
    }

    /**
     * 插桩方法
     */
    public static void startActivitySafely(Context context, Intent intent) {
        // The debug line is logged before the null check, so it appears even when nothing is
        // started.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent is silently dropped.
        if (intent == null) {
            return;
        }
        // The intents built in this adapter set no FLAG_ACTIVITY_NEW_TASK, so the context passed
        // in needs to be an Activity for Android to start them.
        context.startActivity(intent);
    }
}
