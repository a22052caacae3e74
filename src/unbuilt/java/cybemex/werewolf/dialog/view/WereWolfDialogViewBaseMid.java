/*
 * Builds the middle section of a werewolf dialog from its config, showing either one image or one
 * to four player head slots, and tracks which players the user picks there. The constructor
 * registers this object as a selection observer on the room context, so destroy() must be called
 * later to stop receiving onSelected. Each onSelected toggles a seat in mSelectedPosition, reports
 * the new state to the room context, and places or clears that player in a selectable head slot.
 * The number of headers marked select caps how many seats can be picked at once. startSelect and
 * endSelect send a start or end action to the room context for every seat in the config's alives
 * list.
 */
package cybemex.werewolf.dialog.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garteria.ImageLoader;
import com.garteria.Logger;
import com.mirezo.CollectionUtils;
import com.werewolf.R;

import java.util.ArrayList;
import java.util.List;

import lifecycle.Destroyable;

import cybemex.project.common.effect.ResourceIdUtils;
import cybemex.project.common.utils.Utils;
import cybemex.werewolf.WereWolfRoomContext;
import cybemex.werewolf.IntUtils;
import cybemex.werewolf.SelectedObserver;
import cybemex.werewolf.model.ClientActionSelectEnd;
import cybemex.werewolf.model.ClientActionSelectStart;
import cybemex.werewolf.model.ClientActionSelectState;
import cybemex.werewolf.model.WereWolfGameMember;

public class WereWolfDialogViewBaseMid implements Destroyable, SelectedObserver {

    private static final String TAG = "WereWolfDialogViewMid";

    private ViewGroup mMidContainer;
    private WereWolfRoomContext mRoomContext;
    private WereWolfDialogViewConfig mConfig;
    /**
     * Head slots in layout order; slot i is paired with config.middle.headers.get(i), which the
     * header loop in the constructor relies on.
     */
    private List<WereWolfDialogViewMember> mMembers = new ArrayList<>();
    /**
     * Holds only the single image view of the image layout; stays empty in header mode.
     */
    private List<ImageView> mImage = new ArrayList<>(1);
    private TextView mMidText;
    /**
     * Seat numbers currently picked, oldest first, so the oldest is the one evicted when the cap
     * is reached.
     */
    private List<Integer> mSelectedPosition = new ArrayList<>();
    /**
     * Count of headers with select set; zero makes onSelected ignore new picks and needSelect()
     * return false.
     */
    private int mSelectMaxCount = 0;

