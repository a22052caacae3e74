/*
 * Pairs a room id with its media server settings. toString prints both.
 */
package cybemex.project.voice.model;

import bean.BaseBean2;

import cybemex.project.common.model.EnterRoomResult;

public class LantaRenAudioConfigBean implements BaseBean2 {

    public String roomId;
    /**
     * mediaServer is created up front, so it is non-null until a parser or caller replaces it.
     */
    public EnterRoomResult.RoomServerMessage mediaServer = new EnterRoomResult.RoomServerMessage();

    @Override
    public String toString() {
        return "LantaRenAudioConfigBean{" +
                "roomId='" + roomId + '\'' +
                ", mediaServer=" + mediaServer +
                '}';
    }
}
