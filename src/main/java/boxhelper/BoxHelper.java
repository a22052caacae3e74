package boxhelper;

/**
 * What FunctionBoxManager asks of the room whose box it shows: a red packet (bonus), the lottery
 * and the user's broadcast.
 */
public interface BoxHelper {

    void bonus();

    void lottery();

    void sendBroadcast();
}
