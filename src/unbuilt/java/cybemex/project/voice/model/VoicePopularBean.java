/*
 * One popularity entry whose score is kept as a string. Its compareTo orders entries from highest
 * score to lowest, which is why LantaRenPopularityBean can sort a list of them with
 * Collections.sort.
 */
package cybemex.project.voice.model;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.math.BigDecimal;

import bean.BaseBean2;

public class VoicePopularBean implements Serializable, BaseBean2, Comparable<VoicePopularBean> {
    public String user_id = "";
    public String id = "";
    public String score = "0";
    public String sex = "";
    public String name = "";
    public String image = "";
    public long last_time = 0;
    /**
     * Returns the raw score string with no formatting applied.
     */
    public String getFormatScore() {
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

        try {
            // Both scores are parsed as decimal numbers and compared in reverse, which puts higher
            // scores first. For example, "30" against "5" gives a negative result, so "30" comes
            // first, and "1.5" against "2" gives a positive result, so "2" comes first.
            return new BigDecimal(o.score).compareTo(new BigDecimal(score));
        } catch (Exception e) {
            // If either score fails to parse, including a null score, the code falls back to
            // reversed string order. For example, "b" against "a" gives -('b'-'a') = -1, so "b"
            // comes first.
            return -score.compareTo(o.score);
        }
    }
}
