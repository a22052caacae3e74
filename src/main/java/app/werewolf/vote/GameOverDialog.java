/*
 * Builds the end-of-game result panel from a GameOverResult. The constructor inflates the layout,
 * caps the scroll height, looks up views in bindViews and then fills them in bindData, so
 * bindViews must run first. bindData decides win or loss from the player's seat, groups each
 * team's room members, and fills up to three team panels with the winning team first. Each panel's
 * grid uses a MemberAdapter whose like buttons request an MVP vote. Server MVP updates refresh
 * like counts, and a task posted with mvp_duration switches selection off. showCountdown and
 * dismiss add and remove the view, guarded by the showing flag.
 */
package app.werewolf.vote;

import game.message.RoomFormatter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.werewolf.MemberViews;
import app.werewolf.WereWolfNavigator;
import app.share.ShareCache;
import app.util2.CommonUtils;
import app.toolkit.AndroidUtils;
import app.toolkit.ToastUtils;
import app.dispatch2.AsyncExecutor;
import events.EventDispatcher;
import event.GameEvents.LikeEvent;
import game.message.WereWolfMessages;
import werewolf.ui.RoleViewHelper;

import com.garteria.ImageUtils;
import com.garteria.view.MaxHeightScrollView;
import com.garteria.view.DensityUtils;
import com.cybemex.game.R;
import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.old.model.GameOverResult;
import com.cybemex.lib_common.old.model.UserInfoResult;
import com.cybemex.lib_common.old.model.action.ServerActionMvpInfo;
import com.cybemex.lib_common.old.view.HeadDecorView;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_datasource.UserVipInfo;
import com.cybemex.lib_share.ShareActivity;
import com.cybemex.lib_share.bean.ShareData;
import com.cybemex.lib_tools.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import werewolf.WereWolfRoomContext;
import werewolf.model.WereWolfSelectMember;
import werewolf.view.GameShareView;

public class GameOverDialog implements TimedDialog {

    public static final String DIALOG_TAG = "DialogViewGameOver";

    public final WereWolfRoomContext roomContext;
    public final GameOverResult gameOverResult;

    public final ViewGroup parentView;

    public final View dialogView;
    public final MaxHeightScrollView scrollView;

    public final HeaderHolder topHeader;
    /**
     * The four star decorations all receive the same drawable in bindData, chosen by outcome and
     * team.
     */
    public final View[] starViews;
    public Button backButton;
    public View shareWinButton;
    public View shareLoseButton;
    /**
     * winParty always shows the team keyed by win_type. partyTwo and partyThree take the remaining
     * teams, and any panel that gets no team stays GONE.
     */
    public PartyView winParty;
    public PartyView partyTwo;
    public PartyView partyThree;

    public boolean showing = false;
    /**
     * won is true when the player's zero-based seat is in the winners list.
     */
    public boolean won = false;
    /**
     * winnerTeam is the roles key of the team that contains the player's seat, whether that team
     * won or lost. It stays "" if the seat is not found, and then no title art or star image is
     * applied.
     */
    public String winnerTeam = "";

    public MemberViews.MemberDisplay shareInfo;
    /**
     * Maps each team name to that team's room members and is filled in bindData. The winning
     * team's entry is removed once its panel is built, so afterwards only the other teams remain.
     */
    public final Map<String, List<WereWolfSelectMember>> membersByTeam = new HashMap<>();

    public GameOverDialog(WereWolfRoomContext roomContext, ViewGroup parentView, GameOverResult gameOverResult) {
        this.roomContext = roomContext;
        this.gameOverResult = gameOverResult;
        this.parentView = parentView;
        this.dialogView = View.inflate(parentView.getContext(), R.layout.layout_werewolf_dialog_view_game_over, null);
        this.scrollView = dialogView.findViewById(R.id.max_scrollview);
        adjustScrollHeight(scrollView);
        this.topHeader = new HeaderHolder(dialogView.findViewById(R.id.top));
        this.starViews = new View[]{
                dialogView.findViewById(R.id.star_1),
                dialogView.findViewById(R.id.star_2),
                dialogView.findViewById(R.id.star_3),
                dialogView.findViewById(R.id.star_4)};
        bindViews();
        bindData();
    }

