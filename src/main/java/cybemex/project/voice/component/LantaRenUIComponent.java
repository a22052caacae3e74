package cybemex.project.voice.component;

import android.content.Intent;

/**
 * The room screen's part that shows one kind of room (the voice room's LantaRenComponent, the
 * anonymous room's AnonymousRoomUIComponentImpl): the room controller builds and releases it as
 * the room's kind changes and hands it the socket states and the screen's lifecycle.
 */
public interface LantaRenUIComponent {

    void changeAudioSocketConnectedState(boolean isConnected);

    void changeGameSocketConnectedState(boolean isConnected);

    void init();

    boolean isInit();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void release();

    void onPause();

    void onResume();

    void onStart();

    void onStop();

    void restoreMessage();

    void updateMasterUI();
}
