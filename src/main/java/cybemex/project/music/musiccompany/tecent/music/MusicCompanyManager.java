/*
 * Hands out one shared music manager that matches the current audio engine. When the engine type
 * changes, the old manager is destroyed and the one for the new engine takes its place.
 */
package cybemex.project.music.musiccompany.tecent.music;

import android.text.TextUtils;

import bean.BaseBean2;

import cybemex.project.common.engine.OrbitEngineManager;

public class MusicCompanyManager implements BaseBean2 {

    private static MusicGmeOrRtcManager instance;

    //单例模式
    public static synchronized MusicGmeOrRtcManager getInstance() {
        // A cached manager is reused only while its type equals the engine's type; otherwise it is
        // destroyed before being replaced.
        if(instance != null) {
            OrbitEngineManager engineManager = OrbitEngineManager.INSTANCE;
            if(!TextUtils.equals(engineManager.getEngineType(), instance.getManagerType())) {
                instance.destroy();
                synchronized (MusicCompanyManager.class) {
                    if(engineManager.isRtc()) {
                        instance = MusicRtcCompanyManager.getInstance();
                    } else {
                        instance = MusicGmeCompanyManager.getInstance();
                    }
                }
            }
            return instance;
        }
        // On the first call, isRtc alone decides which manager's singleton is cached.
        synchronized (MusicCompanyManager.class) {
            if(OrbitEngineManager.INSTANCE.isRtc()) {
                instance = MusicRtcCompanyManager.getInstance();
            } else {
                instance = MusicGmeCompanyManager.getInstance();
            }
        }
        return instance;
    }

}
