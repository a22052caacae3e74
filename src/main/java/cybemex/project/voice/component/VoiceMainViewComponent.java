/*
 * The contract for the voice room's main view. Callers use it to push audio-engine, socket and
 * master state into the view, and to pass it server events, server responses and activity results.
 * It also answers queries for online members, found by list position or by user id. Members and
 * the like count are loaded from enter-room data through the init methods, and onReEnter handles
 * re-entry.
 */
package cybemex.project.voice.component;

import android.content.Intent;

import androidx.lifecycle.LifecycleObserver;

import lifecycle.Destroyable;

import com.cybemex.lib_common.old.engine.context.VoiceMessageBean;
import com.cybemex.lib_common.old.model.EnterRoomResult;

import java.util.List;

/**
 * Contract for the voice room's main view. As a LifecycleObserver it can be added to a Lifecycle.
 * Destroyable adds destroy().
 */
public interface VoiceMainViewComponent extends Destroyable, LifecycleObserver {

    void displayData();

    void updateAudioEngineState(boolean isSpeaker);

    void updateSocketState(boolean isSuitable);

    void updateMasterUI();

    void saveTitle(String roomTitle, String roomDesc);

    void handleServerEvent(VoiceMessageBean bean);

    void handleServerResponseEvent(VoiceMessageBean bean);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    EnterRoomResult.EnterRoomUserItem findUserByPosition(int position);

    EnterRoomResult.EnterRoomUserItem findUserById(String userId);

    void hideChatMessage(boolean qucikClick);

    void hideGiftMessage(boolean qucikClick);

    void hideJoinMessage(boolean qucikClick);

    List<EnterRoomResult.EnterRoomUserItem> getOnLineMembers();

    void initMembers(EnterRoomResult.EnterRoomMessage enterRoomMessage);

    void initLikeCount(int like_count);

    void onReEnter();
}
