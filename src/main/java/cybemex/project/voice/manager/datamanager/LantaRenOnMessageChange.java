/*
 * Callback for a system message being added to the room's messages.
 */
package cybemex.project.voice.manager.datamanager;

import com.cybemex.lib_common.old.model.SystemMessageItem;

public interface LantaRenOnMessageChange {

    public void onMessageAdd(SystemMessageItem message);

}
