/*
 * Result of a check: valid flag and error text behind accessors, plus public position, role and
 * duration fields.
 */
package cybemex.project.common.model;

import bean.BaseBean2;

public class CheckResult implements BaseBean2 {
    public boolean valid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public String error() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    private boolean valid;
    private String error;
    public int position;
    public String role;
    public int duration;

    /**
     * Leaves error null; use the two-argument constructor when a message is needed.
     */
    public CheckResult(boolean valid) {
        this.valid = valid;
    }

    public CheckResult(boolean valid, String error) {
        this.valid = valid;
        this.error = error;
    }

}
