/*
 * Builds the bottom section of a werewolf dialog from config.bottom and adds it to the given
 * container. A "buttons" section inflates a layout sized to the button count, wires each action
 * button to the room context and host dialog, then binds each button to its config and the middle
 * view so conditional buttons can watch middle slots. A "headers" section inflates a layout of
 * member heads and fills each head with the room member at the configured position. getButtons
 * exposes the created buttons to callers.
 */
package werewolf.dialog.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.cybemex.game.R;

import app.werewolf.GameLayoutHelper;

import java.util.ArrayList;
import java.util.List;

import lifecycle.Destroyable;

import werewolf.WereWolfRoomContext;
import werewolf.model.WereWolfGameMember;

public class WereWolfDialogViewBaseBottom implements Destroyable {

    private final WereWolfRoomContext mRoomContext;
    private final WereWolfDialogViewConfig mConfig;
    private final List<WereWolfDialogViewAction> mButtons = new ArrayList<>();
    private final List<WereWolfDialogViewMember> mMembers = new ArrayList<>();
    private final WereWolfDialogViewBaseMid mMidView;
    private final ViewGroup mBottomContainer;

    /**
     * The whole section is built here. Only counts from 1 to 4 have a layout, and the i-th config
     * entry is bound to the i-th view found in it.
     */
    public WereWolfDialogViewBaseBottom(WereWolfDialogViewBase dialogViewBase, WereWolfDialogViewBaseMid mid, WereWolfRoomContext roomContext, ViewGroup bottomContainer, WereWolfDialogViewConfig config) {
        this.mMidView = mid;
        this.mRoomContext = roomContext;
        this.mBottomContainer = bottomContainer;
        this.mConfig = config;
        // With no bottom config, nothing is inflated or added.
        if (config.bottom == null) return;
        View view = null;
        if (TextUtils.equals(WereWolfDialogViewConfig.BUTTONS, config.bottom.type)) {
            // button type
            int buttonNumber = config.bottom.buttons.size();
            // The count picks the layout; each case collects its buttons in order button1..buttonN
            // so the list index matches the config index.
            switch (buttonNumber) {
                case 1: {
                    view = View.inflate(bottomContainer.getContext(), R.layout.layout_werewolf_dialog_view_c4, null);
                    mButtons.add(view.findViewById(R.id.button1));
                }
                break;
                case 2: {
                    view = View.inflate(bottomContainer.getContext(), R.layout.layout_werewolf_dialog_view_c1, null);
                    mButtons.add(view.findViewById(R.id.button1));
                    mButtons.add(view.findViewById(R.id.button2));
                }
                break;
                case 3: {
                    view = View.inflate(bottomContainer.getContext(), R.layout.layout_werewolf_dialog_view_c7, null);
                    mButtons.add(view.findViewById(R.id.button1));
                    mButtons.add(view.findViewById(R.id.button2));
                    mButtons.add(view.findViewById(R.id.button3));
                }
                break;
                case 4: {
                    view = View.inflate(bottomContainer.getContext(), R.layout.layout_werewolf_dialog_view_c8, null);
                    mButtons.add(view.findViewById(R.id.button1));
                    mButtons.add(view.findViewById(R.id.button2));
                    mButtons.add(view.findViewById(R.id.button3));
                    mButtons.add(view.findViewById(R.id.button4));
                }
                break;
                default:
                    break;
            }


            // Context and host are set before bindConfig, because a button bound without a
            // condition can be tapped as soon as it is bound.
            for (WereWolfDialogViewAction button : mButtons) {
                button.setRoomContext(roomContext);
                button.setDialogView(dialogViewBase);
            }
            List<WereWolfDialogViewConfig.BottomButtonConfig> buttons = config.bottom.buttons;
            // The middle view is passed so buttons with a condition can look up and listen to
            // middle member slots.
            for (int buttonIndex = 0; buttonIndex < buttons.size(); buttonIndex++) {
                mButtons.get(buttonIndex).bindConfig(buttons.get(buttonIndex), mMidView);
            }
        } else if (TextUtils.equals(WereWolfDialogViewConfig.HEADERS, config.bottom.type)) {
            int headerNumber = config.bottom.headers.size();
            // Same layout selection as for buttons, keyed on the header count, with heads
            // collected as member_head1..member_headN.
            switch (headerNumber) {
                case 1: {
                    view = View.inflate(bottomContainer.getContext(), R.layout.layout_werewolf_dialog_view_c3, null);
                    mMembers.add(view.findViewById(R.id.member_head1));
                }
                break;
                case 2: {
                    view = View.inflate(bottomContainer.getContext(), R.layout.layout_werewolf_dialog_view_c2, null);
                    mMembers.add(view.findViewById(R.id.member_head1));
                    mMembers.add(view.findViewById(R.id.member_head2));
                }
                break;
                case 3: {
                    view = View.inflate(bottomContainer.getContext(), R.layout.layout_werewolf_dialog_view_c5, null);
                    mMembers.add(view.findViewById(R.id.member_head1));
                    mMembers.add(view.findViewById(R.id.member_head2));
                    mMembers.add(view.findViewById(R.id.member_head3));
                }
                break;
                case 4: {
                    view = View.inflate(bottomContainer.getContext(), R.layout.layout_werewolf_dialog_view_c6, null);
                    mMembers.add(view.findViewById(R.id.member_head1));
                    mMembers.add(view.findViewById(R.id.member_head2));
                    mMembers.add(view.findViewById(R.id.member_head3));
                    mMembers.add(view.findViewById(R.id.member_head4));
                }
                break;
                default:
                    break;
            }
            List<WereWolfDialogViewConfig.BottomHeaderConfig> headers = config.bottom.headers;
            for (int headerIndex = 0; headerIndex < headers.size(); headerIndex++) {
                // Config positions are converted through GameLayoutHelper.increment before the
                // room member lookup, as in the middle view.
                int realPosition = GameLayoutHelper.increment(headers.get(headerIndex).position);
                WereWolfGameMember member = roomContext.getGameMember(realPosition);
                // A position with no room member hides that head instead of showing an empty one.
                if (member == null) {
                    mMembers.get(headerIndex).setVisibility(View.GONE);
                } else {
                    mMembers.get(headerIndex).setMember(member);
                }
            }
        } else {
            // An unknown type adds nothing and skips the check below.
            return;
        }
        // A count of zero leaves view null and is rejected with IllegalArgumentException instead
        // of adding an empty section.
        if (view == null) {
            throw new IllegalArgumentException("谁让你传错误数据！");
        }
        // The inflated layout fills the container in both directions.
        mBottomContainer.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }


    /**
     * Returns the live list, not a copy.
     */
    public List<WereWolfDialogViewAction> getButtons() {
        return mButtons;
    }


    @Override
    public void destroy() {

    }
}
