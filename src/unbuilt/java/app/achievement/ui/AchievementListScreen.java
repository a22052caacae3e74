/*
 * Contract for the achievement list screen: a Renderer of AchievementScreenState that also takes a
 * back click listener and exposes streams for the title, filter clicks, chosen filters, background
 * and results.
 */
package app.achievement.ui;

import android.graphics.Bitmap;
import android.view.View;

import app.mvp2.RenderLiveData;
import app.mvp2.Renderer;

import com.cybemex.lib_common.old.common.architecture.EmptyRenderIntent;

import net.evvelor.AchievementItem;
import net.evvelor.FilterItem;
import state.AchievementScreenState;

/**
 * 成就列表页面视图
 */

public interface AchievementListScreen extends Renderer<AchievementScreenState> {

    void backClickListener(View.OnClickListener v);

    RenderLiveData<String> initIntent();

    RenderLiveData<EmptyRenderIntent> getEmptyState();

    RenderLiveData<FilterItem> getSelectionSubject();

    RenderLiveData<Bitmap> getBackgroundSubject();

    RenderLiveData<AchievementItem> getResultSubject();

}
