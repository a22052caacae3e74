/*
 * A seat cell that inflates up to four number labels and a kill mark, and sends a kill for its
 * stored position when tapped. setKillNumbers fills the labels in order and hides the rest. The
 * mark shows only when at least one number is shown.
 */
package werewolf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybemex.game.R;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;

import java.util.ArrayList;
import java.util.List;

public class WerewolfKillSelectView extends FrameLayout {

    /**
     * Matches the four labels added in initViews.
     */
    public static final int NUMBER_VIEW_COUNT = 4;

    public ImageView killMark;

    public final List<TextView> numberViews = new ArrayList<>();

    /**
     * The seat sent on tap; it is 0 until setPosition is called and is read at click time.
     */
    public int position;


    public WerewolfKillSelectView(Context context) {
        this(context, null);
    }

    public WerewolfKillSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WerewolfKillSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public final void initViews(Context context) {
        View view = FrameLayout.inflate(context, R.layout.layout_werewolf_kill_select_view, null);
        TextView number1 = view.findViewById(R.id.num1);
        TextView number2 = view.findViewById(R.id.num2);
        TextView number3 = view.findViewById(R.id.num3);
        TextView number4 = view.findViewById(R.id.num4);
        numberViews.add(number1);
        numberViews.add(number2);
        numberViews.add(number3);
        numberViews.add(number4);
        killMark = view.findViewById(R.id.kill_mark);
        addView(view);
        // The whole cell is the click target, not only the labels.
        setOnClickListener(this::sendKillAction);
    }

    private void sendKillAction(View v) {
        RoomSocketEngineHelper.sendKill(position);
    }

    /**
     * 设置要显示的号码列表
     */
    public void setKillNumbers(List<Integer> numbers) {
        // numbers must hold at most four entries, since a fifth would index past numberViews. For
        // example, [3, 7] fills num1 and num2, hides num3 and num4, and shows the mark. Null or
        // empty input hides all four labels and the mark.
        int length = 0;
        if (numbers != null) {
            for (Integer number : numbers) {
                numberViews.get(length).setVisibility(VISIBLE);
                numberViews.get(length).setText(String.valueOf(number));
                length++;
            }
        }
        if (length > 0) {
            killMark.setVisibility(VISIBLE);
        } else {
            killMark.setVisibility(GONE);
        }
        for (int i = length; i < NUMBER_VIEW_COUNT; i++) {
            numberViews.get(i).setVisibility(GONE);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
