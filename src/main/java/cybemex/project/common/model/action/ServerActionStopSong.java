/*
 * Stop data whose stop_type, empty by default, is tested by isClient and isServer; an empty or
 * other value makes both return false.
 */
package cybemex.project.common.model.action;

import android.text.TextUtils;

import bean.BaseBean2;

public class ServerActionStopSong implements BaseBean2 {
    public String stop_type = "";//server: 服务器主动结束 client:客户端主动发起清空屏幕
    public String music_id = "";
    public boolean loop = false;//循环播放

    public boolean isClient() {
        return TextUtils.equals("client", stop_type);
    }

    public boolean isServer() {
        return TextUtils.equals("server", stop_type);
    }
}
