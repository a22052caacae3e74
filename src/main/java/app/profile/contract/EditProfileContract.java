package app.profile.contract;

import com.cybemex.profile.model.EditProfileResponse;

import app.profile.model.EditProfileResult;

/**
 * The profile editor presenter's side: the edits to save, and a failed response for the view.
 */
public interface EditProfileContract {

    interface EditProfileCallback {
        void onResult(EditProfileResult result);

        void onFailure(EditProfileResponse error);
    }
}
