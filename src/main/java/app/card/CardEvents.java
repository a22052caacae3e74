/*
 * Holds the event payload classes that card and drag code posts through RxToolKit.register.
 * CardItem.handleGiftSend posts exactly one of the four card events, picked by the GiftSendInfo
 * gift id, and each pairs the card with that send info. The remaining classes carry a drag, point,
 * text, title, name or type value. IdleEvent and EmptyEvent have no fields, so their type alone is
 * the signal.
 */
package app.card;

import android.graphics.PointF;

import app.exhibition.GiftSendInfo;
import app.gifts.SentGift;

public class CardEvents {

    /**
     * Posted by CardItem.handleGiftSend when the gift id is "FROM_MAIN_PAGE"; its fields stay
     * public and settable after posting.
     */
    public static class CardSelectEvent {

        public CardItem card;
        public GiftSendInfo event;

        public CardSelectEvent(CardItem card, GiftSendInfo event) {
            this.card = card;
            this.event = event;
        }

        public CardItem getCard() {
            return card;
        }

        public GiftSendInfo getEvent() {
            return event;
        }

        public void setCard(CardItem card) {
            this.card = card;
        }

        public void setEvent(GiftSendInfo event) {
            this.event = event;
        }
    }

    /**
     * Posted by CardItem.handleGiftSend for gift id "FROM_OUT_SIDER".
     */
    public static class CardMoveEvent {
        public CardItem card;
        public GiftSendInfo event;

        public CardMoveEvent(CardItem card, GiftSendInfo event) {
            this.card = card;
            this.event = event;
        }

        public CardItem getCard() {
            return card;
        }

        public GiftSendInfo getEvent() {
            return event;
        }

        public void setCard(CardItem card) {
            this.card = card;
        }

        public void setEvent(GiftSendInfo event) {
            this.event = event;
        }
    }

    /**
     * Posted by CardItem.handleGiftSend for gift id "FROM_CHAT".
     */
    public static class CardPlayEvent {

        public CardItem card;
        public GiftSendInfo event;

        public CardPlayEvent(CardItem card, GiftSendInfo event) {
            this.card = card;
            this.event = event;
        }

        public CardItem getCard() {
            return card;
        }

        public GiftSendInfo getEvent() {
            return event;
        }

        public void setCard(CardItem card) {
            this.card = card;
        }

        public void setEvent(GiftSendInfo event) {
            this.event = event;
        }
    }

    /**
     * Posted for gift id "FROM_GAME"; unlike the other three card events, its fields are final, so
     * the pairing cannot be changed after posting.
     */
    public static class CardResultEvent {
        public final CardItem card;
        public final GiftSendInfo event;

        public CardResultEvent(CardItem card, GiftSendInfo event) {
            this.card = card;
            this.event = event;
        }

        public CardItem getCard() {
            return card;
        }

        public GiftSendInfo getEvent() {
            return event;
        }
    }

    /**
     * No data; subscribers act on the event type alone.
     */
    public static class IdleEvent {

    }

    /**
     * Wraps a DragEvent with an active flag; both can be replaced through the setters after
     * construction.
     */
    public static class DragStateEvent {
        public DragEvent drag;
        public boolean active;

        public DragStateEvent(DragEvent drag, boolean active) {
            this.drag = drag;
            this.active = active;
        }

        public DragEvent getDrag() {
            return drag;
        }

        public boolean isActive() {
            return active;
        }

        public void setActive(boolean active) {
            this.active = active;
        }

        public void setDrag(DragEvent drag) {
            this.drag = drag;
        }
    }

    /**
     * The label and point references are final, but the PointF they point to is mutable, and the
     * constructor stores the caller's instance rather than a copy.
     */
    public static class DragEvent {
        public final String label;
        public final PointF point;

        public DragEvent(String label, PointF point) {
            this.label = label;
            this.point = point;
        }

        public PointF getPoint() {
            return point;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * Carries only a PointF; the stored reference is the caller's own object.
     */
    public static class PointEvent {
        public final PointF point;

        public PointEvent(PointF point) {
            this.point = point;
        }

        public PointF getPoint() {
            return point;
        }
    }

    /**
     * The only text event whose value can be replaced after construction.
     */
    public static class TextEvent {
        public String text;

        public TextEvent(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * Like IdleEvent, it has no fields and signals by its type.
     */
    public static class EmptyEvent {
    }

    public static class TitleEvent {
        public final String title;

        public TitleEvent(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class NameEvent {
        public final String name;

        public NameEvent(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public static class TypeEvent {
        public final String type;

        public TypeEvent(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * Registered (RxToolKit) when a card has been sent to the chat's target, so the chat adds the
     * gift message.
     */
    public static class CardSent {
        /**
         * The sent gift that subscribers add to the chat.
         */
        public final SentGift card;

        public CardSent(SentGift card) {
            this.card = card;
        }

        public SentGift getCard() {
            return card;
        }
    }
}