    /**
     * Result positions are zero-based, while getSelectMember takes one-based seats, hence position
     * + 1; an item at position 0 looks up seat 1. Each member found gets its role written onto the
     * shared member object, and seats with no member are skipped. If the player's own zero-based
     * position is in this list, this team becomes winnerTeam.
     */
    private void addTeamMembers(int selfPosition, String team, List<GameOverResult.GameOverResultRoleItem> itemList) {
        List<WereWolfSelectMember> values = new ArrayList<>();
        for (GameOverResult.GameOverResultRoleItem item : itemList) {
            int position = item.position;
            if (position == selfPosition) {
                winnerTeam = team;
            }
            WereWolfSelectMember member = roomContext.getSelectMember(position + 1);
            if (member != null) {
                member.memberRole = item.role;
                values.add(member);
            }
        }
        membersByTeam.put(team, values);
    }

    /**
     * In AI rooms, when the room provides a destroy action, the back button runs it with false
     * instead of dismissing here. In every other case the button only closes this dialog.
     */
    private void onBackClick(View view) {
        if (roomContext != null
                && roomContext.getRoomConfig() != null
                && roomContext.getRoomConfig().ai) {
            if (roomContext.getDestroyFatherAction() != null) {
                roomContext.getDestroyFatherAction().func(false);
            } else {
                dismiss();
            }
        } else {
            dismiss();
        }
    }

    private void onShareWinClick(View view) {
        shareGame();
    }

    private void onShareLoseClick(View view) {
        shareGame();
    }

    private void disableMvpSelection() {
        this.winParty.setSelectable(false);
        this.partyTwo.setSelectable(false);
        this.partyThree.setSelectable(false);
    }

    /**
     * bindData posts this task with mvp_duration as the delay, and dismiss removes it. Closing the
     * dialog before the delay therefore cancels the switch-off.
     */
    public final Runnable hidePartiesTask = () -> {
        disableMvpSelection();
    };

    /**
     * Renders a share card from shareInfo into a bitmap and stores it in ShareCache under the game
     * source. It then opens ShareActivity with the prepared link data and closes the loading
     * dialog that shareGame opened.
     */
    private void shareResultImage(ShareData data, LoadingDialog dialog) {
        GameShareView share = new GameShareView(roomContext.getActivity(), shareInfo);
        Bitmap shareBitmap = share.createBitmap();
        ShareCache.putBitmap(ShareCache.FROM_GAME, shareBitmap);
        ShareActivity.start(roomContext.getActivity(), data);
        dialog.dismiss();
    }

    /**
     * Runs once the avatar load started in shareGame completes. The card is then built through
     * AsyncExecutor instead of inside the load callback.
     */
    private void onShareImageReady(ShareData data, LoadingDialog dialog, Bitmap bitmap) {
        AsyncExecutor.execute(() -> {
            shareResultImage(data, dialog);
        });
    }

