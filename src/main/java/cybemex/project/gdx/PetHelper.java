package cybemex.project.gdx;

import android.graphics.PointF;
import android.util.SparseArray;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.garteria.view.DensityUtils;
import com.quavonor.gdxkit.gdx.GdxViewController;
import com.cybemex.lib_common.old.engine.context.VoiceMessageBean;
import com.cybemex.lib_common.old.model.pet.model.GuestPetCacheEntity;

import java.util.LinkedList;

import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager;

/**
 * The room owner's pet in the voice room. The pet scene (libGDX) is not drawn here, so no pet ever
 * shows: the helper keeps the pet's switch, its expiry and the scene's points (the seats' heads by
 * key), which the main view sets as its layout changes.
 */
public class PetHelper {

    /** What the pet asks of the room's view. */
    public interface PetHelperListener {
        void findThumbCache();

        void onThumbAction();

        TextView getCounterView();

        PointF getMasterChairPointF();

        String getPetOwnerAvatar();

        GdxViewController getGdxController();

        int getFirstLineSeatNumber();

        boolean selfIsRoomMaster();

        FragmentManager getSupportFragmentManager();

        PointF getGuestPointById(String userId);

        void sendChatMessage(VoiceMessageBean commonBean);
    }

    /** A pet shown in the scene. */
    public static class Pet {
        private String petId = "";

        public String getPetId() {
            return petId;
        }

        public void setPetId(String petId) {
            this.petId = petId;
        }

        public void tryToThumb() {
        }
    }

    /** Screen points to the scene's: its y axis runs up from the bottom. */
    public static class PetPointUtils {
        public static void normalize(PointF point) {
            point.y = DensityUtils.getScreenHeight() - point.y;
        }
    }

    private final SparseArray<PointF> pointMap = new SparseArray<>();
    private final PetHelperListener listener;
    private Pet currentPet;
    private boolean petEnabled;
    private int expireSeconds;

    public PetHelper(LantaRenDataSourceManager dataSource, LinkedList<GuestPetCacheEntity> petCache, PetHelperListener listener) {
        this.listener = listener;
    }

    public Pet getCurrentPet() {
        return currentPet;
    }

    public boolean isMainPet(String petId) {
        return currentPet != null && currentPet.getPetId().equals(petId);
    }

    public boolean isPetShowing() {
        return currentPet != null;
    }

    public void setPetEnabled(boolean enabled) {
        petEnabled = enabled;
    }

    public void setExpireSeconds(int seconds) {
        expireSeconds = seconds;
    }

    public SparseArray<PointF> getPointMap() {
        return pointMap;
    }

    public void updatePointMap(SparseArray<PointF> points) {
        if (points != pointMap) {
            pointMap.clear();
            for (int i = 0; i < points.size(); i++) {
                pointMap.put(points.keyAt(i), points.valueAt(i));
            }
        }
    }

    public void notifyPetSameAsOwner() {
    }

    public void stopPet() {
        currentPet = null;
    }

    public void resetPet() {
        expireSeconds = 0;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void release() {
        currentPet = null;
        pointMap.clear();
    }
}
