/*
 * Declares an empty event type with an empty nested voice-room event.
 */
package cybemex.project.common.event

class UpdateConfigEvent {
    class LantaRenEvent {

    }

}
