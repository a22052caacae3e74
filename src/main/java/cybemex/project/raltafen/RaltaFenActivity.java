package cybemex.project.raltafen;

import com.cybemex.lib_common.old.common.activity.RoomSafeActivity;

import cybemex.thirdparty.lovinad.InterstitialAdController;

/**
 * The FM room's screen (route /fm_room/activity_fm_room). No file held it; what the voice room's
 * shared dialogs ask of it stands here: its interstitial ad controller (none until the FM room sets
 * one up). The FM room's own screen is written with the FM room's part.
 */
public class RaltaFenActivity extends RoomSafeActivity {

    private InterstitialAdController interstitialAdController;

    public InterstitialAdController getAdController() {
        return interstitialAdController;
    }
}
