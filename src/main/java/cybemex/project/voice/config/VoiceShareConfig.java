/*
 * Eager singleton holding one flag that tells whether a red-packet share is still being sent;
 * create() always returns the same instance.
 */
package cybemex.project.voice.config;

/**
 * 红包( 抢包 )配置实体
 * 单例模式实现
 */

public class VoiceShareConfig {

    private boolean isSharing;

    private static final VoiceShareConfig ourInstance = new VoiceShareConfig();

    public static VoiceShareConfig create() {
        return ourInstance;
    }

    private VoiceShareConfig() {
        this.isSharing = false;
    }


    /**
     * 红包是否还在发送中
     *
     * @return true:  还在发送中 ,   false:已无红包
     */
    public boolean isSharingInRedpacket() {
        return isSharing;
    }

    /**
     * 重置红包实体
     */
    public void reset() {
        this.isSharing = false;
    }

    /**
     * 设置红包状态
     */
    public void setShareStatus(boolean status){
        // reset only clears the flag, so the final state equals status.
        reset();
        this.isSharing = status;
    }
}
