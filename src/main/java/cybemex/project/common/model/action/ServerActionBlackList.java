/*
 * Server payload that lists blacklisted users as VoiceBlackListMode entries.
 */
package cybemex.project.common.model.action;

import java.util.List;

import bean.BaseBean2;

import com.cybemex.lib_common.old.model.voice.model.VoiceBlackListMode;

public class ServerActionBlackList implements BaseBean2 {

    public List<VoiceBlackListMode> users;

}
