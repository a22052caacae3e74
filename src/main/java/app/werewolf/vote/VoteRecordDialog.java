/*
 * Shows the room's vote records in a full-screen dialog, one record at a time, with buttons to
 * page between them. The constructor strips records that lack vote info and then picks the
 * starting record. showRecord sets the position, updates the buttons and calls bindRecord, which
 * rebuilds the container with sections for vote targets, abstentions and, for apply records, the
 * apply and quit-apply groups. The dialog only opens through showCountdown, which can run a timer
 * that refreshes the title each tick and dismisses at the end. dismiss stops that timer and
 * notifies the listener.
 */
package app.werewolf.vote;

import game.message.WereWolfMessages;

import android.os.Build;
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

import com.garteria.view.DensityUtils;
import com.cybemex.game.R;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.cybemex.lib_common.old.model.VoteResultInfo;
import com.cybemex.lib_common.old.utils.CountDownTaskManager2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.config2.WindowUtils;
import app.util2.CommonUtils;

import werewolf.WereWolfRoomContext;
import werewolf.dialog.view.WereWolfDialogViewMember;
import werewolf.model.WereWolfGameMember;

import match.WereWolfVoteResultRecord;

/*
    投票记录弹窗
 */
public class VoteRecordDialog extends SafeDialog implements TimedDialog, CountDownTaskManager2.CountDownCallback {
    /**
     * Sentinel passed as dayIndex meaning "show only the latest record": initData jumps to the
     * last item and hides both navigation buttons.
     */
    public static final int INVALID_INDEX = -1001;//无效索引值

    public final WereWolfVoteResultRecord voteRecord;//投票消息对象

    /**
     * Current 0-based index into the record items. A dayIndex outside the list is stored as-is,
     * and initData then binds nothing.
     */
    public int position = -1;//表示需要显示第几条投票消息

    public WereWolfVoteResultRecord.VoteResultItem currentRecord = null;//当前显示的投票结果
    public final View beforeButton;//查看上一条投票按钮
    public final View nextButton;//查看下一条投票按钮
    public final TextView titleView;//标题
    public final LinearLayout container;//投票结果容器
    public CountDownTaskManager2.CountDownTask countdown = null;//倒计时工具对象
    /**
     * Base title of the current record without the countdown suffix; showCountdownText appends
     * "(Ns)" to it, so each tick rebuilds the text from this base instead of stacking suffixes.
     */
    public String title = "";  //存储加上index的标题
    public final WereWolfRoomContext roomContext;
    public DismissListener dismissListener;//消失监听

