/*
 * Builds the middle section of a werewolf dialog, either a row of one to four member heads or a
 * single image, and runs player selection for it. The constructor registers this object as the
 * room's selected-player observer, inflates the layout matching config.middle, and fills heads
 * from room members or icons. It also counts how many heads are selectable. Each onSelected
 * callback toggles a position in a bounded selection list, reports the new select state to the
 * room context, and places or clears the member in a selectable head. Those head changes are what
 * bottom action buttons observe. destroy must be called to unregister the observer.
 */
package werewolf.dialog.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybemex.game.R;
import com.cybemex.lib_common.old.utils.CommonUtils;

import app.werewolf.GameLayoutHelper;
import app.werewolf.OnPlayerSelectedListener;

import java.util.ArrayList;
import java.util.List;

import lifecycle.Destroyable;
import app.effects.ApkResourceManager;
import app.imageloader.ImageLoader;
import app.toolkit.LogUtils;
import app.util2.CollectionUtils;

import werewolf.WereWolfRoomContext;
import werewolf.model.ClientActionSelectEnd;
import werewolf.model.ClientActionSelectStart;
import werewolf.model.ClientActionSelectState;
import werewolf.model.WereWolfGameMember;

public class WereWolfDialogViewBaseMid implements Destroyable, OnPlayerSelectedListener {

    private static final String TAG = "WereWolfDialogViewMid";

    private final WereWolfRoomContext mRoomContext;
    private final WereWolfDialogViewConfig mConfig;
    private final ViewGroup mMidContainer;
    /**
     * Head views in layout order; their list index is the slot index that bottom buttons use in
     * their condition lists.
     */
    private final List<WereWolfDialogViewMember> mMembers = new ArrayList<>();
    /**
     * Holds the single image view of the image layout; stays empty for header layouts.
     */
    private final List<ImageView> mImage = new ArrayList<>(1);
    /**
     * Selected positions in the order they were picked; the first entry is the one evicted when
     * the list is full.
     */
    private final List<Integer> mSelectedPosition = new ArrayList<>();
    /**
     * Number of headers marked select in the config; 0 means selection is ignored.
     */
    private int mSelectMaxCount = 0;
    private TextView mMidText;

