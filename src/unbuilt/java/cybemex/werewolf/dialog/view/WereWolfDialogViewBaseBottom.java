/*
 * Builds the bottom area of the config-driven dialog from mConfig.bottom, choosing a layout from
 * the kind and number of entries. For type "buttons" it inflates one to four
 * WereWolfDialogViewAction views, gives each the room context and the dialog, and binds them to
 * the button configs together with the middle view, so that conditioned buttons can track its
 * member slots. For type "headers" it inflates one to four WereWolfDialogViewMember views and
 * fills each from the room member at the configured position. A missing bottom or an unknown type
 * adds nothing. All of this work happens inside the constructor.
 */
package cybemex.werewolf.dialog.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.werewolf.R;

import java.util.ArrayList;
import java.util.List;

import lifecycle.Destroyable;

import cybemex.werewolf.WereWolfRoomContext;
import cybemex.werewolf.IntUtils;
import cybemex.werewolf.model.WereWolfGameMember;

public class WereWolfDialogViewBaseBottom implements Destroyable {

    private WereWolfDialogViewBaseMid mMidView;
    private WereWolfRoomContext mRoomContext;
    private ViewGroup mBottomContainer;
    private WereWolfDialogViewConfig mConfig;

    /**
     * Filled in layout order, so entry i is bound to config entry i.
     */
    private List<WereWolfDialogViewAction> mButtons = new ArrayList<>();
    /**
     * Header views in layout order, matched by index to mConfig.bottom.headers.
     */
    private List<WereWolfDialogViewMember> mMembers = new ArrayList<>();


    /**
     * The dialog is not stored; it is only passed on to the buttons so that their clicks can
     * dismiss it.
     */
    public WereWolfDialogViewBaseBottom(DialogDismissable dialogView,
                                        WereWolfDialogViewBaseMid mMidView,
                                        WereWolfRoomContext mRoomContext,
                                        ViewGroup mBottomContainer,
                                        WereWolfDialogViewConfig mConfig) {
        this.mMidView = mMidView;
        this.mRoomContext = mRoomContext;
        this.mBottomContainer = mBottomContainer;
        this.mConfig = mConfig;
        initBottomView(dialogView);
    }

