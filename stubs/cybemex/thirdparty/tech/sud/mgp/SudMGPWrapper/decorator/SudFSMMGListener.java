/*
 * Stand-in for the Sud engine wrapper's listener of what a loaded game reports (the Sud engine is
 * not rebuilt here): one method a report, each doing nothing unless the app overrides it.
 */
package cybemex.thirdparty.tech.sud.mgp.SudMGPWrapper.decorator;

import cybemex.thirdparty.tech.sud.mgp.SudMGPWrapper.state.SudMGPMGState;
import tech.renlefen.mgp.core.ISudFSMStateHandle;

public interface SudFSMMGListener {

    default void onExpireCode(ISudFSMStateHandle handle, String dataJson) {
    }

    default void onGameStarted() {
    }

    default void onGameDestroyed() {
    }

    default void onGetGameViewInfo(ISudFSMStateHandle handle, String dataJson) {
    }

    default void onGetGameCfg(ISudFSMStateHandle handle, String dataJson) {
    }

    default void onPlayerMGCommonPlayerIn(ISudFSMStateHandle handle, String userId, SudMGPMGState.MGCommonPlayerIn model) {
    }

    default void onPlayerMGCommonPlayerCaptain(ISudFSMStateHandle handle, String userId, SudMGPMGState.MGCommonPlayerCaptain model) {
    }

    default void onPlayerMGCommonPlayerReady(ISudFSMStateHandle handle, String userId, SudMGPMGState.MGCommonPlayerReady model) {
    }

    default void onGameMGCommonGameState(ISudFSMStateHandle handle, SudMGPMGState.MGCommonGameState model) {
    }

    default void onGameMGCommonGameSettle(ISudFSMStateHandle handle, SudMGPMGState.MGCommonGameSettle model) {
    }

    default void onPlayerMGCommonSelfClickGamePlayerIcon(ISudFSMStateHandle handle, String userId, SudMGPMGState.MGCommonSelfClickGamePlayerIcon model) {
    }

    /** Any other state the game reports; true when the app handled it. */
    default boolean onGameStateChange(ISudFSMStateHandle handle, String state, String dataJson) {
        return false;
    }
}
