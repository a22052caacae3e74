/*
 * Shows a full-screen, dismissible dialog that pages through the room's vote record, one vote per
 * page. The constructor removes record items that have no vote result info. It then shows the
 * requested index, or the last item with both arrows hidden when given FINAL_PAGER.
 * updateShowingView rebuilds each page: a title cached on the item, one block per voted-for seat
 * with a grid of its voters, and grids for abstainers and, for "apply" votes, for members joining
 * or quitting the application. showDialog can start a countdown that appends the remaining time to
 * the title and dismisses the dialog at the end, and every dismiss notifies the stored observer.
 */
package cybemex.werewolf.dialog.view;


import werewolf.dialog.view.WereWolfDialogViewMember;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garteria.view.ScreenUtils;
import com.mirezo.CollectionUtils;
import com.werewolf.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import cybemex.project.WindowUtils;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.cybemex.lib_common.old.model.VoteResultInfo;
import cybemex.project.common.utils.CountDownTaskManager;
import werewolf.WereWolfRoomContext;
import werewolf.model.WereWolfGameMember;
import match.WereWolfVoteResultRecord;
import app.werewolf.vote.DismissListener;
import app.werewolf.vote.TimedDialog;
import match.WereWolfVoteResultRecord.VoteResultItem;

import resource.ResFormatter;

public class WereWolfDialogViewVoteResultRecord extends SafeDialog implements TimedDialog, CountDownTaskManager.CountDownTaskListener {

    private WereWolfRoomContext mRoomContext;
    private DismissListener mObserver;

    /**
     * Passing this as the constructor index shows the latest record item with paging hidden.
     */
    public static final int FINAL_PAGER = -1001;

    /**
     * 当前正在查看的index
     */
    private int mShowingIndex = -1;

    /**
     * The item currently on screen; it changes only in updateShowingData, together with
     * mShowingIndex.
     */
    private VoteResultItem mShowingItem = null;

    private View mBefore;
    private View mNext;

    private TextView mTitle;

    private LinearLayout mContainer;

    private WereWolfVoteResultRecord mVoteRecord;

    private CountDownTaskManager.CountDownTask mCountDownTask = null;

    /**
     * Kept so countdown ticks can append the remaining time without rebuilding the title.
     */
    private String mCurTitleString = "";


