/*
 * Reuses RestoreResult unchanged and adds only the BaseBean2 interface.
 */
package cybemex.project.common.model.action;

import bean.BaseBean2;

import cybemex.project.common.model.RestoreResult;

public class ServerActionRestoreRoom extends RestoreResult implements BaseBean2 {
}
