/*
 * Wraps a list of honor entries, each an image URL and a name, set once through the constructor
 * and read back through getHonorList.
 */
package cybemex.project.common.family.model;

import java.util.List;

import bean.BaseBean2;

public class FamilyHonorBean implements BaseBean2 {

    private List<FamilyHonorInnerBean> honorList;

    public FamilyHonorBean(List<FamilyHonorInnerBean> honorList) {
        this.honorList = honorList;
    }


    /**
     * Returns the stored list itself, so changes a caller makes are seen by this bean.
     */
    public List<FamilyHonorInnerBean> getHonorList() {
        return honorList;
    }


    public static class FamilyHonorInnerBean implements BaseBean2 {

        public String imgeUrl;
        public String name;
    }
}
