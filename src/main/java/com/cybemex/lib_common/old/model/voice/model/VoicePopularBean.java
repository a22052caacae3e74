/*
 * Holds one user's popularity record, with the score kept as a string, and orders records by
 * score, highest first. compareTo first parses both scores as int. If that fails, it compares them
 * as BigDecimal. If either score is not a number, it falls back to reversed string order.
 */
package com.cybemex.lib_common.old.model.voice.model;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.math.BigDecimal;

import app.callback2.ActionModel;

public class VoicePopularBean implements Serializable, ActionModel, Comparable<VoicePopularBean> {
    public String user_id = "";
    public String id = "";
    public long last_time = 0;
    public String score = "0";
    public String sex = "";
    public String name = "";
    public String image = "";

    public String getFormatScore(){
        return score;
    }

    @Override
    public String toString() {
        return "VoicePopularBean{" +
                "user_id='" + user_id + '\'' +
                ", id='" + id + '\'' +
                ", score='" + score + '\'' +
                ", sex='" + sex + '\'' +
                ", name='" + name + '\'' +
                ", image='" + image + '\'' +
                ", last_time=" + last_time +
                '}';
    }

    @Override
    public int compareTo(@NonNull VoicePopularBean o) {
        try{
            int my = Integer.parseInt(score);

            int other = Integer.parseInt(o.score);

            // Negating gives descending order: scores 30 and 12 give 18, which becomes -18, so 30
            // sorts first.
            int result = my - other;

            return -result;

        }catch (Exception e){
            try{
                // The operands are swapped to keep descending order: comparing "2.5" against "10"
                // returns 1, so "10" sorts first.
                return new BigDecimal(o.score).compareTo(new BigDecimal(score));
            }catch (Exception e2){
                return -(score.compareTo(o.score));
            }
        }


    }
}
