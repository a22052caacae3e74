/*
 * Contract for the room's speaking-area view: it displays data, restores after the small window,
 * reacts to local speaking and server events, and can be destroyed.
 */
package cybemex.project.voice.component;

import android.view.View;

import com.cybemex.lib_common.old.engine.context.VoiceMessageBean;

import lifecycle.Destroyable;

public interface VoiceSpeakViewComponent extends Destroyable {

    void restoreFormSmallWindow();

    void displayData();

    void handleSpeak(boolean isLocalSpeak);

    void handleServerEvent(VoiceMessageBean voiceMessageBean);

    void addExclusionView(View view);
}
