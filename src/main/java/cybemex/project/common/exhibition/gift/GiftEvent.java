/*
 * Defines the event and payload classes passed around the gift panel. Classes with no fields are
 * pure signals. The others carry a gift type string, send counts and popularity, or a GiftItem
 * paired with the ExhibitionPackage it came from. All fields are set in constructors or are
 * public, and nothing here holds behaviour beyond storing and returning values.
 */
package cybemex.project.common.exhibition.gift;

import bean.BaseBean2;

import app.exhibition.GiftItem;
import cybemex.project.common.exhibition.ExhibitionPackage;

public class GiftEvent {

    /**
     * Has no fields, so a receiver can only react to the fact that this class arrived. The same
     * holds for GiftSortUpdate, GiftPanelRefresh and GiftPanelDismiss.
     */
    public static class GiftSortRefresh implements BaseBean2 {

    }

    public static class GiftSortUpdate implements BaseBean2 {

    }

    public static class GiftSortItemUpdate implements BaseBean2 {

        public String mType;

        public GiftSortItemUpdate(String type) {
            mType = type;
        }

    }

    public static class GiftSortItemClick implements BaseBean2 {

        public String mType;

        public GiftSortItemClick(String type) {
            mType = type;
        }
    }

    /**
     * Both numbers stay at 0 until filled in. GiftInfo below wraps one of these under its gifts
     * field.
     */
    public static class GiftSendResult implements BaseBean2 {
        public int count;
        public long popular;
    }

    public static class GiftInfo implements BaseBean2 {
        public GiftSendResult gifts;
    }

    /**
     * Unlike the classes above, this one does not implement BaseBean2. The one-argument
     * constructor leaves name null, and count and popular stay 0 until a receiver assigns them.
     */
    public static class GiftSendInfo {
        public String type;
        public int count;
        public long popular;
        public String name;

        public GiftSendInfo(String type) {
            this.type = type;
        }

        public GiftSendInfo(String type, String name) {
            this.type = type;
            this.name = name;
        }
    }

    /**
     * Carries the previous and the replacing type together in one object, either of which may be
     * null as passed.
     */
    public static class GiftTypeChange {
        public String oldType;
        public String newType;

        public GiftTypeChange(String oldType, String newType) {
            this.oldType = oldType;
            this.newType = newType;
        }
    }

    public static class GiftPanelRefresh {

    }

    public static class GiftPanelDismiss {

    }

    public static class GiftSortItemSelect {

        public String type;

        public GiftSortItemSelect(String type) {
            this.type = type;
        }
    }

    /**
     * The fields are private and have getters only, so the pair cannot change after construction.
     * GiftPreview and GiftPackagePair follow the same shape.
     */
    public static class GiftSelection {

        private GiftItem gift;
        private ExhibitionPackage exhibitionPackage;

        public GiftSelection(GiftItem gift, ExhibitionPackage exhibitionPackage) {
            this.gift = gift;
            this.exhibitionPackage = exhibitionPackage;
        }

        public ExhibitionPackage getExhibitionPackage() {
            return exhibitionPackage;
        }

        public GiftItem getGift() {
            return gift;
        }
    }

    public static class GiftPreview {

        private GiftItem gift;
        private ExhibitionPackage exhibitionPackage;

        public GiftPreview(GiftItem gift, ExhibitionPackage exhibitionPackage) {
            this.gift = gift;
            this.exhibitionPackage = exhibitionPackage;
        }

        public ExhibitionPackage getExhibitionPackage() {
            return exhibitionPackage;
        }

        public GiftItem getGift() {
            return gift;
        }
    }

    /**
     * The two-argument constructor leaves type null and count 0. Only the four-argument form fills
     * them.
     */
    public static class GiftSendData {

        private GiftItem gift;
        private ExhibitionPackage exhibitionPackage;
        private String type;
        private int count;

        public GiftSendData(GiftItem gift, ExhibitionPackage exhibitionPackage) {
            this.gift = gift;
            this.exhibitionPackage = exhibitionPackage;
        }

        public GiftSendData(GiftItem gift, ExhibitionPackage exhibitionPackage, String type, int count) {
            this.gift = gift;
            this.exhibitionPackage = exhibitionPackage;
            this.type = type;
            this.count = count;
        }

        public String getType() {
            return type;
        }

        public ExhibitionPackage getExhibitionPackage() {
            return exhibitionPackage;
        }

        public GiftItem getGift() {
            return gift;
        }

        public int getCount() {
            return count;
        }
    }

    public static class GiftPackagePair {

        private GiftItem gift;
        private ExhibitionPackage exhibitionPackage;

        public GiftPackagePair(GiftItem gift, ExhibitionPackage exhibitionPackage) {
            this.gift = gift;
            this.exhibitionPackage = exhibitionPackage;
        }

        public ExhibitionPackage getExhibitionPackage() {
            return exhibitionPackage;
        }

        public GiftItem getGift() {
            return gift;
        }
    }
}
