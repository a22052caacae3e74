/*
 * Event with one flag, set by the constructor, that tells a role-status view whether the dialog it
 * shows needs a member to be selected.
 */
package cybemex.werewolf.model;

import bean.BaseBean2;

/*
 * 当前使用的角色状态view选择一个可用于dialog的背景
 */

public class ClientActionDialogViewBaseShow implements BaseBean2 {
    public boolean needSelectMember;

    public ClientActionDialogViewBaseShow(boolean needSelectMember) {
        this.needSelectMember = needSelectMember;
    }

}
