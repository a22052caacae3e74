/*
 * Lets the user pick a score from 1 to 9 and hands it to a listener on confirm. initView inflates
 * the layout, collects the nine numbered TextViews into a map keyed by score and highlights the
 * default of 5; initListener then makes each view select its own score. Each tap stores the score
 * in currentScore and recolors every view so only the chosen one is highlighted. Sure passes
 * currentScore to OnOkClickedListener before dismissing.
 */
package cybemex.project.voice.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.R;
import com.garteria.view.DensityUtils;

import java.lang.reflect.Field;
import java.util.HashMap;

import lifecycle.Destroyable;

import cybemex.project.common.dialog.SafeDialog;

public class VoiceGameScoreDialog extends SafeDialog implements Destroyable{

    private static final String TAG = "VoiceGameScoreDialog";
    private static final int DEFAULT_SCORE = 5;

    private View btnSure;
    private View btnCancel;

    private OnOkClickedListener onOkClickedListener;

    /**
     * Maps each score to its TextView; each view also carries its score as a tag, which the click
     * handler reads back.
     */
    private final HashMap<Integer,TextView> scoreTvs = new HashMap<>();
    /**
     * Holds the selection across taps; it stays 5 if the user confirms without choosing.
     */
    private int currentScore = DEFAULT_SCORE;
    private final Context mContext;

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

        // Walks keys from 1 up to the map size, which matches the keys initScoreViews puts in when
        // all nine views are found.
        for (int i = 1; i <= scoreTvs.size(); i++) {
            TextView view = scoreTvs.get(i);
            view.setOnClickListener(view1-> {
                // The tag set in initScoreViews is an Integer, so tapping tv_num_7 sets
                // currentScore to 7.
                currentScore = (int) view.getTag();
                updateUI(currentScore);
            });
        }
    }

    private void initScoreViews(View view) {
        // Ids are resolved by reflection on the R.id field names tv_num_1 to tv_num_9; for a name
        // with no field, the stack trace is printed and that score is left out of the map.
        for (int i = 1; i <= 9; i++) {
            String viewString = "tv_num_" + i;
            try {
                // score views are looked up by their generated id field name
                Field field = R.id.class.getField(viewString);
                int id = field.getInt(null);
                TextView tv = view.findViewById(id);
                tv.setTag(i);
                scoreTvs.put(i,tv);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_voice_game_score, null);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
                return true;
            }
            return false;
        });
        setContentView(view);
        btnSure = view.findViewById(R.id.btn_sure);
        btnCancel = view.findViewById(R.id.btn_cancel);
        initScoreViews(view);
        // Highlights the default before any tap; the click handlers are attached later by
        // initListener.
        updateUI(DEFAULT_SCORE);
    }

    /**
     * 380dp wide when more than a quarter of the screen would remain free, else 95% of the screen,
     * placed 80dp above the bottom.
     */
    private void initWindow(){
        int maxWidth = DensityUtils.dpToPx(380);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        int maxSpace = (int) (DensityUtils.screenWidth() * 0.25f);
        if (DensityUtils.screenWidth() - maxWidth > maxSpace) {
            layoutParams.width = maxWidth;
        } else {
            layoutParams.width = (int) (DensityUtils.screenWidth() * 0.95f);
        }
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.y = DensityUtils.dpToPx(80);
        getWindow().setAttributes(layoutParams);
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Each entry gets one of two backgrounds: color_FDF661 for the entry equal to score and
     * color_7056D6 for the rest; a score outside 1 to 9 leaves every entry in the second color.
     */
    private void updateUI(int score){
        for (int i = 1; i <= scoreTvs.size(); i++) {
            TextView tv = scoreTvs.get(i);
            if(tv!=null){
                if(i==score){
                    tv.setBackgroundResource(R.color.color_FDF661);
                }else{
                    tv.setBackgroundResource(R.color.color_7056D6);
                }
            }
        }
    }

    @Override
    public void destroy() {
        // Emptying the map makes later updateUI calls change nothing.
        scoreTvs.clear();
    }

    @Override
    public void release() {

    }

    public interface OnOkClickedListener{
        public void onOkClicked(int currentScore);
    }

    public void setOnOkClickedListener(OnOkClickedListener onOkClickedListener) {
        this.onOkClickedListener = onOkClickedListener;
    }
}
