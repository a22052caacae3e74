package com.mirezo;

import android.os.SystemClock;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A click listener whose clicks can be held back by intercepts; a click that no intercept holds
 * back reaches onClickWithProtector.
 */
public abstract class ProtectedClickListener implements View.OnClickListener {

    private final List<ClickIntercept> intercepts = new ArrayList<>();

    public abstract void onClickWithProtector(View v);

    public void addIntercept(ClickIntercept intercept) {
        intercepts.add(intercept);
    }

    @Override
    public final void onClick(View v) {
        for (ClickIntercept intercept : intercepts) {
            if (intercept.intercept()) {
                return;
            }
        }
        onClickWithProtector(v);
    }

    /**
     * Holds back a click that comes sooner than the interval after the last click let through.
     */
    public static class ClickIntercept {
        private final long intervalMillis;
        private long lastClick = -1;

        public ClickIntercept(long intervalMillis) {
            this.intervalMillis = intervalMillis;
        }

        boolean intercept() {
            long now = SystemClock.elapsedRealtime();
            if (lastClick >= 0 && now - lastClick < intervalMillis) {
                return true;
            }
            lastClick = now;
            return false;
        }
    }
}
