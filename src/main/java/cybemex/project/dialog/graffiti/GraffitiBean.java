/*
 * Data bean holding a list of x and y points for a graffiti drawing.
 */
package cybemex.project.dialog.graffiti;

import java.util.ArrayList;

import bean.BaseBean2;

public class GraffitiBean implements BaseBean2 {

    public ArrayList<GraffitiBean.Item> mArrayLists;


    public static class Item implements BaseBean2 {

        public float x;
        public float y;

    }

}
