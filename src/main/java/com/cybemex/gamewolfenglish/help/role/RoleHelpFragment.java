/*
 * Loads the role catalogue from the server when the view is created and sets it on the
 * RecyclerView through RoleAdapter. The list gets a header entry before each run of roles that
 * share a camp. The server callback hands its result to post, which calls onRolesLoaded with the
 * arguments swapped. An error is shown as a toast.
 */
package com.cybemex.gamewolfenglish.help.role;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.api.ServerApi;
import app.binding2.FragmentGameCharactorBinding;
import app.fragment.NoAnimationFragment;
import app.toolkit.ToastUtils;

import com.cybemex.gamewolfenglish.R;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 身份说明
 */
public class RoleHelpFragment extends NoAnimationFragment {

    public FragmentGameCharactorBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The binding must exist before init, since the loaded result is written into
        // binding.recyclerView.
        this.binding = FragmentGameCharactorBinding.inflate(inflater);
        init();
        return binding.getRoot();
    }

    public final void init() {
        ServerApi.fetchGameRoles(this::onRolesResult);
    }

    private void onRolesResult(GameRoleBean bean, Exception ex) {
        post(() -> onRolesLoaded(ex, bean));
    }

    private void onRolesLoaded(Exception ex, GameRoleBean bean) {
        if (ex == null) {
            if (bean != null) {
                List<GameRoleBean.InnerRoleBean> beans = new ArrayList<>();
                // Starts empty so the first role gets a header. A header is added only when the
                // camp differs from the previous role's, so camps werewolf, werewolf, good give
                // header, role, role, header, role.
                String currentCamp = "";
                for (GameRoleBean.InnerRoleBean innerBean : bean.getRoles()) {
                    if (!TextUtils.equals(currentCamp, innerBean.getCamp())) {
                        currentCamp = innerBean.getCamp();
                        String title;
                        if (TextUtils.equals("werewolf", innerBean.getCamp())) {
                            title = OnlineStatusFormatter.getLocalizedString(R.string.str_werewolf_team);
                        } else if (TextUtils.equals("good", innerBean.getCamp())) {
                            title = OnlineStatusFormatter.getLocalizedString(R.string.str_humans_team);
                        } else {
                            title = OnlineStatusFormatter.getFormattedString(R.string.str_team, innerBean.getCamp());
                        }
                        // The header entry carries only the group title, which is what RoleAdapter
                        // checks to draw it as a header.
                        GameRoleBean.InnerRoleBean tempBean = new GameRoleBean.InnerRoleBean();
                        tempBean.setGroup(title);
                        beans.add(tempBean);
                    }
                    beans.add(innerBean);
                }
                RoleAdapter adapter = new RoleAdapter(beans);
                binding.recyclerView.setAdapter(adapter);
            }
        } else {
            ToastUtils.show(ex.getMessage());
        }
    }

}
