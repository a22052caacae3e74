package cybemex.redpacket.model;

import app.callback2.ActionModel;

/** The answer of RedPacketApi's RedPacketSpecial request; nothing reads its fields yet. */
public class RedPacketSpecialBean implements ActionModel {
}
