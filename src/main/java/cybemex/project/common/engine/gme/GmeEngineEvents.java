package cybemex.project.common.engine.gme;

/**
 * Events about the voice engine, posted on the default EventBus.
 */
public final class GmeEngineEvents {

    private GmeEngineEvents() {
    }

    /**
     * The local user's mic level at one reading.
     */
    public static class VolumeChangeEvent {
        private final int volume;

        public VolumeChangeEvent(int volume) {
            this.volume = volume;
        }

        public int getVolume() {
            return volume;
        }
    }
}
