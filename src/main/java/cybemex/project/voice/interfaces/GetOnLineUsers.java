/*
 * Declares a bean that can supply the list of users currently online.
 */
package cybemex.project.voice.interfaces;

import java.util.List;

import bean.BaseBean2;

import com.cybemex.lib_common.old.model.EnterRoomResult;

public interface GetOnLineUsers extends BaseBean2 {

    List<EnterRoomResult.EnterRoomUserItem> getOnLineUsers();
}
