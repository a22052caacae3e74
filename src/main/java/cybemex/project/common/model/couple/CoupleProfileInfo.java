/*
 * Bean pairing a propose gift type view string with a nested achievement record of url, level and
 * value.
 */
package cybemex.project.common.model.couple;

import bean.BaseBean2;

public class CoupleProfileInfo implements BaseBean2{

  public String propose_gift_type_view;
  public Achievement achievement;

  public  static class  Achievement implements BaseBean2{
    public String url;
    public int lv;
    public int value;
  }

}
