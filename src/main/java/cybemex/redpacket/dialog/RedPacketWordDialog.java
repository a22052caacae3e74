/*
 * Shows a form for sending a word red packet, with three inputs: a diamond total, a packet count
 * and a wish text. The limits for these come from the context's config at construction. Text
 * watchers keep mDiamondNum and mPacketNum in step with their fields, rewriting empty,
 * leading-zero or unparsable input. The plus and minus buttons step the values and write them back
 * through the same fields. The send button checks both tip methods and a non-blank wish, then
 * calls RoomSocketEngineHelper.sendWordRedPackage and dismisses. Two other buttons swap this
 * dialog for RedPacketDialog or RedPacketHistoryDialog.
 */
package cybemex.redpacket.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewpager2.widget.ViewPager2;

import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.view.OvalNavigationView;
import com.redpacket.R;

import app.util2.ClickProtector;

import app.callback2.Callback2;
import lifecycle.Destroyable;

import app.toolkit.LogUtils;
import app.toolkit.ToastUtils;

import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import cybemex.project.common.utils.ReportEventUtils;
import cybemex.project.common.utils.Utils;

import redpacket.api.RedPacketContext;

import cover.CoverAdapter;

public class RedPacketWordDialog extends SafeDialog implements Destroyable {

    private static final String TAG = "RedPacketDialog";
    /**
     * Step size for the diamond plus and minus buttons; PACKET_CHANGE_NUM below is the step for
     * the packet buttons.
     */
    private static final int DIAMOND_CHANGE_NUM = 10;
    private static final int PACKET_CHANGE_NUM = 1;


    private Context mContext;
    private Callback2<String> openProfile;
    private RedPacketContext mRedPacketContext;

    private View mCancel;
    private View mSend;
    private View mClose;
    private View mPacketNumPlus;
    private View mPacketNumMinus;
    private View mDiamondNumPlus;
    private View mDiamondNumMinus;
    private View mRedPacketSend;
    private View mRedPacketHistory;
    private EditText mInputDiamondEditText;
    private EditText mInputPacketEditText;
    private EditText mInputPacketWish;

    /**
     * These two mirror the numeric fields. The watchers, the buttons and initData write them; the
     * tip checks and the send request read them.
     */
    private long mDiamondNum;
    private long mPacketNum;
    private TextView mTipsDiamond;
    private TextView mTipsRedPacketFirst;
    private TextView mTipsRedPacketSecond;
    private TextView mTipsWord;


    /**
     * These limits are read once from the config when the dialog is built, and are used both for
     * the starting values and for the tip checks.
     */
    private int mInputMinDiamondNum;
    private int mInputMinPacketNum;
    private int mInputMaxPacketNum;
    private int mInputMaxDiamondNum;

    private View mRedCoverBg;
    private ViewPager2 mCoverVp;
    private AppCompatImageView mCoverBackIv;
    private OvalNavigationView mCoverRnv;

    private ConstraintLayout mRedPacketCl;

    private AppCompatImageView mRedPacketCoverIv;
    private Group mCoverGroup;
    private CoverAdapter mCoverAdapter;
    private String mSpecialType = "";

    /**
     * openProfile is set after the private constructor returns. It is read only inside the click
     * handlers that open other dialogs, so it has its value by then.
     */
    public RedPacketWordDialog(@NonNull Context context, @NonNull RedPacketContext redPacketContext, Callback2<String> openProfile) {
        this(context, redPacketContext, R.style.DarkDialog);
        mContext = context;
        this.openProfile = openProfile;
    }

    private RedPacketWordDialog(@NonNull Context context, RedPacketContext redPacketContext, int themeResId) {
        super(context, themeResId);
        mContext = context;
        mRedPacketContext = redPacketContext;
        mInputMinDiamondNum = redPacketContext.getPacketData().getConfig().red_packet.min_money;
        mInputMinPacketNum = mRedPacketContext.getPacketData().getConfig().red_packet.min_user;
        mInputMaxPacketNum = mRedPacketContext.getPacketData().getConfig().red_packet.max_user;
        mInputMaxDiamondNum = mRedPacketContext.getPacketData().getConfig().red_packet.max_money;
        initData();
        initListeners();
    }

