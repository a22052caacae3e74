/*
 * Shows a paged grid of small-game entries and passes taps on an entry's icon to a registered
 * listener. The three-argument constructor installs a ViewHolderCreator, which GridViewPagerGroup
 * uses to inflate each cell, find its icon and name views, and bind a SmallGame to them. When a
 * cell is bound, it shows the primary or the secondary label, and its icon comes from an app
 * resource looked up by the entry's thumbnail name rather than from a file or address. A private
 * helper maps a game type key to a fixed report event name and sends it through ReportRobot.
 */
package cybemex.project.voice.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sytarex.support.ReportRobot;

import com.R;
import com.garteria.view.viewpagergroup.GridViewPagerGroup;
import com.garteria.view.viewpagergroup.ViewHolderCreator;
import com.mirezo.CollectionUtils;

import lifecycle.Destroyable;

import cybemex.project.common.effect.ResourceIdUtils;
import cybemex.project.common.effect.smallgame.SmallGameManiFest;

public class SmallGameViewPagerGroup extends GridViewPagerGroup<SmallGameManiFest.SmallGame, SmallGameViewHolder> implements Destroyable {

    private Context mContext;
    /**
     * Read when a tap happens, so it can be set or replaced after cells are bound; when it is
     * null, taps are ignored.
     */
    private OnItemClickedListener mOnItemClickedListener;

    public interface OnItemClickedListener {

        void onItemClicked(SmallGameManiFest.SmallGame smallGame);
    }

    public SmallGameViewPagerGroup(@NonNull Context context) {
        this(context, null);
    }

    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        mOnItemClickedListener = onItemClickedListener;
    }

    public SmallGameViewPagerGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so the holder creator is always installed before
     * the grid can ask for cells.
     */
    public SmallGameViewPagerGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        setViewPagerGroupHolderCreator(new ViewHolderCreator<SmallGameManiFest.SmallGame, SmallGameViewHolder>() {
            @Override
            public View createViewHolderView() {
                // Inflated with a null parent; the grid attaches the cell and supplies its layout
                // parameters.
                return View.inflate(mContext, R.layout.item_small_game, null);
            }

            @Override
            public SmallGameViewHolder createViewHolder(View convertView) {
                SmallGameViewHolder mViewHolder = new SmallGameViewHolder();
                // Both views are assumed to exist in item_small_game under these ids, since
                // onBindViewHolder uses them without null checks.
                mViewHolder.mImageView = (ImageView) convertView.findViewById(R.ViewIds.iv_voice_small_game);
                mViewHolder.mTextView = (TextView) convertView.findViewById(R.ViewIds.tv_voice_game_name);
                return mViewHolder;
            }

            @Override
            public void onBindViewHolder(final SmallGameManiFest.SmallGame data, SmallGameViewHolder holder) {
                // A null entry or holder leaves the cell untouched, including any click listener
                // from an earlier bind.
                if (data == null || holder == null)
                    return;
                // The label is chosen again at every bind, so it follows the current
                // useSecondaryText setting.
                if (CollectionUtils.useSecondaryText()) {
                    holder.mTextView.setText(data.mark.secondaryText);
                } else {
                    holder.mTextView.setText(data.mark.primaryText);
                }

                // The thumbnail is treated as a resource name, not a path or address, and
                // ResourceIdUtils turns it into a drawable id that is set directly on the icon.
                int resId = ResourceIdUtils.getResId(data.thumbnail);
                holder.mImageView.setImageResource(resId);
                // The listener is set again on every bind, so a reused holder reports only its
                // latest SmallGame.
                holder.mImageView.setOnClickListener(view -> {
                    if (mOnItemClickedListener != null) {
                        mOnItemClickedListener.onItemClicked(data);
                    }
                });

            }

            @Override
            public void onDestroy() {

            }

        });
    }

    /**
     * Maps a game type key to a fixed report event name. Each key sends exactly one event, and
     * matching is exact and case-sensitive: "dice" and "dice_v2" are separate keys with separate
     * events.
     */
    private void reportSmallGameWithType(String type) {
        // A switch on a null String throws NullPointerException, so null and empty keys return
        // here before reaching it.
        if (TextUtils.isEmpty(type)) {
            return;
        }
        switch (type) {
            case "dragon_ball":
                ReportRobot.robot.report("YULEDAOJU_LONGZHU");
                break;
            case "octopus":
                ReportRobot.robot.report("YULEDAOJU_ZHANGYUJI");
                break;
            case "fruit_machine":
                ReportRobot.robot.report("YULEDAOJU_SHUIGUOJI");
                break;
            case "extract":
                ReportRobot.robot.report("YULEDAOJU_CHOUWANFA");
                break;
            case "points":
                ReportRobot.robot.report("YULEDAOJU_DAFEN");
                break;
            case "mic":

                ReportRobot.robot.report("YULEDAOJU_CHOUMAIXU");
                break;
            case "dice":
                ReportRobot.robot.report("YULEDAOJU_SHAIZI");
                break;
            case "coins":
                ReportRobot.robot.report("YULEDAOJU_PAOYINGBI");
                break;
            case "gifts":
                ReportRobot.robot.report("YULEDAOJU_QIULIWU");
                break;
            case "light":
                ReportRobot.robot.report("YULEDAOJU_LIANGDENG");
                break;
            case "poker":
                ReportRobot.robot.report("YULEDAOJU_PUKEPAI");
                break;
            case "gift_egg_blue":
                ReportRobot.robot.report("YULEDAOJU_LIWUDANLAN");
                break;
            case "gift_egg_pink":
                ReportRobot.robot.report("YULEDAOJU_LUWUDANFEN");
                break;
            case "hand_up":
                ReportRobot.robot.report("YULEDAOJU_JUSHOU");
                break;
            case "finger_guessing":
                ReportRobot.robot.report("YULEDAOJU_CAIQUAN");
                break;
            case "applause":
                ReportRobot.robot.report("YULEDAOJU_GUZHANG");
                break;
            case "dice_v2":
                ReportRobot.robot.report("YULEDAOJU_CHUINIU");
                break;
            case "billboard":
                ReportRobot.robot.report("YULEDAOJU_GAOSHI");
                break;
            // An unknown key sends no report at all.
            default:
                break;
        }
    }

    @Override
    public void destroy() {

    }
}
