/*
 * Declares the red-packet feature as an ARouter provider at RED_PACKET_SERVICE_PATH. It covers
 * enabling, sending, grabbing and clearing packets, and building the dialogs, fragments and views
 * through which callers receive string results via Callback2.
 */
package cybemex.project.common.service;

import android.app.Dialog;
import android.content.Context;

import androidx.fragment.app.DialogFragment;

import com.alibaba.android.arouter.facade.template.IProvider;

import app.callback2.Callback2;

import cybemex.project.common.model.RedPacketResult;

/**
 * 红包服务
 */
public interface IRedPacketService extends IProvider {

    String RED_PACKET_SERVICE_PATH = "/redpacket/service";

    void setRedPacketEnabled(boolean enabled);

    /**
     * Receives the packet data as a string.
     */
    void onRedPacketOpened(String redPacketData);

    void sendRedPacket(String gameType);

    DialogFragment createRedPacketDialog(Context context, String gameType, String entry, Callback2<String> callback);

    DialogFragment createRedPacketFragment(Context context, Callback2<String> callback);

    Dialog createRedPacketView(Context context, Callback2<String> callback);

    void showRedPacketTip(String message);

    void clearRedPacket();

    /**
     * Takes the packet data, game type, the sender avatar and the diamond amount.
     */
    void grabRedPacket(String redPacketData, String gameType, String avatar, long diamond);

    /**
     * Shows the outcome of a grab for the given packet id and type.
     */
    void showRedPacketResult(Context context, String redPacketId, String redPacketType, String gameType, RedPacketResult result);

    @Override
    void init(Context context);

}
