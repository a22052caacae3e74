/*
 * ARouter provider contract under RED_PACKET_PATH for sending, querying, cancelling and opening
 * red packets, plus a cache clear and an enable switch. The dialog methods pass their string
 * results back through Callback2 callbacks.
 */
package com.cybemex.lib_common.old.service;

import android.app.Dialog;
import android.content.Context;

import androidx.fragment.app.DialogFragment;

import com.alibaba.android.arouter.facade.template.IProvider;

import app.callback2.Callback2;

import tourist.guard.ActionListener;

public interface IRedPacketService extends IProvider {

    String RED_PACKET_PATH = "/redpacket/service";

    @Override
    void init (Context context);

    void sendRedPacket(String info,String money,String extra,long size);

    void queryRedPacket(String id);

    void setRedPacketEnabled(boolean enabled);

    void cancelRedPacket(String redPacketId);

    void clearRedPacketCache();

    DialogFragment showRedPacketDialog(Context context, String info, String avatar, Callback2<String> amount);

    void openRedPacket(Context context, String redPacketId, String id, String name, String url, String operaterName, String title, String info, String channelInfo,String extra);

    DialogFragment openRedPacketDialog(Context context, Callback2<String> success, ActionListener cancel);

    /**
     * Returns a plain Dialog rather than a DialogFragment, and takes only a success callback with
     * no cancel listener.
     */
    Dialog createRedPacketDialog(Context context, Callback2<String> success);


}