    public WereWolfDialogViewBaseMid(WereWolfRoomContext context, ViewGroup mid, WereWolfDialogViewConfig config) {
        mRoomContext = context;
        mMidContainer = mid;
        mConfig = config;
        // Registration happens on construction, so every instance needs a matching destroy() call.
        context.registerSelectedObserver(this);
        View v = null;
        // The layout is chosen by header count (1 to b2, 2 to b3, 3 to b4, 4 to b5); any other
        // count, including an empty list, leaves v null.
        if (TextUtils.equals(config.middle.type, WereWolfDialogViewConfig.HEADERS)) {
            if (config.middle.headers.size() == 1) {
                v = View.inflate(mid.getContext(), R.layout.layout_werewolf_dialog_view_b2, null);
                mMembers.add((WereWolfDialogViewMember) v.findViewById(R.id.member_head));
                mMidText = v.findViewById(R.id.middle_text);
            } else if (config.middle.headers.size() == 2) {
                v = View.inflate(mid.getContext(), R.layout.layout_werewolf_dialog_view_b3, null);
                mMembers.add((WereWolfDialogViewMember) v.findViewById(R.id.member_head1));
                mMembers.add((WereWolfDialogViewMember) v.findViewById(R.id.member_head2));
                mMidText = v.findViewById(R.id.middle_text);
                // Only the two-head layout fills per-head tip views; the other header layouts show
                // the middle tip alone.
                TextView headTipTv1 = v.findViewById(R.id.member_head1_text);
                TextView headTipTv2 = v.findViewById(R.id.member_head2_text);
                fillTip(headTipTv1, config.middle.headers.get(0).getTip());
                fillTip(headTipTv2, config.middle.headers.get(1).getTip());
            } else if (config.middle.headers.size() == 3) {
                v = View.inflate(mid.getContext(), R.layout.layout_werewolf_dialog_view_b4, null);
                mMembers.add((WereWolfDialogViewMember) v.findViewById(R.id.member_head1));
                mMembers.add((WereWolfDialogViewMember) v.findViewById(R.id.member_head2));
                mMembers.add((WereWolfDialogViewMember) v.findViewById(R.id.member_head3));
                mMidText = v.findViewById(R.id.middle_text);
            } else if (config.middle.headers.size() == 4) {
                v = View.inflate(mid.getContext(), R.layout.layout_werewolf_dialog_view_b5, null);
                mMembers.add((WereWolfDialogViewMember) v.findViewById(R.id.member_head1));
                mMembers.add((WereWolfDialogViewMember) v.findViewById(R.id.member_head2));
                mMembers.add((WereWolfDialogViewMember) v.findViewById(R.id.member_head3));
                mMembers.add((WereWolfDialogViewMember) v.findViewById(R.id.member_head4));
                mMidText = v.findViewById(R.id.middle_text);
            }

            // Gives each slot its zero-based index in layout order.
            for (int i = 0; i < mMembers.size(); i++) {
                mMembers.get(i).setIndex(i);
            }
        } else if (TextUtils.equals(config.middle.type, WereWolfDialogViewConfig.IMAGE)) {
            v = View.inflate(mid.getContext(), R.layout.layout_werewolf_dialog_view_b1, null);
            mImage.add((ImageView) v.findViewById(R.id.b1_imageview));
            mMidText = v.findViewById(R.id.middle_text);
        }
        // v is null when the type is neither HEADERS nor IMAGE or the header count is outside 1 to
        // 4, and the constructor throws instead of adding an empty middle.
        if (v == null) {
            context.unregisterSelectedObserver(this);
            throw new IllegalArgumentException("\u8c01\u8ba9\u4f60\u4f20\u9519\u8bef\u6570\u636e\uff01");
        }
        fillTip(mMidText, config.middle.getTip());
        // -1 is MATCH_PARENT, so the inflated layout fills the container in both directions.
        mMidContainer.addView(v, new ViewGroup.LayoutParams(-1, -1));
        if (mConfig.middle.image != null) {
            mSelectMaxCount = 0;
        }
        if (!CollectionUtils.isEmpty(mConfig.middle.headers)) {
            List<WereWolfDialogViewConfig.MiddleHeaderConfig> headers = mConfig.middle.headers;
            for (int header = 0; header < headers.size(); header++) {
                WereWolfDialogViewConfig.MiddleHeaderConfig headerConfig = headers.get(header);
                int intPosition = IntUtils.toInt(headerConfig.position);
                // A slot shows a player when it is selectable, has a non-negative seat, or has no
                // icon; only a non-selectable header with a negative position and an icon shows
                // the icon. Example: position -1, select false, icon set shows the icon; position
                // 3 shows the member at seat 3.
                if (headerConfig.select || headerConfig.position >= 0 || headerConfig.icon == null) {
                    updateMember(mMembers.get(header), context.getGameMember(intPosition));
                } else {
                    mMembers.get(header).showIconOrImage(headerConfig.icon.local, headerConfig.icon.remote);
                }
                // Example: headers with select true, false, true give a cap of 2.
                if (headerConfig.select) {
                    mSelectMaxCount++;
                }
                mMembers.get(header).setSelectedAble(headerConfig.select);
            }
            Logger.log(TAG, "need select max count=" + mSelectMaxCount);
        } else if (mConfig.middle.image != null) {
            ImageView view = mImage.get(0);
            // The local resource name is tried first; 0 means no such resource, so the remote URL
            // is loaded at 300 by 300 instead.
            int res = ResourceIdUtils.getResourceId(mConfig.middle.image.local);
            if (res != 0) {
                view.setImageResource(res);
            } else {
                ImageLoader.loadImage(view.getContext(), mConfig.middle.image.remote, 300, 300, view);
            }
            Logger.log(TAG, "just need image ");
        }
    }

    private void fillTip(TextView headTipTv1, String text) {
        if (headTipTv1 != null) {
            if (TextUtils.isEmpty(text)) {
                headTipTv1.setVisibility(View.GONE);
            } else {
                headTipTv1.setVisibility(View.VISIBLE);
                Utils.showHtmlTextView(headTipTv1, text);
            }
        }
    }

