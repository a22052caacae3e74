/*
 * Logs the unread message count and the newest message content delivered in a broadcast, and does
 * nothing else with them.
 */
package cybemex.thirdparty.sobot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.toolkit.LogUtils;

public class SobotBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        //content代表消息内容，noReadCount代表未读消息数量
        int noReadCount = intent.getIntExtra("noReadCount", 0);
        // A missing content extra gives null, which the concatenation below prints as null, and a
        // missing count defaults to 0.
        String content = intent.getStringExtra("content");
        LogUtils.info("SobotBroadcastReceiver","未读消息数:" + noReadCount + "   新消息内容:" + content);
    }
}
