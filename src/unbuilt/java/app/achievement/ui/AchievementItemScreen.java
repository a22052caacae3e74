/*
 * Renderer contract for the single-achievement detail view, which also exposes an AchievementItem
 * intent stream through initIntent.
 */
package app.achievement.ui;

import app.mvp2.RenderLiveData;
import app.mvp2.Renderer;

import net.evvelor.AchievementItem;
import state.AchievementItemState;

/**
 * 成就详情页面视图
 */

public interface AchievementItemScreen extends Renderer<AchievementItemState> {

    RenderLiveData<AchievementItem> initIntent();

}
