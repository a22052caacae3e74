/*
 * Inflates the voice room layout into a given container on demand, wraps it in a LantaRenView, and
 * passes connection state, activity results and release on to that view. The audio and game socket
 * flags are stored even before init, and init replays them onto the view context, so state
 * reported early still reaches the view. release empties the container, releases the view and
 * clears the init flag, so a later init builds a fresh view. The pause, resume, start, stop,
 * message restore and master UI hooks do nothing here.
 */
package cybemex.project.voice.component;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.R;

import java.util.List;

import app.callback2.Callback2;

/**
 * 语音房主组件实现类
 */
public class LantaRenComponent implements LantaRenUIComponent {

    private final ViewGroup mContainerView;

    /**
     * Guards init and release so each runs once per cycle: a repeated init is ignored until
     * release resets this to false.
     */
    private boolean isInit = false;
    private LantaRenView mLantaRenView;


    /**
     * Both connection flags are kept while uninitialised, because there is no view context to
     * receive them until init runs.
     */
    private boolean audioConnnect = false;
    private boolean socketConnect = false;

    public LantaRenComponent(ViewGroup container) {
        mContainerView = container;
    }

    /**
     * 初始化房间布局
     */
    private View initRoomView() {
        // 房间
        View view = View.inflate(mContainerView.getContext(), R.layout.layout_voice_room, null);
        return view;
    }

    /**
     * 执行动作
     */
    private void invokeLantaRenView(Callback2<LantaRenView> callback) {
        // mLantaRenView is null before init and after release, so the action is silently dropped
        // then.
        if (mLantaRenView != null && callback != null) {
            callback.func(mLantaRenView);
        }
    }

    @Override
    public void changeAudioSocketConnectedState(boolean isConnected) {
        this.audioConnnect = isConnected;
        // Before init only the field changes; init later calls this method again to push the
        // stored value.
        if (isInit()) {
            mLantaRenView.getViewContext().setMAudioConnected(audioConnnect);
        }
    }

    @Override
    public void changeGameSocketConnectedState(boolean isConnected) {
        this.socketConnect = isConnected;
        if (isInit()) {
            mLantaRenView.getViewContext().setMSocketConnected(socketConnect);
        }
    }

    @Override
    public void init() {
        if (isInit) {
            return;
        }
        // Set before the view is built, so the isInit() checks in the state setters called at the
        // end of init already pass.
        isInit = true;
        // Clears any earlier children so the inflated room is the container's only child, filling
        // it in both directions.
        mContainerView.removeAllViews();
        // 房间
        View view = initRoomView();
        mContainerView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        mLantaRenView = new LantaRenView(view);

        // Replays the connection states that arrived before init onto the new view context.
        changeAudioSocketConnectedState(audioConnnect);
        changeGameSocketConnectedState(socketConnect);
    }

    @Override
    public boolean isInit() {
        return isInit;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (isInit()) {
            // The container's context is cast to FragmentActivity, so this path needs the
            // container to sit inside one.
            FragmentActivity fragmentActivity = (FragmentActivity) mContainerView.getContext();
            if (fragmentActivity != null) {
                List<Fragment> fragmentList = fragmentActivity.getSupportFragmentManager().getFragments();
                if (fragmentList != null) {
                    for (Fragment fragment : fragmentList) {
                        // Each fragment in the activity's support fragment manager gets the result
                        // first, then the room view gets it.
                        fragment.onActivityResult(requestCode, resultCode, data);
                    }
                }
            }
            invokeLantaRenView(view -> view.onActivityResult(requestCode, resultCode, data));
        }
    }

    @Override
    public void release() {
        if (!isInit) {
            return;
        }
        // Views are detached before LantaRenView.release runs, and the reference is cleared
        // afterwards so later invokeLantaRenView calls become no-ops.
        mContainerView.removeAllViews();

        invokeLantaRenView(LantaRenView::release);

        mLantaRenView = null;
        isInit = false;
    }


    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
    }

    @Override
    public void restoreMessage() {

    }

    @Override
    public void updateMasterUI() {

    }

}
