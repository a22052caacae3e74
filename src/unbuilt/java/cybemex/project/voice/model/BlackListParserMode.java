/*
 * Wraps a parsed list of VoiceBlackListMode users. toString prints the list through each element's
 * own toString.
 */
package cybemex.project.voice.model;

import java.util.List;

import bean.BaseBean2;

public class BlackListParserMode implements BaseBean2 {
    public List<VoiceBlackListMode> users;

    @Override
    public String toString() {
        return "BlackListParserMode{" +
                "users=" + users +
                '}';
    }
}
