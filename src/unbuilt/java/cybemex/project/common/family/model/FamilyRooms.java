/*
 * Wraps a list of FamilyRoom entries; rooms stays null until assigned.
 */
package cybemex.project.common.family.model;

import java.util.List;

import bean.BaseBean2;

public class FamilyRooms implements BaseBean2 {
    public List<FamilyRoom> rooms;
}
