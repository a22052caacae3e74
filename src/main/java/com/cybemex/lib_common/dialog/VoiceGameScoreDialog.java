/*
 * Bottom dialog where the user picks a score from 1 to 9 and confirms it through
 * OnScoreConfirmListener. initView inflates the layout, finds the score views by resource name and
 * highlights the default 5. initWindow then sizes the window, and initListener wires the buttons
 * and every found score view, so the order matters. A tapped view's tag gives its score, which
 * updates currentScore and the highlight. Sure reports currentScore and closes the dialog.
 */
package com.cybemex.lib_common.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import lifecycle.Destroyable;

import com.garteria.view.DensityUtils;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;

import java.lang.reflect.Field;
import java.util.HashMap;

public class VoiceGameScoreDialog extends SafeDialog implements Destroyable {

    private static final String TAG = "VoiceGameScoreDialog";

    private static final int DEFAULT_SCORE = 5;

    private final Context mContext;

    private View btnSure;

    private View btnCancel;

    private OnScoreConfirmListener onOkClickedListener;

    /**
     * Keyed by score 1 to 9; each view's tag holds the same score.
     */
    private final HashMap<Integer, TextView> scoreTvs = new HashMap();

    /**
     * Changed only by taps, so confirming without a tap sends 5.
     */
    private int currentScore = DEFAULT_SCORE;

    public VoiceGameScoreDialog(@NonNull Context context) {
        this(context, R.style.radius_dialog);
    }

    public VoiceGameScoreDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        init();
    }

    private void init() {
        initView();
        initWindow();
        initListener();
    }

    private void initListener() {
        btnSure.setOnClickListener(view -> {
            if (onOkClickedListener != null) {
                onOkClickedListener.onOkClicked(currentScore);
            }
            dismiss();
        });

        btnCancel.setOnClickListener(view -> {
            dismiss();
        });

        // Walks keys 1 to the map size, relying on initScoreViews having filled the map in
        // initView.
        for (int i = 1; i <= scoreTvs.size(); i++) {
            TextView view = scoreTvs.get(i);
            view.setOnClickListener(view1 -> {
                // The tag set in initScoreViews is an Integer, so the cast yields the tapped
                // score.
                int score = (int) view1.getTag();
                currentScore = score;
                updateUI(score);
            });
        }
    }

    private void initScoreViews(View view) {
        // Ids are resolved by reflection from the names tv_num_1 to tv_num_9; a name with no
        // matching R.id field prints the stack trace and is left out of the map.
        for (int i = 1; i <= 9; i++) {
            String score = "tv_num_" + i;
            try {
                // Score views are looked up by their generated id name
                Field field = R.id.class.getField(score);
                int id = field.getInt(null);
                TextView textView = view.findViewById(id);
                textView.setTag(i);
                scoreTvs.put(i, textView);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
    }

    private void initView() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_voice_game_score, null);
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        contentView.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
                return true;
            }
            return false;
        });
        setContentView(contentView);
        btnSure = contentView.findViewById(R.id.btn_sure);
        btnCancel = contentView.findViewById(R.id.btn_cancel);
        initScoreViews(contentView);
        // Highlights the default before any tap so the shown state matches currentScore.
        updateUI(DEFAULT_SCORE);
    }

    private void initWindow() {
        int preferredWidth = DensityUtils.dp2px(380.0F);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        int spacePercent = (int) (DensityUtils.screenWidth() * 0.25f);
        int leftSpace = DensityUtils.screenWidth() - preferredWidth;
        // Uses 380dp if that leaves more than a quarter of the screen free, otherwise 95% of the
        // screen width.
        if (leftSpace > spacePercent) {
            params.width = preferredWidth;
        } else {
            params.width = (int) (DensityUtils.screenWidth() * 0.95f);
        }
        // Anchored to the bottom and lifted 80dp.
        params.gravity = Gravity.BOTTOM;
        params.y = DensityUtils.dp2px(80.0F);
        getWindow().setAttributes(params);
        getWindow().setAttributes(params);
    }

    private void updateUI(int score) {
        for (int i = 1; i <= scoreTvs.size(); i++) {
            TextView tv = scoreTvs.get(i);
            if (tv != null) {
                // Only the view whose key equals score gets the checked background; score 3, for
                // example, colours view 3 and gives views 1, 2 and 4 to 9 the normal background.
                if (i == score) {
                    tv.setBackgroundResource(R.color.color_voice_game_score_bg_checked);
                } else {
                    tv.setBackgroundResource(R.color.color_voice_game_score_bg_normal);
                }
            }
        }
    }

    @Override
    public void destroy() {
        // Empties the map, so later updateUI calls change no views.
        scoreTvs.clear();
    }

    public void setOnOkClickedListener(OnScoreConfirmListener onOkClickedListener) {
        this.onOkClickedListener = onOkClickedListener;
    }

    @Override
    public void release() {}

    public interface OnScoreConfirmListener {

        void onOkClicked(int score);

    }
}
