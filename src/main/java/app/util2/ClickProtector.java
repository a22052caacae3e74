/*
 * Click listener base that drops a click when any registered check objects and passes the rest to
 * onClickWithProtector, which subclasses implement. Checks are added with addIntercept and
 * consulted in insertion order; disableAllIntercept lets every click through until
 * enableAllIntercept is called. TimeIntercept is a ready-made check that blocks repeated clicks on
 * the same view id within a time window.
 */
package app.util2;

import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 避免用户点击过快
 * 支持多种拦截方式
 */
public abstract class ClickProtector implements View.OnClickListener, InterceptCheck {
    /**
     * Stays null until the first addIntercept call, and isIntercept treats null as having no
     * checks.
     */
    private List<InterceptCheck> mIntercepts = null;
    //  所有的校验都不生效
    private boolean mDisableAllIntercept = false;

    public ClickProtector() {
    }

    /**
     * 时间差拦截
     */
    public static class TimeIntercept implements InterceptCheck {
        public final long intervalMillis;
        /**
         * Last click time per view id; views that share an id, including views without one, share
         * one entry.
         */
        public final SparseArray<Long> lastClickTimes;

        public TimeIntercept(long intervalMillis) {
            this.intervalMillis = intervalMillis;
            lastClickTimes = new SparseArray<>();
        }

        @Override
        public boolean isIntercept(View v) {
            if (v == null) {
                return false;
            }
            long time = System.currentTimeMillis();
            int id = v.getId();
            Long lastTime = lastClickTimes.get(id);
            if (lastTime == null) {
                lastClickTimes.put(id, time);
                return false;
            } else {
                //  更新时间
                lastClickTimes.put(id, time);
                // The timestamp is updated even when the click is blocked, so steady tapping stays
                // blocked: with 2000 ms, clicks at 0, 1500 and 3000 give pass, block (1500 ≤
                // 2000), block (3000 - 1500 ≤ 2000).
                return (time - lastTime) <= intervalMillis;
            }
        }
    }

    public void addIntercept(InterceptCheck intercept) {
        if (mIntercepts == null) {
            mIntercepts = new ArrayList<>();
        }
        mIntercepts.add(intercept);
    }

    public void disableAllIntercept() {
        mDisableAllIntercept = true;
    }

    public void enableAllIntercept() {
        mDisableAllIntercept = false;
    }

    /**
     * 任一拦截器拦截，则拦截
     */
    @Override
    public boolean isIntercept(View v) {
        if (mDisableAllIntercept) {
            return false;
        }
        if (mIntercepts == null) {
            return false;
        }
        // Stops at the first check that returns true, so later checks, including a TimeIntercept,
        // never see that click and record no time for it.
        for (InterceptCheck intercept : mIntercepts) {
            if (intercept.isIntercept(v)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (isIntercept(v)) {
            return;
        }
        onClickWithProtector(v);
    }

    /**
     * 继承者实现protector
     */
    public abstract void onClickWithProtector(View v);

    public static void testCode(){
        ClickProtector protector = new ClickProtector() {
            @Override
            public void onClickWithProtector(View v) {}
        };
        //2000ms内不可重复点击
        protector.addIntercept(new ClickProtector.TimeIntercept(2000));
        protector.addIntercept(view -> false);
        protector.addIntercept(view -> false);
        throw null;
    }
}
