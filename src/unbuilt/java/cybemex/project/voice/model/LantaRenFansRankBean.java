/*
 * Wraps the parsed list of fans-rank entries.
 */
package cybemex.project.voice.model;

import java.io.Serializable;
import java.util.List;

import bean.BaseBean2;

public class LantaRenFansRankBean implements Serializable, BaseBean2 {
    public List<VoiceFansRankBean> datas;

    /**
     * Returns the list in the order it was parsed. Unlike LantaRenPopularityBean.getDatas, it
     * does not sort.
     */
    public List<VoiceFansRankBean> getDatas() {
        return datas;
    }

    @Override
    public String toString() {
        return "LantaRenFansRankBean{" +
                "datas=" + datas +
                '}';
    }
}
