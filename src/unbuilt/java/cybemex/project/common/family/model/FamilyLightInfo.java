/*
 * A serializable, flattened summary of a family. It holds the id, names, title type and title,
 * image, description, short name and short id, attached rooms, a title list, and the join policy
 * split into type, minimum popularity and minimum level.
 */
package cybemex.project.common.family.model;

import java.io.Serializable;
import java.util.ArrayList;

import bean.BaseBean2;

public class FamilyLightInfo implements Serializable, BaseBean2 {
    public String familyId;
    public String familyName;
    public String familyTitleType;
    public String familyTitle;
    public String familyImage;
    public String familyDesc;
    /**
     * Both lists start empty rather than null.
     */
    public ArrayList<FamilyRoom> attached_rooms = new ArrayList<>();
    public ArrayList<String> familyTitles = new ArrayList<>();
    public String familyShortName;
    public String familyShortId;
    public int familyJoinPolicyType;
    public long familyJoinPolicyMinPop;
    public int familyJoinPolicyMinLevel;
}
