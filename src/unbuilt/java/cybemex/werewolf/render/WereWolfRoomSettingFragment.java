/*
 * Builds the room settings screen as a fragment hosted by the game activity. Each setting row is a
 * pair: a view wrapper around a layout widget, plus a presenter created from the activity's room
 * context. Most pairs go into one list that is attached and released in a loop. The role-change
 * and level-limit pairs are attached and released by separate typed calls. Pressing back first
 * collects current values from these views and presenters and passes them to
 * LocalizeUtils.sendRoomSetting, then pops the back stack. Tearing down the view releases every
 * presenter.
 */
package cybemex.werewolf.render;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.garteria.view.ScreenUtils;
import com.mirezo.CollectionUtils;
import com.werewolf.R;

import java.util.ArrayList;
import java.util.List;

import cybemex.project.WindowUtils;
import cybemex.project.common.architecture.PresenterView;
import cybemex.project.common.manager.DeviceChecker;
import cybemex.werewolf.WereWolfGameActivity;
import cybemex.werewolf.WereWolfRoomContext;
import cybemex.werewolf.render.presenter.WereWolfRoomSettingItemAdminPresenter;
import cybemex.werewolf.render.presenter.WereWolfRoomSettingItemBasePresenter;
import cybemex.werewolf.render.presenter.WereWolfRoomSettingItemBlacklistPresenter;
import cybemex.werewolf.render.presenter.WereWolfRoomSettingItemChangeRolePresenter;
import cybemex.werewolf.render.presenter.WereWolfRoomSettingItemCutSpeakPresenter;
import cybemex.werewolf.render.presenter.WereWolfRoomSettingItemDelayCardPresenter;
import cybemex.werewolf.render.presenter.WereWolfRoomSettingItemFamilyCallPresenter;
import cybemex.werewolf.render.presenter.WereWolfRoomSettingItemInOutPresenter;
import cybemex.werewolf.render.presenter.WereWolfRoomSettingItemJudgeSoundPresenter;
import cybemex.werewolf.render.presenter.WereWolfRoomSettingItemLevelPresenter;
import cybemex.werewolf.render.presenter.WereWolfRoomSettingItemLotteryPresenter;
import cybemex.werewolf.render.presenter.WereWolfRoomSettingItemPasswordPresenter;
import cybemex.werewolf.render.presenter.WereWolfRoomSettingItemRedPackagePresenter;
import cybemex.werewolf.render.presenter.WereWolfRoomSettingItemRobCardPresenter;
import cybemex.werewolf.render.presenter.WereWolfRoomSettingItemRoomBgPresenter;
import cybemex.werewolf.render.presenter.WereWolfRoomSettingItemRoomCallPresenter;
import cybemex.werewolf.render.presenter.WereWolfRoomSettingItemRoomCpAnimPresenter;
import cybemex.werewolf.render.presenter.WereWolfRoomSettingItemRoomMsgPresenter;
import cybemex.werewolf.render.presenter.WereWolfRoomSettingItemRoomTitlePresenter;
import cybemex.werewolf.render.presenter.WereWolfRoomSettingItemRoomTypePresenter;
import cybemex.werewolf.render.presenter.WereWolfRoomSettingItemUpSeatPresenter;
import cybemex.werewolf.render.view.AdminSettingView;
import cybemex.werewolf.render.view.BlacklistSettingView;
import cybemex.werewolf.render.view.CheckSettingView;
import cybemex.werewolf.render.view.ChangeRoleSettingView;
import cybemex.werewolf.render.view.CpAnimView;
import cybemex.werewolf.render.view.CutSpeakSettingView;
import cybemex.werewolf.render.view.DelayCardSettingView;
import cybemex.werewolf.render.view.FamilyCallSettingView;
import cybemex.werewolf.render.view.InOutSettingView;
import cybemex.werewolf.render.view.JudgeAudioView;
import cybemex.werewolf.render.view.LevelLimitView;
import cybemex.werewolf.render.view.PasswordSettingView;
import cybemex.werewolf.render.view.RobCardSettingView;
import cybemex.werewolf.render.view.RoomBgView;
import cybemex.werewolf.render.view.RoomCallView;
import cybemex.werewolf.render.view.RoomMessageView;
import cybemex.werewolf.render.view.RoomTitleView;
import cybemex.werewolf.render.view.RoomTypeView;
import cybemex.werewolf.render.view.SettingItemView;
import cybemex.werewolf.render.view.UpSeatView;
import sb.LocalizeUtils;

