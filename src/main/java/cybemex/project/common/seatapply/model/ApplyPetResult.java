/*
 * Holds the answer to a pet application: whether it was accepted, which user it concerns, and the
 * pet_id carried in the nested application info. It is a plain bean whose snake_case field names
 * match the incoming data keys.
 */
package cybemex.project.common.seatapply.model;

import bean.BaseBean2;

public class ApplyPetResult implements BaseBean2 {

    /**
     * Wraps only the pet_id of the application.
     */
    public static class ApplyInfo implements BaseBean2 {
        private String pet_id;

        public String getPet_id() {
            return pet_id;
        }

        public void setPet_id(String pet_id) {
            this.pet_id = pet_id;
        }
    }

    private boolean accept;
    private String user_id;
    /**
     * Stays null unless set or filled from the data.
     */
    private ApplyInfo apply_info;

    public ApplyInfo getApply_info() {
        return apply_info;
    }


    public String getUser_id() {
        return user_id;
    }

    public boolean isAccept() {
        return accept;
    }

    public void setAccept(boolean accept) {
        this.accept = accept;
    }

    public void setApply_info(ApplyInfo apply_info) {
        this.apply_info = apply_info;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
