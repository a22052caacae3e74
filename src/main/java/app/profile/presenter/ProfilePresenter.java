/*
 * Presenter for the profile screen that is registered with the ProfileEventDispatcher singleton
 * only while a view is bound: it registers in bindView and unregisters in releaseView. Its
 * callback forwards every result to the model's data source with no validity check, and passes
 * failures to the view only when one is bound.
 */
package app.profile.presenter;

import app.mvp.BasePresenter;

import com.cybemex.profile.model.ProfileResponse;
import com.cybemex.profile.view.ProfileEventDispatcher;
import com.cybemex.profile.view.ProfileView;

import app.profile.contract.ProfileContract;

import app.profile.model.ProfileModel;
import app.profile.model.ProfileResult;

public class ProfilePresenter extends BasePresenter<ProfileModel,ProfileView,
        ProfileContract.ProfileCallback> {

    /**
     * While its view is bound, this presenter takes the refresh requests of the profile screen.
     */
    @Override
    public void bindView(ProfileView view) {
        super.bindView(view);
        ProfileEventDispatcher.getInstance().register(this);
    }

    @Override
    public void releaseView() {
        super.releaseView();
        // Each bindView should be matched by a releaseView, so the presenter is not left
        // registered with the dispatcher after its view is gone.
        ProfileEventDispatcher.getInstance().unregister(this);
    }

    @Override
    public ProfileModel createModel() {
        return new ProfileModel(this);
    }

    @Override
    public ProfileContract.ProfileCallback getContract() {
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