    public WereWolfDialogViewVoteResultRecord(WereWolfRoomContext context, int index) {
        super(context.getAndroidContext(), R.style.DarkDialogAllowDismiss);
        this.mRoomContext = context;
        setContentView(R.layout.layout_werewolf_dialog_view_vote_record);
        mBefore = findViewById(R.id.vote_before);
        mNext = findViewById(R.id.vote_next);
        mTitle = findViewById(R.id.vote_title);
        mContainer = findViewById(R.id.vote_container);

        mBefore.setOnClickListener((v) -> {
            before();
        });
        // Both arrows start hidden; updateIndex reveals them once an item is shown.
        mBefore.setVisibility(View.INVISIBLE);

        mNext.setOnClickListener((v) -> {
            after();
        });
        mNext.setVisibility(View.INVISIBLE);

        mVoteRecord = mRoomContext.getVoteRecord();
        WindowUtils.setWindowSize(getWindow(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        WindowUtils.initWindow(getWindow());

        if (this.getWindow() != null) {
            this.getWindow().setDimAmount(0.0f);
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

            View decorView = this.getWindow().getDecorView();
            if (decorView != null) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }

        // Tapping the root dismisses, which also notifies the observer.
        findViewById(R.id.root).setOnClickListener((View v) -> dismiss());

        //init showing index
        this.mShowingIndex = index;

        // Items are pruned before the first page is chosen, so indices and bounds refer only to
        // items that have result info.
        preInitData();
        initData();

        setCancelable(true);
    }

    /**
     * Index changes happen only when a neighbour exists and the record is non-empty, so
     * mShowingIndex stays in range.
     */
    private void after() {
        if (canGoNext() && !unavailable()) {
            updateShowingData(++mShowingIndex);
        }
    }

    private void before() {
        if (canGoPre() && !unavailable()) {
            updateShowingData(--mShowingIndex);
        }
    }

    /**
     * True only when a later item exists, e.g. with 3 items index 1 gives true and index 2 false;
     * an index left at -1 gives false.
     */
    private boolean canGoNext() {
        return mShowingIndex >= 0 && mShowingIndex < mVoteRecord.getItems().size() - 1;
    }

    private boolean canGoPre() {
        return mShowingIndex > 0;
    }

    /**
     * Grid adapter over zero-based seat indices; each cell shows the member at seat index + 1,
     * sized to the given cell width and height.
     */
    private static class VoteMemberAdapter extends BaseAdapter {
        private WereWolfRoomContext roomContext;
        private List<Integer> items = new ArrayList<>();

        private int itemWidth;
        private int itemHeight;

        public VoteMemberAdapter(WereWolfRoomContext context, List<Integer> items, int width, int height) {
            roomContext = context;
            itemWidth = width;
            itemHeight = height;
            if (!CollectionUtils.isEmpty(items)) {
                this.items = items;
            }

        }

        @Override
        public Integer getItem(int position) {
            return items.get(position);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View result = convertView;
            VoteMemberHolder holder = null;
            // The item is a seat index, not the adapter position.
            int realPosition = getItem(position);

            if (result == null) {
                holder = new VoteMemberHolder();
                result = LayoutInflater.from(roomContext.getAndroidContext()).inflate(R.layout.layout_werewolf_dialog_view_vote_member, parent, false);
                holder.member = result.findViewById(R.id.member);

                ViewGroup.LayoutParams layoutParams = holder.member.getLayoutParams();

                // The member view is drawn at 1/1.2 of the cell, e.g. a 120 px cell gives a 100 px
                // member, truncated to int.
                layoutParams.width = (int) (itemWidth / 1.2f);
                layoutParams.height = (int) (itemHeight / 1.2f);
                // Children of a GridView need AbsListView.LayoutParams to get a fixed cell size.
                result.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));
                result.setTag(holder);
            } else {
                holder = (VoteMemberHolder) result.getTag();
            }

            WereWolfGameMember member = roomContext.getVoteRecordMember(realPosition + 1);
            if (member != null) {
                holder.member.setMember(member);
            }

            return result;
        }

    }

    private static class VoteMemberHolder {
        public WereWolfDialogViewMember member;
    }

    /**
     * Plain show() does nothing; the dialog appears only through showDialog, which calls
     * super.show().
     */
    @Override
    public void show() {

    }

    @Override
    public boolean isShowing() {
        return super.isShowing();
    }

    @Override
    public void release() {

    }

    /**
     * The observer is stored before showing so any later dismiss reports to it; a positive count
     * also starts a countdown that replaces any running one.
     */
    @Override
    public void showCountdown(int seconds, DismissListener observer) {
        this.mObserver = observer;
        if (seconds > 0) {
            updateTitleSeconds(seconds);
            if (mCountDownTask != null) {
                mCountDownTask.cancelTask();
            }
            mCountDownTask = new CountDownTaskManager.CountDownTask(seconds, this);
            mCountDownTask.startTask();
            super.show();
        } else {
            super.show();
        }

    }

    /**
     * Every path that closes the dialog goes through here, including the root tap and the
     * countdown finish, so the observer hears each dismiss.
     */
    @Override
    public void dismiss() {
        if (mCountDownTask != null) {
            mCountDownTask.cancelTask();
            mCountDownTask = null;
        }
        super.dismiss();
        if (mObserver != null) {
            mObserver.onDismiss(this);
        }
    }

    /**
     * 根据类型拿到相应的title
     */
    private String getTitle(VoteResultItem item) {
        // Builds "day N " plus a vote kind and caches it on the item, so later visits reuse it.
        // The first item of type "apply" always gets the plain apply title, even in a pk round.
        // Later apply items and all death votes list their pk targets when present. A null item or
        // null info returns an empty string and caches nothing.
        StringBuilder builder = new StringBuilder();
        if (item == null) return builder.toString();

        VoteResultInfo info = item.getVoteResultInfo();
        if (info == null) return builder.toString();
        // Records are keyed from 0 (day_index - 1); the day shown counts from 1.
        builder.append(ResFormatter.getString(R.string.werewolf_day_index, item.getDayIndex() + 1));
        builder.append(" ");
        if (mVoteRecord.getItems().indexOf(item) == 0) {
            if (TextUtils.equals(info.type, "apply")) {
                builder.append(ResFormatter.getString(R.string.werewolf_vote_record_title_apply));
            } else {
                handleDeathVote(info, builder);
            }
        } else {
            if (TextUtils.equals(info.type, "apply")) {
                handleApplyVote(info, builder);
            } else {
                handleDeathVote(info, builder);
            }
        }
        item.setTitle(builder.toString());
        return item.getTitle();
    }

