/*
 * Holds an upload token and a key; key starts non-null and token does not.
 */
package cybemex.project.common.family.model;

import bean.BaseBean2;

public class FamilyUploadTokenApiResult implements BaseBean2 {
    public String token;
    public String key = "";
}
