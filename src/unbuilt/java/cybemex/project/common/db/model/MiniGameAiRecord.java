/*
 * Holds an AI level and a winning-streak count, and prints both in toString.
 */
package cybemex.project.common.db.model;

import bean.BaseBean2;

public class MiniGameAiRecord implements BaseBean2 {

    public int ai_level;
    public int winning_streak;//连胜次数

    @Override
    public String toString() {
        return "MiniGameAiRecord{" +
                "api_level=" + ai_level +
                ", winning_streak=" + winning_streak +
                '}';
    }
}
