/*
 * Holds the birthday cake event data as plain public fields: a top-level tip, the list of cakes,
 * and a reward shown after everything ends. Each cake has open counts, a condition and step
 * rewards. TipBean carries one text in simplified and traditional Chinese, and Reward.getText
 * picks between them.
 */
package cybemex.project.voice.birthday;

import com.mirezo.CollectionUtils;

import java.util.List;

import bean.BaseBean2;

public class BirthdayBean implements BaseBean2 {
    public static class TipBean implements BaseBean2 {
        public String zh_Hans;
        public String zh_Hant;
    }

    public static class Cake implements BaseBean2 {
        public String type;
        public String icon;
        public TipBean name;
        /**
         * Counters start at zero and finish_challenge at false until a value is assigned.
         */
        public int open_times_limit = 0;
        public int open_times = 0;
        public boolean finish_challenge = false;
        public List<StepReward> rewards;
        public StepReward condition;

    }

    public static class StepReward implements BaseBean2 {
        public String key = "";
        public Long popular = 0L;
        public Long like = 0L;
        public List<Reward> rewards;

    }

    public static class Reward implements BaseBean2 {
        public String type;
        public String img;
        public Long num = 0L;
        public Long count = 0L;
        public TipBean text;
        public boolean owner = false;

        /**
         * Returns zh_Hans when CollectionUtils.isSimplifiedChinese is true, otherwise zh_Hant;
         * text must be non-null.
         */
        public String getText() {
            if (CollectionUtils.isSimplifiedChinese()) {
                return text.zh_Hans;
            } else {
                return text.zh_Hant;
            }
        }
    }

    public static class AllEndReward implements BaseBean2 {
        public TipBean tip;
        public List<Reward> rewards;
    }

    public static class GrabRewards implements BaseBean2 {
        public String msg;
        public List<GrabReward> rewards;
    }

    public static class GrabReward implements BaseBean2 {
        public String img;
        public TipBean text;
    }

    public TipBean tip;
    public List<Cake> cakes;
    public AllEndReward all_end_reward;
}