    /**
     * Resets the room's MVP-like flag so the player can like once on this result screen, then adds
     * the prebuilt view at full size. The view was already filled in the constructor, so nothing
     * is rebuilt here.
     */
    @Override
    public void showCountdown(int intervalSecs, DismissListener callback) {
        if (isShowing()) {
            return;
        }
        showing = true;
        roomContext.setMvpLikeSent(false);
        parentView.addView(dialogView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
    }

    /**
     * Reverses showCountdown: removes the view, clears the like flag and cancels the pending
     * selection switch-off. It then calls setTips(true) on the room.
     */
    @Override
    public void dismiss() {
        if (!isShowing()) {
            return;
        }
        showing = false;
        parentView.removeView(dialogView);
        roomContext.setMvpLikeSent(false);
        roomContext.remove(hidePartiesTask);
        roomContext.setTips(true);
    }

    /**
     * The limit is the screen height minus twice the status bar height minus a 207 dp bottom
     * reserve. For example, a 2400 px screen with a 96 px status bar at 3x density (207 dp = 621
     * px) gives 2400 - 192 - 621 = 1587 px.
     */
    public final void adjustScrollHeight(MaxHeightScrollView scrollView) {
        int screenHeight = DensityUtils.getScreenHeight();
        int paddingVertical = DensityUtils.getStatusBarHeight(scrollView.getContext());
        int bottomHeight = DensityUtils.dip2px(207.0F);
        scrollView.setMaxHeight(screenHeight - 2 * paddingVertical - bottomHeight);
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    /**
     * Makes the panel visible and styles it by team key: "werewolf" gets the wolf look, "people"
     * the people look, and any other key the neutral style. It then sets the localized team title
     * and the win/lose icon, and installs a new member adapter.
     */
    public final void setupParty(PartyView view, String teamName, boolean isWin, List<WereWolfSelectMember> values, int memberItemWidth, int memberItemHeight) {
        view.setContainerVisibility(View.VISIBLE);
        if (TextUtils.equals(teamName, "werewolf")) {
            view.applyWolfStyle();
        } else if (TextUtils.equals(teamName, "people")) {
            view.applyPeopleStyle();
        } else {
            view.applyNeutralStyle();
        }
        view.setTitle(WereWolfMessages.groupName(teamName));
        view.setResultIcon(isWin);
        view.setMembers(values, memberItemWidth, memberItemHeight);
    }

    /**
     * Builds the title line of the share card from the room's game type and child type.
     */
    public final String getGameTypeName(Map<String, List<GameOverResult.GameOverResultRoleItem>> values) {
        String room = RoomFormatter.formatGameType(roomContext.getGameType(), roomContext.getChildType());
        if (!TextUtils.isEmpty(room)) {
            return room;
        } else {
            return RoomFormatter.formatGameType(roomContext.getGameType(), roomContext.getChildType());
        }
    }

    /**
     * Handles a server MVP update. When the receiver (peer) is the player, it posts a LikeEvent:
     * the self-like text if the sender is also the player, otherwise text naming the sender with
     * the name passed through ellipsize with 6. Like counts in all three panels are refreshed for
     * any non-null info, even when from or peer is null.
     */
    public void onMvpInfo(ServerActionMvpInfo actionMvpInfo) {
        if (actionMvpInfo == null) {
            return;
        }

        if (actionMvpInfo.from != null && actionMvpInfo.peer != null) {
            if (roomContext.isSelfId(actionMvpInfo.peer.id)) {
                String text;
                if (roomContext.isSelfId(actionMvpInfo.from.id)) {
                    text = WereWolfMessages.getResString(R.string.werewolf_game_over_like_from_self);
                } else {
                    String ellipsizeName = AndroidUtils.ellipsize(actionMvpInfo.from.name, 6);
                    text = WereWolfMessages.getFormattedString(R.string.werewolf_game_over_like_from_other, ellipsizeName);
                }
                EventDispatcher.getInstance().post(new LikeEvent(text));
            }
        }

        winParty.updateMvpInfo(actionMvpInfo);
        partyTwo.updateMvpInfo(actionMvpInfo);
        partyThree.updateMvpInfo(actionMvpInfo);
    }

    public final void bindData() {
        shareInfo = new MemberViews.MemberDisplay();
        shareInfo.setFullName(GlobalUserState.getGlobalState().getUserIcon());
        shareInfo.setShortName(GlobalUserState.getGlobalState().getUserName());
        shareInfo.setTitle(getGameTypeName(gameOverResult.roles));

        /*
         * 根据自身位置判断输赢
         * */
        int selfPosition = roomContext.getSelfPosition() - 1;

        // win_type is the roles key of the winning team, and it selects which team goes into the
        // first panel below.
        String winType = gameOverResult.win_type;
        if (gameOverResult.winners.contains(selfPosition)) {
            topHeader.setResultText(WereWolfMessages.getResString(R.string.user_temp_dialog_win), true);
            won = true;
            shareWinButton.setVisibility(View.VISIBLE);
            shareLoseButton.setVisibility(View.GONE);
            shareInfo.setSubtitle(WereWolfMessages.getResString(R.string.gameover_share_win_text));
        } else {
            topHeader.setResultText(WereWolfMessages.getResString(R.string.user_temp_dialog_lose), false);
            won = false;
            shareWinButton.setVisibility(View.GONE);
            shareLoseButton.setVisibility(View.VISIBLE);
            shareInfo.setSubtitle(WereWolfMessages.getResString(R.string.gameover_share_lose_text));
        }

        // In AI rooms the back button gets the back label, and both share buttons are hidden
        // regardless of the outcome set just above.
        if (roomContext != null
                && roomContext.getRoomConfig() != null
                && roomContext.getRoomConfig().ai) {
            backButton.setText(R.string.string_back);
            shareWinButton.setVisibility(View.GONE);
            shareLoseButton.setVisibility(View.GONE);
        }

        // The experience figure is read from the result's experience map under "win" or "lose",
        // matching the outcome.
        if (won) {
            topHeader.setExperienceText(WereWolfMessages.getFormattedString(R.string.game_over_experience, "" + gameOverResult.experience.get("win")));
        } else {
            topHeader.setExperienceText(WereWolfMessages.getFormattedString(R.string.game_over_experience, "" + gameOverResult.experience.get("lose")));
        }

        shareInfo.setChecked(won);

        // This must run before the title art below, because that art depends on winnerTeam.
        CommonUtils.forEachEntry(gameOverResult.roles, (team, itemList) -> {
            addTeamMembers(selfPosition, team, itemList);
        });

        // The title art follows the player's own team and the outcome. Stars become hearts for
        // "third_party" and stay stars for "people" and "werewolf". Any other team key leaves the
        // layout's default art in place.
        if (won) {
            if (TextUtils.equals(winnerTeam, "people")) {
                topHeader.setTitleBackground(R.drawable.ic_werewolf_people_win);
                for (View view : starViews) {
                    view.setBackgroundResource(R.drawable.ic_werewolf_game_over_win_star);
                }
            } else if (TextUtils.equals(winnerTeam, "third_party")) {
                topHeader.setTitleBackground(R.drawable.ic_werewolf_third_win);
                for (View view : starViews) {
                    view.setBackgroundResource(R.drawable.ic_werewolf_game_over_win_love);
                }
            } else if (TextUtils.equals(winnerTeam, "werewolf")) {
                topHeader.setTitleBackground(R.drawable.ic_werewolf_wolf_win);
                for (View view : starViews) {
                    view.setBackgroundResource(R.drawable.ic_werewolf_game_over_win_star);
                }
            }
        } else {
            if (TextUtils.equals(winnerTeam, "people")) {
                topHeader.setTitleBackground(R.drawable.ic_werewolf_people_lose);
                for (View view : starViews) {
                    view.setBackgroundResource(R.drawable.ic_werewolf_game_over_lose_star);
                }
            } else if (TextUtils.equals(winnerTeam, "third_party")) {
                topHeader.setTitleBackground(R.drawable.ic_werewolf_third_lose);
                for (View view : starViews) {
                    view.setBackgroundResource(R.drawable.ic_werewolf_game_over_lose_love);
                }
            } else if (TextUtils.equals(winnerTeam, "werewolf")) {
                topHeader.setTitleBackground(R.drawable.ic_werewolf_wolf_lose);
                for (View view : starViews) {
                    view.setBackgroundResource(R.drawable.ic_werewolf_game_over_lose_star);
                }
            }
        }

        // Member cell size is 60 dp wide with a 60:95 ratio. For example, 180 px at 3x density
        // gives 180*95/60 = 285 px high.
        int partyItemWidth = DensityUtils.dp2px(60.0F);
        int partyItemHeight = partyItemWidth * 95 / 60;

        // The winning team fills the first panel, and its entry is then dropped so the loop below
        // sees only the other teams.
        setupParty(winParty, winType, true, membersByTeam.get(winType), partyItemWidth, partyItemHeight);
        membersByTeam.remove(winType);
        int index = 0;
        // HashMap iteration order decides which of the other teams goes to partyTwo and which to
        // partyThree.
        for (Map.Entry<String, List<WereWolfSelectMember>> entry : membersByTeam.entrySet()) {
            if (index == 0) {
                setupParty(partyTwo, entry.getKey(), false, entry.getValue(), partyItemWidth, partyItemHeight);
            } else if (index == 1) {
                setupParty(partyThree, entry.getKey(), false, entry.getValue(), partyItemWidth, partyItemHeight);
            } else {
                // only two slots exist for the other teams
                break;
            }
            index++;
        }

        // This runs after setupParty so that each shown panel already has an adapter. A panel that
        // was never set up has no adapter, and PartyView.setSelectable skips it.
        winParty.setSelectable(gameOverResult.select_mvp);
        partyTwo.setSelectable(gameOverResult.select_mvp);
        partyThree.setSelectable(gameOverResult.select_mvp);

        // Ends the MVP vote window once mvp_duration has passed, by switching off selection in
        // every panel.
        roomContext.post(hidePartiesTask, gameOverResult.mvp_duration);
    }

    /**
     * All three panels start GONE, so a result with fewer teams leaves no empty panel; setupParty
     * shows the ones that are used.
     */
    public final void bindViews() {
        backButton = dialogView.findViewById(R.id.back);

        shareWinButton = dialogView.findViewById(R.id.share1);

        shareLoseButton = dialogView.findViewById(R.id.share2);

        winParty = new PartyView(roomContext, dialogView.findViewById(R.id.party1));
        partyTwo = new PartyView(roomContext, dialogView.findViewById(R.id.party2));
        partyThree = new PartyView(roomContext, dialogView.findViewById(R.id.party3));

        winParty.setContainerVisibility(View.GONE);
        partyTwo.setContainerVisibility(View.GONE);
        partyThree.setContainerVisibility(View.GONE);

        backButton.setOnClickListener(this::onBackClick);
        shareWinButton.setOnClickListener(this::onShareWinClick);
        shareLoseButton.setOnClickListener(this::onShareLoseClick);
    }

    /**
     * Holds the top banner views: the title art, the experience line and the colored win/lose
     * label.
     */
    public static class HeaderHolder {
        public final View root;
        public final View titleView;
        public final TextView experienceText;
        public final TextView resultText;

        public HeaderHolder(View root) {
            this.root = root;
            this.titleView = root.findViewById(R.id.top_title);
            this.experienceText = root.findViewById(R.id.top_experience);
            this.resultText = root.findViewById(R.id.top_win_or_lose);
        }

        public void setExperienceText(String text) {
            experienceText.setText(text);
        }

        public void setResultText(String text, boolean won) {
            resultText.setTextColor(Color.parseColor(won ? "#FF4D4D" : "#FEB70D"));
            resultText.setText(text);
        }

        public void setTitleBackground(int resId) {
            titleView.setBackgroundResource(resId);
        }
    }

    /**
     * Wraps one team panel. The grid's adapter exists only after setMembers, so updateMvpInfo and
     * setSelectable do nothing before that.
     */
    public static class PartyView {
        public final WereWolfRoomContext roomContext;
        public final View container;
        public final ImageView resultIcon;
        public final TextView titleText;
        public final GridView memberGrid;
        public final View background;

        public PartyView(WereWolfRoomContext roomContext, View container) {
            this.container = container;
            this.roomContext = roomContext;
            this.resultIcon = container.findViewById(R.id.gameover_party_winorlose);
            this.titleText = container.findViewById(R.id.gameover_party_title);
            this.memberGrid = container.findViewById(R.id.id_werewolf_gameover_gridview);
            this.background = container.findViewById(R.id.gameover_party_bg);
        }

        public void updateMvpInfo(ServerActionMvpInfo info) {
            if (memberGrid.getAdapter() != null
                    && memberGrid.getAdapter() instanceof MemberAdapter) {
                ((MemberAdapter) memberGrid.getAdapter()).updateLikeCounts(info);
            }
        }

        public void setMembers(List<WereWolfSelectMember> values, int memberItemWidth, int memberItemHeight) {
            MemberAdapter adapter = new MemberAdapter(roomContext, values);
            memberGrid.setAdapter(adapter);
        }

        public void setTitle(String text) {
            titleText.setText(text);
        }

        public void setContainerVisibility(int visibility) {
            container.setVisibility(visibility);
        }

        public void setResultIcon(boolean won) {
            if (won) {
                resultIcon.setImageResource(R.drawable.ic_werewolf_game_over_team_win);
            } else {
                resultIcon.setImageResource(R.drawable.ic_werewolf_game_over_team_lose);
            }
        }

        public void setSelectable(boolean canSelectMvp) {
            if (memberGrid.getAdapter() != null
                    && memberGrid.getAdapter() instanceof MemberAdapter) {
                ((MemberAdapter) memberGrid.getAdapter()).setSelectable(canSelectMvp);
            }
        }

        public void applyPeopleStyle() {
            background.setBackgroundResource(R.drawable.drawable_werewolf_game_over_people_bg);
            titleText.setBackgroundResource(R.drawable.drawable_werewolf_game_over_title_people_bg);
        }

        public void applyNeutralStyle() {
            background.setBackgroundResource(R.drawable.drawable_werewolf_game_over_people_bg);
            titleText.setBackgroundResource(R.drawable.drawable_werewolf_game_over_title_people_bg);
        }

        public void applyWolfStyle() {
            background.setBackgroundResource(R.drawable.drawable_werewolf_game_over_wolf_bg);
            titleText.setBackgroundResource(R.drawable.drawable_werewolf_game_over_title_wolf_bg);
        }

    }

    /**
     * Grid adapter over one team's members. It changes fields on the shared WereWolfSelectMember
     * objects (like count, hasLiked, canSelectMvp) and redraws through notifyDataSetChanged.
     */
    public static class MemberAdapter extends BaseAdapter {
        public final WereWolfRoomContext roomContext;
        public final List<WereWolfSelectMember> members;

        public MemberAdapter(WereWolfRoomContext roomContext, List<WereWolfSelectMember> members) {
            this.roomContext = roomContext;
            this.members = members;
        }

        @Override
        public int getCount() {
            return members.size();
        }

        @Override
        public WereWolfSelectMember getItem(int position) {
            return members.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private void markLiked(WereWolfSelectMember member) {
            member.hasLiked = true;
            roomContext.setMvpLikeSent(true);
        }

        /**
         * Success callback for requestMvp. Marking the member and the room flag is posted through
         * roomContext instead of being applied directly inside the callback.
         */
        private void onLikeSuccess(WereWolfSelectMember member, int code, String message) {
            roomContext.post(() -> markLiked(member));
        }

        /**
         * Error callback for requestMvp; it passes the server message to
         * ToastUtils.enqueueIfNotEmpty.
         */
        public static void showLikeError(int code, String message) {
            ToastUtils.enqueueIfNotEmpty(message);
        }

        /**
         * Observers cannot like, and a click is ignored if this member was already liked or the
         * room's like flag is already set. The flag is set only in markLiked after success, which
         * limits the player to one successful like per result screen.
         */
        private void onLikeClicked(WereWolfSelectMember member, View v) {
            if (roomContext.isObserver() || member.hasLiked || roomContext.isMvpLikeSent()) {
                return;
            }
            WereWolfNavigator.requestMvp(
                    member.memberId,
                    member.memberName,
                    member.memberImage,
                    (code, message) -> onLikeSuccess(member, code, message),
                    MemberAdapter::showLikeError
            );
        }

        /**
         * Sets each member's count to the number of tickets stored under its memberId in
         * mvp_infos. Members missing from the map keep their previous count. An exception for one
         * member, such as a null mvp_infos, is printed and the loop moves on, and the grid then
         * redraws.
         */
        public void updateLikeCounts(ServerActionMvpInfo actionMvpInfo) {
            if (members != null) {
                for (WereWolfSelectMember member : members) {
                    try {
                        ServerActionMvpInfo.VoteMemberInfo info = actionMvpInfo.mvp_infos.get(member.memberId);
                        if (info != null) {
                            member.gameOverLikeCount = info.tickets.size();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                notifyDataSetChanged();
            }
        }

        /**
         * Recycles rows: on first inflate the holder is stored in the view's tag, and later calls
         * reuse it.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MemberItemHolder holder;
            if (convertView == null) {
                convertView = View.inflate(roomContext.getAndroidContext(), R.layout.layout_werewolf_dialog_view_game_over_party_item, null);
                holder = new MemberItemHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (MemberItemHolder) (convertView.getTag());
            }

            WereWolfSelectMember member = getItem(position);
            holder.setHeadUrl(member.memberImage);
            holder.setHeadDecor(member.avatar_box);
            holder.setName(member.memberName);
            holder.setPosition(member.memberPosition);
            holder.setRole(member.memberRole);
            // A member is the player when its seat equals myselfPosition, and that row gets the
            // self border and name colors.
            if (member.memberPosition == member.myselfPosition) {
                holder.markSelf();
            }
            holder.setLikeCount(member.gameOverLikeCount);
            // The like button shows only while canSelectMvp is true. setSelectable sets this flag,
            // and hidePartiesTask finally clears it.
            holder.setLikeVisibility(member.canSelectMvp ? View.VISIBLE : View.GONE);
            holder.setLikeClickListener(v -> onLikeClicked(member, v));

            return convertView;
        }

        /**
         * A null or empty list is left alone. Otherwise every member's canSelectMvp is set and the
         * grid redraws.
         */
        public void setSelectable(boolean canSelectMvp) {
            if (CommonUtils.isCollectionEmpty(members)) {
                return;
            }
            for (WereWolfSelectMember member : members) {
                member.canSelectMvp = canSelectMvp;
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Caches the child views of one grid cell so getView can skip repeated findViewById calls.
     */
    public static class MemberItemHolder {
        public final HeadDecorView headView;
        public final TextView positionText;
        public final TextView nameText;
        public final ImageView roleImage;
        public final TextView likeCountText;
        public final View likeView;

        public MemberItemHolder(View view) {
            this.headView = view.findViewById(R.id.id_werewolf_dialog_member_head);
            this.positionText = view.findViewById(R.id.id_werewolf_dialog_member_position);
            this.nameText = view.findViewById(R.id.tv_werewolf_dialog_member_name);
            this.roleImage = view.findViewById(R.id.iv_werewolf_dialog_member_role);
            this.likeCountText = view.findViewById(R.id.id_werewolf_dialog_member_like_text);
            this.likeView = view.findViewById(R.id.id_werewolf_dialog_member_like);
        }

        public void setHeadUrl(String headUrl) {
            headView.setUserHeadImageUrl(headUrl);
        }

        public void setHeadDecor(UserInfoResult.AvatarBox avatarBox) {
            headView.setHeadDecorate(avatarBox);
        }

        public void setVipInfo(UserVipInfo vipInfo) {
        }

        public void markSelf() {
            headView.setBorderColor(headView.getContext().getResources().getColor(R.color.werewolf_dialog_view_game_over_party_item_self));
            nameText.setTextColor(headView.getContext().getResources().getColor(R.color.werewolf_dialog_view_game_over_party_item_name_self));
        }

        public void setName(String text) {
            nameText.setText(text);
        }

        public void setPosition(int position) {
            positionText.setText(Integer.toString(position));
        }

        public void setRole(String role) {
            roleImage.setImageResource(RoleViewHelper.getRoleTagIcon(false, role));
        }

        public void setLikeClickListener(View.OnClickListener listener) {
            likeView.setOnClickListener(listener);
        }

        public void setLikeVisibility(int visibility) {
            likeView.setVisibility(visibility);
        }

        /**
         * A count of 3 is shown as "x3", and zero or less hides the label.
         */
        public void setLikeCount(int count) {
            if (count > 0) {
                likeCountText.setVisibility(View.VISIBLE);
                likeCountText.setText("x" + count);
            } else {
                likeCountText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds an image-share request with the user's token and a link. The link is the app's share
     * URL plus uid and roomId, plus password when the room has a non-empty one. It then shows a
     * loading dialog and loads the image at shareInfo's full name, which bindData set to the user
     * icon. The work continues in onShareImageReady once that load calls back.
     */
    public final void shareGame() {

        ShareData shareData = new ShareData();
        shareData.setShareType(ShareCache.SHARE_IMG);
        shareData.setType(ShareCache.FROM_GAME);
        shareData.setToken(GlobalUserState.getGlobalState().getToken());
        shareData.setShowFM(false);

        String sURL = MainApplication.get().getShareUrl() + "&uid=" + GlobalUserState.getGlobalState().getUserUid()
                + "&roomId=" + roomContext.getRoomId();
        if (!TextUtils.isEmpty(roomContext.getPassword())) {
            sURL += "&password=" + roomContext.getPassword();
        }
        shareData.setLink(sURL);
        final LoadingDialog dialog = new LoadingDialog(roomContext.getAndroidContext());
        dialog.show();

        ImageUtils.loadUrlBitmapAsync(roomContext.getAndroidContext(), shareInfo.getFullName(), bitmap -> {
            onShareImageReady(shareData, dialog, bitmap);
        });
    }

}
