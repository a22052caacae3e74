package cybemex.project.common.engine.gme;

/**
 * Told once the RTC engine has been told to stop.
 */
public interface RtcStopCallback {

    void onStopped();
}
