/*
 * Contract for a room socket manager: it starts from an enter-room result, shuts down, and is
 * destroyable and an action model.
 */
package cybemex.project.voice.manager.socketmanager;

import com.cybemex.lib_common.old.model.EnterRoomResult;

import lifecycle.Destroyable;
import app.callback2.ActionModel;

public interface ILantaRenSocketManager extends Destroyable, ActionModel {

    public void Start(EnterRoomResult mEnterRoomResult);

    public void ShutDown();

}
