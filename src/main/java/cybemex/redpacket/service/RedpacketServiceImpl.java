/*
 * Serves red packet state and dialogs through a single RedPacketData held in manager, registered
 * under the route path /redpacket/service. Most entry points create manager with a default
 * RedPacketConfig when it is null. sendRedPacket instead always replaces it and then fetches that
 * packet's config asynchronously, and onConfigLoaded swaps in the parsed config only when parsing
 * succeeded and manager still exists. The three dialog factories return null until some call has
 * created manager, while getPacketData creates it on demand. After clearRedPacketCache, the
 * getters return empty strings or the current time.
 */
package cybemex.redpacket.service;

import android.app.Dialog;
import android.content.Context;

import androidx.fragment.app.DialogFragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cybemex.lib_common.old.service.IRedPacketService;

import androidx.annotation.NonNull;

import app.toolkit.LogUtils;

import cybemex.redpacket.activity.RedPacketActivity;
import cybemex.redpacket.dialog.RedPacketDialog;
import cybemex.redpacket.dialog.RedPacketInfoDialogFragment;
import cybemex.redpacket.dialog.SendRedPacketDialogFragment;
import cybemex.redpacket.model.RedPacketConfig;

import json.JsonHelper;

import redpacket.api.RedPacketContext;
import redpacket.api.RedPacketApi;

import redpacket.model.RedPacketData;

import tourist.guard.ActionListener;

import app.callback2.Callback2;

@Route(path = "/redpacket/service")
public class RedpacketServiceImpl implements IRedPacketService, RedPacketContext {

    public static final String TAG = "RedpacketServiceImpl";

    /**
     * Null until the first call that creates it, and null again after clearRedPacketCache; every
     * method here reads or writes it.
     */
    public RedPacketData manager;

    @Override
    public void init(Context context) {
        LogUtils.info(TAG, "init: ");
    }

    @Override
    public void queryRedPacket(String message) {
        if (manager == null) {
            manager = new RedPacketData();
            manager.setConfig(new RedPacketConfig());
        }
        manager.setMessage(message);
    }

    @Override
    public void sendRedPacket(String id, String title, String sender, long time) {
        // A fresh instance each time, so the message and opened flag set on an earlier packet are
        // not kept.
        manager = new RedPacketData();
        manager.setConfig(new RedPacketConfig());
        manager.setId(id);
        manager.setTitle(title);
        manager.setSender(sender);
        manager.setTime(time);
        //拉去红包配置
        RedPacketApi.fetchAudioConfig(id, (s, e) -> onConfigLoaded(s, e));
    }

    /**
     * Callback for fetchAudioConfig. On an error or unparseable JSON it keeps the default config
     * that sendRedPacket set, and otherwise it applies the result to whatever manager holds when
     * the callback runs.
     */
    private void onConfigLoaded(String s, Exception e) {
        RedPacketConfig redPacketConfig =
                e == null ? JsonHelper.fromJson(s, RedPacketConfig.class) : null;
        // manager may have been cleared by clearRedPacketCache while the request was in flight.
        if (redPacketConfig != null && manager != null) {
            manager.setConfig(redPacketConfig);
        }
    }

    @Override
    public void cancelRedPacket(String sender) {
        if (manager == null) {
            manager = new RedPacketData();
            manager.setConfig(new RedPacketConfig());
        }
        manager.setSender(sender);
    }

    @Override
    public void setRedPacketEnabled(boolean enabled) {
        if (manager == null) {
            manager = new RedPacketData();
            manager.setConfig(new RedPacketConfig());
        }
        manager.setOpened(enabled);
    }

    @Override
    public Dialog createRedPacketDialog(Context context, Callback2<String> callback) {
        // A null return tells the caller that no packet state exists yet.
        if (manager == null) {
            return null;
        }
        return new RedPacketDialog(context, this, callback);
    }

    @Override
    public DialogFragment showRedPacketDialog(Context context, String id, String message, Callback2<String> callback) {
        if (manager == null) {
            return null;
        }
        return new RedPacketInfoDialogFragment(callback).setData(id, message);
    }

    @Override
    public DialogFragment openRedPacketDialog(Context context, Callback2<String> callback, ActionListener listener) {
        if (manager == null) {
            return null;
        }
        // Passes this service to the fragment as its RedPacketContext.
        return new SendRedPacketDialogFragment(this, callback);
    }

    @Override
    public void openRedPacket(Context context, String id, String avatar, String name, String message, String reward, String time, String special_type, String from, String message_key) {
        // Goes through getPacketData, so default data is created when none exists yet.
        RedPacketActivity.start(context, id, avatar, name, message, reward, time, special_type, from, getPacketData().getConfig().red_packet.msgkeyCopy, message_key);
    }

    @NonNull
    @Override
    public RedPacketData getPacketData() {
        // Created on demand so the NonNull contract holds even right after clearRedPacketCache.
        if (manager == null) {
            manager = new RedPacketData();
            manager.setConfig(new RedPacketConfig());
        }
        return manager;
    }

    @Override
    public void clearRedPacketCache() {
        // Later calls recreate the state with a default config, and until then the getters return
        // fallback values.
        manager = null;
    }

    @Override
    public String getId() {
        return manager != null ? manager.getId() : "";
    }

    @Override
    public String getTitle() {
        return manager != null ? manager.getTitle() : "";
    }

    @Override
    public String getSender() {
        return manager != null ? manager.getSender() : "";
    }

    @Override
    public String getMessage() {
        return manager != null ? manager.getMessage() : "";
    }

    @Override
    public long getTime() {
        // With no packet, the current clock time is returned.
        return manager != null ? manager.getTime() : System.currentTimeMillis();
    }
}
