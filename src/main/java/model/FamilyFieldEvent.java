package model;

/**
 * An edited family text field, posted on the EventBus by FamilyInfoEditActivity: type 1 is the
 * family name, type 3 its description.
 */
public class FamilyFieldEvent {

    public static final int TYPE_NAME = 1;
    public static final int TYPE_DESC = 3;

    private final int type;
    private final String text;

    public FamilyFieldEvent(int type, String text) {
        this.type = type;
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }
}
