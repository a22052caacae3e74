package com.cybemex.lib_common;

import android.text.TextUtils;

import app.config2.PairCallback;
import app.toolkit.LogUtils;
import app.util4.JsonUtils;

import com.cybemex.lib_common.old.BaseGlobalServiceHandler;
import com.cybemex.lib_common.old.GlobalFloatWindowManager;
import com.cybemex.lib_common.old.model.action.GlobalServerActionShowUrl;

/**
 * Handles the server's notices on the global socket ("notify_server") that ask to show a page
 * over whatever screen is open ("show_url"): the notice goes to the float window helper that the
 * service's GlobalFloatWindowManager owns. Other notices are left to other handlers.
 */
public class ServerNotifyGlobalServiceHandler extends BaseGlobalServiceHandler {

    private static final String TAG = "ServerNotifyHandler";

    private GlobalFloatWindowManager mFloatWindowManager;

    public ServerNotifyGlobalServiceHandler(PairCallback globalService, GlobalFloatWindowManager floatWindowManager) {
        super(globalService);
        this.mFloatWindowManager = floatWindowManager;
    }

    @Override
    public void handleMessage(String type, String payload) {
        if (!TextUtils.equals(type, "show_url") || mFloatWindowManager == null) {
            return;
        }
        try {
            GlobalServerActionShowUrl data = JsonUtils.getGson().fromJson(payload, GlobalServerActionShowUrl.class);
            ServerNotifyFloatWindowHelper helper = mFloatWindowManager.getServerNotifyFloatWindowHelper();
            if (helper != null) {
                helper.postServerNotify(data);
            }
        } catch (Exception e) {
            LogUtils.error(TAG, "bad show_url notice: " + e);
        }
    }

    @Override
    public boolean isCareType(String type) {
        return TextUtils.equals(type, "notify_server");
    }

    @Override
    public void destroy() {
        super.destroy();
        mFloatWindowManager = null;
    }
}
