/*
 * Constant key names for device details: version code, system, channel and audio.
 */
package constants;

public interface DeviceInfoKeys {
    String VERSION_CODE_KEY = "version_code";
    String SYSTEM_KEY = "system";
    String CHANNEL_KEY = "channel";
    String AUDIO_KEY = "audio";
}
