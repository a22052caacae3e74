/*
 * A bottom-bar button that sends a room action when tapped and then dismisses its host dialog.
 * bindConfig chooses between two modes. With no condition list, the button is enabled or disabled
 * once from the config. With a condition list, it listens to the listed middle member slots,
 * tracks which member positions are filled, and enables itself only when every listed slot holds a
 * member. setRoomContext and setDialogView must be called before a tap, because both click paths
 * use the room context and the host.
 */
package werewolf.dialog.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.cybemex.game.R;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_tools.view.LButton;

import java.util.ArrayList;
import java.util.List;

import app.toolkit.LogUtils;
import app.util2.CollectionUtils;

import org.json.JSONObject;

import werewolf.WereWolfRoomContext;
import werewolf.model.WereWolfGameMember;

public class WereWolfDialogViewAction extends LButton implements WereWolfDialogViewMember.OnMemberChangeListener {
    public static final String TAG = "DialogViewAction";

    public WereWolfRoomContext roomContext;
    public WereWolfDialogViewBase dialogHost;
    /**
     * Remembers the yellow style so setActionEnable can restore the yellow background rather than
     * the red one when the button becomes enabled.
     */
    public boolean isYellow;
    public WereWolfDialogViewConfig.BottomButtonConfig buttonConfig;
    /**
     * Number of middle slots the button waits on; stays 0 for unconditional buttons.
     */
    public int conditionCount = 0;
    /**
     * Member positions (not slot indices) currently held by the watched slots; a full list is what
     * enables the button.
     */
    public final List<Integer> selectedPositions = new ArrayList<>();

    public WereWolfDialogViewAction(Context context) {
        this(context, null);
    }

    public WereWolfDialogViewAction(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WereWolfDialogViewAction(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRoomContext(WereWolfRoomContext roomContext) {
        this.roomContext = roomContext;
    }

    public void setDialogView(WereWolfDialogViewBase dialogHost) {
        this.dialogHost = dialogHost;
    }

    /**
     * A null config returns before any listener is set, so the button keeps no click action.
     * Condition values are slot indices passed to mid.getDialogViewMember.
     */
    public void bindConfig(WereWolfDialogViewConfig.BottomButtonConfig config, WereWolfDialogViewBaseMid mid) {
        if (config == null) return;
        this.buttonConfig = config;
        setText(config.getText());
        isYellow = TextUtils.equals(config.style, WereWolfDialogViewConfig.BottomButtonConfig.STYLE_YELLOW);
        if (isYellow) {
            setBackgroundResource(R.drawable.drawable_btn_yellow_bg_big);
        }
        // A null or empty condition list means the button does not depend on any selection.
        if (CollectionUtils.isCollectionEmpty(config.condition)) {
            setActionEnable(config.enable);
            if (config.enable) {
                setOnClickListener(v -> {
                    sendAction(config, v);
                });
            }
        } else {
            // Example: condition [0,1] with slot 0 holding the member at position 5 and slot 1
            // empty gives selectedPositions [5], hasMember false, and a gray disabled button.
            conditionCount = config.condition.size();
            boolean hasMember = true;
            for (Integer position : config.condition) {
                WereWolfDialogViewMember member = mid.getDialogViewMember(position);
                // &= keeps hasMember false once any slot is empty, while each filled slot still
                // adds its position. The listener is still added to every slot.
                boolean filled = member.hasMember();
                hasMember &= filled;
                if (filled) selectedPositions.add(member.getMemberPosition());
                member.addListener(this);
            }
            setActionEnable(hasMember);
            setOnClickListener(v -> {
                sendPositionAction(config, v);
            });
        }

    }

    /**
     * Keeps selectedPositions in step with a watched slot. Empty to filled adds the new position;
     * filled to filled swaps the old position for the new one; filled to empty removes it. In the
     * earlier example, slot 1 receiving position 7 makes the list [5,7], and size 2 equals
     * conditionCount, so the button enables.
     */
    @Override
    public void onMemberChanged(WereWolfDialogViewMember which, WereWolfGameMember preMember, WereWolfGameMember currentMember) {
        if (preMember == null && currentMember != null) {
            selectedPositions.add(currentMember.memberPosition);
        } else if (preMember != null || currentMember != null) {
            if (preMember != null && currentMember != null) {
                // Boxing with Integer.valueOf makes remove match by value rather than treat the
                // position as a list index.
                selectedPositions.remove(Integer.valueOf(preMember.memberPosition));
                selectedPositions.add(currentMember.memberPosition);
            } else if (preMember != null && currentMember == null) {
                selectedPositions.remove(Integer.valueOf(preMember.memberPosition));
            }
        }
        LogUtils.info(TAG, "update positions " + selectedPositions);
        setActionEnable(selectedPositions.size() == conditionCount);
    }

    /**
     * With no action, nothing is sent but the dialog is still dismissed. setHasResult(false) is
     * set before the message goes out.
     */
    private void sendAction(WereWolfDialogViewConfig.BottomButtonConfig buttonConfig, View v) {
        if (!TextUtils.isEmpty(buttonConfig.action)) {
            dialogHost.setHasResult(false);
            if (TextUtils.isEmpty(buttonConfig.payload)) {
                roomContext.sendMessage(buttonConfig.action);
            } else {
                // If the payload is not valid JSON, the exception is printed, nothing is sent, and
                // the dismiss below still runs.
                try {
                    roomContext.sendMessage(buttonConfig.action, new JSONObject(buttonConfig.payload));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        if (dialogHost != null) {
            dialogHost.dismiss();
        }
    }

    private void sendPositionAction(WereWolfDialogViewConfig.BottomButtonConfig buttonConfig, View v) {
        if (!TextUtils.isEmpty(buttonConfig.action)) {
            dialogHost.setHasResult(false);
            if (TextUtils.isEmpty(buttonConfig.payload)) {
                // Positions are sent only when every watched slot is filled and there is at least
                // one slot. Otherwise the tap just dismisses.
                if (selectedPositions.size() == conditionCount && conditionCount > 0) {
                    // A single-slot button marked single sends one position. All other cases send
                    // the whole list in slot-fill order.
                    if (this.buttonConfig.single && conditionCount == 1) {
                        RoomSocketEngineHelper.sendPositionMessage(buttonConfig.action, selectedPositions.get(0));
                    } else {
                        RoomSocketEngineHelper.sendCustomSelectPosition(buttonConfig.action, selectedPositions);
                    }
                }
            } else {
                try {
                    roomContext.sendMessage(buttonConfig.action, new JSONObject(buttonConfig.payload));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        if (dialogHost != null) {
            dialogHost.dismiss();
        }

    }

    /**
     * The background and enabled state always change together, so a gray button can never be
     * tapped.
     */
    private void setActionEnable(boolean enable) {
        if (enable) {
            if (isYellow) {
                setBackgroundResource(R.drawable.drawable_btn_yellow_bg_big);
            } else {
                setBackgroundResource(R.drawable.drawable_btn_red_bg_big);
            }
        } else {
            setBackgroundResource(R.drawable.ic_btn_bg_gray_big);
        }
        setEnabled(enable);
    }
}