    public VoteRecordDialog(WereWolfRoomContext roomContext, int dayIndex) {
        super(roomContext.getAndroidContext(), R.style.DarkDialogAllowDismiss);
        this.roomContext = roomContext;

        this.setContentView(R.layout.layout_werewolf_dialog_view_vote_record);
        this.beforeButton = findViewById(R.id.vote_before);
        this.nextButton = findViewById(R.id.vote_next);
        this.titleView = findViewById(R.id.vote_title);
        this.container = findViewById(R.id.vote_container);
        beforeButton.setOnClickListener(this::onBeforeClick);
        // Both buttons start invisible; updateNavButtons shows each one only when a neighbouring
        // record exists.
        beforeButton.setVisibility(View.INVISIBLE);
        nextButton.setOnClickListener(this::onNextClick);
        nextButton.setVisibility(View.INVISIBLE);

        // Shared record object whose item list removeEmptyRecords below changes in place.
        this.voteRecord = roomContext.getVoteRecord();
        WindowUtils.setWindowSize(this.getWindow(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        WindowUtils.setTransparentWindow(getWindow());
        if (this.getWindow() != null) {
            this.getWindow().setDimAmount(0.0f);
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                View decorView = getWindow().getDecorView();
                if (decorView != null) {
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
            }
        }
        // Tapping anywhere on the root layout dismisses the dialog, which also stops the countdown
        // and fires the listener.
        findViewById(R.id.root).setOnClickListener(this::onRootClick);

        // The order matters: empty records are removed before initData, so position indexes into
        // the filtered list and bindRecord never meets a record without vote info.
        this.position = dayIndex;//给定显示的起始位置
        removeEmptyRecords();
        initData();
        setCancelable(true);
    }

    private void onBeforeClick(View view) {
        showPrevious();
    }

    private void onNextClick(View view) {
        showNext();
    }

    private void onRootClick(View view) {
        dismiss();
    }

    @Override
    public boolean isShowing() {
        return super.isShowing();
    }

    /**
     * A direct show() call displays nothing; for an untimed display call showCountdown with 0.
     */
    @Override
    public void show() {
        //不直接显示，由 showCountdown 负责显示
    }

    public final void showCountdownText(int time) {
        this.titleView.setText(this.title + "(" + time + "s)");   //显示index和时间
    }

    @Override
    public void showCountdown(int time, DismissListener listener) {
        this.dismissListener = listener;//设置监听
        // With time > 0, for example 10, the title reads "title(10s)" and any running countdown is
        // stopped and replaced before the dialog shows. With time <= 0 the dialog shows without a
        // timer and keeps the plain bound title.
        if (time > 0) {
            showCountdownText(time);
            if (this.countdown != null) {
                this.countdown.stopTimer();
            }
            this.countdown = new CountDownTaskManager2.CountDownTask(time, this);
            this.countdown.startTimer();
            super.show();//直接调用系统的显示
        } else {
            super.show();
        }
    }

    @Override
    public void onStart(int leftTime) {
    }

    @Override
    public void onFinish() {
        // Timer callbacks go through runSafely; when the countdown ends the dialog closes, and
        // dismiss clears the countdown field.
        runSafely(this::dismiss);
    }

    @Override
    public void onTick(int leftTime) {
        runSafely(()-> onCountdownTick(leftTime));
    }

    private void onCountdownTick(int leftTime) {
        showCountdownText(leftTime);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // After dismiss the countdown field is null, so a later showCountdown starts a fresh task.
        // The listener fires on every dismiss, including root taps and timer expiry.
        if (this.countdown != null) {
            this.countdown.stopTimer();
            this.countdown = null;
        }
        if (this.dismissListener != null) {
            this.dismissListener.onDismiss(this);
        }
    }

    @Override
    public void release() {
    }

    public final void initData() {
        // Example with 4 items: INVALID_INDEX gives position 3 with no buttons, position 1 shows
        // item 1 with both buttons, and position 7 binds nothing.
        if (isRecordEmpty()) return;
        if (this.position == INVALID_INDEX) {
            this.position = this.voteRecord.getItems().size() - 1;
            showRecord(this.position);
            // GONE is set after showRecord so that it overrides the visibility updateNavButtons
            // has just applied.
            this.beforeButton.setVisibility(View.GONE);
            this.nextButton.setVisibility(View.GONE);
        } else if ((this.position >= 0) && (this.position < this.voteRecord.getItems().size())) {
            showRecord(this.position);
        }
    }

    public final void updateNavButtons(int position) {
        // At index 0 only the next button can appear, and at the last index only the previous one.
        // With one record, index 0 takes the first branch and both buttons stay as they were.
        if (position < 0) return;
        if (position == 0) {
            this.beforeButton.setVisibility(View.INVISIBLE);
            if (hasNext()) {
                this.nextButton.setVisibility(View.VISIBLE);
            }
        } else if (position >= this.voteRecord.getItems().size() - 1) {
            this.nextButton.setVisibility(View.INVISIBLE);
            if (hasPrevious()) {
                this.beforeButton.setVisibility(View.VISIBLE);
            }
        } else {
            this.beforeButton.setVisibility(View.VISIBLE);
            this.nextButton.setVisibility(View.VISIBLE);
        }
    }

    //显示第几条记录
    public final void showRecord(int position) {
        if (this.voteRecord == null) return;
        // Out-of-range requests are ignored and leave the position and the displayed record
        // unchanged.
        if ((position < 0) || (position >= this.voteRecord.getItems().size())) return;
        this.position = position;
        this.currentRecord = this.voteRecord.getItems().get(position);
        updateNavButtons(this.position);
        //显示具体的某一条投票信息
        bindRecord(this.currentRecord);
    }

    /**
     * 绑定具体的投票消息对象
     */
    public final void bindRecord(WereWolfVoteResultRecord.VoteResultItem item) {
        if (item == null) return;
        if (item.getVoteResultInfo() == null) return;

        // The container is cleared first, so each record replaces the previous record's views
        // instead of adding to them.
        container.removeAllViews();
        // A record without a stored title gets one from buildRecordTitle, which also caches it on
        // the item, so later visits reuse it.
        if (TextUtils.isEmpty(item.getTitle())) {
            this.title = buildRecordTitle(item);//需要加上index
            this.titleView.setText(this.title);
        } else {
            this.title = item.getTitle();
            this.titleView.setText(this.title);
        }

        VoteResultInfo voteResultInfo = item.getVoteResultInfo();
        // Key -1 in vote_info holds the abstaining positions; addVoteTarget skips that key, and
        // those positions are shown as their own group below.
        List<Integer> abstained = voteResultInfo.vote_info.get(-1);
        addVoteResults(voteResultInfo);

        //添加“弃权”信息
        addPositionGroup(WereWolfMessages.getString2(R.string.werewolf_quit_vote), abstained);

        //如果是上警，则添加 “上警” 和 “退水” 的分组
        if (TextUtils.equals(voteResultInfo.type, "apply")) {
            addPositionGroup(WereWolfMessages.getString2(R.string.werewolf_join_apply), item.getApplyPositions());
            addPositionGroup(WereWolfMessages.getString2(R.string.werewolf_quit_apply), item.getQuitApplyPositions());
        }
    }

    public final void addVoteResults(VoteResultInfo info) {
        if (info == null) return;
        View struct = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_werewolf_dialog_view_vote_item, container, false);
        ViewGroup resultContainer = struct.findViewById(R.id.container);
        TextView titleView = struct.findViewById(R.id.title);
        titleView.setText(WereWolfMessages.getString2(R.string.game_vote_result_p1));
        // Each vote_info entry maps a 0-based target position to the positions that voted for it.
        // One row per target is added under a single result header.
        CommonUtils.forEachEntry(info.vote_info, (target, fromArray) -> {
            addVoteTarget(resultContainer, target, fromArray);
        });
        container.addView(struct);
    }

    private void addVoteTarget(ViewGroup container, Integer target, List<Integer> positions) {
        // -1 is the abstain key, which bindRecord renders separately.
        if (target == -1) return;
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_werewolf_dialog_view_vote_item_vote_result, container, false);
        WereWolfDialogViewMember targetHolder = view.findViewById(R.id.target_member);
        // Target positions are 0-based while getVoteRecordMember takes 1-based numbers; when no
        // member is found, the target view is left unset.
        WereWolfGameMember member = roomContext.getVoteRecordMember(target + 1);
        if (member != null) {
            targetHolder.setMember(member);
        }
        GridView gridView = view.findViewById(R.id.from_gridview);
        // Voter cells are 50dp square, smaller than the 65dp cells used in addPositionGroup.
        int height = DensityUtils.dpToPx(50.0F);
        int width = DensityUtils.dpToPx(50.0F);
        VoteMemberAdapter adapter = new VoteMemberAdapter(roomContext, positions, width, height);
        gridView.setAdapter(adapter);
        container.addView(view);
    }

