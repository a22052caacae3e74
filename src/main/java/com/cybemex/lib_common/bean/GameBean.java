/*
 * Game statistics with private counters and getters that derive a total and whole-number
 * percentages. Each rate divides one counter by win + lose + escape and rounds half up to an int.
 */
package com.cybemex.lib_common.bean;

import java.io.Serializable;
import java.math.BigDecimal;

import app.lifecycle.AppEvent;

public class GameBean implements Serializable , AppEvent{
    private int experience;
    private int win;
    private int lose;
    private int escape;
    private int level;

    public int getEscape() {
        return escape;
    }

    /**
     * Example: win 3, lose 4, escape 1 gives total 8, and 1 * 100 / 8 = 12.5 rounds to 13.
     */
    public int getEscapeRate() {
        int total = getTotal();
        if (total > 0) {
            float rate = escape * 100F / total;
            BigDecimal b = new BigDecimal(rate);
            //保留的小数位数，BigDecimal.ROUND_HALF_UP：表示的是四舍五入这种模式
            return b.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        } else {
            // A total of 0 returns 0 here; dividing by zero would give NaN, which the BigDecimal
            // constructor rejects with an exception.
            return 0;
        }
    }

    public int getExperience() {
        return experience;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLose() {
        return lose;
    }

    /**
     * Example: win 3, lose 4, escape 1 gives 3 * 100 / 8 = 37.5, which rounds half up to 38.
     */
    public int getOddsRate() {
        int total = getTotal();
        if (total > 0) {
            float rate = win * 100F / total;
            BigDecimal b = new BigDecimal(rate);
            //保留的小数位数，BigDecimal.ROUND_HALF_UP：表示的是四舍五入这种模式
            return b.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        } else {
            return 0;
        }
    }

    public int getTotal() {
        return win + lose + escape;
    }

    public int getWin() {
        return win;
    }

    @Override
    public String toString() {
        return "Game{" +
                "experience=" + experience +
                ", win=" + win +
                ", lose=" + lose +
                ", escape=" + escape +
                ", level=" + level +
                '}';
    }
}
