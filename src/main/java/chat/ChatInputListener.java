/*
 * Callbacks that a chat input area uses to hand user actions to its owner: sending text, audio or
 * pictures, resending a message and entering a room. The text and the resend wrapper may arrive
 * null.
 */
package chat;

import androidx.annotation.Nullable;

import com.cybemex.lib_common.chat.bean.ConversationMsgWrapper;

public interface ChatInputListener {
    void onSendTextMessage(@Nullable String text);

    void onEnterRoom(String roomId, String roomType, String roomPassword);

    void onReSendMessage(@Nullable ConversationMsgWrapper wrapper);

    void onSendPictureFromCamera();

    void onSendPictureFromStorage();

    void onSendAudio(String audioPath, String audioName, long duration);
}