    public final void addPositionGroup(String title, List<Integer> positions) {
        // Null or empty lists add nothing, so a group with no members never appears.
        if (CommonUtils.isCollectionEmpty(positions)) return;
        View struct = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_werewolf_dialog_view_vote_item, container, false);
        ViewGroup resultContainer = struct.findViewById(R.id.container);
        TextView titleView = struct.findViewById(R.id.title);
        titleView.setText(title);

        View positionView = LayoutInflater.from(resultContainer.getContext()).inflate(R.layout.layout_werewolf_dialog_view_vote_item_vote_positions, resultContainer, false);
        GridView gridView = positionView.findViewById(R.id.gridview);
        int height = DensityUtils.dpToPx(65.0F);
        int width = DensityUtils.dpToPx(65.0F);
        VoteMemberAdapter adapter = new VoteMemberAdapter(roomContext, positions, width, height);
        gridView.setAdapter(adapter);

        resultContainer.addView(positionView);
        container.addView(struct);
    }

    public final void showNext() {
        if (!hasNext() || isRecordEmpty()) return;
        // The position moves only when a neighbour exists, and showRecord then updates the buttons
        // for the new position.
        showRecord(++this.position);
    }

    public final void showPrevious() {
        if (!hasPrevious() || isRecordEmpty()) return;
        showRecord(--this.position);
    }

    public final boolean hasNext() {
        // Requires a non-negative position; with 3 items hasNext holds for positions 0 and 1 only.
        return (this.position >= 0) && (this.position < this.voteRecord.getItems().size() - 1);
    }

    public final boolean hasPrevious() {
        return this.position > 0;
    }

    public final String buildRecordTitle(WereWolfVoteResultRecord.VoteResultItem item) {
        StringBuilder builder = new StringBuilder();
        if (item == null) return builder.toString();
        VoteResultInfo info = item.getVoteResultInfo();
        if (info == null) return builder.toString();

        // Records are keyed from 0 (day_index - 1); the day shown counts from 1.
        builder.append(WereWolfMessages.getFormattedString(R.string.werewolf_day_index, item.getDayIndex() + 1));
        builder.append(" ");

        // The index comes from the filtered list. An apply-type first record always gets the plain
        // apply title and skips the PK branch. Later records use appendApplyTitle or
        // appendVoteTitle depending on the type.
        int recordIndex = this.voteRecord.getItems().indexOf(item);
        if (recordIndex == 0) {  //如果是投票的第一条记录
            if (TextUtils.equals(info.type, "apply")) {
                builder.append(WereWolfMessages.getString2(R.string.werewolf_vote_record_title_apply));
            } else {
                appendVoteTitle(info, builder);
            }
        } else {
            if (TextUtils.equals(info.type, "apply")) {
                appendApplyTitle(info, builder);
            } else {
                appendVoteTitle(info, builder);
            }
        }

        // The title is cached on the item, so bindRecord skips rebuilding it on later visits.
        item.setTitle(builder.toString());
        return item.getTitle();
    }

    public final StringBuilder appendApplyTitle(VoteResultInfo info, StringBuilder builder) {
        // For a PK round with targets, each target is written as a 1-based position label before
        // the PK suffix; targets [2, 5] give labels for positions 3 and 6. Without targets, the
        // plain apply title is used.
        if (info.is_pk && !CommonUtils.isCollectionEmpty(info.targets)) {
            CommonUtils.forEach(info.targets, (integer) -> {
                appendApplyPosition(builder, integer);
            });
            builder.append(WereWolfMessages.getString2(R.string.werewolf_vote_record_title_apply_pk));
            return builder;
        } else {
            builder.append(WereWolfMessages.getString2(R.string.werewolf_vote_record_title_apply));
            return builder;
        }
    }

    public final StringBuilder appendVoteTitle(VoteResultInfo info, StringBuilder builder) {
        // Same rule as appendApplyTitle, but with the vote title strings.
        if (info.is_pk && !CommonUtils.isCollectionEmpty(info.targets)) {
            CommonUtils.forEach(info.targets, (integer) -> {
                appendVotePosition(builder, integer);
            });
            builder.append(WereWolfMessages.getString2(R.string.werewolf_vote_record_title_vote_pk));
            return builder;
        } else {
            builder.append(WereWolfMessages.getString2(R.string.werewolf_vote_record_title_vote));
            return builder;
        }
    }

    public static void appendApplyPosition(StringBuilder builder, Integer position) {
        // Positions are stored 0-based and shown 1-based, so 0 is displayed as 1.
        builder.append(WereWolfMessages.getFormattedString(R.string.system_position, position + 1));
    }

    public static void appendVotePosition(StringBuilder builder, Integer position) {
        builder.append(WereWolfMessages.getFormattedString(R.string.system_position, position + 1));
    }

    /**
     * 清除所有空的投票信息项
     */
    public final void removeEmptyRecords() {
        // Items are removed through the iterator so the list can change during the loop. A record
        // with null info would otherwise make bindRecord return early and leave the previous
        // record's views on screen.
        if ((this.voteRecord != null) && (!CommonUtils.isCollectionEmpty(this.voteRecord.getItems()))) {
            Iterator<WereWolfVoteResultRecord.VoteResultItem> iterator = this.voteRecord.getItems().iterator();
            while (iterator.hasNext()) {
                WereWolfVoteResultRecord.VoteResultItem voteResultItem = iterator.next();
                if (voteResultItem.getVoteResultInfo() == null) {
                    iterator.remove();
                }
            }
        }
    }

    //判断投票消息记录是否为空
    public final boolean isRecordEmpty() {
        return (this.voteRecord == null) || CommonUtils.isCollectionEmpty(this.voteRecord.getItems());
    }

    /**
     * Holder kept in the cell's tag, so recycled cells skip findViewById.
     */
    public static class MemberHolder {
        public WereWolfDialogViewMember member;
    }

    public static class VoteMemberAdapter extends BaseAdapter {

        public final WereWolfRoomContext roomContext;
        /**
         * Defaults to an empty list, so getCount is 0 for null or empty input; a non-empty list is
         * kept by reference.
         */
        public List<Integer> positions = new ArrayList<>();
        public final int itemHeight;
        public final int itemWidth;

        public VoteMemberAdapter(WereWolfRoomContext roomContext, List<Integer> positions, int width, int height) {
            this.roomContext = roomContext;
            this.itemWidth = width;
            this.itemHeight = height;
            if (!CommonUtils.isCollectionEmpty(positions)) {
                this.positions = positions;
            }
        }

        @Override
        public int getCount() {
            return positions.size();
        }

        @Override
        public Integer getItem(int position) {
            return positions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MemberHolder holder;
            View view = null;
            if (convertView == null) {
                holder = new MemberHolder();
                view = LayoutInflater.from(this.roomContext.getAndroidContext()).inflate(R.layout.layout_werewolf_dialog_view_vote_member, parent, false);
                holder.member = view.findViewById(R.id.member);

                ViewGroup.LayoutParams params = holder.member.getLayoutParams();
                // The member view is scaled to 1/1.2 of the cell, so a 65dp cell holds a member
                // view of about 54dp, leaving a margin around it.
                params.width = (int) (this.itemWidth / 1.2f);
                params.height = (int) (this.itemHeight / 1.2f);

                // The cell gets AbsListView layout params because its parent is the GridView;
                // these set the fixed cell size.
                view.setLayoutParams(new AbsListView.LayoutParams(this.itemWidth, this.itemHeight));
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (MemberHolder) view.getTag();
            }
            // Positions are 0-based and member lookup is 1-based. When no member is found, the
            // member view is hidden.
            WereWolfGameMember member = this.roomContext.getVoteRecordMember(getItem(position) + 1);
            if (member != null) {
                holder.member.setMember(member);
                holder.member.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the cell's space, so the grid layout does not
                // shift.
                holder.member.setVisibility(View.INVISIBLE);
            }
            return view;
        }
    }
}
