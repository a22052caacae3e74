package app.profile.presenter;

import app.mvp.BasePresenter;

import com.cybemex.profile.model.ProfileResponse;
import com.cybemex.profile.view.ProfileView;

import app.profile.contract.ProfileContract;

import app.profile.model.ProfileModel;
import app.profile.model.ProfileResult;

public class ProfilePresenter extends BasePresenter<ProfileModel,ProfileView,
        ProfileContract.ProfileCallback> {

    @Override
    public ProfileModel createModel() {
        return new ProfileModel(this);
    }

    @Override
    public ProfileContract.ProfileCallback createCallback() {
        return new ProfileContract.ProfileCallback() {
            @Override
            public void onResult(ProfileResult result) {
                model.getDataSource().request(result);
            }

            @Override
            public void onFailure(ProfileResponse error) {
                ProfileView view = getView();
                if(null != view) {
                    view.getContract().onResponse(error);
                }
            }
        };
    }
}
