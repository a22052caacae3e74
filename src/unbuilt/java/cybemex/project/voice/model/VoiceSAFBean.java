/*
 * Serializable round result: the spy and good words, the victory and isSpy flags, and two lists of
 * simple user entries.
 */
package cybemex.project.voice.model;

import java.io.Serializable;
import java.util.List;

import bean.BaseBean2;

public class VoiceSAFBean implements Serializable, BaseBean2 {

    public String spyWord;
    public String goodWord;
    public boolean victory;
    public boolean isSpy;
    public List<VoiceSimpleUserBean> first;
    public List<VoiceSimpleUserBean> second;
}
