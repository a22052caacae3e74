package com.cybemex.lib_common.chat;

/**
 * Parameters for building outgoing chat messages.
 */
public final class ChatMsgParams {

    private ChatMsgParams() {
    }

    /**
     * A gift, card or souvenir sent to the chat's target user. ConversationMsgHelper.createGiftMsg
     * turns it into a gift message (GIFT_TYPE, GIFT_NAME, GIFT_IMAGE, GIFT_REBATE,
     * GIFT_REBATE_DATA attributes).
     */
    public static class Gift {
        public String itemId;
        public String toUserId;
        public String userHead;
        public String userName;
        public int userSex;
        public String giftType;
        public String giftValue;
        public String giftImage;
        public String giftName;
        public String rebate;
        public String rebateData;

        public Gift(Builder builder) {
            itemId = builder.itemId;
            toUserId = builder.userId;
            userHead = builder.userHead;
            userName = builder.userName;
            userSex = builder.userSex;
            // A card or souvenir has no type of its own: its item id stands for it.
            giftType = builder.type != null ? builder.type : builder.itemId;
            giftValue = builder.value;
            giftImage = builder.image;
            giftName = builder.name;
        }

        public static final class Builder {
            private String itemId;
            private String userId;
            private String userHead;
            private String userName;
            private int userSex;
            private String type;
            private String value;
            private String image;
            private String name;

            public Builder itemId(String itemId) {
                this.itemId = itemId;
                return this;
            }

            public Builder userId(String userId) {
                this.userId = userId;
                return this;
            }

            public Builder userHead(String userHead) {
                this.userHead = userHead;
                return this;
            }

            public Builder userName(String userName) {
                this.userName = userName;
                return this;
            }

            public Builder userSex(int userSex) {
                this.userSex = userSex;
                return this;
            }

            public Builder type(String type) {
                this.type = type;
                return this;
            }

            public Builder value(String value) {
                this.value = value;
                return this;
            }

            public Builder image(String image) {
                this.image = image;
                return this;
            }

            public Builder name(String name) {
                this.name = name;
                return this;
            }

            public Gift build() {
                return new Gift(this);
            }
        }
    }
}
