/*
 * Shows up to three role cards that the player can try to grab, sends one grab request, and
 * updates each card from the server's apply_role_result replies. Clicking a card sends
 * robCardApplyRole and calls userCard on the room context. A lock makes only the first click
 * count. Later replies mark a card either as taken by this player or as run out. The event
 * subscription is made in the constructor and removed in release, which also stops the countdown.
 * showDialog shows the window and can start a timer whose end dismisses the dialog.
 */
package cybemex.werewolf.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.toolkit.RxToolKit;
import com.garteria.ToastUtils;
import com.werewolf.R;

import cybemex.project.WindowUtils;
import cybemex.project.common.dialog.SafeDialog;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import cybemex.project.common.model.ServerMessageEvent;
import cybemex.project.common.utils.CountDownView;
import cybemex.project.common.utils.MessageUtils;
import cybemex.werewolf.CardImageBinder;
import cybemex.werewolf.WereWolfRoomContext;
import cybemex.werewolf.model.CountDownDialog;

public class WereWolfRobCardDialog extends SafeDialog implements CountDownView.CountDownFinish, CountDownDialog {

    private static final String TAG = "WereWolfRobCardDialog";
    private Button mLeftCardBtn;
    private Button mMidCardBtn;
    private Button mRightCardBtn;

    private TextView mCountDownTextView;
    private CountDownView mCountDownView;

    private String mLeftCardType;
    private String mMidCardType;
    private String mRightCardType;

    /**
     * Set by the first accepted card click and never reset here, so each dialog sends at most one
     * grab request.
     */
    private boolean robLock;

    /**
     * Shared by all three cards: once any card has reported success, later "none" replies no
     * longer mark cards as run out.
     */
    private boolean hasSuccess;
    /**
     * Set when the server answers "none" for this card before any success. Later clicks on it then
     * only warn and send nothing.
     */
    private boolean hasRunOutLeft;
    private boolean hasRunOutMid;
    private boolean hasRunOutRight;

