/*
 * Contract for the room title bar view: it displays room data and applies server events. It holds
 * the title, type, room id, password and online count, takes click listeners for back, online
 * count, settings and share, and refreshes the Wi-Fi state and master UI.
 */
package cybemex.project.voice.component;

import android.view.View;

import com.cybemex.lib_common.old.engine.context.VoiceMessageBean;

import lifecycle.Destroyable;

public interface VoiceTitleViewComponent extends Destroyable {

    void displayData();

    void handleServerEvent(VoiceMessageBean voiceMessageBean);

    void updateOnLineNumber(int onToomNumber);

    void updateTitle(String roomName,String type);

    String getTitle();

    String getTitleType();

    int getOnLineNumber();

    void setRoomId(String roomId);

    void setPassword(String password);

    @Deprecated
    void onBackPressed(View.OnClickListener listener);

    @Deprecated
    void onOnLineNumberClicked(View.OnClickListener listener);

    @Deprecated
    void onSettingClicked(View.OnClickListener listener);

    void onShareClicked(View.OnClickListener listener);

    void updateWifiState(boolean isEnable);

    void updateMasterUI();

}
