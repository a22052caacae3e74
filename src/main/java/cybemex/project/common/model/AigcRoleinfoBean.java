/*
 * Holds an on/off flag plus a nested config of provider names, a role id and numeric TTS options.
 */
package cybemex.project.common.model;

import bean.BaseBean2;

public class AigcRoleinfoBean implements BaseBean2 {
    public boolean open;
    public AigcConfig config;

    /**
     * Inner classes are non-static, so creating one needs an enclosing AigcRoleinfoBean instance.
     */
    public class AigcConfig implements BaseBean2 {
        public String sttProviderName;
        public String llmProviderName;
        public String ttsProviderName;
        public TtsOption ttsOption;
        public String roleId;
    }

    public class TtsOption implements BaseBean2 {
        public int volume;
        public int speed;
        public int pitch;
    }

}
