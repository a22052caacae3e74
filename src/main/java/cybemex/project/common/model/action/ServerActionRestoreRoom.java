/*
 * Reuses RestoreResult unchanged and adds only the BaseBean2 interface.
 */
package cybemex.project.common.model.action;

import bean.BaseBean2;

import com.cybemex.lib_common.old.model.RestoreResult;

public class ServerActionRestoreRoom extends RestoreResult implements BaseBean2 {
}
