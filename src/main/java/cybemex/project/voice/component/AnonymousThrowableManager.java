/*
 * Manages the throwable-toy controls: it shows or hides them and keeps the remaining snowball and
 * tomato counts up to date.
 */
package cybemex.project.voice.component;

import lifecycle.Destroyable;

import com.cybemex.lib_common.old.model.action.ServerActionUpdateToysCount;

/**
 * describe:这里管理扔东西逻辑
 */
public interface AnonymousThrowableManager extends Destroyable {
    void disableThrowableToys(boolean disable);

    void resumeThrowableCount();

    void updateSnowBallCount(int snowBall);

    void updateThrowableCount(ServerActionUpdateToysCount action);

    void updateTomatoCount(int tomato);
}
