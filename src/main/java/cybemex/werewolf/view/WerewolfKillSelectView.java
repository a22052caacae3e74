/*
 * Row of seat-number badges with a kill mark, taken from an inflated layout that has eight number
 * slots. showNumbers fills four slots per row, either the first row or the second. A tap anywhere
 * on the view sends a kill request for the seat given through setPosition.
 */
package cybemex.werewolf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.werewolf.R;

import java.util.ArrayList;
import java.util.List;

import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;

public class WerewolfKillSelectView extends FrameLayout {

    /**
     * Index of the first slot in the second row, so that row uses num5 to num8.
     */
    private static final int ROW_OFFSET = 4;

    /**
     * Seat sent on click; it stays 0 until setPosition is called.
     */
    private int position;

    private List<TextView> numViews = new ArrayList<>();

    private ImageView killMark;

    public WerewolfKillSelectView(Context context) {
        this(context, null);
    }

    public WerewolfKillSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WerewolfKillSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        View contentView = View.inflate(context, R.layout.layout_werewolf_kill_select_view, null);
        TextView num1 = (TextView) contentView.findViewById(R.id.num1);
        TextView num2 = (TextView) contentView.findViewById(R.id.num2);
        TextView num3 = (TextView) contentView.findViewById(R.id.num3);
        TextView num4 = (TextView) contentView.findViewById(R.id.num4);
        TextView num5 = (TextView) contentView.findViewById(R.id.num5);
        TextView num6 = (TextView) contentView.findViewById(R.id.num6);
        TextView num7 = (TextView) contentView.findViewById(R.id.num7);
        TextView num8 = (TextView) contentView.findViewById(R.id.num8);

        // Order matters: index i in numViews is slot num(i+1), and showNumbers counts on that.
        numViews.add(num1);
        numViews.add(num2);
        numViews.add(num3);
        numViews.add(num4);
        numViews.add(num5);
        numViews.add(num6);
        numViews.add(num7);
        numViews.add(num8);

        killMark = (ImageView) contentView.findViewById(R.id.kill_mark);

        addView(contentView);

        // The listener is on the whole view, not on one slot, so any tap sends the kill for
        // position.
        setOnClickListener(this::onKillClick);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    private void onKillClick(View view) {
        RoomSocketEngineHelper.sendKill(position);
    }

    /**
     * Hides every slot, then fills consecutive slots starting at the row offset. For example,
     * [3,7] with isFirstRow false shows "3" in num5 and "7" in num6. The list may hold at most
     * eight items for the first row and four for the second; more makes numViews.get run past the
     * end. The kill mark is shown whenever at least one number is.
     */
    public void showNumbers(List<Integer> list, boolean isFirstRow) {

        //隐藏所有数字
        for (int i = 0; i < numViews.size(); i++) {
            numViews.get(i).setVisibility(View.GONE);
        }

        killMark.setVisibility(View.GONE);

        // A null or empty list leaves every slot and the kill mark hidden.
        if (com.mirezo.CollectionUtils.isEmpty(list))
            return;


        int offset = isFirstRow ? 0 : ROW_OFFSET;

        int offseted = offset;

        for (Integer item : list) {
            numViews.get(offseted).setVisibility(View.VISIBLE);
            numViews.get(offseted).setText(String.valueOf(item));
            killMark.setVisibility(View.VISIBLE);
            offseted++;
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
