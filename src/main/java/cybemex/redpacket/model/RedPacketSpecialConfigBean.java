package cybemex.redpacket.model;

import app.callback2.ActionModel;

/** The answer of RedPacketApi's RedPacketSpecialConfig request; nothing reads its fields yet. */
public class RedPacketSpecialConfigBean implements ActionModel {
}
