package cybemex.project.common.manager;

import app.callback.FamilyGroupApi;
import app.callback2.ResultCallback;

/**
 * The family requests under the names the family screens, dialogs and adapters call; each is the
 * family group API's request of the same meaning.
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
}
