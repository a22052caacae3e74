/*
 * Wraps the parsed admin user list, with each user stored as an EnterRoomUserItem.
 */
package cybemex.project.voice.model;

import java.util.List;

import bean.BaseBean2;

import cybemex.project.common.model.EnterRoomResult;

public class VoiceAdminListMode implements BaseBean2 {
    public List<EnterRoomResult.EnterRoomUserItem> users;
}
