/*
 * A bottom button for the config-driven dialog. bind reads a BottomButtonConfig and turns the
 * button into either a plain action button or one tied to member slots in the middle view. A plain
 * button sends the configured action on click, with the payload parsed as JSON when one is
 * present, and then dismisses the dialog. A conditioned button registers as MemberChangeListener
 * on each slot listed in condition and keeps selectedPositions in step with slot changes. It is
 * enabled only while the number of selected positions equals the number of conditions.
 */
package cybemex.werewolf.dialog.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.garteria.Logger;
import com.mirezo.CollectionUtils;
import com.werewolf.R;

import java.util.ArrayList;
import java.util.List;

import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import cybemex.werewolf.WereWolfRoomContext;
import cybemex.werewolf.model.WereWolfGameMember;

import org.json.JSONObject;

public class WereWolfDialogViewAction extends androidx.appcompat.widget.AppCompatButton implements WereWolfDialogViewMember.MemberChangeListener {

    private static final String TAG = "DialogViewAction";
    private WereWolfRoomContext roomContext;
    private WereWolfDialogViewConfig.BottomButtonConfig bottomButtonConfig;
    private DialogDismissable dialogView;

    /**
     * Number of slots the button requires; it stays 0 for plain buttons.
     */
    private int conditionCount = 0;
    /**
     * Member positions currently filling the conditioned slots, in the order they were added; this
     * list is what a select action sends.
     */
    private List<Integer> selectedPositions = new ArrayList<>();


    public WereWolfDialogViewAction(Context context) {
        this(context, null);
    }

    public WereWolfDialogViewAction(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WereWolfDialogViewAction(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * An empty action only dismisses. A malformed payload throws inside the try, is printed, and
     * nothing is sent, but the dialog still closes.
     */
    private void performAction(WereWolfDialogViewConfig.BottomButtonConfig bottomButtonConfig, View view) {
        if (!TextUtils.isEmpty(bottomButtonConfig.action)) {
            if (TextUtils.isEmpty(bottomButtonConfig.payload)) {
                roomContext.sendMessage(bottomButtonConfig.action);
            } else {
                try {
                    roomContext.sendMessage(bottomButtonConfig.action, new JSONObject(bottomButtonConfig.payload));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (dialogView != null) {
            dialogView.dismiss();
        }
    }

    /**
     * Without a payload, positions are sent only when exactly conditionCount are chosen: a
     * single-choice config with one condition sends one position, and anything else sends the
     * whole list. With a payload, the payload is sent instead of positions. The dialog closes in
     * every case, even when nothing was sent.
     */
    private void performSelectAction(WereWolfDialogViewConfig.BottomButtonConfig bottomButtonConfig, View view) {
        if (!TextUtils.isEmpty(bottomButtonConfig.action)) {
            if (TextUtils.isEmpty(bottomButtonConfig.payload)) {
                if (selectedPositions.size() == conditionCount && conditionCount > 0) {

                    if (this.bottomButtonConfig.single && conditionCount == 1) {
                        RoomSocketEngineHelper.sendPositionMessage(bottomButtonConfig.action, selectedPositions.get(0));
                    } else {
                        RoomSocketEngineHelper.sendCustomSelectPosition(bottomButtonConfig.action, selectedPositions);
                    }
                }
            } else {
                try {
                    roomContext.sendMessage(bottomButtonConfig.action, new JSONObject(bottomButtonConfig.payload));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (dialogView != null) {
            dialogView.dismiss();
        }
    }

    /**
     * Background, shadow and enabled state change together, so the button's look always matches
     * whether it can be clicked.
     */
    private void setActionEnable(boolean enable) {
        if (enable) {
            setBackgroundResource(R.drawable.drawable_werewolf_selector_start);
            setShadowLayer(2, 2, 2, ContextCompat.getColor(getContext(), R.color.color_A71C14));
        } else {
            setBackgroundResource(R.drawable.ico_werewolf_btn_unavailable);
            setShadowLayer(0, 0, 0, Color.WHITE);
        }
        setEnabled(enable);
    }

    /**
     * forwardMember is the slot's previous occupant and currentMember its new one. Null to member
     * adds a position, member to member swaps one for the other, member to null removes it, and
     * both null changes nothing. E.g. with two conditions and positions [3, 5], replacing 5 with 7
     * gives [3, 7] and the button stays enabled.
     */
    @Override
    public void onMemberChanged(WereWolfDialogViewMember member, WereWolfGameMember forwardMember, WereWolfGameMember currentMember) {
        if (forwardMember == null && currentMember != null) {
            selectedPositions.add(currentMember.memberPosition);
        } else if (forwardMember != null || currentMember != null) {
            if (forwardMember != null && currentMember != null) {
                // indexOf returns an int, so remove drops the element at that index rather than an
                // Integer equal to the position.
                selectedPositions.remove(selectedPositions.indexOf(forwardMember.memberPosition));
                selectedPositions.add(currentMember.memberPosition);
            } else if (forwardMember != null && currentMember == null) {
                selectedPositions.remove(selectedPositions.indexOf(forwardMember.memberPosition));
            }
        }
        Logger.log(TAG, "update positions " + selectedPositions);
        if (selectedPositions.size() == conditionCount) {
            setActionEnable(true);
        } else {
            setActionEnable(false);
        }
    }

    public void setRoomContext(WereWolfRoomContext roomContext) {
        this.roomContext = roomContext;
    }


    /**
     * A null config leaves the button untouched. Without conditions, the enabled state comes from
     * the config, and a click listener is set only when the button is enabled.
     */
    public void bind(WereWolfDialogViewConfig.BottomButtonConfig bottomButtonConfig, WereWolfDialogViewBaseMid mMidView) {
        if (bottomButtonConfig == null) return;
        this.bottomButtonConfig = bottomButtonConfig;
        setText(bottomButtonConfig.getText());
        if (CollectionUtils.isEmpty(bottomButtonConfig.condition)) {
            setActionEnable(bottomButtonConfig.enable);
            if (bottomButtonConfig.enable) {
                setOnClickListener(v -> performAction(bottomButtonConfig, v));
            }
        } else {
            conditionCount = bottomButtonConfig.condition.size();
            boolean enable = true;
            // enable accumulates with &=, while each filled slot still adds its position to
            // selectedPositions. Each slot still gets this button as its listener.
            for (Integer key : bottomButtonConfig.condition) {
                WereWolfDialogViewMember member = mMidView.getDialogViewMember(key);
                boolean filled = member.hasMember();
                enable &= filled;
                if (filled) {
                    selectedPositions.add(member.getMemberPosition());
                }
                member.addListener(this);
            }
            setActionEnable(enable);
            // The listener is set even while the button is disabled; the disabled state is what
            // blocks clicks until every slot is filled.
            setOnClickListener(v -> performSelectAction(bottomButtonConfig, v));
        }
    }

    public void setDialogView(DialogDismissable dialog) {
        this.dialogView = dialog;
    }


}