    /**
     * config.middle must not be null. A type other than headers or image, or a header count
     * outside 1 to 4, throws IllegalArgumentException.
     */
    public WereWolfDialogViewBaseMid(WereWolfRoomContext roomContext, ViewGroup midContainer, WereWolfDialogViewConfig config) {
        this.mRoomContext = roomContext;
        this.mMidContainer = midContainer;
        this.mConfig = config;
        // Registered first so selections reach this view. The failure path below unregisters it
        // again before throwing.
        roomContext.registerSelectedObserver(this);
        View view = null;
        // The two-head layout also has per-head tip texts, filled from each header's localized
        // tip.
        if (TextUtils.equals(config.middle.type, WereWolfDialogViewConfig.HEADERS)) {
            if (config.middle.headers.size() == 1) {
                view = View.inflate(midContainer.getContext(), R.layout.layout_werewolf_dialog_view_b2, null);
                mMembers.add((WereWolfDialogViewMember) view.findViewById(R.id.member_head));
                mMidText = view.findViewById(R.id.middle_text);
            } else if (config.middle.headers.size() == 2) {
                view = View.inflate(midContainer.getContext(), R.layout.layout_werewolf_dialog_view_b3, null);
                mMembers.add((WereWolfDialogViewMember) view.findViewById(R.id.member_head1));
                mMembers.add((WereWolfDialogViewMember) view.findViewById(R.id.member_head2));
                mMidText = view.findViewById(R.id.middle_text);
                TextView headText1 = view.findViewById(R.id.member_head1_text);
                TextView headText2 = view.findViewById(R.id.member_head2_text);
                fillTip(headText1,config.middle.headers.get(0).getTip());
                fillTip(headText2,config.middle.headers.get(1).getTip());
            } else if (config.middle.headers.size() == 3) {
                view = View.inflate(midContainer.getContext(), R.layout.layout_werewolf_dialog_view_b4, null);
                mMembers.add((WereWolfDialogViewMember) view.findViewById(R.id.member_head1));
                mMembers.add((WereWolfDialogViewMember) view.findViewById(R.id.member_head2));
                mMembers.add((WereWolfDialogViewMember) view.findViewById(R.id.member_head3));
                mMidText = view.findViewById(R.id.middle_text);
            } else if (config.middle.headers.size() == 4) {
                view = View.inflate(midContainer.getContext(), R.layout.layout_werewolf_dialog_view_b5, null);
                mMembers.add((WereWolfDialogViewMember) view.findViewById(R.id.member_head1));
                mMembers.add((WereWolfDialogViewMember) view.findViewById(R.id.member_head2));
                mMembers.add((WereWolfDialogViewMember) view.findViewById(R.id.member_head3));
                mMembers.add((WereWolfDialogViewMember) view.findViewById(R.id.member_head4));
                mMidText = view.findViewById(R.id.middle_text);
            }
            // Each head learns its slot index in this list.
            for (int index = 0; index < mMembers.size(); index++) {
                mMembers.get(index).setIndex(index);
            }
        } else if (TextUtils.equals(config.middle.type, WereWolfDialogViewConfig.IMAGE)) {
            view = View.inflate(midContainer.getContext(), R.layout.layout_werewolf_dialog_view_b1, null);
            mImage.add(view.findViewById(R.id.b1_imageview));
            mMidText = view.findViewById(R.id.middle_text);
        }
        // Unregistering before the throw keeps the room from holding an observer for a view that
        // was never added.
        if (view == null) {
            roomContext.unregisterSelectedObserver(this);
            throw new IllegalArgumentException("谁让你传错误数据！");
        }
        fillTip(mMidText,config.middle.getTip());
        this.mMidContainer.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (mConfig.middle.image != null) {
            mSelectMaxCount = 0;
        }

        // Headers take priority; the image branch runs only when the header list is null or empty.
        if (!CollectionUtils.isCollectionEmpty(mConfig.middle.headers)) {
            // filled headers wrap with member view
            List<WereWolfDialogViewConfig.MiddleHeaderConfig> headers = mConfig.middle.headers;
            for (int headerIndex = 0; headerIndex < headers.size(); headerIndex++) {
                WereWolfDialogViewConfig.MiddleHeaderConfig headerConfig = headers.get(headerIndex);
                int realPosition = GameLayoutHelper.increment(headerConfig.position);

                // A head shows a room member when it is selectable, has a non-negative position,
                // or has no icon. Only a non-selectable header with a negative position and an
                // icon shows that icon instead.
                if (headerConfig.select || headerConfig.position >= 0 || headerConfig.icon == null) {
                    WereWolfGameMember member = roomContext.getGameMember(realPosition);
                    // member config
                    updateMember(mMembers.get(headerIndex), member);
                } else {
                    mMembers.get(headerIndex).setHead(headerConfig.icon.local, headerConfig.icon.remote);
                }
                // Each selectable header raises the limit by one, e.g. two selectable heads out of
                // three allow two picks.
                if (headerConfig.select) {
                    mSelectMaxCount++;
                }
                mMembers.get(headerIndex).setSelectedAble(headerConfig.select);
            }
            LogUtils.info(TAG, "need select max count=" + mSelectMaxCount);
        } else {
            // just image
            if (mConfig.middle.image != null) {
                ImageView imageView = mImage.get(0);
                // A zero id means no match, so lookup falls from drawable to mipmap to loading the
                // remote URL at 300 by 300.
                int resId = ApkResourceManager.findDrawableIdInApp(mConfig.middle.image.local);
                if (resId != 0) {
                    imageView.setImageResource(resId);
                } else {
                    resId = ApkResourceManager.findMipmapIdInApp(mConfig.middle.image.local);
                    if (resId != 0) {
                        imageView.setImageResource(resId);
                    } else {
                        ImageLoader.loadUrlSized(imageView.getContext(), mConfig.middle.image.remote, imageView, 300, 300);
                    }
                }
                LogUtils.info(TAG, "just need image ");
            }
        }

    }

    /**
     * A null view is ignored. Empty content hides the view, and other content is shown as HTML
     * text.
     */
    private void fillTip(TextView textView, String content){
        if(textView != null){
            if(TextUtils.isEmpty(content)){
                textView.setVisibility(View.GONE);
            }else{
                textView.setVisibility(View.VISIBLE);
                CommonUtils.setHtmlText(textView,content);
            }
        }
    }

    /**
     * Pairs with the registration in the constructor.
     */
    @Override
    public void destroy() {
        mRoomContext.unregisterSelectedObserver(this);
    }

    @Override
    public void onSelected(int position, WereWolfGameMember member) {
        handleSelected(position, member);
    }

