package cybemex.project.common.manager;

import com.cybemex.lib_common.old.common.exception.NetWorkException;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_tools.network.ApiFailedException;

import org.json.JSONException;
import org.json.JSONObject;

import app.callback.FamilyGroupApi;
import app.callback2.ResultCallback;
import app.game2.RequestCallback;
import app.game2.RequestTask;
import app.util4.JsonUtils;
import cybemex.project.common.family.model.FamilyTitles;

/**
 * The family requests under the names the family screens, dialogs and adapters call; each is the
 * family group API's request of the same meaning. The family titles' two requests (the titles'
 * config, setting the family's title) are named by no file: their paths here are this project's.
 */
public final class FamilyManager {

    private FamilyManager() {
    }

    /** Calls the family's members together (the owner's assemble). */
    public static void assembleFamily(ResultCallback<Integer> callback) {
        FamilyGroupApi.startCallMembers(callback);
    }

    /** Hands the family over to the member with this id. */
    public static void transferOwner(String memberId, ResultCallback<String> callback) {
        FamilyGroupApi.changeOwner(memberId, callback);
    }

    /** Lets the user who applied into the family. */
    public static void approveApplicant(String userId, ResultCallback<String> callback) {
        FamilyGroupApi.acceptMember(userId, callback);
    }

    /** The titles a family can have (the config: each title type with its names and badge). */
    public static void getFamilyTitles(ResultCallback<FamilyTitles> callback) {
        RequestTask.create()
                .useGet(true)
                .url("/group/title/cfg")
                .token(GlobalUserState.getGlobalState().getToken())
                .callback(titleCallback(callback, result -> JsonUtils.getGson().fromJson(result, FamilyTitles.class)))
                .enqueueLast().execute();
    }

    /** Makes the title of this type the user's family's own. */
    public static void setFamilyTitle(String titleType, ResultCallback<String> callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("title_type", titleType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.create()
                .useGet(false)
                .url("/group/title/set")
                .body(body)
                .token(GlobalUserState.getGlobalState().getToken())
                .callback(titleCallback(callback, result -> result))
                .enqueueLast().execute();
    }

    private interface Parser<T> {
        T parse(String result);
    }

    private static <T> RequestCallback titleCallback(ResultCallback<T> callback, Parser<T> parser) {
        return new RequestCallback() {
            @Override
            public void onError(Exception e) {
                callback.onResult(null, new NetWorkException());
            }

            @Override
            public void onFailed(int code, String message) {
                callback.onResult(null, new ApiFailedException(message));
            }

            @Override
            public void onSuccess(String result) {
                callback.onResult(parser.parse(result), null);
            }
        };
    }

    /** A page of the applications to the user's family (page from 0). */
    public static void getApplicants(int page, int size, ResultCallback<String> callback) {
        FamilyGroupApi.getRequireList(page, size, callback);
    }

    /** Ignores the application of the user with this id. */
    public static void rejectApplicant(String userId, ResultCallback<String> callback) {
        FamilyGroupApi.ignoreMember(userId, callback);
    }

    /** Lets in everyone who applied. */
    public static void approveAllApplicants(ResultCallback<String> callback) {
        FamilyGroupApi.acceptAllMembers(callback);
    }

    /** Ignores every application. */
    public static void rejectAllApplicants(ResultCallback<String> callback) {
        FamilyGroupApi.rejectAllMembers(callback);
    }

    /** A page of the rooms the family may link (page from 1). */
    public static void getFamilyRooms(String familyId, int page, int size, ResultCallback<String> callback) {
        FamilyGroupApi.getRoomsForSetting(familyId, page, size, callback);
    }

    /** Links the room to the family, or unlinks it. */
    public static void updateFamilyRoom(String familyId, String roomId, boolean linked, ResultCallback<String> callback) {
        FamilyGroupApi.setRoomAttached(familyId, roomId, linked, callback);
    }
}
