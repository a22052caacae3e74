/*
 * Events of the room's small floating window: closing it, swapping the avatar it shows, the room
 * being destroyed from it and the voice engine being released after that.
 */
package cybemex.project.common.event;

public class SmallWindowEvent {

    /**
     * Asks for the small window to be closed.
     */
    public static class NotifyDesTorySW {
    }

    /**
     * Asks the small window to show another avatar, by its url.
     */
    public static class NotifySWChangeHead {
        public String headImgUrl;

        public NotifySWChangeHead(String headImgUrl) {
            this.headImgUrl = headImgUrl;
        }
    }

    /**
     * The room shown in the small window is to be destroyed.
     */
    public static class DestroyRoomFromSwEvent {
    }

    /**
     * The voice engine was released once the room was left.
     */
    public static class VoiceEngineReleasedEvent {
    }
}
