/*
 * Shared constants for the family feature: string keys, the role strings FamilyUtils compares
 * against, and integer codes for edit types, an edit request and modes.
 */
package family;

public class FamilyConstants {

    public static final String EXTRA_FAMILY_ID = "FAMILY_ID";
    public static final String EXTRA_FAMILY_GID = "PARAMS_FAMILY_GID";
    public static final String EXTRA_FAMILY_LIGHT_INFO = "FAMILY_LIGHT_INFO";

    public static final String EXTRA_FAMILY_MEMBERS = "FAMILY_MEMBERS_INTENT";

    /**
     * These four roles are the only ones FamilyUtils treats as managers and gives their own colour
     * and label; any other string, ROLE_MEMBER included, takes the default branch there.
     */
    public static final String ROLE_OWNER = "owner";
    public static final String ROLE_DEPUTY = "deputy";
    public static final String ROLE_ELDER = "elder";
    public static final String ROLE_ELITE = "elite";

    public static final String ROLE_MEMBER = "memeber";
    /**
     * Edit type codes 1 to 3 are only distinct values, so callers must compare them by exact
     * integer match.
     */
    public static final int EDIT_TYPE_NAME = 1;
    public static final int EDIT_TYPE_DESC = 2;
    public static final int EDIT_TYPE_IMAGE = 3;
    public static final String EXTRA_EDIT_TYPE = "FAMILY_EDIT_TYPE";
    public static final String EXTRA_EDIT_CONTENT = "FAMILY_EDIT_CONTENT";
    public static final String EXTRA_EDIT_BROADCAST = "FAMILY_EDIT_BROADCAST";

    public static final int REQUEST_EDIT_FAMILY = 1001;

    public static final int MODE_1 = 1;
    public static final int MODE_2 = 2;
    public static final int MODE_3 = 3;
    public static final int MODE_4 = 4;

}
