/*
 * A full-screen dialog that cannot be cancelled and shows achievement results through a presenter
 * and view pair. The constructor builds both parts, but they are connected only in init, which
 * must run before the dialog is used. release disconnects them again.
 */
package cybemex.werewolf.achievement;

import android.view.ViewGroup;

import com.R;

import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import werewolf.WereWolfRoomContext;
import cybemex.werewolf.achievement.model.AchievementResultServer;
import cybemex.werewolf.achievement.presenter.AchievementResultPresenter;
import cybemex.werewolf.achievement.view.AchievementResultView;
import cybemex.werewolf.achievement.view.AchievementResultViewImpl;

public class AchievementResultDialog extends SafeDialog {

    private AchievementResultView mAchievementResultView;
    private AchievementResultPresenter mAchievementResultPresenter;

    public AchievementResultDialog(WereWolfRoomContext context) {
        super(context.getAndroidContext(), R.style.DarkDialog);
        setContentView(com.werewolf.R.layout.layout_werewolf_dialog_achievement_result);
        // The back key and taps outside cannot close it, so the view or presenter must dismiss it.
        setCancelable(false);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mAchievementResultPresenter = new AchievementResultPresenter(context);
        mAchievementResultView = new AchievementResultViewImpl(findViewById(com.werewolf.R.id.container));
    }


    @Override
    public void release() {
        mAchievementResultView.detach(this);
        mAchievementResultPresenter.detachView();
    }

    /**
     * Both sides are attached before the result is set, so the value reaches a view that already
     * has its presenter.
     */
    public void init(AchievementResultServer achievementResultServer) {
        mAchievementResultView.attach(this);
        mAchievementResultPresenter.attachView(mAchievementResultView);
        mAchievementResultView.initIntent().setValue(achievementResultServer);
    }
}
