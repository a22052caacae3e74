/*
 * Socket client whose one-argument constructor connects on the "/werewolf" path and whose send
 * puts "2" in front of every payload before the base client sends it.
 */
package app.room.socket;

public class WerewolfSocketClient extends BaseSocketClient {
    public static final String WEREWOLF_PATH = "/werewolf";
    public static final String CONNECTOR_PATH = "/connector";

    public WerewolfSocketClient(String host) {
        super(host, WEREWOLF_PATH);
    }

    public WerewolfSocketClient(String host, String namespace) {
        super(host, namespace, "");
    }

    public WerewolfSocketClient(String host, String namespace, String token) {
        super(host, namespace, token);
    }

    @Override
    public void send(String json) {
        super.send("2" + json);
    }
}
