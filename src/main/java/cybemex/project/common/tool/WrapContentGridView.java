/*
 * GridView that reports the full height of all its rows instead of the height its parent offers.
 */
package cybemex.project.common.tool;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class WrapContentGridView extends GridView {

    public WrapContentGridView(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
    }

    public WrapContentGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapContentGridView(Context context) {
        super(context);
    }

    /**
     * The parent's height spec is discarded, so any height limit it sets is ignored. MAX_VALUE >>
     * 2 keeps the size inside the 30 bits a MeasureSpec leaves for size.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 以 AT_MOST 的最大高度测量，使 GridView 展开全部内容
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
