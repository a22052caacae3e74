/*
 * Carriers for values passed between the React Native bridge and native code. The outer class
 * keeps a Callback so a reply can be sent later. Each nested class wraps one bridge model value or
 * a few fields. Only DialogCallback and SimpleCallback extend it, so only they carry a callback.
 * Nothing checks its inputs.
 */
package app.bridge;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.WritableMap;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeModel;

public class ReactCallbackHolder {

    /**
     * A React Native Callback may be invoked only once, so whoever takes it from here should call
     * it at most once.
     */
    public Callback callback;

    public ReactCallbackHolder(Callback callback) {
        this.callback = callback;
    }

    public static class CopyData {
        public UnifiedBridgeModel.Copy copy;

        public CopyData(UnifiedBridgeModel.Copy copy) {
            this.copy = copy;
        }
    }

    public static class PayloadData {
        public WritableMap payload;
        public String name;
        public String text;

        /**
         * Each constructor sets either name with payload or text alone, leaving the others null.
         */
        public PayloadData(String name, WritableMap payload) {
            this.name = name;
            this.payload = payload;
        }

        public PayloadData(String text) {
            this.text = text;
        }
    }

    public static class ShowPageParams {
        public UnifiedBridgeModel.RNShowNativePage page;

        public ShowPageParams(UnifiedBridgeModel.RNShowNativePage page) {
            this.page = page;
        }
    }

    public static class DialogCallback extends ReactCallbackHolder {

        public UnifiedBridgeModel.RNShowNativeDialog dialog;

        public DialogCallback(UnifiedBridgeModel.RNShowNativeDialog dialog, Callback callback) {
            super(callback);
            this.dialog = dialog;
        }
    }

    public static class RouteParams {
        public UnifiedBridgeModel.RNRgoto route;

        public RouteParams(UnifiedBridgeModel.RNRgoto route) {
            this.route = route;
        }
    }

    /**
     * With no constructor taking the route, route stays null until assigned directly.
     */
    public static class RouteHolder {
        public UnifiedBridgeModel.RNRgoto route;
    }

    public static class SimpleCallback extends ReactCallbackHolder {

        public SimpleCallback(Callback callback) {
            super(callback);
        }
    }

    public static class Empty {
    }

    public static class NoArgs {
    }

    public static class FriendsTopListData {
        public UnifiedBridgeModel.RNFriendsTopList topList;

        public FriendsTopListData(UnifiedBridgeModel.RNFriendsTopList topList) {
            this.topList = topList;
        }
    }

    public static class FriendsRemarkListData {
        public UnifiedBridgeModel.RNFriendsRemarkList remarkList;

        public FriendsRemarkListData(UnifiedBridgeModel.RNFriendsRemarkList remarkList) {
            this.remarkList = remarkList;
        }
    }
    public static class InstagramStateData {

        /**
         * Boxed, but both constructors take a primitive boolean, so it is never null when built
         * through them.
         */
        public Boolean flag;

        public UserBean.InstagramInfoDTO instagramInfo;

        public InstagramStateData(boolean flag) {
            this.flag = flag;
        }

        public InstagramStateData(boolean flag, UserBean.InstagramInfoDTO instagramInfo) {
            this.flag = flag;
            this.instagramInfo = instagramInfo;
        }
    }
}
