package app.profile.model;

import com.cybemex.profile.model.EditProfileResponse;
import com.cybemex.profile.view.EditProfileView;

import app.mvp.BaseModel;
import app.profile.ProfileApi;
import app.profile.presenter.EditProfilePresenter;

/**
 * Saves the profile editor's edits on the server; the answer, or the failure, goes to the
 * presenter's view.
 */
public class EditProfileModel extends BaseModel<EditProfilePresenter, EditProfileModel> {

    public EditProfileModel(EditProfilePresenter presenter) {
        super(presenter);
    }

    @Override
    public EditProfileModel getContract() {
        return this;
    }

    public EditProfileModel getDataSource() {
        return this;
    }

    public void request(EditProfileResult result) {
        ProfileApi.updateProfile(result.imageUrl, result.imageKey, result.name, result.sex, result.signature,
                result.countryCode, (data, e) -> {
                    if (e != null) {
                        presenter.getContract().onFailure(new EditProfileResponse("", e));
                        return;
                    }
                    EditProfileView view = presenter.getView();
                    if (view != null) {
                        view.getContract().onResponse(new EditProfileResponse(data, null));
                    }
                });
    }
}
