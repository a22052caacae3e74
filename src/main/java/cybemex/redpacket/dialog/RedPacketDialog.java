/*
 * Runs the send-red-packet dialog, where the user sets a diamond total, a packet count and a wish,
 * checked against minimum and maximum limits read from the red packet config. The private
 * constructor loads the limits, inflates the views, then attaches the listeners; every input and
 * button change goes through mDiamondNum and mPacketNum, which the tip methods check against those
 * limits. The text watchers keep each number field holding a string that Long.parseLong accepts,
 * which the plus and minus buttons depend on. Send runs only when no tip is shown, then dismisses.
 * The history and word buttons open those dialogs and close this one.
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
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewpager2.widget.ViewPager2;

import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.view.OvalNavigationView;
import com.redpacket.R;

import app.callback2.Callback2;
import lifecycle.Destroyable;

import app.toolkit.LogUtils;
import app.toolkit.ToastUtils;

import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import cybemex.project.common.utils.ReportEventUtils;
import cybemex.project.common.utils.Utils;

import redpacket.api.RedPacketContext;

import tourist.guard.ActionListener;

import cover.CoverAdapter;

/**
 * @desc : 红包发送对话框
 */
public class RedPacketDialog extends SafeDialog implements Destroyable {
    private static final String TAG = "RedPacketDialog";
    private Context mContext;

    private RedPacketContext mRedPacketContext;

    private EditText mInputDiamondEditText;
    private EditText mInputPacketEditText;
    private EditText mInputPacketWish;
    private long mDiamondNum;
    private long mPacketNum;
    private int mInputMinDiamondNum;
    private int mInputMinPacketNum;
    private int mInputMaxPacketNum;
    private int mInputMaxDiamondNum;
    private View mPacketNumPlus;
    private View mPacketNumMinus;
    private View mDiamondNumPlus;
    private View mDiamondNumMinus;

    private TextView mTipsDiamond;
    private TextView mTipsRedPacketFirst;
    private TextView mTipsRedPacketSecond;

    private static final int PACKET_CHANGE_NUM = 1;
    private static final int DIAMOND_CHANGE_NUM = 10;
    private View mClose;
    private View mRedPacketHistory;
    private View mRedPacketWord;

    private View mRedCoverBg;

    private Callback2<String> openProfile;


    private ViewPager2 mCoverVp;
    private CoverAdapter mCoverAdapter;
    private AppCompatImageView mCoverBackIv;
    private OvalNavigationView mCoverRnv;

    private ConstraintLayout mRedPacketCl;
    private AppCompatImageView mRedPacketCoverIv;
    private AppCompatTextView mRedPacketCoverTv;
    private Group mCoverGroup;

    private View mCancel;

    private View mSend;

    private String mSpecialType = "";

    /**
     * Fades all three tip lines from transparent to opaque over 500 ms so that a refused send
     * draws the eye back to the tips already written.
     */
    private void animationForTips() {
        if (mTipsDiamond != null && mTipsRedPacketFirst != null
                && mTipsRedPacketSecond != null) {
            mTipsDiamond.setAlpha(0);
            mTipsDiamond.animate().alpha(1f).setDuration(500);
            mTipsRedPacketFirst.setAlpha(0);
            mTipsRedPacketFirst.animate().alpha(1f).setDuration(500);
            mTipsRedPacketSecond.setAlpha(0);
            mTipsRedPacketSecond.animate().alpha(1f).setDuration(500);
        }
    }

