/*
 * Presenter for the profile-editing screen. It builds an EditProfileModel bound to itself and
 * hands out a callback that sends valid results to the model's data source and turns invalid ones
 * into a failure for the view.
 */
package app.profile.presenter;

import app.mvp.BasePresenter;

import com.cybemex.profile.model.EditProfileResponse;
import com.cybemex.profile.view.EditProfileView;

import app.profile.contract.EditProfileContract;

import app.profile.model.EditProfileModel;
import app.profile.model.EditProfileResult;

public class EditProfilePresenter extends BasePresenter<EditProfileModel, EditProfileView,
        EditProfileContract.EditProfileCallback> {

    @Override
    public EditProfileModel createModel() {
        return new EditProfileModel(this);
    }

    @Override
    public EditProfileContract.EditProfileCallback getContract() {
        return new EditProfileContract.EditProfileCallback() {
            @Override
            public void onResult(EditProfileResult result) {
                if (result.isValid()) {
                    model.getDataSource().request(result);
                } else {
                    // An invalid result never reaches the data source; the view gets an
                    // EditProfileResponse built from an empty string and null instead, or nothing
                    // if no view is bound.
                    onFailure(new EditProfileResponse("", null));
                }
            }

            @Override
            public void onFailure(EditProfileResponse error) {
                EditProfileView view = getView();
                if (null != view) {
                    view.getContract().onResponse(error);
                }
            }
        };
    }
}
