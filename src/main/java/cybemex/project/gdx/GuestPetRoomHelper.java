package cybemex.project.gdx;

import com.cybemex.lib_common.old.model.pet.model.GuestPetCacheEntity;
import com.cybemex.lib_common.old.model.pet.model.PetInfoEntity;

import org.json.JSONObject;

import java.util.LinkedList;

/**
 * Guests' pets that enter the voice room one after another (the main view's form; the scene's
 * version, GuestPetRoomHelper.kt, waits in src/unbuilt with the libGDX scene). Keeps the queue of
 * guest pets and the one showing.
 */
public class GuestPetRoomHelper {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public GuestPetCacheEntity create(PetInfoEntity petInfo, String targetUserId, JSONObject chatInfo) {
            GuestPetCacheEntity guestPet = new GuestPetCacheEntity();
            guestPet.setTargetUserId(targetUserId == null ? "" : targetUserId);
            guestPet.setPet(petInfo);
            guestPet.setChatInfo(chatInfo);
            return guestPet;
        }
    }

    private final LinkedList<GuestPetCacheEntity> queue = new LinkedList<>();
    private GuestPetCacheEntity current;

    public void addPet(GuestPetCacheEntity entity) {
        if (entity == null) {
            return;
        }
        if (current == null) {
            current = entity;
        } else {
            queue.add(entity);
        }
    }

    public GuestPetCacheEntity getCurrentCache() {
        return current;
    }

    public String getCurrentPetId() {
        return current == null || current.getPet() == null ? "" : current.getPet().get_id();
    }

    /** The next queued guest pet that is not the owner's. */
    public GuestPetCacheEntity takeNextPet(String mainPetId) {
        while (!queue.isEmpty()) {
            GuestPetCacheEntity next = queue.poll();
            if (next.getPet() == null || !mainPetId.equals(next.getPet().get_id())) {
                return next;
            }
        }
        return null;
    }

    public void removeAndPrepareNextPet(String mainPetId, String leavePetId) {
        current = null;
        addPet(takeNextPet(mainPetId));
    }

    public void release() {
        queue.clear();
        current = null;
    }
}
