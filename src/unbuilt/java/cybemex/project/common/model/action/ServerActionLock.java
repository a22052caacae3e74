/*
 * Reuses LockResult unchanged and adds only the BaseBean2 interface.
 */
package cybemex.project.common.model.action;

import bean.BaseBean2;

import cybemex.project.common.model.LockResult;

public class ServerActionLock extends LockResult implements BaseBean2 {
}