public class WereWolfRoomSettingFragment extends Fragment {

    public static final String TAG = "WereWolfRoomSetting";

    /**
     * Pairs that bindPresenters attaches and destroyPresenters releases by looping. The
     * role-change and level-limit pairs are not in this list.
     */
    private List<Pair<? extends SettingItemView, ? extends WereWolfRoomSettingItemBasePresenter>> presenterPairs = new ArrayList<>();
    /**
     * Typed handles to each pair, so commitSettings can call view- or presenter-specific getters
     * that the list's wildcard types hide.
     */
    private Pair<RoomTypeView, WereWolfRoomSettingItemRoomTypePresenter> roomTypePair;
    private Pair<CutSpeakSettingView, WereWolfRoomSettingItemCutSpeakPresenter> cutSpeakPair;
    private Pair<RobCardSettingView, WereWolfRoomSettingItemRobCardPresenter> robCardPair;
    private Pair<DelayCardSettingView, WereWolfRoomSettingItemDelayCardPresenter> delayCardPair;
    private Pair<RoomTitleView, WereWolfRoomSettingItemRoomTitlePresenter> roomTitlePair;
    private Pair<PasswordSettingView, WereWolfRoomSettingItemPasswordPresenter> passwordPair;
    private Pair<RoomCallView, WereWolfRoomSettingItemRoomCallPresenter> roomCallPair;
    private Pair<RoomBgView, WereWolfRoomSettingItemRoomBgPresenter> roomBackgroundPair;
    private Pair<BlacklistSettingView, WereWolfRoomSettingItemBlacklistPresenter> blackListPair;
    private Pair<FamilyCallSettingView, WereWolfRoomSettingItemFamilyCallPresenter> familyCallPair;
    private Pair<UpSeatView, WereWolfRoomSettingItemUpSeatPresenter> upSeatPair;
    private Pair<ChangeRoleSettingView, WereWolfRoomSettingItemChangeRolePresenter> changeRolePair;
    private Pair<LevelLimitView, WereWolfRoomSettingItemLevelPresenter> levelLimitPair;
    private Pair<InOutSettingView, WereWolfRoomSettingItemInOutPresenter> inOutPair;
    private Pair<RoomMessageView, WereWolfRoomSettingItemRoomMsgPresenter> roomMessagePair;
    private Pair<CpAnimView, WereWolfRoomSettingItemRoomCpAnimPresenter> cpAnimPair;
    /**
     * The lottery and red-package rows share the generic CheckSettingView and differ only in their
     * presenters.
     */
    private Pair<CheckSettingView, WereWolfRoomSettingItemLotteryPresenter> lotteryPair;
    private Pair<CheckSettingView, WereWolfRoomSettingItemRedPackagePresenter> redPackagePair;
    private Pair<JudgeAudioView, WereWolfRoomSettingItemJudgeSoundPresenter> judgeAudioPair;
    private Pair<AdminSettingView, WereWolfRoomSettingItemAdminPresenter> adminVisitorPair;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_werewolf_activity_room_setting, container, false);
        initToolbar(view);
        // Pairs are built only when getGameContext returns non-null. Otherwise the layout is
        // returned with no rows bound, and every pair field stays null.
        if (getGameContext() != null) {
            roomTypePair = new Pair<>(new RoomTypeView(view.findViewById(R.id.room_type)), new WereWolfRoomSettingItemRoomTypePresenter(getGameContext()));
            // The role-change row wraps three separate spinners: god, wolf and people.
            changeRolePair = new Pair<>(new ChangeRoleSettingView(view.findViewById(R.id.choose_god_spinner),
                    view.findViewById(R.id.choose_wolf_spinner),
                    view.findViewById(R.id.choose_people_spinner)), new WereWolfRoomSettingItemChangeRolePresenter(getGameContext()));
            levelLimitPair = new Pair<>(new LevelLimitView(view.findViewById(R.id.level_limit_choose)), new WereWolfRoomSettingItemLevelPresenter(getGameContext()));
            cutSpeakPair = new Pair<>(new CutSpeakSettingView(view.findViewById(R.id.cut_speak)), new WereWolfRoomSettingItemCutSpeakPresenter(getGameContext()));
            robCardPair = new Pair<>(new RobCardSettingView(view.findViewById(R.id.rob_card)), new WereWolfRoomSettingItemRobCardPresenter(getGameContext()));
            delayCardPair = new Pair<>(new DelayCardSettingView(view.findViewById(R.id.delay_card)), new WereWolfRoomSettingItemDelayCardPresenter(getGameContext()));
            roomTitlePair = new Pair<>(new RoomTitleView(view.findViewById(R.id.room_title)), new WereWolfRoomSettingItemRoomTitlePresenter(getGameContext()));
            passwordPair = new Pair<>(new PasswordSettingView(view.findViewById(R.id.room_password)), new WereWolfRoomSettingItemPasswordPresenter(getGameContext()));
            roomCallPair = new Pair<>(new RoomCallView(view.findViewById(R.id.room_call)), new WereWolfRoomSettingItemRoomCallPresenter(getGameContext()));
            roomBackgroundPair = new Pair<>(new RoomBgView(view.findViewById(R.id.room_background)), new WereWolfRoomSettingItemRoomBgPresenter(getGameContext()));
            blackListPair = new Pair<>(new BlacklistSettingView(view.findViewById(R.id.room_black_list)), new WereWolfRoomSettingItemBlacklistPresenter(getGameContext()));
            upSeatPair = new Pair<>(new UpSeatView(view.findViewById(R.id.room_upseat_role)), new WereWolfRoomSettingItemUpSeatPresenter(getGameContext()));
            familyCallPair = new Pair<>(new FamilyCallSettingView(view.findViewById(R.id.room_family_call)), new WereWolfRoomSettingItemFamilyCallPresenter(getGameContext()));
            inOutPair = new Pair<>(new InOutSettingView(view.findViewById(R.id.room_no_in)), new WereWolfRoomSettingItemInOutPresenter(getGameContext()));
            cpAnimPair = new Pair<>(new CpAnimView(view.findViewById(R.id.room_cp_anim)), new WereWolfRoomSettingItemRoomCpAnimPresenter(getGameContext()));
            roomMessagePair = new Pair<>(new RoomMessageView(view.findViewById(R.id.room_message)), new WereWolfRoomSettingItemRoomMsgPresenter(getGameContext()));
            lotteryPair = new Pair<>(new CheckSettingView(view.findViewById(R.id.room_lottery)), new WereWolfRoomSettingItemLotteryPresenter(getGameContext()));
            redPackagePair = new Pair<>(new CheckSettingView(view.findViewById(R.id.room_red_package)), new WereWolfRoomSettingItemRedPackagePresenter(getGameContext()));
            judgeAudioPair = new Pair<>(new JudgeAudioView(view.findViewById(R.id.room_judge_audio)), new WereWolfRoomSettingItemJudgeSoundPresenter(getGameContext()));
            adminVisitorPair = new Pair<>(new AdminSettingView(view.findViewById(R.id.room_manager_and_visitor)), new WereWolfRoomSettingItemAdminPresenter(getGameContext()));
            // This order sets the order in which presenters are attached and released.
            // changeRolePair and levelLimitPair are not added here.
            presenterPairs.add(roomTypePair);
            presenterPairs.add(cutSpeakPair);
            presenterPairs.add(robCardPair);
            presenterPairs.add(delayCardPair);
            presenterPairs.add(roomTitlePair);
            presenterPairs.add(passwordPair);
            presenterPairs.add(roomCallPair);
            presenterPairs.add(roomBackgroundPair);
            presenterPairs.add(blackListPair);
            presenterPairs.add(familyCallPair);
            presenterPairs.add(upSeatPair);
            presenterPairs.add(inOutPair);
            presenterPairs.add(cpAnimPair);
            presenterPairs.add(roomMessagePair);
            presenterPairs.add(lotteryPair);
            presenterPairs.add(redPackagePair);
            presenterPairs.add(judgeAudioPair);
            presenterPairs.add(adminVisitorPair);

            // Binding runs only after every pair exists.
            bindPresenters();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Presenters are released after the base teardown of the view.
        destroyPresenters();
    }

    private void destroyPresenters() {
        // Each pair is released inside its own try block, so one failing release does not stop the
        // rest of the loop.
        CollectionUtils.forEach(presenterPairs, (pair) -> destroyPresenter(pair));
        presenterPairs.clear();
        try {
            // These two pairs are not in the list, so they are released explicitly here.
            changeRolePair.second.release();
            levelLimitPair.second.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private WereWolfRoomContext getGameContext() {
        // getActivity is null once detached, and instanceof is false for null, so that case also
        // returns null.
        FragmentActivity activity = getActivity();
        if (activity instanceof WereWolfGameActivity) {
            WereWolfGameActivity gameActivity = (WereWolfGameActivity) activity;
            return gameActivity.getWereWolfGameContext();
        }
        return null;
    }

    private void initToolbar(View view) {
        // On notched devices the title bar is pushed down by the status bar height so it clears
        // the status bar.
        if (DeviceChecker.hasNotch()) {
            View container = view.findViewById(R.id.title_container);
            container.setPadding(0, ScreenUtils.getStatusBarHeight(view.getContext()), 0, 0);
        }
        TextView back = (TextView) view.findViewById(R.id.back);
        WindowUtils.fitDevice(back);
        // Leaving through this button always commits settings before popping the fragment.
        back.setOnClickListener(v -> onBackClick(v));
    }

    /**
     * Takes a raw Pair. first must implement PresenterView and second must be a
     * WereWolfRoomSettingItemBasePresenter, or the casts throw ClassCastException.
     */
    private static void bindPresenter(Pair pair) {
        WereWolfRoomSettingItemBasePresenter presenter =
                (WereWolfRoomSettingItemBasePresenter) pair.second;
        presenter.attachView((PresenterView) pair.first);
    }

    private static void destroyPresenter(Pair pair) {
        try {
            WereWolfRoomSettingItemBasePresenter presenter = (WereWolfRoomSettingItemBasePresenter) pair.second;
            presenter.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void onBackClick(View v) {
        // Values are read and sent while the views and presenters are still attached. Popping the
        // back stack leads to onDestroyView, which releases them.
        commitSettings();
        popBackStack2();
    }

    private void popBackStack2() {
        FragmentActivity activity = getActivity();
        // Does nothing if the fragment is no longer attached to an activity.
        if (activity != null) {
            activity.getSupportFragmentManager().popBackStack();
        }
    }

    private void commitSettings() {
        if (levelLimitPair == null) {
            return;
        }
        // Sends nothing when onCreateView built no pairs (no game context). The level limit and
        // the three role values come from views; the rest come from presenters. The arguments are
        // positional, so they must follow sendRoomSetting's parameter order. Only these twelve
        // values are sent; rows such as room type, title, call and blacklist add nothing here.
        LocalizeUtils.sendRoomSetting(
                levelLimitPair.first.getLevelLimit(),
                passwordPair.second.getPassword(),
                cutSpeakPair.second.getCanCutSpeak(),
                changeRolePair.first.getGodRole(),
                changeRolePair.first.getWolfRole(),
                changeRolePair.first.getPeopleRole(),
                roomBackgroundPair.second.getCurrentBackGround(),
                robCardPair.second.getApplyRole(),
                delayCardPair.second.getAppendTime(),
                inOutPair.second.getEnterAble(),
                roomMessagePair.second.getMessageInputAble(),
                cpAnimPair.second.getCoupleAnimState());
    }

    private void bindPresenters() {
        CollectionUtils.forEach(presenterPairs, (pair) -> bindPresenter(pair));
        // The two pairs outside the list are attached afterwards through typed calls, with no
        // cast.
        changeRolePair.second.attachView(changeRolePair.first);
        levelLimitPair.second.attachView(levelLimitPair.first);
    }
}
