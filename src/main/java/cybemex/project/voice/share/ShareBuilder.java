/*
 * Collects room details and share text for one share and turns them into a title, a message and a
 * link. For voice-room shares (FROM_TYPE_VOICE), the getters rebuild their value on every call
 * from roomId, psw, name and the current room type, overwriting anything set through the fluent
 * setters. For other share types they return the stored value unchanged. ShareToolKit reads the
 * three getters once per share.
 */
package cybemex.project.voice.share;

import android.text.TextUtils;

import com.R;
import com.norvenex.transport.URLManager;

import cybemex.project.common.utils.MessageUtils;
import com.cybemex.lib_common.old.voice.config.LantaRenConfig;
import com.cybemex.lib_common.old.voice.VoiceTopicManager;
public class ShareBuilder {

    private String roomId;

    private String name;

    private String psw;

    private ShareType shareType;

    private String shareMsg;

    private String shareTitle;

    private String shareUrl;

    private String avatar;

    /**
     * Only the fields needed for voice-room text are set here; title, message, url and avatar stay
     * null until their setters are called.
     */
    public ShareBuilder(ShareType shareType, String name, String roomId, String psw) {
        this.shareType = shareType;
        this.name = name;
        this.roomId = roomId;
        this.psw = psw;
    }

    public ShareBuilder setShareType(ShareType shareType) {
        this.shareType = shareType;
        return this;
    }

    public ShareBuilder setShareMsg(String msg) {
        this.shareMsg = msg;
        return this;
    }

    public ShareBuilder setShareUrl(String url) {
        this.shareUrl = url;
        return this;
    }

    public ShareBuilder setShareTitle(String title) {
        this.shareTitle = title;
        return this;
    }

    public ShareBuilder setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    /**
     * Unlike the setters above, this one and the next two return void, so they cannot be chained.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setPsw(String psw) {
        this.psw = psw;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getShareMsg() {
        if (ShareType.FROM_TYPE_VOICE.equals(shareType)) {
            String password = null;
            // An empty or null password adds nothing to the message; otherwise the str_psw
            // template wraps it, so the fragment appears only when a password exists.
            if (TextUtils.isEmpty(psw)) {
                password = "";
            } else {
                password = MessageUtils.getString(R.string.str_psw, psw);
            }
            String localMsg = MessageUtils.getString(R.string.share_message_from_voice_wolf, roomId, password, name);
            String type = LantaRenConfig.getRoomType();
            // Undercover rooms use a separate template that takes only roomId and password, so the
            // host name is dropped from the message.
            if (!TextUtils.isEmpty(type) && TextUtils.equals("undercover", type)) {
                localMsg = MessageUtils.getString(R.string.share_message_from_voice_wolf_spy, roomId, password);
            }
            shareMsg = localMsg;
        }
        return shareMsg;
    }

    public String getShareTitle() {
        if (ShareType.FROM_TYPE_VOICE.equals(shareType)) {
            String type = LantaRenConfig.getRoomType();
            if (!TextUtils.isEmpty(type)) {
                if (TextUtils.equals("undercover", type)) {
                    shareTitle = MessageUtils.getString(R.string.share_title_voice_wolf_spy);
                } else {
                    shareTitle = VoiceTopicManager.getInstance().findTopicDesByType(LantaRenConfig.getRoomType());
                }
            } else {
                // When the room type is null or empty, the title becomes that same null or empty
                // value.
                shareTitle = type;
            }
        }
        return shareTitle;
    }

    public String getShareUrl() {
        if (ShareType.FROM_TYPE_VOICE.equals(shareType)) {
            // roomId and psw fill the two %s slots in order, and String.format writes a null value
            // as the text null.
            shareUrl = String.format(URLManager.GetDefaultURL() + "/share_audio/?roomid=%s&type=audio&password=%s", roomId, psw);
        }
        return shareUrl;
    }

}
