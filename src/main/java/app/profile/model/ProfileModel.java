package app.profile.model;

import com.cybemex.profile.model.ProfileResponse;
import com.cybemex.profile.view.ProfileView;

import app.mvp.BaseModel;
import app.profile.ProfileApi;
import app.profile.presenter.ProfilePresenter;

/**
 * Loads a user's profile from the server: the user goes to the presenter's view, a failure to the
 * presenter's onFailure.
 */
public class ProfileModel extends BaseModel<ProfilePresenter, ProfileModel> {

    public ProfileModel(ProfilePresenter presenter) {
        super(presenter);
    }

    @Override
    public ProfileModel getContract() {
        return this;
    }

    public ProfileModel getDataSource() {
        return this;
    }

    public void request(ProfileResult result) {
        ProfileApi.getUserInfoById(result.userId, (user, e) -> {
            if (e != null || user == null) {
                presenter.getContract().onFailure(new ProfileResponse(null, e != null ? e : new Exception("No user")));
                return;
            }
            ProfileView view = presenter.getView();
            if (view != null) {
                view.getContract().onResponse(new ProfileResponse(user, null));
            }
        });
    }
}