    public WereWolfRobCardDialog(@NonNull WereWolfRoomContext context, String left, String mid, String right) {
        super(context.getAndroidContext(), R.style.DarkDialog);
        setContentView(R.layout.layout_werewolf_dialog_rob_card_new);
        mCountDownTextView = findViewById(R.id.id_werewolf_base_dialog_countdown);
        mLeftCardType = left;
        mMidCardType = mid;
        mRightCardType = right;

        View midCardContainer = findViewById(R.id.id_werewolf_mid_card_container);
        // The middle card is optional: an empty mid type hides its whole container, so only two
        // cards are offered.
        if (TextUtils.isEmpty(mid)) {
            midCardContainer.setVisibility(View.GONE);
        } else {
            midCardContainer.setVisibility(View.VISIBLE);
        }

        mLeftCardBtn = findViewById(R.id.id_werewolf_rob_left_card);
        ImageView leftCardImg = findViewById(R.id.id_werewolf_left_card);
        mMidCardBtn = findViewById(R.id.id_werewolf_rob_mid_card);
        ImageView midCardImg = findViewById(R.id.id_werewolf_mid_card);
        mRightCardBtn = findViewById(R.id.id_werewolf_rob_right_card);
        ImageView rightCardImg = findViewById(R.id.id_werewolf_right_card);
        CardImageBinder.instance.bindCard(leftCardImg, mLeftCardType);
        CardImageBinder.instance.bindCard(rightCardImg, mRightCardType);
        CardImageBinder.instance.bindCard(midCardImg, mMidCardType);
        // A card whose type the room context reports as unavailable keeps its image but loses its
        // grab button.
        if (!context.hasCard(mLeftCardType)) {
            mLeftCardBtn.setVisibility(View.GONE);
        }
        if (!context.hasCard(mRightCardType)) {
            mRightCardBtn.setVisibility(View.GONE);
        }
        if (!context.hasCard(mMidCardType)) {
            mMidCardBtn.setVisibility(View.GONE);
        }
        // Neither back nor an outside touch can close it; in this class it closes only when the
        // countdown finishes.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        mLeftCardBtn.setOnClickListener((v) -> {
            // The run-out check comes before the lock, so a card known to be gone still warns even
            // after another card was clicked.
            if (hasRunOutLeft) {
                ToastUtils.showWarning(MessageUtils.getString(R.string.str_rob_card_failed));
                return;
            }
            if (!robLock) {
                robLock = true;
                RoomSocketEngineHelper.robCardApplyRole(mLeftCardType);
                context.userCard(mLeftCardType);
            }
        });
        mMidCardBtn.setOnClickListener((v) -> {
            if (hasRunOutMid) {
                ToastUtils.showWarning(MessageUtils.getString(R.string.str_rob_card_failed));
                return;
            }
            if (!robLock) {
                robLock = true;
                RoomSocketEngineHelper.robCardApplyRole(mMidCardType);
                context.userCard(mMidCardType);
            }
        });
        mRightCardBtn.setOnClickListener((v) -> {
            if (hasRunOutRight) {
                ToastUtils.showWarning(MessageUtils.getString(R.string.str_rob_card_failed));
                return;
            }
            if (!robLock) {
                robLock = true;
                RoomSocketEngineHelper.robCardApplyRole(mRightCardType);
                context.userCard(mRightCardType);
            }
        });
        initListener();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtils.setWindowLayout(getWindow(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        WindowUtils.setFullScreen(getWindow());

        // A dim amount of 0 keeps the screen behind the full-screen window from being darkened.
        if(getWindow() != null)
            getWindow().setDimAmount(0);
    }

    private void disableLeft() {
        mLeftCardBtn.setEnabled(false);
        mLeftCardBtn.setBackgroundResource(R.mipmap.ico_werewolf_card_robbed);
    }

    private void disableMid() {
        mMidCardBtn.setEnabled(false);
        mMidCardBtn.setBackgroundResource(R.mipmap.ico_werewolf_card_robbed);
    }

    private void disableRight() {
        mRightCardBtn.setEnabled(false);
        mRightCardBtn.setBackgroundResource(R.mipmap.ico_werewolf_card_robbed);
    }

    /**
     * Relabels a button as already grabbed; null is ignored.
     */
    private void hasRobButton(Button button) {
        if (button != null) {
            button.setText(R.string.apply_role_has_rob);
        }
    }

    private void initListener() {
        RxToolKit.build(this, ServerMessageEvent.class).onEvent((event) -> {
            runSafely(() -> {
                // Only werewolf-game server messages are handled; all other events return early.
                if (!event.isWereWolf()) {
                    return;
                }
                if (TextUtils.equals(event.type, "apply_role_result")) {
                    // optString returns an empty string when a key is missing, so a reply without
                    // card_type has robCard equal to "".
                    String robResult = event.payload.optString("type");
                    String robCard = event.payload.optString("card_type");
                    // The left and right checks are independent ifs, so if two slots hold the same
                    // type, one reply updates both.
                    if (TextUtils.equals(robCard, mLeftCardType)) {
                        if (TextUtils.equals(robResult, "success")) {
                            hasSuccess = true;
                            disableLeft();
                            hasRobButton(mLeftCardBtn);
                        }
                        if (TextUtils.equals(robResult, "none")) {
                            if (!hasSuccess) {
                                hasRunOutLeft = true;
                            }
                        }
                    }
                    if (TextUtils.equals(robCard, mRightCardType)) {
                        if (TextUtils.equals(robResult, "success")) {
                            hasSuccess = true;
                            disableRight();
                            hasRobButton(mRightCardBtn);
                        }
                        if (TextUtils.equals(robResult, "none")) {
                            if (!hasSuccess) {
                                hasRunOutRight = true;
                            }
                        }
                    }
                    // Guarded because an empty middle type would otherwise equal the empty card
                    // type of a reply lacking card_type, and the hidden card would be marked.
                    if (!TextUtils.isEmpty(mMidCardType)) {
                        if (TextUtils.equals(robCard, mMidCardType)) {
                            if (TextUtils.equals(robResult, "success")) {
                                hasSuccess = true;
                                disableMid();
                                hasRobButton(mMidCardBtn);
                            }
                            if (TextUtils.equals(robResult, "none")) {
                                if (!hasSuccess) {
                                    hasRunOutMid = true;
                                }
                            }
                        }
                    }
                }
            });
        }).subscribe();
    }

    @Override
    protected void release() {
        // Drops the subscription made in initListener, so late server replies no longer touch this
        // dialog. The timer is cancelled and cleared so it cannot call onFinish afterwards.
        RxToolKit.release(this);
        if (mCountDownView != null) {
            mCountDownView.cancel();
            mCountDownView = null;
        }
    }

    @Override
    public void showDialog(int countDown) {
        // A negative value does nothing, and zero shows the dialog without a timer. A positive
        // value, for example 10, starts a visible countdown built with that value that ends in
        // onFinish.
        if (countDown < 0) {
            return;
        }
        // show is skipped when the dialog is already showing, so calling again only sets up the
        // countdown part again.
        if (!isShowing()) {
            show();
        }
        if (countDown != 0) {
            mCountDownTextView.setVisibility(View.VISIBLE);
            if (mCountDownView != null) {
                mCountDownView.cancel();
            }
            mCountDownView = new CountDownView(mCountDownTextView, countDown, this);
            mCountDownView.setCountDownRule(R.string.room_timer_second);
            mCountDownView.start();
        } else {
            mCountDownTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFinish() {
        // The countdown ending closes the dialog whether or not a card was grabbed.
        dismiss();
    }
}
