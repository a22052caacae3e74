/*
 * Builds the room deed dialog in one of two modes chosen by type. In buy mode the spinner is
 * hidden and confirming sends a purchase request. In transfer mode a spinner lists the room's game
 * members and observers other than the current user. Both modes show the cost and a remark. On
 * transfer, the chosen member is checked against the live member lists before the hand-over
 * request goes out; if that member has left, the list is rebuilt and a toast is shown. The
 * candidates list is created only in transfer mode, so the spinner methods depend on initSpinner
 * having run first.
 */
package game.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.cybemex.game.R;
import com.cybemex.lib_common.AnalyticsTracker;
import com.cybemex.lib_common.old.VoiceSocketHelper;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_common.old.voice.config.LantaRenConfig;
import com.cybemex.lib_datasource.GlobalUserState;

import java.util.ArrayList;
import java.util.List;

import app.toolkit.ToastUtils;

import werewolf.WereWolfRoomContext;
import werewolf.adapter.WerewolfDeedSpinnerAdapter;
import werewolf.dialog.WereWolfBaseDialog;
import werewolf.model.WereWolfGameMember;
import werewolf.model.WereWolfObserverMember;

public class WereWolfDeedDialog extends WereWolfBaseDialog {
    public WerewolfDeedSpinnerAdapter deedAdapter;
    public final View spinnerContainer;
    public final Spinner deedSpinner;
    public List<WereWolfObserverMember> candidates;
    public final WereWolfRoomContext roomContext;

    public WereWolfDeedDialog(WereWolfRoomContext roomContext, int cost, int type) {
        super(roomContext.getAndroidContext());
        this.roomContext = roomContext;
        View contentView = View.inflate(getContext(), R.layout.layout_werewolf_deed, null);
        addContent(contentView);
        TextView deedContent = contentView.findViewById(R.id.buy_content);
        TextView deedSpend = contentView.findViewById(R.id.buy_spend);
        deedSpend.setText(OnlineStatusFormatter.getFormattedString(R.string.str_voice_number_deed_spend, cost));
        spinnerContainer = contentView.findViewById(R.id.spinner_container);
        deedSpinner = contentView.findViewById(R.id.spinner_deed);
        setButtonStyle(1);
        Button rightButton = getRightButton();
        Button leftButton = getLeftButton();
        addRemark(OnlineStatusFormatter.getLocalizedString(R.string.str_voice_deed_remark));
        // Only 10001 gives buy mode. Any other type gives transfer mode, which is the only path
        // that calls initSpinner and so the only one that creates candidates.
        if (type == 10001) {
            setTitle(R.string.str_voice_apply_deed);
            deedContent.setText(OnlineStatusFormatter.getFormattedString(R.string.werewolf_room_apply_deed_content, roomContext.getRoomId()));
            spinnerContainer.setVisibility(View.GONE);
            rightButton.setText(R.string.str_voice_buy);
            rightButton.setOnClickListener(this::onBuyClick);
        } else {
            setTitle(R.string.str_voice_change_deed);
            deedContent.setText(OnlineStatusFormatter.getFormattedString(R.string.werewolf_room_change_deed_content, roomContext.getRoomId()));
            spinnerContainer.setVisibility(View.VISIBLE);
            initSpinner();
            rightButton.setText(R.string.werewolf_room_deed_change);
            rightButton.setOnClickListener(this::onChangeClick);
        }
        leftButton.setOnClickListener(this::onCancelClick);
    }

    /**
     * Sends the purchase request and records the apply event with the room id from LantaRenConfig
     * and the room's game type. It then closes at once without waiting for a reply.
     */
    private void onBuyClick(View v) {
        purchaseRoom();
        AnalyticsTracker.INSTANCE.trackApplyForDeed(
                LantaRenConfig.getRoomId(),
                "\u72fc\u4eba\u6740\u623f\u95f4",
                this.roomContext.getGameType());
        dismiss();
    }

    private void onChangeClick(View v) {
        transferOwner();
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    /**
     * Rebuilds candidates from the current room state and gives the spinner a new adapter, which
     * also resets its selection. Candidates must already exist, so this only works after
     * initSpinner.
     */
    public final void refreshSpinner() {
        candidates.clear();
        loadCandidates();
        deedAdapter = new WerewolfDeedSpinnerAdapter(candidates, getContext());
        deedSpinner.setAdapter(deedAdapter);
        deedAdapter.notifyDataSetChanged();
    }

    /**
     * Appends game members first, then observers, so the spinner lists players first. The current
     * user is removed by id.
     */
    public final void loadCandidates() {
        candidates.addAll(roomContext.getAllGameMember());
        candidates.addAll(roomContext.getAllObserverMember());
        for (WereWolfObserverMember deed : candidates) {
            if (deed.memberId.equals(GlobalUserState.getGlobalState().getUserId())) {
                // The break right after remove is required, because continuing a for-each over an
                // ArrayList after removing from it throws ConcurrentModificationException. Only
                // the first entry with the user's id is dropped.
                candidates.remove(deed);
                break;
            }
        }
    }

    /**
     * Looks the id up in the live game and observer lists rather than in candidates, which may be
     * stale since the spinner was filled. Null entries are skipped.
     */
    public final boolean isMemberPresent(String memberId) {
        for (WereWolfGameMember gm : roomContext.getAllGameMember()) {
            if (gm != null && TextUtils.equals(memberId, gm.memberId)) {
                return true;
            }
        }
        for (WereWolfObserverMember om : roomContext.getAllObserverMember()) {
            if (om != null && TextUtils.equals(memberId, om.memberId)) {
                return true;
            }
        }
        return false;
    }

    public final void purchaseRoom() {
        VoiceSocketHelper.purchaseRoom();
    }

    public final void transferOwner() {
        // An empty spinner reports -1, and the list may have shrunk since it was bound, so an
        // out-of-range index just closes the dialog.
        int position = deedSpinner.getSelectedItemPosition();
        if (position < 0 || position >= candidates.size()) {
            dismiss();
            return;
        }
        WereWolfObserverMember candidate = candidates.get(position);
        // Example: a member picked at index 2 who left after the spinner was built is not found
        // here. No hand-over is sent; the list is reloaded and the dialog stays open for a new
        // choice.
        if (isMemberPresent(candidate.memberId)) {
            VoiceSocketHelper.handleOverCreator(candidate.memberId);
            AnalyticsTracker.INSTANCE.trackTransferDeed(
                    roomContext.getRoomId(),
                    "\u72fc\u4eba\u6740\u623f\u95f4",
                    roomContext.getGameType(),
                    candidate.memberId);
            dismiss();
        } else {
            refreshSpinner();
            ToastUtils.enqueueIfNotEmpty(OnlineStatusFormatter.getLocalizedString(R.string.str_voice_already_leave));
        }
    }

    /**
     * Creates the candidates list that refreshSpinner and transferOwner rely on, then fills it and
     * binds the adapter.
     */
    public final void initSpinner() {
        candidates = new ArrayList<WereWolfObserverMember>();
        loadCandidates();
        deedAdapter = new WerewolfDeedSpinnerAdapter(candidates, getContext());
        deedSpinner.setAdapter(deedAdapter);
    }
}
