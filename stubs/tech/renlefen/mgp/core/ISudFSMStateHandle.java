/*
 * Stand-in for the Sud game engine's state-notification handle (an engine: not rebuilt here): the
 * app answers a state the game reported with success or failure (a JSON text); the handle keeps
 * the answer for the game.
 */
package tech.renlefen.mgp.core;

public interface ISudFSMStateHandle {
    void success(String dataJson);

    void failure(String dataJson);
}