    /**
     * Runs when a send is rejected by the tip checks. It fades in the three tip views from
     * transparent over 500 ms, and only when all three views were found.
     */
    private void animationForTips() {
        if (mTipsDiamond != null && mTipsRedPacketFirst != null && mTipsRedPacketSecond != null) {
            mTipsDiamond.setAlpha(0);
            mTipsDiamond.animate().alpha(1f).setDuration(500);
            mTipsRedPacketFirst.setAlpha(0);
            mTipsRedPacketFirst.animate().alpha(1f).setDuration(500);
            mTipsRedPacketSecond.setAlpha(0);
            mTipsRedPacketSecond.animate().alpha(1f).setDuration(500);
        }
    }

    /**
     * Runs when the trimmed wish is empty; it makes the word tip visible before fading it in.
     */
    private void animationWordTips() {
        if (mTipsWord != null) {
            mTipsWord.setVisibility(View.VISIBLE);
            mTipsWord.setAlpha(0);
            mTipsWord.animate().alpha(1f).setDuration(500);
        }
    }

    private void initData() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_redpacket_word, null);
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        mRedPacketSend = contentView.findViewById(R.id.red_packet_send);
        mRedPacketHistory = contentView.findViewById(R.id.red_packet_history);
        mInputDiamondEditText = contentView.findViewById(R.id.input_text_diamond_num_et);
        mInputPacketEditText = contentView.findViewById(R.id.input_text_packet_num_et);
        mInputPacketWish = contentView.findViewById(R.id.input_redpacket_text);

        // These setText calls happen in initData, before initListeners adds the watchers, so no
        // watcher runs for the starting values.
        mInputDiamondEditText.setText(String.valueOf(mInputMinDiamondNum));
        mInputPacketEditText.setText(String.valueOf(mInputMinPacketNum));

        mDiamondNum = mInputMinDiamondNum;
        mPacketNum = mInputMinPacketNum;

        mDiamondNumPlus = contentView.findViewById(R.id.plus_diamond);
        mDiamondNumMinus = contentView.findViewById(R.id.minus_diamond);
        mPacketNumPlus = contentView.findViewById(R.id.plus_red_packet);
        mPacketNumMinus = contentView.findViewById(R.id.minus_red_packet);

        mTipsDiamond = contentView.findViewById(R.id.tips1);
        mTipsRedPacketFirst = contentView.findViewById(R.id.tips2);
        mTipsRedPacketSecond = contentView.findViewById(R.id.tips3);
        mTipsWord = contentView.findViewById(R.id.tips5);

        mRedCoverBg = contentView.findViewById(R.id.red_cover_bg);
        mCoverVp = contentView.findViewById(R.id.cover_vp);
        mCoverBackIv = contentView.findViewById(R.id.cover_back_iv);
        mCoverRnv = contentView.findViewById(R.id.cover_rnv);
        mRedPacketCl = contentView.findViewById(R.id.red_packet_cl);
        mRedPacketCoverIv = contentView.findViewById(R.id.red_packet_cover_iv);
        mCoverGroup = contentView.findViewById(R.id.cover_group);
        mCancel = contentView.findViewById(R.id.btn_cancel);
        mSend = contentView.findViewById(R.id.btn_send);
        mClose = contentView.findViewById(R.id.red_packet_close);
        setContentView(contentView);

        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        Utils.setWindowStatusBarColor(this, R.color.color_00000000);
    }

    private void initListeners() {
        mInputDiamondEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field becomes 0 and is rewritten as "0". That setText runs this method
                // again with "0", which parses and is not rewritten, so the recursion ends after
                // one level.
                String temp = s.toString();
                if (temp.equals("")) {
                    mDiamondNum = 0L;
                    updateDiamondInputText();
                } else {
                    try {
                        mDiamondNum = Long.parseLong(temp);
                        // A leading zero is normalized, for example "007" parses to 7 and the
                        // field is rewritten as "7"; the re-entered call sees no leading zero and
                        // stops.
                        if (!temp.equals("0") && temp.charAt(0) == '0') {
                            updateDiamondInputText();
                        }
                    } catch (NumberFormatException e) {
                        // Text that does not parse as a long, such as more than 19 digits, is
                        // clamped to Long.MAX_VALUE and written back. This keeps the field
                        // parseable for the plus and minus buttons.
                        mDiamondNum = Long.MAX_VALUE;
                        updateDiamondInputText();
                    }
                }
                LogUtils.debug(TAG, "input diamondNum = " + mDiamondNum);
                showDiamondTips();
                // Packet tips depend on the diamond total too (packets may not exceed diamonds),
                // so a diamond change re-checks both.
                showRedpacketTips();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mInputPacketEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String temp = s.toString();
                if (temp.equals("")) {
                    mPacketNum = 0;
                    updatePacketInputText();
                } else {
                    try {
                        mPacketNum = Long.parseLong(temp);
                        if (!temp.equals("0") && temp.charAt(0) == '0') {
                            updatePacketInputText();
                        }
                    } catch (NumberFormatException e) {
                        mPacketNum = Long.MAX_VALUE;
                        updatePacketInputText();
                    }
                }
                LogUtils.debug(TAG, "input packetNum = " + mPacketNum);
                // The packet count does not affect the diamond checks, so only the packet tips are
                // refreshed here.
                showRedpacketTips();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mInputPacketWish.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String temp = s.toString();
                if (!TextUtils.isEmpty(temp)) {
                    // The wish is capped at 10 characters. setText re-enters this method with the
                    // truncated text, and the cursor is moved to the end because setText resets
                    // it.
                    if (temp.length() > 10) {
                        temp = temp.substring(0, 10);
                        mInputPacketWish.setText(temp);
                        mInputPacketWish.setSelection(mInputPacketWish.getText().length());
                    }
                    // Leading blanks are removed; trailing blanks are trimmed when sending. The
                    // stripped text passes this check on re-entry.
                    String stripped = temp.replaceFirst("^\\s+", "");
                    if (temp.length() != stripped.length()) {
                        mInputPacketWish.setText(stripped);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mInputPacketWish.setLongClickable(false);
        // The next dialog is shown with the same context and openProfile before this one is
        // dismissed.
        mRedPacketSend.setOnClickListener(v -> {
            new RedPacketDialog(mContext, mRedPacketContext, openProfile).show();
            dismiss();
        });
        mRedPacketHistory.setOnClickListener(v -> {
            new RedPacketHistoryDialog(mContext, mRedPacketContext, openProfile).show();
            dismiss();
        });

        mDiamondNumPlus.setOnClickListener(v -> {
            // The value is re-read from the field, which the watcher keeps parseable. Checking
            // against Long.MAX_VALUE minus the step before adding avoids overflow, and the result
            // saturates at Long.MAX_VALUE.
            mDiamondNum = Long.parseLong(mInputDiamondEditText.getText().toString());
            if (mDiamondNum <= (9223372036854775807L - DIAMOND_CHANGE_NUM)) {
                mDiamondNum += DIAMOND_CHANGE_NUM;
            } else {
                mDiamondNum = 9223372036854775807L;
            }
            // Writing the field triggers the watcher, which re-parses the same value and refreshes
            // the tips.
            updateDiamondInputText();
        });
        mDiamondNumMinus.setOnClickListener(v -> {
            mDiamondNum = Long.parseLong(mInputDiamondEditText.getText().toString());
            // The minus button floors at 0: 25 becomes 15, and both 10 and 7 become 0.
            if (mDiamondNum > DIAMOND_CHANGE_NUM) {
                mDiamondNum -= DIAMOND_CHANGE_NUM;
            } else {
                mDiamondNum = 0;
            }
            updateDiamondInputText();
        });

        mPacketNumPlus.setOnClickListener(v -> {
            mPacketNum = Long.parseLong(mInputPacketEditText.getText().toString());
            if (mPacketNum <= (9223372036854775807L - PACKET_CHANGE_NUM)) {
                mPacketNum += PACKET_CHANGE_NUM;
            } else {
                mPacketNum = 9223372036854775807L;
            }
            updatePacketInputText();
        });
        mPacketNumMinus.setOnClickListener(v -> {
            mPacketNum = Long.parseLong(mInputPacketEditText.getText().toString());
            // With a step of 1, 2 becomes 1, and 1 or 0 becomes 0.
            if (mPacketNum > PACKET_CHANGE_NUM) {
                mPacketNum -= PACKET_CHANGE_NUM;
            } else {
                mPacketNum = 0;
            }
            updatePacketInputText();
        });

        ClickProtector sendClickListener = new ClickProtector() {
            @Override
            public void onClickWithProtector(View v) {
                // The && short-circuits, so when the diamond check fails, the packet tips are not
                // re-evaluated on this click.
                boolean flag = !showDiamondTips() && !showRedpacketTips();

                if (flag) {
                    // The wish is trimmed here, so trailing blanks are dropped, and a blank-only
                    // wish counts as empty.
                    String wish = mInputPacketWish.getText().toString().trim();
                    if(TextUtils.isEmpty(wish)){
                        animationWordTips();
                    }else{
                        // The first callback reports the send event on success, and the second
                        // shows the failure reason as a long toast. The dialog is dismissed right
                        // after the call is issued, without waiting for either callback.
                        RoomSocketEngineHelper.sendWordRedPackage(mDiamondNum,mPacketNum,wish,mSpecialType, (code, reason) -> {
                            ReportEventUtils.reportSendRedpacket();
                        }, (code, reason) -> {
                            ToastUtils.postLong(reason);
                        });
                        dismiss();
                    }
                } else {
                    animationForTips();
                }
            }
        };
        sendClickListener.addIntercept(new ClickProtector.TimeIntercept(500));
        mSend.setOnClickListener(sendClickListener);

        // Returns from the cover picker to the main form by showing the form layout and hiding the
        // cover group.
        mCoverBackIv.setOnClickListener(v -> {
            mRedPacketCl.setVisibility(View.VISIBLE);
            mCoverGroup.setVisibility(View.GONE);
        });

        mCancel.setOnClickListener(v -> {
            dismiss();
        });
        mClose.setOnClickListener(v -> {
            dismiss();
        });
    }

    /**
     * 显示红包的钻石栏加减的提示
     *
     * @return true 显示
     */
    private boolean showDiamondTips() {
        // Returns true and sets a tip when mDiamondNum is outside the configured range, or clears
        // the tip and returns false otherwise. For example, with a min of 100 and a max of 10000,
        // 50 gives tip1 with 100, 20000 gives tip6 with 10000, and 500 clears the tip.
        boolean isShow = false;
        if (mDiamondNum < mInputMinDiamondNum) {
            mTipsDiamond.setText(String.format(mContext.getResources().getString(R.string.str_red_packet_tip1),
                    mInputMinDiamondNum));

            isShow = true;
        } else if (mDiamondNum > mInputMaxDiamondNum) {
            mTipsDiamond.setText(String.format(mContext.getResources().getString(R.string.str_red_packet_tip6), mInputMaxDiamondNum));
            isShow = true;
        } else {
            mTipsDiamond.setText("");
            isShow = false;
        }
        return isShow;
    }

    /**
     * 显示红包包数的提示
     *
     * @return true 显示
     */
    @SuppressLint("StringFormatMatches")
    private boolean showRedpacketTips() {
        boolean flag;//包数不合规
        // The range check writes to the first tip line. The packets-over-diamonds check then goes
        // into the first line if the range was fine, or into the second line if the first is
        // already taken.
        if (mPacketNum > mInputMaxPacketNum) {
            flag = true;
            mTipsRedPacketFirst.setText(String.format(mContext.getResources().getString(R.string.str_red_packet_tip2),
                    mInputMaxPacketNum));
        } else if (mPacketNum < mInputMinPacketNum) {
            flag = true;
            mTipsRedPacketFirst.setText(String.format(mContext.getResources().getString(R.string.str_red_packet_tip7), mInputMinPacketNum));
        } else {
            flag = false;
            mTipsRedPacketFirst.setText("");
        }
        // For example, with limits of 1 to 100: 200 packets and 150 diamonds give tip2 in the
        // first line and tip3 in the second. 5 packets and 3 diamonds give tip3 in the first line
        // and clear the second. Either case returns true.
        if (mPacketNum > mDiamondNum) {
            if (!flag) {
                flag = true;
                mTipsRedPacketFirst.setText(R.string.str_red_packet_tip3);
                mTipsRedPacketSecond.setText("");
            } else {
                mTipsRedPacketSecond.setText(R.string.str_red_packet_tip3);
            }
        } else {
            if (!flag) {
                flag = false;
                mTipsRedPacketFirst.setText("");
                mTipsRedPacketSecond.setText("");
            } else {
                mTipsRedPacketSecond.setText("");
            }
        }
        return flag;
    }

    private void updateDiamondInputText() {
        // setText fires the diamond watcher, and setSelection then puts the cursor after the last
        // digit.
        mInputDiamondEditText.setText(String.valueOf(mDiamondNum));
        mInputDiamondEditText.setSelection(String.valueOf(mDiamondNum).length());
    }

    private void updatePacketInputText() {
        // Same as for the diamond field: setText fires the packet watcher, and the cursor goes to
        // the end.
        mInputPacketEditText.setText(String.valueOf(mPacketNum));
        mInputPacketEditText.setSelection(String.valueOf(mPacketNum).length());
    }

    @Override
    public void destroy() {

    }

    @Override
    public void release() {

    }
}
