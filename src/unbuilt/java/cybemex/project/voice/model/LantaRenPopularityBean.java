/*
 * Wraps the parsed list of popularity entries and hands it back ordered by
 * VoicePopularBean.compareTo, highest score first.
 */
package cybemex.project.voice.model;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import bean.BaseBean2;

public class LantaRenPopularityBean implements Serializable,BaseBean2{
    public List<VoicePopularBean> datas;

    /**
     * Sorts datas in place on every call and returns the same list, so callers and the bean share
     * one reordered list. datas must be set before this is called.
     */
    public List<VoicePopularBean> getDatas() {
        Collections.sort(datas);
        return datas;
    }

    @Override
    public String toString() {
        return "LantaRenPopularityBean{" +
                "datas=" + datas +
                '}';
    }
}
