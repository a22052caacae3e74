package functionbox;

import androidx.fragment.app.FragmentManager;

import boxhelper.BoxHelper;

/**
 * A room's side of the function box (the FM and voice rooms' box helpers): sending a red packet,
 * the idle post that opens the lottery, the broadcast screen, and the room's fragment manager and id.
 */
public interface FunctionBox extends BoxHelper {

    void sendRedPacket();

    void postIdle();

    void showPropaganda();

    FragmentManager getFragmentManager();

    String getRoomId();

    @Override
    default void bonus() {
        sendRedPacket();
    }

    @Override
    default void lottery() {
        postIdle();
    }

    @Override
    default void sendBroadcast() {
        showPropaganda();
    }
}
