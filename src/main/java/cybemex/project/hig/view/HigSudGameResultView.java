/*
 * Full-size overlay that lists a finished game's results in a vertical list and, when no further
 * match is coming, shows a season-over notice. The constructor stores the parent, the result list
 * and the inverted match flag, then inflates the layout and hands the list and the flag to the
 * adapter. The close button detaches the overlay from the stored parent.
 */
package cybemex.project.hig.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.R;

import java.util.List;

import lifecycle.Destroyable;

import com.cybemex.lib_common.old.tool.WrapContentLinearLayoutManager;
import cybemex.project.hig.model.HigSudGameResult;
import cybemex.project.hig.sud.adapter.HigSudGameResultAdapter;

@SuppressLint("ViewConstructor")
public class HigSudGameResultView extends FrameLayout implements Destroyable {

    private HigSudGameResultAdapter mItemAdapter;
    private RecyclerView mResultView;
    private final ViewGroup mParent;
    private final List<HigSudGameResult.SudGameResult> mResult;
    private final boolean mSeasonOver;
    private TextView mTvSeasonOver;

    private Context mContext;

    /**
     * hasMatch is stored inverted, so passing false marks the season as over. That both reveals
     * the notice and is passed on to the adapter.
     */
    public HigSudGameResultView(Context context, ViewGroup parent,List<HigSudGameResult.SudGameResult> result,boolean hasMatch) {
        super(context);
        this.mParent = parent;
        this.mResult = result;
        this.mSeasonOver = !hasMatch;
        init(context);
    }

    private void init(Context context) {
        initBase(context);
        initView();
    }

    private void initBase(Context context) {
        this.mContext = context;
    }

    private void initView() {
        View view = View.inflate(mContext, R.layout.layout_hig_sud_game_result, null);
        addView(view,new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Setting a null click listener still makes these views clickable, so taps on the overlay
        // are consumed instead of reaching the views underneath.
        view.setOnClickListener(null);
        findViewById(R.ViewIds.bg).setOnClickListener(null);
        findViewById(R.ViewIds.close).setOnClickListener(v->{
            mParent.removeView(this);
        });
        mTvSeasonOver = findViewById(R.ViewIds.season);
        if (mSeasonOver) {
            mTvSeasonOver.setVisibility(View.VISIBLE);
        } else {
            mTvSeasonOver.setVisibility(View.GONE);
        }
        mResultView = findViewById(R.ViewIds.result);
        mResultView.setLayoutManager(new WrapContentLinearLayoutManager(mContext));
        mItemAdapter = new HigSudGameResultAdapter();
        mResultView.setAdapter(mItemAdapter);
        mItemAdapter.updateResults(mResult,mSeasonOver);
    }

    /**
     * Holds nothing to release; the overlay is removed only through the close button.
     */
    @Override
    public void destroy() {

    }
}
