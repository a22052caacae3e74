/*
 * Event payloads posted through RxToolKit.register when a souvenir is sent. Four of the classes
 * pair a SouvenirGift with its GiftSendInfo, and SouvenirGift.dispatchEvent picks one of them from
 * the send info's gift id. SouvenirSent wraps a SentGift instead. Every field is final, so each
 * payload keeps the values it was built with.
 */
package app.gift2;

import app.exhibition.GiftSendInfo;
import app.gifts.SentGift;

public class SouvenirEvents {

    /**
     * Posted by dispatchEvent when the send info's gift id is "FROM_CHAT".
     */
    public static class ChatEvent {

        private final SouvenirGift gift;

        private final GiftSendInfo event;

        public ChatEvent(SouvenirGift gift, GiftSendInfo event) {
            this.gift = gift;
            this.event = event;
        }

        public GiftSendInfo getEvent() {
            return event;
        }

        public SouvenirGift getGift() {
            return gift;
        }
    }

    /**
     * Posted by dispatchEvent when the send info's gift id is "FROM_MAIN_PAGE".
     */
    public static class MainPageEvent {

        private final SouvenirGift gift;

        private final GiftSendInfo event;

        public MainPageEvent(SouvenirGift gift, GiftSendInfo event) {
            this.gift = gift;
            this.event = event;
        }

        public GiftSendInfo getEvent() {
            return event;
        }

        public SouvenirGift getGift() {
            return gift;
        }
    }

    /**
     * Posted by dispatchEvent when the send info's gift id is "FROM_GAME".
     */
    public static class GameEvent2 {

        private final SouvenirGift gift;

        private final GiftSendInfo event;

        public GameEvent2(SouvenirGift gift, GiftSendInfo event) {
            this.gift = gift;
            this.event = event;
        }

        public GiftSendInfo getEvent() {
            return event;
        }

        public SouvenirGift getGift() {
            return gift;
        }
    }

    /**
     * Posted by dispatchEvent when the send info's gift id is "FROM_OUT_SIDER".
     */
    public static class OutsiderEvent {

        private final SouvenirGift gift;

        private final GiftSendInfo event;

        public OutsiderEvent(SouvenirGift gift, GiftSendInfo event) {
            this.gift = gift;
            this.event = event;
        }

        public GiftSendInfo getEvent() {
            return event;
        }

        public SouvenirGift getGift() {
            return gift;
        }
    }

    /**
     * Registered (RxToolKit) when a souvenir has been sent to the chat's target, so the chat adds
     * the gift message.
     */
    public static class SouvenirSent {
        /**
         * Public and final, so readers may use either the field or getSouvenir().
         */
        public final SentGift souvenir;

        public SouvenirSent(SentGift souvenir) {
            this.souvenir = souvenir;
        }

        public SentGift getSouvenir() {
            return souvenir;
        }
    }
}