    /**
     * Sends one select-start action to the room for each position in config.alives, converted with
     * GameLayoutHelper.increment. An empty or null list sends nothing.
     */
    public void startSelect() {
        if (CollectionUtils.isCollectionEmpty(mConfig.alives)) return;
        for (Integer alive : mConfig.alives) {
            int realPosition = GameLayoutHelper.increment(alive);
            ClientActionSelectStart selectStart = new ClientActionSelectStart(realPosition);
            mRoomContext.handleClientActionSelectStart(selectStart);
        }
    }

    /**
     * Mirrors startSelect over the same alives list, sending select-end actions with the same
     * position conversion.
     */
    public void endSelect() {
        if (CollectionUtils.isCollectionEmpty(mConfig.alives)) return;
        for (Integer alive : mConfig.alives) {
            int realPosition = GameLayoutHelper.increment(alive);
            ClientActionSelectEnd selectEnd = new ClientActionSelectEnd(realPosition);
            mRoomContext.handleClientActionSelectEnd(selectEnd);
        }
    }

    /**
     * True only when at least one header was configured as selectable.
     */
    public boolean needSelect() {
        return mSelectMaxCount > 0;
    }

    /**
     * Toggles the tapped position. Re-tapping a selected position deselects it and clears its
     * head. A new position is added while there is room; once the list is full, the oldest pick is
     * replaced.
     */
    private void handleSelected(int position, WereWolfGameMember member) {
        if (mSelectedPosition.contains(position)) {
            updateSelectState(position, false);
            mSelectedPosition.remove(Integer.valueOf(position));
            removeSelectedMemberView(position, member);
        } else {
            // With no selectable heads, new picks are ignored. Deselecting still works above.
            if (mSelectMaxCount <= 0) return;
            // Example: limit 2, selected [3,5], tap 8. Position 3 is removed and marked
            // unselected, 8 is added and marked selected, and the list becomes [5,8]. The head
            // that showed 3 now shows the member at 8.
            if (mSelectedPosition.size() == mSelectMaxCount) {
                int removedPosition = mSelectedPosition.remove(0);
                updateSelectState(removedPosition, false);
                mSelectedPosition.add(position);
                updateSelectState(position, true);
                // update member view
                updateSelectedMemberView(removedPosition, position, member);
            } else {
                mSelectedPosition.add(position);
                updateSelectState(position, true);
                addSelectedMemberView(position, member);
            }
        }
    }

    private void updateMember(WereWolfDialogViewMember view, WereWolfGameMember member) {
        view.setMember(member);
    }

    /**
     * The room context receives the select state change for that position.
     */
    private void updateSelectState(int position, boolean selected) {
        ClientActionSelectState selectState = new ClientActionSelectState(position, selected);
        mRoomContext.handleClientActionSelectState(selectState);
    }

    /**
     * Only a selectable head matching the evicted position is reused, so fixed heads are never
     * overwritten.
     */
    private void updateSelectedMemberView(int removedPosition, int position, WereWolfGameMember member) {
        WereWolfDialogViewMember removedMember = null;
        for (WereWolfDialogViewMember dialogViewMember : mMembers) {
            if (dialogViewMember.isPosition(removedPosition) && dialogViewMember.isSelectable()) {
                removedMember = dialogViewMember;
                break;
            }
        }
        if (removedMember != null) {
            removedMember.setMember(member);
        }
    }

    /**
     * Clears the first selectable head matching the position. Setting null is what lets
     * addSelectedMemberView reuse that head later.
     */
    private void removeSelectedMemberView(int position, WereWolfGameMember member) {
        for (WereWolfDialogViewMember dialogViewMember : mMembers) {
            if (dialogViewMember.isPosition(position) && dialogViewMember.isSelectable()) {
                dialogViewMember.setMember(null);
                break;
            }
        }
    }

    /**
     * Fills the first empty selectable head in layout order. If none is free, the member is not
     * shown.
     */
    private void addSelectedMemberView(int position, WereWolfGameMember member) {
        for (WereWolfDialogViewMember dialogViewMember : mMembers) {
            if (!dialogViewMember.hasMember() && dialogViewMember.isSelectable()) {
                dialogViewMember.setMember(member);
                break;
            }
        }
    }

    /**
     * Throws IndexOutOfBoundsException for an index beyond the created heads, e.g. a bottom
     * condition naming slot 3 when the middle has three heads.
     */
    public WereWolfDialogViewMember getDialogViewMember(int peekIndex) {
        return mMembers.get(peekIndex);
    }
}
