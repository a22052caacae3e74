/*
 * Dialog for buying or handing over the room deed, with the mode chosen by deedId. In buy mode the
 * spinner is hidden, and confirm sends a purchase request, reports it and dismisses. In change
 * mode a spinner lists every game and observer member except the current user. Confirm checks that
 * the chosen member is still in the room before handing the deed over; otherwise it refreshes the
 * list, shows a toast and keeps the dialog open. Cancel only dismisses.
 */
package cybemex.werewolf.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.garteria.ToastUtils;
import com.nornedex.GlobalUserState;
import com.werewolf.R;

import java.util.ArrayList;
import java.util.List;

import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.ReportUtils;
import cybemex.project.voice.api.VoiceSocketHelper;
import cybemex.project.voice.config.LantaRenConfig;
import cybemex.werewolf.WereWolfRoomContext;
import cybemex.werewolf.adapter.WerewolfDeedSpinnerAdapter;
import cybemex.werewolf.model.WereWolfGameMember;
import cybemex.werewolf.model.WereWolfObserverMember;

public class WereWolfDeedDialog extends WereWolfBaseDialog {

    /**
     * Spinner source: game and observer members minus the current user. It is filled only in
     * change mode and stays null in buy mode.
     */
    private List<WereWolfObserverMember> mMembers;
    private WereWolfRoomContext mContext;
    private WerewolfDeedSpinnerAdapter mAdapter;
    private Spinner mSpinner;
    private View mSpinnerContainer;
    /**
     * 购买或更换房本
     *
     * @param context
     */
    public WereWolfDeedDialog(WereWolfRoomContext context,int exchangeDiamond,int deedId) {
        super(context.getAndroidContext());
        this.mContext=context;
        View dialogView=View.inflate(getContext(), R.layout.layout_werewolf_deed,null);
        setDialogContentView(dialogView);
        TextView contentView=dialogView.findViewById(R.id.buy_content);
        TextView textView=dialogView.findViewById(R.id.buy_spend);
        // The exchangeDiamond cost is shown in both modes.
        textView.setText(MessageUtils.getString(R.string.str_voice_number_deed_spend,exchangeDiamond));
        mSpinnerContainer=dialogView.findViewById(R.id.spinner_container);
        mSpinner=dialogView.findViewById(R.id.spinner_deed);
        setButtonType(1);
        Button confirm=getTwoButtonRight();
        View cancel=getTwoButtonLeft();
        setRemarks(MessageUtils.getString(R.string.str_voice_deed_remark));
        // 10001: 购买房本
        if(deedId== 10001){
            setTitle(R.string.str_voice_apply_deed);
            contentView.setText(MessageUtils.getString(R.string.werewolf_room_apply_deed_content,mContext.getRoomId()));
            mSpinnerContainer.setVisibility(View.GONE);
            confirm.setText(R.string.str_voice_buy);
            confirm.setOnClickListener(v -> {
                buyDeed();
                ReportUtils.INSTANCE.applyForDeed(LantaRenConfig.getRoomId(),"狼人杀房间", mContext.getGameType());
                dismiss();
            });
        }else{
            setTitle(R.string.str_voice_change_deed);
            contentView.setText(MessageUtils.getString(R.string.werewolf_room_change_deed_content,mContext.getRoomId()));
            mSpinnerContainer.setVisibility(View.VISIBLE);
            initSpinner();
            confirm.setText(R.string.werewolf_room_deed_change);
            confirm.setOnClickListener(v -> {
                changeDeed();
            });
        }
        cancel.setOnClickListener(v -> dismiss());
    }

    /**
     * Looks the id up among game members first and then among observers, skipping null entries; it
     * confirms that the spinner choice is still present before the handover.
     */
    private boolean beansContainsUser(String id) {
        List<WereWolfGameMember> gameMembers = mContext.getAllGameMember();
        for (WereWolfGameMember member : gameMembers) {
            if (member != null) {
                if (TextUtils.equals(id, member.memberId)) {
                    return true;
                }
            }
        }
        List<WereWolfObserverMember> beans = mContext.getAllObserverMember();
        for (WereWolfObserverMember bean : beans) {
            if (bean != null) {
                if (TextUtils.equals(id, bean.memberId)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void buyDeed(){
        VoiceSocketHelper.purchaseRoom();
    }

    private void changeDeed(){
        int choosePosition=mSpinner.getSelectedItemPosition();
        // An out-of-range index, such as -1 from an empty spinner, skips the handover but still
        // dismisses.
        if(choosePosition>=0&&choosePosition<mMembers.size()){
            WereWolfObserverMember member=mMembers.get(choosePosition);
            if(beansContainsUser(member.memberId)){
                // On failure the server message is shown. The report is sent right after the
                // request, without waiting for its outcome.
                VoiceSocketHelper.handleOverCreator(member.memberId, null, (code,msg)->ToastUtils.show(msg));
                ReportUtils.INSTANCE.transferDeed(mContext.getRoomId(),"狼人杀房间", mContext.getGameType(),member.memberId);
            }else{
                // The member has left, so the list is rebuilt and the dialog stays open for
                // another choice.
                syncData();
                ToastUtils.show(MessageUtils.getString(R.string.str_voice_already_leave));
                return;
            }
        }
        dismiss();
    }

    private void initSpinner(){
        mMembers=new ArrayList<>();
        updateData();
        mAdapter=new WerewolfDeedSpinnerAdapter(mMembers,getContext());
        mSpinner.setAdapter(mAdapter);
    }

    /**
     * Empties the shared list, refills it and attaches a fresh adapter, so the spinner drops
     * members who have left.
     */
    private void syncData(){
        mMembers.clear();
        updateData();
        mAdapter=new WerewolfDeedSpinnerAdapter(mMembers,getContext());
        mSpinner.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Appends rather than replaces, so mMembers must be empty first; initSpinner starts from a new
     * list and syncData clears the existing one.
     */
    private void updateData(){
        mMembers.addAll(mContext.getAllGameMember());
        mMembers.addAll(mContext.getAllObserverMember());
        // Only the first entry matching the current user is removed. The loop breaks at once
        // because continuing the for-each after remove could throw
        // ConcurrentModificationException.
        for (WereWolfObserverMember member : mMembers) {
            if(member.memberId.equals(GlobalUserState.getGlobalState().getUserId())){
                mMembers.remove(member);
                break;
            }
        }
    }
}
