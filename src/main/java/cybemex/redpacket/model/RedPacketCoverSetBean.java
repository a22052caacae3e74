package cybemex.redpacket.model;

import app.callback2.ActionModel;

/** The answer of RedPacketApi's RedPacketCoverSet request; nothing reads its fields yet. */
public class RedPacketCoverSetBean implements ActionModel {
}
