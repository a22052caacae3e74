/*
 * Full-screen dialog that shows one achievement's details through a presenter and view pair. The
 * constructor inflates the layout and builds the view over the container and the presenter around
 * the item. Nothing is rendered until init() binds the presenter to the view. release() reverses
 * that: it unbinds the presenter and detaches the view from this dialog.
 */
package cybemex.werewolf.achievement.dialog;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.werewolf.R;

import achievementdata.AchievementItem;

import cybemex.project.WindowUtils;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import cybemex.werewolf.achievement.presenter.AchievementDetailPresenter;
import cybemex.werewolf.achievement.view.AchievementDetailView;
import cybemex.werewolf.achievement.view.AchievementDetailViewImpl;

public class AchievementDetailDialog extends SafeDialog {

    private AchievementDetailPresenter mPresenter;
    private AchievementDetailView mView;

    public AchievementDetailDialog(@NonNull Context context, AchievementItem achievementItem) {
        super(context, R.style.DarkDialog);
        setContentView(R.layout.layout_werewolf_achievement_detail);
        this.mView = new AchievementDetailViewImpl(findViewById(R.ViewIds.container));
        this.mPresenter = new AchievementDetailPresenter(achievementItem);
        setCancelable(true);
    }

    public void init() {
        this.mPresenter.attachView(this.mView);
        this.mView.setDialog(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 for both dimensions is Android's MATCH_PARENT value, so the window fills the screen
        // before it is also made full-screen.
        WindowUtils.setSize(getWindow(), -1, -1);
        WindowUtils.setFullScreen(getWindow());
    }

    @Override
    public void release() {
        this.mPresenter.detachView();
        this.mView.clearDialog(this);
    }

}
