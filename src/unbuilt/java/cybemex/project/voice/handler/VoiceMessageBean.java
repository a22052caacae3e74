/*
 * Holds one voice-room message: a code, an id, a type, a JSON payload, text, flags and an optional
 * user item; all fields are public and set directly by callers.
 */
package cybemex.project.voice.handler;

import com.garteria.transport.TransportMessage;

import bean.BaseBean2;

import cybemex.project.common.model.EnterRoomResult;

import org.json.JSONObject;

public class VoiceMessageBean implements BaseBean2, TransportMessage
{
    public int code;

    public long msg_id;

    public String type;

    public JSONObject payload;

    public String message;

    public boolean isMessage;

    public boolean isClient;

    /**
     * Every constructor keeps this initializer, so a message is displayed unless a caller clears
     * the flag.
     */
    public boolean display = true;//是否显示

    public VoiceMessageBean()
    {
        // Only this constructor creates an empty payload; the others store the payload they are
        // given, even null.
        payload = new JSONObject();
    }


    //用一个JsonObject去解析所有Message
    public VoiceMessageBean(int code, long msg_id, String type, JSONObject payload, String message, boolean isMessage)
    {
        this.code = code;
        this.msg_id = msg_id;
        this.type = type;
        this.payload = payload;
        this.message = message;
        this.isMessage = isMessage;
    }

    public EnterRoomResult.EnterRoomUserItem userItem;

    /**
     * Only the payload is set; code is 0, type is null and the flags keep their defaults.
     */
    public VoiceMessageBean(JSONObject jsonObject)
    {
        this.payload = jsonObject;
    }
}
