/*
 * Socket event types: connection state changes, reconnection failures and three send requests. The
 * send events all extend BaseEvent and assign its protected fields directly in their constructors.
 * A handler reads any of them through the shared getters and reports the result through the
 * success or failure callback carried in the event.
 */
package cybemex.project.common.event;

import java.util.List;

import app.callback2.Callback2;

public class SocketEvent {

    /**
     * The only int codes this file defines for connection state; SocketConnectStateEvent stores
     * its action as a plain int and never checks it against them.
     */
    public static final int SOCKET_DISCONNECT = 1;
    public static final int SOCKET_CONNECT = 2;

    public static class SocketConnectStateEvent {

        private String intent;
        private int action;

        public SocketConnectStateEvent(String intent, int action) {
            this.intent = intent;
            this.action = action;
        }

        public String getIntent() {
            return intent;
        }

        public int getAction() {
            return action;
        }
    }


    /**
     * Pairs the intent string with an int code; nothing here interprets code.
     */
    public static class ReConnectedFailedEvent {
        private String intent;
        private int code;

        public ReConnectedFailedEvent(String intent, int code) {
            this.intent = intent;
            this.code = code;
        }

        public String getIntent() {
            return intent;
        }

        public int getCode() {
            return code;
        }
    }

    //socket事件发送礼物
    public static class SocketSendGiftEvent extends BaseEvent {

        /**
         * Each argument maps onto the BaseEvent field of the same name; the sendCount passed here
         * replaces the default of 1.
         */
        public SocketSendGiftEvent(boolean allSeat, List<String> peer_ids, String gift_type, String displayType, int sendCount, int openLock, String mainType, Callback2<String> successCallBack, Callback2<String> failedCallBack) {
            this.allSeat = allSeat;
            this.successCallBack = successCallBack;
            this.failedCallBack = failedCallBack;
            this.peer_ids = peer_ids;
            this.gift_type = gift_type;
            this.displayType = displayType;
            this.sendCount = sendCount;
            this.openLock = openLock;
            this.mainType = mainType;
        }
    }

    //socket事件发送贺卡
    public static class SocketSendCardEvent extends BaseEvent {

        /**
         * Unlike the gift and souvenir events this takes no displayType, so getDisplayType returns
         * null for a card event unless setDisplayType is called.
         */
        public SocketSendCardEvent(boolean allSeat, List<String> peer_ids, String gift_type, int sendCount, int openLock, String mainType, Callback2<String> successCallBack, Callback2<String> failedCallBack) {
            this.allSeat = allSeat;
            this.successCallBack = successCallBack;
            this.failedCallBack = failedCallBack;
            this.peer_ids = peer_ids;
            this.gift_type = gift_type;
            this.sendCount = sendCount;
            this.openLock = openLock;
            this.mainType = mainType;
        }
    }


    //socket事件发送纪念品
    public static class SocketSendSouvenirEvent extends BaseEvent {

        /**
         * Same arguments and assignments as SocketSendGiftEvent; only the class type tells the two
         * apart to a handler.
         */
        public SocketSendSouvenirEvent(boolean allSeat, List<String> peer_ids, String gift_type, String displayType, int sendCount, int openLock, String mainType, Callback2<String> successCallBack, Callback2<String> failedCallBack) {
            this.allSeat = allSeat;
            this.successCallBack = successCallBack;
            this.failedCallBack = failedCallBack;
            this.peer_ids = peer_ids;
            this.gift_type = gift_type;
            this.displayType = displayType;
            this.sendCount = sendCount;
            this.openLock = openLock;
            this.mainType = mainType;
        }
    }


    /**
     * Can also be built directly, which gives sendCount 1, openLock 0, allSeat false and null
     * references.
     */
    public static class BaseEvent {

        /**
         * Has a getter but no setter, so only a subclass can set it, as the constructors above do.
         */
        protected String mainType;//底层分类

        protected boolean allSeat;

        public boolean isAllSeat() {
            return allSeat;
        }

        public void setAllSeat(boolean allSeat) {
            this.allSeat = allSeat;
        }

        //成功的回调
        protected Callback2<String> successCallBack;

        public Callback2<String> getSuccessCallBack() {
            return successCallBack;
        }

        public void setSuccessCallBack(Callback2<String> successCallBack) {
            this.successCallBack = successCallBack;
        }

        //失败的回调
        protected Callback2<String> failedCallBack;

        public Callback2<String> getFailedCallBack() {
            return failedCallBack;
        }

        public void setFailedCallBack(Callback2<String> failedCallBack) {
            this.failedCallBack = failedCallBack;
        }

        /**
         * Stored by reference, so changes made to the list after posting are seen by whoever reads
         * the event.
         */
        protected List<String> peer_ids;

        public List<String> getPeer_ids() {
            return peer_ids;
        }

        public void setPeer_ids(List<String> peer_ids) {
            this.peer_ids = peer_ids;
        }

        protected String gift_type;

        public String getGift_type() {
            return gift_type;
        }

        public void setGift_type(String gift_type) {
            this.gift_type = gift_type;
        }

        protected String displayType;

        public String getDisplayType() {
            return displayType;
        }

        public void setDisplayType(String displayType) {
            this.displayType = displayType;
        }

        //发送数量
        protected int sendCount = 1;

        public int getSendCount() {
            return sendCount;
        }

        public void setSendCount(int sendCount) {
            this.sendCount = sendCount;
        }



        public String getMainType() {
            return mainType;
        }

        public int getOpenLock() {
            return openLock;
        }

        public void setOpenLock(int openLock) {
            this.openLock = openLock;
        }


        /**
         * Declared at the end of the class; stays 0 when a BaseEvent is built directly.
         */
        protected int openLock;
    }

}
