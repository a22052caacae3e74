/*
 * Shows a titled list of a game mode's sub modes and starts a game when one is tapped, provided
 * the user's game level is high enough. The title and list come from the arguments set by
 * newInstance. onCreateView reads the current user, which the adapter setup and the level check
 * both use. Tapping a sub mode runs the level check, then builds a GameActionBean and launches it
 * through GameActionLauncher with a loading indicator around it.
 */
package com.cybemex.gamewolfenglish.home;

import gameaction.EnterCallback;
import gameaction.GameActionLauncher;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.cybemex.gamewolfenglish.AppApplication;
import com.cybemex.gamewolfenglish.R;
import com.cybemex.lib_common.bean.GameModeConfig;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.brigde.game.GameActionBean;
import com.cybemex.lib_common.mvp.BaseView;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;

import app.binding2.ActivityGameModeListBinding;
import app.toolkit.ToastUtils;
import base.BaseMvpFragment;

import java.util.ArrayList;

import gamemode.GameModeAdapter;

public class SubModeFragment extends BaseMvpFragment {


    public static final String ARG_TITLE = "TITLE";
    public static final String ARG_SUB_MODE_LIST = "SUB_MODE_LIST";

    public ActivityGameModeListBinding binding;
    public String title;
    public ArrayList<GameModeConfig.SubMode> subModes;
    public UserBean user;

    /**
     * The list is stored as a Serializable argument, so it must be created here for onCreateView
     * to find it.
     */
    public static SubModeFragment newInstance(String title, ArrayList<GameModeConfig.SubMode> subModes) {
        Bundle argument = new Bundle();
        argument.putString(ARG_TITLE, title);
        argument.putSerializable(ARG_SUB_MODE_LIST, subModes);
        SubModeFragment fragment = new SubModeFragment();
        fragment.setArguments(argument);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = ActivityGameModeListBinding.inflate(inflater);

        title = getArguments().getString(ARG_TITLE);
        subModes = (ArrayList<GameModeConfig.SubMode>) getArguments().getSerializable(ARG_SUB_MODE_LIST);
        // With an empty title or an empty or missing list no view is returned, so no listeners are
        // set and user stays unassigned.
        if (TextUtils.isEmpty(title) || subModes == null || subModes.size() == 0) {
            return null;
        }

        // Read once per view creation; enterSubMode and isLevelTooLow use this copy.
        user = AppApplication.getAppContext().getUser();
        binding.title.setText(title);
        setupSubModeList();
        initListener();

        return binding.getRoot();
    }

    @Override
    public BaseView createBaseView() {
        return null;
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onSubModeClick(int level, String gameType, String gameMode) {
        enterSubMode(level, gameType, gameMode);
    }

    /**
     * Removes this fragment from the host activity's fragment manager; commit applies the removal
     * asynchronously.
     */
    public final void dismiss() {
        getLifecycleActivity().getSupportFragmentManager()
                .beginTransaction()
                .remove(this)
                .commit();
    }

    public final void initListener() {
        binding.back.setOnClickListener(this::onCloseClick);
    }

    /**
     * The level check runs first, so a blocked sub mode shows only its toast and never reaches the
     * launcher.
     */
    public final void enterSubMode(int level, String gameType, String gameMode) {
        if (isLevelTooLow(level))
            return;

        GameActionBean bean = new GameActionBean(gameType, gameMode, user.getId(), user.token());
        startGameAction(bean);
    }

    /**
     * Shows loading before the launch and dismisses it afterwards, showing a toast when afterEnter
     * returns a non-empty error string.
     */
    public final void startGameAction(GameActionBean bean) {
        new GameActionLauncher().launch(bean, getLifecycleActivity(), new EnterCallback() {
            @Override
            public void beforeEnter() {
                showFragmentLoading(SubModeFragment.this);
            }

            @Override
            public void afterEnter(String s) {
                hideFragmentLoading(SubModeFragment.this);
                if (!TextUtils.isEmpty(s)) {
                    ToastUtils.enqueueIfNotEmpty(s);
                }
            }
        });
    }

    public static void showFragmentLoading(SubModeFragment fragment) {
        fragment.showLoading();
    }

    public static void hideFragmentLoading(SubModeFragment fragment) {
        fragment.dismissLoading();
    }

    /**
     * The adapter also receives the user's current game level along with the sub modes, and taps
     * come back through onSubModeClick.
     */
    public final void setupSubModeList() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getLifecycleActivity()));
        GameModeAdapter adapter = new GameModeAdapter(getLifecycleActivity(), subModes, user.getGame().getLevel());
        adapter.setOnSubModeClickListener(this::onSubModeClick);
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * A user at level 5 trying a sub mode with limit 8 gets the formatted tip and true; an equal
     * level passes.
     */
    public final boolean isLevelTooLow(int limitLevel) {
        if (user.getGame().getLevel() < limitLevel) {
            String reason = OnlineStatusFormatter.getFormattedString(
                    R.string.str_intercept_level_tip, limitLevel);
            ToastUtils.enqueueIfNotEmpty(reason);
            return true;
        }

        return false;
    }
}
