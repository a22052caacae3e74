/*
 * Wraps one decoration preview item with card id, type, decor and two flags.
 */
package cybemex.project.common.model;

import bean.BaseBean2;

public class DecorPreview implements BaseBean2 {

    public DecorPreviewItem params;

    public static class DecorPreviewItem implements BaseBean2 {
        public String card_id;
        public String type;
        public String decor;
        /**
         * Both flags default to false until assigned.
         */
        public boolean isLoaded;
        public boolean dress_up_disable;
    }

}