    private void initBottomView(DialogDismissable dialog) {
        // With no bottom section, the container stays empty and no exception is thrown.
        if (this.mConfig.bottom == null) return;
        View bottomView = null;
        if (TextUtils.equals("buttons", mConfig.bottom.type)) {
            // Layout by button count: 1 uses c4, 2 uses c1, 3 uses c7 and 4 uses c8; any other
            // count inflates nothing and leaves mButtons empty.
            switch (mConfig.bottom.buttons.size()) {
                case 1: {
                    bottomView = View.inflate(this.mBottomContainer.getContext(), R.layout.layout_werewolf_dialog_view_c4, null);
                    WereWolfDialogViewAction button1 = bottomView.findViewById(R.id.button1);
                    mButtons.add(button1);
                }
                break;
                case 2: {
                    bottomView = View.inflate(this.mBottomContainer.getContext(), R.layout.layout_werewolf_dialog_view_c1, null);
                    WereWolfDialogViewAction button1 = bottomView.findViewById(R.id.button1);
                    WereWolfDialogViewAction button2 = bottomView.findViewById(R.id.button2);
                    mButtons.add(button1);
                    mButtons.add(button2);
                }
                break;
                case 3: {
                    bottomView = View.inflate(this.mBottomContainer.getContext(), R.layout.layout_werewolf_dialog_view_c7, null);
                    WereWolfDialogViewAction button1 = bottomView.findViewById(R.id.button1);
                    WereWolfDialogViewAction button2 = bottomView.findViewById(R.id.button2);
                    WereWolfDialogViewAction button3 = bottomView.findViewById(R.id.button3);
                    mButtons.add(button1);
                    mButtons.add(button2);
                    mButtons.add(button3);
                }
                break;
                case 4: {
                    bottomView = View.inflate(this.mBottomContainer.getContext(), R.layout.layout_werewolf_dialog_view_c8, null);
                    WereWolfDialogViewAction button1 = bottomView.findViewById(R.id.button1);
                    WereWolfDialogViewAction button2 = bottomView.findViewById(R.id.button2);
                    WereWolfDialogViewAction button3 = bottomView.findViewById(R.id.button3);
                    WereWolfDialogViewAction button4 = bottomView.findViewById(R.id.button4);
                    mButtons.add(button1);
                    mButtons.add(button2);
                    mButtons.add(button3);
                    mButtons.add(button4);
                }
                break;
            }
            // Context and dialog are set before bind, because the click handlers that bind
            // installs use them.
            for (WereWolfDialogViewAction button : mButtons) {
                button.setRoomContext(mRoomContext);
                button.setDialogView(dialog);
            }
            List<WereWolfDialogViewConfig.BottomButtonConfig> bindConfigs = mConfig.bottom.buttons;
            // Binding is by index, so the config list must line up with the button ids in the
            // chosen layout.
            for (int i = 0, size = bindConfigs.size(); i < size; i++) {
                mButtons.get(i).bind(bindConfigs.get(i), mMidView);
            }
        } else if (TextUtils.equals("headers", mConfig.bottom.type)) {
            // Layout by header count: 1 uses c3, 2 uses c2, 3 uses c5 and 4 uses c6; any other
            // count inflates nothing.
            switch (mConfig.bottom.headers.size()) {
                case 1: {
                    bottomView = View.inflate(this.mBottomContainer.getContext(), R.layout.layout_werewolf_dialog_view_c3, null);
                    WereWolfDialogViewMember head1 = bottomView.findViewById(R.id.member_head1);
                    mMembers.add(head1);
                }
                break;
                case 2: {
                    bottomView = View.inflate(this.mBottomContainer.getContext(), R.layout.layout_werewolf_dialog_view_c2, null);
                    WereWolfDialogViewMember head1 = bottomView.findViewById(R.id.member_head1);
                    WereWolfDialogViewMember head2 = bottomView.findViewById(R.id.member_head2);
                    mMembers.add(head1);
                    mMembers.add(head2);
                }
                break;
                case 3: {
                    bottomView = View.inflate(this.mBottomContainer.getContext(), R.layout.layout_werewolf_dialog_view_c5, null);
                    WereWolfDialogViewMember head1 = bottomView.findViewById(R.id.member_head1);
                    WereWolfDialogViewMember head2 = bottomView.findViewById(R.id.member_head2);
                    WereWolfDialogViewMember head3 = bottomView.findViewById(R.id.member_head3);
                    mMembers.add(head1);
                    mMembers.add(head2);
                    mMembers.add(head3);
                }
                break;
                case 4: {
                    bottomView = View.inflate(this.mBottomContainer.getContext(), R.layout.layout_werewolf_dialog_view_c6, null);
                    WereWolfDialogViewMember head1 = bottomView.findViewById(R.id.member_head1);
                    WereWolfDialogViewMember head2 = bottomView.findViewById(R.id.member_head2);
                    WereWolfDialogViewMember head3 = bottomView.findViewById(R.id.member_head3);
                    WereWolfDialogViewMember head4 = bottomView.findViewById(R.id.member_head4);
                    mMembers.add(head1);
                    mMembers.add(head2);
                    mMembers.add(head3);
                    mMembers.add(head4);
                }
                break;
            }
            List<WereWolfDialogViewConfig.BottomHeaderConfig> bindConfigs = mConfig.bottom.headers;
            for (int i = 0, size = bindConfigs.size(); i < size; i++) {
                WereWolfDialogViewConfig.BottomHeaderConfig config = bindConfigs.get(i);
                // The configured position is converted with IntUtils.toPosition before the member
                // lookup.
                int position = IntUtils.toPosition(config.position);
                WereWolfGameMember member = mRoomContext.getGameMember(position);
                if (member == null) {
                    //如果没有这个人位的成员将改组件视为不可见的.
                    mMembers.get(i).setVisibility(View.GONE);
                } else {
                    // Headers are filled once here; nothing in this class updates them later.
                    mMembers.get(i).setMember(member);
                }
            }
        } else {
            // Any other type returns without adding a view or throwing.
            return;
        }
        // bottomView is still null only when the count matched no case, e.g. an empty buttons or
        // headers list, which then throws.
        if (bottomView != null) {
            // Added once, after every view is bound, filling the container in both dimensions.
            mBottomContainer.addView(bottomView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            throw new IllegalArgumentException("谁让你传错误数据！");
        }
    }

    @Override
    public void destroy() {

    }
}