    private StringBuilder handleApplyVote(VoteResultInfo info, StringBuilder builder) {
        // Targets are zero-based and shown as position + 1, e.g. targets [2, 4] append positions 3
        // and 5 before the pk suffix; a pk round with no targets falls back to the plain title.
        if (info.is_pk && !CollectionUtils.isEmpty(info.targets)) {
            CollectionUtils.forEach(info.targets, integer -> {
                builder.append(ResFormatter.getString(R.string.system_position, integer + 1));
            });
            builder.append(ResFormatter.getString(R.string.werewolf_vote_record_title_apply_pk));
        } else {
            builder.append(ResFormatter.getString(R.string.werewolf_vote_record_title_apply));
        }
        return builder;
    }

    private StringBuilder handleDeathVote(VoteResultInfo info, StringBuilder builder) {
        if (info.is_pk && !CollectionUtils.isEmpty(info.targets)) {
            CollectionUtils.forEach(info.targets, integer -> {
                builder.append(ResFormatter.getString(R.string.system_position, integer + 1));
            });
            builder.append(ResFormatter.getString(R.string.werewolf_vote_record_title_vote_pk));
        } else {
            builder.append(ResFormatter.getString(R.string.werewolf_vote_record_title_vote));
        }
        return builder;
    }

    private void initData() {
        if (unavailable()) return;

        // Because unavailable() already returned false, the list is non-empty and size - 1 is a
        // valid index; an out-of-range index shows nothing and leaves the arrows hidden.
        if (mShowingIndex == FINAL_PAGER) {
            this.mShowingIndex = mVoteRecord.getItems().size() - 1;
            // The arrows are hidden after updateShowingData so GONE overrides whatever updateIndex
            // set.
            updateShowingData(mShowingIndex);
            //隐藏左右切换按钮
            mBefore.setVisibility(View.GONE);
            mNext.setVisibility(View.GONE);
        } else if (mShowingIndex >= 0 && mShowingIndex < mVoteRecord.getItems().size()) {
            updateShowingData(mShowingIndex);
        }
    }

    private boolean unavailable() {
        // True when there is no record or it has no items; paging and the first page are skipped
        // in that case.
        return mVoteRecord == null || CollectionUtils.isEmpty(mVoteRecord.getItems());
    }

