/*
 * Event types that each carry a gift and the details of one send. Four of them share one shape, a
 * GiftModel plus its GiftSendInfo exposed as request: FromGameEvent, FromChatEvent,
 * FromMainPageEvent and FromOutsiderEvent. GiftModel.B compares the send info's getGiftId with a
 * source tag, builds the matching event and passes it to RxToolKit.register. A tag that matches
 * none of the four posts nothing. GiftSent carries only a SentGift.
 */
package app.gifts;

import app.exhibition.GiftSendInfo;

public class GiftEvents {

    /**
     * Built by GiftModel.B when getGiftId equals FROM_GAME.
     */
    public static class FromGameEvent {
        public final GiftModel gift;
        public final GiftSendInfo request;

        public FromGameEvent(GiftModel gift, GiftSendInfo info) {
            this.gift = gift;
            this.request = info;
        }

        public GiftSendInfo getRequest() {
            return request;
        }

        public GiftModel getGift() {
            return gift;
        }
    }

    /**
     * Built by GiftModel.B when getGiftId equals FROM_CHAT.
     */
    public static class FromChatEvent {
        public final GiftModel gift;
        public final GiftSendInfo request;

        public FromChatEvent(GiftModel gift, GiftSendInfo info) {
            this.gift = gift;
            this.request = info;
        }

        public GiftSendInfo getRequest() {
            return request;
        }

        public GiftModel getGift() {
            return gift;
        }
    }

    /**
     * Built by GiftModel.B when getGiftId equals FROM_MAIN_PAGE.
     */
    public static class FromMainPageEvent {
        public final GiftModel gift;
        public final GiftSendInfo request;

        public FromMainPageEvent(GiftModel gift, GiftSendInfo info) {
            this.gift = gift;
            this.request = info;
        }

        public GiftSendInfo getRequest() {
            return request;
        }

        public GiftModel getGift() {
            return gift;
        }
    }


    /**
     * Built by GiftModel.B when getGiftId equals FROM_OUT_SIDER.
     */
    public static class FromOutsiderEvent {
        public final GiftModel gift;
        public final GiftSendInfo request;

        public FromOutsiderEvent(GiftModel gift, GiftSendInfo info) {
            this.gift = gift;
            this.request = info;
        }

        public GiftSendInfo getRequest() {
            return request;
        }

        public GiftModel getGift() {
            return gift;
        }
    }

    /**
     * Registered (RxToolKit) when a gift has been sent to the chat's target, so the chat adds the
     * gift message.
     */
    public static class GiftSent {
        public final SentGift gift;

        public GiftSent(SentGift gift) {
            this.gift = gift;
        }

        public SentGift getGift() {
            return gift;
        }
    }
}
