/*
 * Bean holding a list of photo strings; the list stays null until it is assigned.
 */
package cybemex.project.common.model.couple;

import java.util.ArrayList;

import bean.BaseBean2;

public class CouplePhotosInfo implements BaseBean2 {

  public ArrayList<String> photo ;

}