    /**
     * Finds every view and installs the layout. It must run before initListeners, which assumes
     * each of these fields is non-null.
     */
    private void initData() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_redpacket, null);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        mRedPacketHistory = view.findViewById(R.id.red_packet_history);
        mRedPacketWord = view.findViewById(R.id.red_packet_word);
        mInputDiamondEditText = (EditText) view.findViewById(R.id.input_text_diamond_num_et);
        mInputPacketEditText = (EditText) view.findViewById(R.id.input_text_packet_num_et);
        mInputPacketWish = (EditText) view.findViewById(R.id.input_redpacket_text);

        // The number fields start at the configured minimums. The watchers are not attached yet,
        // so setting this text does not fire them and the fields below are set by hand.
        mInputDiamondEditText.setText(String.valueOf(mInputMinDiamondNum));
        mInputPacketEditText.setText(String.valueOf(mInputMinPacketNum));

        mDiamondNum = mInputMinDiamondNum;
        mPacketNum = mInputMinPacketNum;

        mDiamondNumPlus = view.findViewById(R.id.plus_diamond);
        mDiamondNumMinus = view.findViewById(R.id.minus_diamond);

        mPacketNumPlus = view.findViewById(R.id.plus_red_packet);
        mPacketNumMinus = view.findViewById(R.id.minus_red_packet);

        mTipsDiamond = (TextView) view.findViewById(R.id.tips1);
        mTipsRedPacketFirst = (TextView) view.findViewById(R.id.tips2);
        mTipsRedPacketSecond = (TextView) view.findViewById(R.id.tips3);

        mRedCoverBg = view.findViewById(R.id.red_cover_bg);
        mCoverVp = (ViewPager2) view.findViewById(R.id.cover_vp);
        mCoverBackIv = (AppCompatImageView) view.findViewById(R.id.cover_back_iv);
        mCoverRnv = (OvalNavigationView) view.findViewById(R.id.cover_rnv);

        mRedPacketCl = (ConstraintLayout) view.findViewById(R.id.red_packet_cl);
        mRedPacketCoverIv = (AppCompatImageView) view.findViewById(R.id.red_packet_cover_iv);
        mCoverGroup = (Group) view.findViewById(R.id.cover_group);

        mCancel = view.findViewById(R.id.btn_cancel);

        mSend = view.findViewById(R.id.btn_send);

        mClose = view.findViewById(R.id.red_packet_close);

        // The window fills the screen and does not close when touched outside, so it closes only
        // through the close, cancel, send, history or word actions.
        setContentView(view);
        setCanceledOnTouchOutside(false);
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        Utils.setWindowStatusBarColor(RedPacketDialog.this, R.color.color_00000000);
    }


    /**
     * Wires the watchers and buttons. Each watcher rewrites its field through the update methods,
     * which sets the text again and runs the same watcher one more time; that second pass changes
     * nothing because the text is already in normal form.
     */
    private void initListeners() {
        mInputDiamondEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String diamondNum = s.toString();
                // An emptied field becomes 0 and is written back as "0", so the field never stays
                // empty.
                if (diamondNum.equals("")) {
                    mDiamondNum = 0;
                    updateDiamondInputText();
                } else {
                    try {
                        mDiamondNum = Long.parseLong(diamondNum);
                        // A leading zero is stripped by writing back the parsed value, e.g. "05"
                        // parses to 5 and the field becomes "5"; a lone "0" is left alone.
                        if (!diamondNum.equals("0") && diamondNum.charAt(0) == '0') {
                            updateDiamondInputText();
                        }
                    } catch (NumberFormatException e) {
                        // Text that parseLong rejects, such as a number too large for a long, is
                        // clamped to Long.MAX_VALUE and written back, so the field always parses.
                        mDiamondNum = Long.MAX_VALUE;
                        updateDiamondInputText();
                    }
                }
                LogUtils.debug(TAG, "input diamondNum = " + mDiamondNum);
                // The diamond total feeds both checks, because the packet check compares the
                // packet count against the diamond total.
                showDiamondTips();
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
                String packetNum = s.toString();
                if (packetNum.equals("")) {
                    mPacketNum = 0;
                    updatePacketInputText();
                } else {
                    try {
                        mPacketNum = Long.parseLong(packetNum);
                        if (!packetNum.equals("0") && packetNum.charAt(0) == '0') {
                            updatePacketInputText();
                        }
                    } catch (NumberFormatException e) {
                        mPacketNum = Long.MAX_VALUE;
                        updatePacketInputText();
                    }
                }
                LogUtils.debug(TAG, "input packetNum = " + mPacketNum);
                // Only the packet tips are refreshed here, since the diamond check does not depend
                // on the packet count.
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
                // Removes leading whitespace as it is typed. The rewritten text has no leading
                // whitespace, so the re-entrant call changes nothing.
                String wish = s.toString();
                if (!TextUtils.isEmpty(wish)) {
                    int lead = 0;
                    // Every character at or below the space character counts as leading
                    // whitespace, e.g. "  hi" gives lead 2, the field becomes "hi" and the cursor
                    // moves to the end.
                    while (lead < wish.length() && wish.charAt(lead) <= ' ') {
                        lead++;
                    }
                    if (lead > 0) {
                        String stripped = wish.substring(lead);
                        mInputPacketWish.setText(stripped);
                        mInputPacketWish.setSelection(stripped.length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The next dialog is built from the same context and profile callback and shown before
        // this one is dismissed.
        mRedPacketHistory.setOnClickListener(v -> {
            RedPacketHistoryDialog redPacketHistoryDialog = new RedPacketHistoryDialog(mContext, mRedPacketContext, openProfile);
            redPacketHistoryDialog.show();
            this.dismiss();
        });
        mRedPacketWord.setOnClickListener(v -> {
            RedPacketWordDialog redPacketWordDialog = new RedPacketWordDialog(mContext, mRedPacketContext, openProfile);
            redPacketWordDialog.show();
            this.dismiss();
        });
        mDiamondNumPlus.setOnClickListener(v -> {
            // This parse relies on the watcher invariant that the field always holds a valid long.
            long num = Long.parseLong(mInputDiamondEditText.getText().toString());
            mDiamondNum = num;
            // Saturating add: a value within 10 of Long.MAX_VALUE becomes Long.MAX_VALUE instead
            // of overflowing to a negative number.
            if (mDiamondNum <= Long.MAX_VALUE - DIAMOND_CHANGE_NUM) {
                mDiamondNum += DIAMOND_CHANGE_NUM;
            } else {
                mDiamondNum = Long.MAX_VALUE;
            }
            updateDiamondInputText();
        });

        mDiamondNumMinus.setOnClickListener(v -> {
            long num = Long.parseLong(mInputDiamondEditText.getText().toString());
            mDiamondNum = num;
            // Floors at zero, e.g. 15 becomes 5 and 8 becomes 0; the watcher then shows the "too
            // few" tip if 0 is below the minimum.
            if (mDiamondNum > DIAMOND_CHANGE_NUM) {
                mDiamondNum -= DIAMOND_CHANGE_NUM;
            } else {
                mDiamondNum = 0;
            }
            updateDiamondInputText();
        });
        mPacketNumPlus.setOnClickListener(v -> {
            long num = Long.parseLong(mInputPacketEditText.getText().toString());
            mPacketNum = num;
            if (mPacketNum <= Long.MAX_VALUE - PACKET_CHANGE_NUM) {
                mPacketNum += PACKET_CHANGE_NUM;
            } else {
                mPacketNum = Long.MAX_VALUE;
            }
            updatePacketInputText();

        });
        mPacketNumMinus.setOnClickListener(v -> {
            long num = Long.parseLong(mInputPacketEditText.getText().toString());
            mPacketNum = num;
            // Same floor as the diamond minus with a step of 1, so 1 becomes 0.
            if (mPacketNum > PACKET_CHANGE_NUM) {
                mPacketNum -= PACKET_CHANGE_NUM;
            } else {
                mPacketNum = 0;
            }
            updatePacketInputText();
        });
        mSend.setOnClickListener(v -> {
            // The && short-circuits, so when the diamond tip is shown the packet tips are not
            // re-checked on this tap.
            boolean tipsNotShown = !showDiamondTips() && !showRedpacketTips();
            if (tipsNotShown) {
                // The listener is removed once the interceptor lets the send go ahead, so a second
                // tap cannot send twice.
                if (sendInterceptor != null && sendInterceptor.intercept()) {
                    return;
                }
                mSend.setOnClickListener(null);
                // The wish is trimmed and falls back to the default wish string when nothing is
                // left.
                String redpacketText = mInputPacketWish.getText().toString().trim();
                if (redpacketText.equals("")) {
                    redpacketText = mContext.getResources().getString(R.string.str_red_packet_wish_default_new);
                }
                // Success only reports the send event and failure shows the server message as a
                // toast; neither callback touches this dialog.
                RoomSocketEngineHelper.sendRedPackage(mDiamondNum, mPacketNum, redpacketText, mSpecialType, (first, second) -> {
                    ReportEventUtils.reportSendRedpacket();
                }, (code, message) -> {
                    ToastUtils.postLong(message);
                });
                // The dialog closes right after the request is issued, without waiting for either
                // callback.
                this.dismiss();
            } else {
                animationForTips();
            }
        });

        // Going back from the cover picker shows the packet form and hides the cover views again.
        mCoverBackIv.setOnClickListener(v -> {
            mRedPacketCl.setVisibility(View.VISIBLE);
            mCoverGroup.setVisibility(View.GONE);

        });
        mCancel.setOnClickListener(v -> {
            this.dismiss();
        });
        mClose.setOnClickListener(v -> {
            this.dismiss();
        });

        mCoverVp.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);

            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Keeps the page indicator in step with the selected cover page.
                mCoverRnv.setCurrentItem(position);
            }
        });
    }

    /**
     * Writes the diamond tip and returns true when the total is outside the limits, e.g. with a
     * minimum of 100, 50 gives the "too few" tip and true; a total inside the range clears the
     * line.
     */
    private boolean showDiamondTips() {
        boolean tipsShown = false;
        if (mDiamondNum < mInputMinDiamondNum) {
            // 钻石过少
            String tip1 = String.format(mContext.getResources().getString(R.string.str_red_packet_tip1),
                    mInputMinDiamondNum);
            mTipsDiamond.setText(tip1);
            tipsShown = true;
        } else if (mDiamondNum > mInputMaxDiamondNum) {
            // 钻石过多
            String tip6 = String.format(mContext.getResources().getString(R.string.str_red_packet_tip6),
                    mInputMaxDiamondNum);
            mTipsDiamond.setText(tip6);
            tipsShown = true;
        } else {
            mTipsDiamond.setText("");
        }
        return tipsShown;
    }

    @SuppressLint("StringFormatMatches")
    private boolean showRedpacketTips() {
        boolean tipsShown = false;

        if (mPacketNum > mInputMaxPacketNum) {
            // 红包过多
            String tip3 = String.format(mContext.getResources().getString(R.string.str_red_packet_tip2),
                    mInputMaxPacketNum);
            mTipsRedPacketFirst.setText(tip3);
            tipsShown = true;
        } else if (mPacketNum < mInputMinPacketNum) {
            // 红包过少
            String tip2 = String.format(mContext.getResources().getString(R.string.str_red_packet_tip7),
                    mInputMinPacketNum);
            mTipsRedPacketFirst.setText(tip2);
            tipsShown = true;
        } else {
            mTipsRedPacketFirst.setText("");
        }

        if (mPacketNum > mDiamondNum) {
            if (tipsShown) {
                mTipsRedPacketSecond.setText(R.string.str_red_packet_tip3);
            } else {
                mTipsRedPacketFirst.setText(R.string.str_red_packet_tip3);
                mTipsRedPacketSecond.setText("");
            }
            tipsShown = true;
        } else {
            // With no packet-count tip, both lines are cleared; otherwise only the second is, so a
            // range tip written above stays visible.
            if (!tipsShown) {
                mTipsRedPacketFirst.setText("");
                mTipsRedPacketSecond.setText("");
            } else {
                mTipsRedPacketSecond.setText("");
            }
        }

        return tipsShown;
    }


    /**
     * Setting the text fires the diamond watcher, which also refreshes the tips; the cursor is put
     * at the end of the new number.
     */
    private void updateDiamondInputText() {
        mInputDiamondEditText.setText(String.valueOf(mDiamondNum));
        mInputDiamondEditText.setSelection(String.valueOf(mDiamondNum).length());
    }

    private void updatePacketInputText() {
        mInputPacketEditText.setText(String.valueOf(mPacketNum));
        mInputPacketEditText.setSelection(String.valueOf(mPacketNum).length());
    }

    /**
     * Called on send after the tips pass; returning true stops the send and leaves the send button
     * active.
     */
    private ActionListener sendInterceptor;

    public void setSendInterceptor(ActionListener sendInterceptor) {
        this.sendInterceptor = sendInterceptor;
    }

    /**
     * The limits must be read before initData, which uses the minimums as the starting values.
     */
    private RedPacketDialog(@NonNull Context context, RedPacketContext redPacketContext, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        this.mRedPacketContext = redPacketContext;
        mInputMinDiamondNum = mRedPacketContext.getPacketData().getConfig().red_packet.min_money;
        mInputMinPacketNum = mRedPacketContext.getPacketData().getConfig().red_packet.min_user;
        mInputMaxPacketNum = mRedPacketContext.getPacketData().getConfig().red_packet.max_user;
        mInputMaxDiamondNum = mRedPacketContext.getPacketData().getConfig().red_packet.max_money;
        initData();
        initListeners();
    }

    /**
     * openProfile is assigned after the listeners are attached; the click lambdas read the field
     * when tapped, so they see this value.
     */
    public RedPacketDialog(@NonNull Context context, @NonNull RedPacketContext redPacketContext, Callback2<String> openProfile) {
        this(context, redPacketContext, R.style.DarkDialog);
        this.mContext = context;
        this.openProfile = openProfile;
    }


    @Override
    public void destroy() {

    }

    @Override
    public void release() {

    }
}
