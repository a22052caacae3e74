/*
 * Event that asks the client to replace the local mark string of the member at the given seat
 * position with the carried mark.
 */
package cybemex.werewolf.model;

import bean.BaseBean2;

/*
 * 客户端更新本地voiceMember标记信息
 */
public class ClientActionUpdateMemberMark implements BaseBean2
{
    public int position;

    public String mark;

    public ClientActionUpdateMemberMark(int position,String mark){
        this.position=position;
        this.mark=mark;
    }
}
