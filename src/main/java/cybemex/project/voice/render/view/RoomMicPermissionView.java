package cybemex.project.voice.render.view;

import com.cybemex.lib_common.old.common.architecture.EmptyRenderIntent;
import com.cybemex.lib_common.old.model.EnterRoomResult;

import micpermission.RoomRenderIntent;
import mvp.ModifiableLiveData;
import mvp.RenderView;

/**
 * The mic permission list: it shows the users it is given and reports the user's taps (admin,
 * may speak), a uid searched for and a wish to see the whole list again.
 */
public interface RoomMicPermissionView extends RenderView<RoomRenderIntent> {

    ModifiableLiveData<EnterRoomResult.EnterRoomUserItem> setAdminIntent();

    ModifiableLiveData<EnterRoomResult.EnterRoomUserItem> micPermissionIntent();

    ModifiableLiveData<String> searchUserIntent();

    ModifiableLiveData<EmptyRenderIntent> refreshIntent();
}
