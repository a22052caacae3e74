/*
 * Shows a modal card with a user's avatar, name and ranking figures, plus a row of share buttons.
 * The constructor inflates the layout, finds the views and routes their clicks to this class. It
 * then fills the card from a RankSharePayload and blocks cancellation. initRank picks one ranking
 * kind and formats its texts, calling likeAble to match the like row to that kind. onClick sends
 * clicks either to the one-shot dismiss runnable or to the share listener, and callers set both
 * after construction.
 */
package cybemex.project.common.share;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.R;
import com.R.ViewIds;
import com.garteria.ImageLoader;

import cybemex.project.WindowUtils;
import cybemex.project.common.ShareDialogContract;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
public class RankShareDialog extends SafeDialog implements ShareDialogContract, View.OnClickListener {

    /**
     * Receives share button clicks; while it is null, share clicks do nothing. release clears it.
     */
    private ShareListener mShareListener;

    private ImageView mUserHead;
    private TextView mUserName;

    private View mDismiss;
    private TextView mRankList;
    private TextView mPopular;
    private TextView mLike;
    private View mLikeIcon;
    private View shareWeChat, shareWeChatFriend, shareQQ, shareLine, shareFaceBook, shareWhatsApp;

    /**
     * Runs at most once, and only when the close button is clicked; onClick clears it after
     * running it.
     */
    private Runnable mDismissListener;