    private void initVoteResultInfo(VoteResultInfo info) {
        if (null == info) return;
        View viewVoteContainer = LayoutInflater.from(mContainer.getContext()).inflate(R.layout.layout_werewolf_dialog_view_vote_item, mContainer, false);
        final ViewGroup container = viewVoteContainer.findViewById(R.id.container);
        TextView title = viewVoteContainer.findViewById(R.id.title);
        title.setText(ResFormatter.getString(R.string.game_vote_result_p1));
        // vote_info maps each target seat (zero-based) to its voters' seats; key -1 holds
        // abstainers, which are shown by a separate section instead.
        CollectionUtils.forEachEntry(info.vote_info, (position, votes) -> {
            if (position == -1) return;
            View viewVoteResult = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_werewolf_dialog_view_vote_item_vote_result, container, false);
            WereWolfDialogViewMember member = viewVoteResult.findViewById(R.id.target_member);
            final WereWolfGameMember targetMember = mRoomContext.getVoteRecordMember(position + 1);
            if (targetMember != null) {
                member.setMember(targetMember);
            }
            GridView voteGridView = viewVoteResult.findViewById(R.id.from_gridview);
            // Voter grids use 50 dp cells; the abstain and apply grids use 65 dp.
            voteGridView.setAdapter(new VoteMemberAdapter(mRoomContext, votes, ScreenUtils.dp2px(50), ScreenUtils.dp2px(50)));
            container.addView(viewVoteResult);
        });
        mContainer.addView(viewVoteContainer);
    }

    private void initVoteResultItem(String title, List<Integer> list) {
        // A null or empty list adds no section, so empty headings never appear.
        if (CollectionUtils.isEmpty(list)) return;
        View container = LayoutInflater.from(mContainer.getContext()).inflate(R.layout.layout_werewolf_dialog_view_vote_item, mContainer, false);

        ViewGroup content = container.findViewById(R.id.container);
        TextView titleTextView = container.findViewById(R.id.title);
        titleTextView.setText(title);
        View viewVotePositions = LayoutInflater.from(content.getContext()).inflate(R.layout.layout_werewolf_dialog_view_vote_item_vote_positions, content, false);
        GridView gridview = viewVotePositions.findViewById(R.id.gridview);
        gridview.setAdapter(new VoteMemberAdapter(mRoomContext, list, ScreenUtils.dp2px(65), ScreenUtils.dp2px(65)));
        content.addView(viewVotePositions);
        mContainer.addView(container);
    }

    private void preInitData() {
        if (mVoteRecord != null && !CollectionUtils.isEmpty(mVoteRecord.getItems())) {
            Iterator<VoteResultItem> iterator = mVoteRecord.getItems().iterator();
            while (iterator.hasNext()) {
                VoteResultItem voteRecordItem = iterator.next();
                if (voteRecordItem.getVoteResultInfo() == null) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * At index 0 back is hidden and next shows only if a later item exists; at the last index next
     * is hidden and back shows only if an earlier one exists; in between both show. With a single
     * item both stay as they were.
     */
    private void updateIndex(int index) {
        if (index < 0) return;
        if (index == 0) {
            mBefore.setVisibility(View.INVISIBLE);
            if (canGoNext()) {
                mNext.setVisibility(View.VISIBLE);
            }
        } else if (index >= mVoteRecord.getItems().size() - 1) {
            mNext.setVisibility(View.INVISIBLE);
            if (canGoPre()) {
                mBefore.setVisibility(View.VISIBLE);
            }
        } else {
            mBefore.setVisibility(View.VISIBLE);
            mNext.setVisibility(View.VISIBLE);
        }
    }

    private void updateShowingData(int index) {
        if (mVoteRecord == null) return;
        // Out-of-range indices are ignored; mShowingIndex is set before updateIndex because
        // canGoNext and canGoPre read it.
        if (index >= 0 && index < mVoteRecord.getItems().size()) {
            this.mShowingIndex = index;
            this.mShowingItem = mVoteRecord.getItems().get(index);
            updateIndex(mShowingIndex);
            updateShowingView(mShowingItem);
        }
    }

    private void updateShowingView(VoteResultItem item) {
        if (item == null) return;
        VoteResultInfo info = item.getVoteResultInfo();
        if (info == null) return;

        // Clears the previous page so sections do not pile up across page changes.
        mContainer.removeAllViews();

        //生成投票头部的title
        if (TextUtils.isEmpty(item.getTitle())) {
            this.mCurTitleString = getTitle(item);
            this.mTitle.setText(mCurTitleString);
        } else {
            this.mCurTitleString = item.getTitle();
            this.mTitle.setText(mCurTitleString);
        }

        // get returns null when nobody abstained, and initVoteResultItem then adds nothing.
        List<Integer> quite = info.vote_info.get(-1);
        initVoteResultInfo(info);
        initVoteResultItem(ResFormatter.getString(R.string.werewolf_quit_vote), quite);
        // Only "apply" votes have join and quit lists.
        if (TextUtils.equals(info.type, "apply")) {
            initVoteResultItem(ResFormatter.getString(R.string.werewolf_join_apply), item.getApplyPositions());
            initVoteResultItem(ResFormatter.getString(R.string.werewolf_quit_apply), item.getQuitApplyPositions());
        }
    }

    @Override
    public void onStart(int milliseconds) {
        //do nothing
    }

    @Override
    public void onTick(int milliseconds) {
        // Countdown callbacks are routed through runSafely instead of touching views directly.
        runSafely(() -> {
            updateTitleSeconds(milliseconds);
        });
    }

    public void onTick(long milliseconds) {
        //do nothing
    }

    @Override
    public void onFinish() {
        runSafely(() -> {
            dismiss();
        });
    }

    /**
     * Appends the value with an "s" suffix to the cached title, e.g. a title plus 5 becomes
     * "title(5s)".
     */
    private void updateTitleSeconds(int milliseconds) {
        mTitle.setText(this.mCurTitleString + "(" + milliseconds + "s)");
    }
}
