/*
 * Lets a ViewPager whose pages are grouped into consecutive runs decide whether to claim a
 * horizontal drag. setInterceptPages takes the page count of each run. From those counts it works
 * out which global page indices have a neighbouring page of the same run to the left or to the
 * right. During a move, onInterceptTouchEvent compares the finger's x with the recorded down point
 * and looks the current page up in the matching list.
 */
package cybemex.project.emotion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class InterceptScrollViewPager extends ViewPager {

    /**
     * Page counts per group in display order. The caller's list object is kept, so its size is
     * read live, but mLeft and mRight change only when setInterceptPages runs.
     */
    private ArrayList<Integer> mCurTypePages = new ArrayList<>();
    /**
     * Global indices that are not the first page of their group, checked when the finger moves
     * right.
     */
    public ArrayList<Integer> mLeft = new ArrayList<>();
    /**
     * Global indices that are not the last page of their group, checked when the finger moves
     * left.
     */
    public ArrayList<Integer> mRight = new ArrayList<>();
    private float mFirstX = 0;


    public InterceptScrollViewPager(Context context) {
        super(context);
    }

    public InterceptScrollViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    // 处理拦截，是否拦截滑动事件
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // With no groups set, every event gets the stock ViewPager handling.
        if (mCurTypePages.size() == 0) {
            return super.onInterceptTouchEvent(ev);
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 记录按下时的X坐标
                mFirstX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
                // 记录抬起时的X坐标
                mFirstX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // A move is decided only by direction and the current page; the superclass is not
                // asked.
                return onIntercept(ev.getX(), getCurrentItem());
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean onIntercept(float nowX, int page){
        // When x is unchanged, or the drag would cross a group edge, false is returned and the
        // pager does not take the gesture from its child.
        if (nowX > mFirstX){
            return mLeft.contains(page);
        }else if (nowX < mFirstX){
            return mRight.contains(page);
        }else {
            return false;
        }
    }

    /**
     * Example: counts [2,3] give global pages 0-1 and 2-4, so mLeft=[1,3,4] and mRight=[0,2,3]. A
     * group of one page adds to neither list.
     */
    public void setInterceptPages(ArrayList<Integer> pages) {
        mCurTypePages = pages;
        mLeft.clear();
        mRight.clear();
        int totalPage = 0;
        for (int i = 0;i<mCurTypePages.size();i++){

            for(int j=0;j<mCurTypePages.get(i);j++){
                if (j==0){
                }else {
                    mLeft.add(j+totalPage);
                }
                if (j==mCurTypePages.get(i)-1){
                }else {
                    mRight.add(j+totalPage);
                }
            }
            // Offset of the next group's first page, so indices keep counting across groups.
            totalPage += mCurTypePages.get(i);
        }

    }
}