    public RankShareDialog(@NonNull Context context, RankSharePayload payload) {
        super(context, R.style.DarkDialogAllowDismiss);
        setContentView(View.inflate(context, R.layout.layout_share_rank_dialog, null));
        mDismiss = findViewById(ViewIds.id_dialog_close);
        mDismiss.setOnClickListener(this);
        mUserHead = findViewById(ViewIds.id_rank_user_head);
        mUserName = findViewById(ViewIds.id_rank_user_name);
        mRankList = findViewById(ViewIds.id_rank_list_value);
        mPopular = findViewById(ViewIds.id_rank_popular_value);
        mLike = findViewById(ViewIds.id_rank_like_value);
        mLikeIcon = findViewById(ViewIds.id_rank_like_value_ico);

        this.shareWeChat = findViewById(ViewIds.share_wechat);
        this.shareWeChatFriend = findViewById(ViewIds.share_wechat_friend);
        this.shareQQ = findViewById(ViewIds.share_qq);
        this.shareLine = findViewById(ViewIds.share_line);
        this.shareFaceBook = findViewById(ViewIds.share_facebook);
        this.shareWhatsApp = findViewById(ViewIds.share_whatsapp);

        // The WhatsApp button is hidden, so only the other five share targets appear.
        this.shareWhatsApp.setVisibility(View.GONE);
        this.shareWeChat.setOnClickListener(this);
        this.shareWeChatFriend.setOnClickListener(this);
        this.shareQQ.setOnClickListener(this);
        this.shareLine.setOnClickListener(this);
        this.shareFaceBook.setOnClickListener(this);
        this.shareWhatsApp.setOnClickListener(this);

        ImageLoader.loadImage(context, payload.image, mUserHead, WindowUtils.defaultHeadConfig());
        mUserName.setText(payload.name);
        // Must come after the view lookups above, because initRank writes to mRankList, mPopular,
        // mLike and mLikeIcon.
        initRank(payload);
        resizeDialog(-1, -1);
        // With cancelling disabled, the back key and outside touches don't close the dialog. The
        // close button is then the only user path out, and it is also the only path that runs
        // mDismissListener.
        setCancelable(false);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Checks the payload's kind predicates in a fixed order and applies the first one that
     * matches. For example, a payload whose isTodayPopular is true shows as today's popularity
     * even if a later predicate would also hold. The popularity and family kinds hide the like row
     * and fill rank and score. The three owner kinds show the like row and also fill the like
     * count, sharing one score formatter and one love formatter. If no predicate matches, the
     * texts and like visibility stay as they were.
     */
    public void initRank(RankSharePayload payload) {
        if (payload.isTodayPopular()) {
            likeAble(false);
            mRankList.setText(RankTextFormatter.texts.formatTodayPopularRank(payload.rankIndex));
            mPopular.setText(RankTextFormatter.texts.formatTodayPopularScore(payload.rankScore));
        } else if (payload.isLastWeekPopular()) {
            likeAble(false);
            mRankList.setText(RankTextFormatter.texts.formatLastWeekPopularRank(payload.rankIndex));
            mPopular.setText(RankTextFormatter.texts.formatLastWeekPopularScore(payload.rankScore));
        } else if (payload.isFamily()) {
            likeAble(false);
            mRankList.setText(RankTextFormatter.texts.formatAlmeLin(payload.rankIndex));
            mPopular.setText(RankTextFormatter.texts.formatFamilyScore(payload.rankScore));
        } else if (payload.isTotalPopular()) {
            likeAble(false);
            mRankList.setText(RankTextFormatter.texts.formatTotalPopularRank(payload.rankIndex));
            mPopular.setText(RankTextFormatter.texts.formatTotalPopularScore(payload.rankScore));
        } else if (payload.isOwnerYesterDay()) {
            likeAble(true);
            mRankList.setText(RankTextFormatter.texts.formatOwnerYesterdayRank(payload.rankIndex));
            mPopular.setText(RankTextFormatter.texts.formatOwnerScore(payload.rankScore));
            mLike.setText(RankTextFormatter.texts.formatOwnerLove(payload.rankLove));
        } else if (payload.isOwnerLastWeek()) {
            likeAble(true);
            mRankList.setText(RankTextFormatter.texts.formatOwnerLastWeekRank(payload.rankIndex));
            mPopular.setText(RankTextFormatter.texts.formatOwnerScore(payload.rankScore));
            mLike.setText(RankTextFormatter.texts.formatOwnerLove(payload.rankLove));
        } else if (payload.isOwnerAll()) {
            likeAble(true);
            mRankList.setText(RankTextFormatter.texts.formatOwnerAllRank(payload.rankIndex));
            mPopular.setText(RankTextFormatter.texts.formatOwnerScore(payload.rankScore));
            mLike.setText(RankTextFormatter.texts.formatOwnerLove(payload.rankLove));
        }
    }

    /**
     * Shows or hides the icon and the value together; GONE is used so the hidden row takes no
     * layout space.
     */
    public void likeAble(boolean show) {
        if (show) {
            mLikeIcon.setVisibility(View.VISIBLE);
            mLike.setVisibility(View.VISIBLE);
        } else {
            mLikeIcon.setVisibility(View.GONE);
            mLike.setVisibility(View.GONE);
        }
    }

    /**
     * Matches the clicked view's id against the close and share ids. Close dismisses first, then
     * runs the dismiss runnable and nulls it, so a repeated click cannot run it twice. Each share
     * id calls the matching listener method, but only when a listener is set.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.id_dialog_close) {
            dismiss();
            if (mDismissListener != null) {
                mDismissListener.run();
                mDismissListener = null;
            }
        } else if (id == ViewIds.share_wechat) {
            if (mShareListener != null) {
                mShareListener.onShareWeChat();
            }
        } else if (id == ViewIds.share_wechat_friend) {
            if (mShareListener != null) {
                mShareListener.onShareWeChatFriend();
            }
        } else if (id == ViewIds.share_qq) {
            if (mShareListener != null) {
                mShareListener.onShareQQ();
            }
        } else if (id == ViewIds.share_line) {
            if (mShareListener != null) {
                mShareListener.onShareLine();
            }
        } else if (id == ViewIds.share_facebook) {
            if (mShareListener != null) {
                mShareListener.onShareFacebook();
            }
        }
    }

    /**
     * Drops the share listener so share clicks are no longer forwarded; the dismiss runnable is
     * not cleared here.
     */
    @Override
    public void release() {
        mShareListener = null;
    }

    /**
     * Replaces any earlier runnable; passing null turns the close callback off.
     */
    public void setDismissListener(Runnable dismissListener) {
        mDismissListener = dismissListener;
    }

    public void setShareListener(ShareListener listener) {
        mShareListener = listener;
    }
}
