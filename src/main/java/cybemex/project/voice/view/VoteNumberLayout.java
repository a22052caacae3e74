package cybemex.project.voice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.garteria.view.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import lifecycle.Destroyable;

import app.toolkit.LogUtils;

public class VoteNumberLayout extends LinearLayout implements Destroyable {

    private Context mContext;

    private final int col = 4;
    private final List<LinearLayout> childrenView = new ArrayList<>();
    private int itemChildCount = 0;

    public VoteNumberLayout(Context context) {
        super(context);
        init(context);
    }

    public VoteNumberLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VoteNumberLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }

    public void addVoteView(View view) {
        if (view == null) {
            return;
        }
        int row = itemChildCount++ / col;
        LinearLayout linearLayout = null;
        if (childrenView.size() > 0) {
            try {
                linearLayout = childrenView.get(row);
            } catch (IndexOutOfBoundsException e) {
                // row not created yet, a new one is added below
            }
        }
        if (linearLayout == null) {
            linearLayout = new LinearLayout(mContext);
            LinearLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = DensityUtils.dpToPx(2.0F);
            linearLayout.setLayoutParams(params);
            linearLayout.setOrientation(HORIZONTAL);
            linearLayout.setGravity(Gravity.CENTER);
            this.addView(linearLayout, 0);
            childrenView.add(linearLayout);
        }
        linearLayout.addView(view);
        LogUtils.error("VoteNumberLayout", "bevote: " + itemChildCount);
    }

    @Override
    public void destroy() {
        childrenView.clear();
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        childrenView.clear();
        itemChildCount = 0;
    }
}
