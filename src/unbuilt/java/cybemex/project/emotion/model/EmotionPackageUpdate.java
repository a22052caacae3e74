/*
 * Holds only a nested bean that pairs a package type with a revision number.
 */
package cybemex.project.emotion.model;

import bean.BaseBean2;

public class EmotionPackageUpdate implements BaseBean2 {


    public static class EmotionPackageUpdateItem implements BaseBean2 {

        public String type;
        public long rev;

    }

}
