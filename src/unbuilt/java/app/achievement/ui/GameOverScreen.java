/*
 * Contract for the end-of-game achievement view: renders GameOverState, takes an action click
 * listener, and exposes a GameOverResult intent stream.
 */
package app.achievement.ui;

import android.view.View;

import app.mvp2.RenderLiveData;
import app.mvp2.Renderer;

import com.cybemex.lib_common.old.model.GameOverResult;

import state.GameOverState;

/**
 * 游戏结束成就页面
 */

public interface GameOverScreen extends Renderer<GameOverState> {

    void setActionListener(View.OnClickListener listener);

    RenderLiveData<GameOverResult> initIntent();

}
