/*
 * Holds the sign-up list of a tournament, giving for each player an id, image, name, uid, VIP
 * details and honor display texts and images.
 */
package cybemex.project.hig.bounty.action;

import java.util.ArrayList;

import bean.BaseBean2;

public class SignUpUserInfos implements BaseBean2 {
    public ArrayList<SingUpData> userInfos;

    /**
     * SingUpData is static, so other beans can reuse it on its own. Its VipWerewolf and HonorInfo
     * types are inner classes, though, and need a SingUpData instance.
     */
    public static class SingUpData implements BaseBean2 {
        public String id;
        public String image;
        public String name;
        public int uid;
        public VipWerewolf vip_werewolf;
        public HonorInfo honor_info;

        public class VipWerewolf implements BaseBean2 {
            public Meta meta;
            public boolean active;
            public int exp;
            /**
             * expire_at is a boolean here, while the Meta times under it are strings.
             */
            public boolean expire_at;
            public int vip_type;

            public class Meta implements BaseBean2 {
                public String updated_at;
                public String vip_log_id;
                public String store_type;
                public String active_at;
            }

        }

        public class HonorInfo implements BaseBean2 {
            public String honor_message;
            public String honor_cover_image;
            public String honor_base_image;

        }
    }
}