    @Override
    public void destroy() {
        mRoomContext.unregisterSelectedObserver(this);
    }

    @Override
    public void onSelected(int position, WereWolfGameMember member) {
        handleSelected(position, member);
    }

    /**
     * Picking a seat already in the list deselects it and empties its slot; a new seat is ignored
     * when nothing is selectable, evicts the oldest pick when the list is full, and otherwise is
     * appended and shown in a free slot.
     */
    private void handleSelected(int position, WereWolfGameMember member) {
        if (mSelectedPosition.contains(position)) {
            updateSelectState(position, false);
            // The index is looked up first because List.remove(int) would treat the seat number as
            // a list index.
            mSelectedPosition.remove(mSelectedPosition.indexOf(position));
            removeSelectedMemberView(position, member);
        } else {
            if (mSelectMaxCount <= 0) {
                return;
            }
            // Example: cap 2 with [3, 5] picked and seat 7 chosen: 3 is removed and deselected,
            // the list becomes [5, 7], 7 is selected, and the slot that showed 3 now shows 7.
            if (mSelectedPosition.size() == mSelectMaxCount) {
                Integer removedPosition = mSelectedPosition.remove(0);
                updateSelectState(removedPosition, false);
                mSelectedPosition.add(position);
                updateSelectState(position, true);
                updateSelectedMemberView(removedPosition, position, member);
                return;
            }
            mSelectedPosition.add(position);
            updateSelectState(position, true);
            addSelectedMemberView(position, member);
        }
    }

    private void updateSelectState(int position, boolean select) {
        mRoomContext.handleClientActionSelectState(new ClientActionSelectState(position, select));
    }

    /**
     * Fills the first selectable slot with no player; if every selectable slot is occupied,
     * nothing changes on screen.
     */
    private void addSelectedMemberView(int position, WereWolfGameMember member) {
        for (WereWolfDialogViewMember dialogMember : mMembers) {
            if (dialogMember.hasMember()) {
                continue;
            }
            if (!dialogMember.isSelectable()) {
                continue;
            }
            dialogMember.setMember(member);
            break;
        }
    }

    /**
     * Empties only the selectable slot showing this seat; non-selectable slots keep their players.
     */
    private void removeSelectedMemberView(int position, WereWolfGameMember member) {
        for (WereWolfDialogViewMember dialogMember : mMembers) {
            if (dialogMember.isMemberAtPosition(position) && dialogMember.isSelectable()) {
                dialogMember.setMember(null);
                break;
            }
        }
    }

    /**
     * o is the evicted seat; its slot takes the new member so the remaining pick keeps its slot.
     */
    private void updateSelectedMemberView(int o, int position, WereWolfGameMember member) {
        WereWolfDialogViewMember selectedMember = null;
        for (WereWolfDialogViewMember dialogMember : mMembers) {
            if (dialogMember.isMemberAtPosition(o) && dialogMember.isSelectable()) {
                selectedMember = dialogMember;
                break;
            }
        }
        if (selectedMember != null) {
            selectedMember.setMember(member);
        }
    }

    /**
     * pos is a slot index, not a seat number, and must be below the number of slots.
     */
    public WereWolfDialogViewMember getDialogViewMember(int pos) {
        return mMembers.get(pos);
    }

    /**
     * Sends an end action for each alive seat; a null or empty alives list sends nothing.
     */
    public void endSelect() {
        if (CollectionUtils.isEmpty(mConfig.alives)) {
            return;
        }
        for (Integer p : mConfig.alives) {
            ClientActionSelectEnd action = new ClientActionSelectEnd(IntUtils.toInt(p));
            mRoomContext.handleClientActionSelectEnd(action);
        }
    }

    private void updateMember(WereWolfDialogViewMember member, WereWolfGameMember gameMember) {
        member.setMember(gameMember);
    }

    public boolean needSelect() {
        return mSelectMaxCount > 0;
    }

    /**
     * Mirrors endSelect with start actions, telling the room context which seats take part in this
     * selection.
     */
    public void startSelect() {
        if (CollectionUtils.isEmpty(mConfig.alives)) {
            return;
        }
        for (Integer p : mConfig.alives) {
            ClientActionSelectStart action = new ClientActionSelectStart(IntUtils.toInt(p));
            mRoomContext.handleClientActionSelectStart(action);
        }
    }
}
