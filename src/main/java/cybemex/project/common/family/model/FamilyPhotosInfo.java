/*
 * Holds a list of photo URL strings; urls stays null until assigned.
 */
package cybemex.project.common.family.model;

import java.util.ArrayList;

import bean.BaseBean2;

public class FamilyPhotosInfo implements BaseBean2 {
    public ArrayList<String> urls;

}
