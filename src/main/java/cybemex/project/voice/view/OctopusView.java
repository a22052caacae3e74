/*
 * Shows a score as three digit views for hundreds, tens and ones, and can play a staggered jump
 * animation over them. The digit views are found again whenever resetView swaps in a new layout,
 * and each layout must contain the same three ids.
 */
package cybemex.project.voice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.R;
import com.R.ViewIds;

import lifecycle.Destroyable;

public class OctopusView extends RelativeLayout implements Destroyable {

    //win
    private Context mContext;

    //view
    private TextView tvBai;
    private TextView tvShi;
    private TextView tvGe;

    public OctopusView(Context context) {
        super(context);
        init(context);
    }

    public OctopusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OctopusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        initBase(context);
        initView();
    }

    private void initBase(Context context) {
        mContext = context;
    }

    /**
     * 添加view
     */
    private void initView() {
        // The root is null, so the inflated layout's own root params are dropped.
        addView(RelativeLayout.inflate(mContext, R.layout.layout_voice_game_zhangyuji, null));
        tvBai = findViewById(ViewIds.tv_zyj_bai);
        tvShi = findViewById(ViewIds.tv_zyj_shi);
        tvGe = findViewById(ViewIds.tv_zyj_ge);
    }

    @Override
    public void destroy() {
        // Clearing the animations also drops the end state that fillAfter kept.
        tvBai.clearAnimation();
        tvShi.clearAnimation();
        tvGe.clearAnimation();
    }

    public void jump() {
        // Each view gets its own Animation, because the start offsets of 0, 500 and 1000 ms
        // differ. fillAfter holds each digit at its final frame.
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_small_game_chou_mic);
        animation.setFillAfter(true);
        tvBai.startAnimation(animation);
        Animation animation1 = AnimationUtils.loadAnimation(mContext, R.anim.anim_small_game_chou_mic);
        animation1.setFillAfter(true);
        animation1.setStartOffset(500);
        tvShi.startAnimation(animation1);
        Animation animation2 = AnimationUtils.loadAnimation(mContext, R.anim.anim_small_game_chou_mic);
        animation2.setFillAfter(true);
        animation2.setStartOffset(1000);
        tvGe.startAnimation(animation2);
    }

    /**
     * 重新设置view
     */
    public void resetView(int layoutId) {
            // If the new layout lacks one of the ids, findViewById returns null and later calls to
            // jump, setResult or destroy will fail on that field.
            removeAllViews();
            addView(RelativeLayout.inflate(mContext, layoutId, null));
    		tvBai = findViewById(ViewIds.tv_zyj_bai);
    		tvShi = findViewById(ViewIds.tv_zyj_shi);
    		tvGe = findViewById(ViewIds.tv_zyj_ge);
    }

	public void setResult(int score) {
		// With 357 this gives 3, 5 and 7. A score above 999 puts more than one digit in the
		// hundreds view, so 1234 shows "12", "3" and "4".
		int bai = score / 100;
        int shi = score % 100 / 10;
        int ge = score % 10;
		tvBai.setText(String.valueOf(bai));
        tvShi.setText(String.valueOf(shi));
        tvGe.setText(String.valueOf(ge));
	}



}
