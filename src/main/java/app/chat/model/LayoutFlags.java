/*
 * Shared integer constants in three groups whose hex values begin 0x10, 0x20 and 0x30, plus one
 * string key.
 */
package app.chat.model;

public interface LayoutFlags {
    int FLAG_TYPE_BASE = 0x100000;
    int FLAG_TYPE_NEXT = 0x100001;
    int FLAG_TYPE_THIRD  = 0x100002;
    int FLAG_TYPE_FOURTH = 0x100003;
    int FLAG_TYPE_FIFTH  = 0x100004;
    int FLAG_TYPE_SIXTH  = 0x100006;

    /**
     * Every int here is distinct, so any mix can serve as case labels in one switch; this one and
     * FLAG_SCOPE_BASE sit at offset 0x11.
     */
    int FLAG_MASK_PRIMARY = 0x100011;

    int FLAG_GROUP_BASE = 0x200000;
    int FLAG_GROUP_NEXT = 0x200001;
    int FLAG_GROUP_THIRD  = 0x200002;
    int FLAG_GROUP_FOURTH = 0x200003;
    int FLAG_GROUP_FIFTH  = 0x200004;

    int FLAG_SCOPE_BASE = 0x300011;
    int FLAG_SCOPE_NEXT = 0x300000;
    int FLAG_SCOPE_THIRD = 0x300001;
    int FLAG_SCOPE_FOURTH = 0x300002;
    int FLAG_SCOPE_FIFTH = 0x300003;
    int FLAG_SCOPE_SIXTH = 0x300004;
    int FLAG_SCOPE_SEVENTH = 0x300005;
    int FLAG_SCOPE_EIGHTH = 0x300006;

    String BACKGROUND_KEY = "background";
}
