package app.profile.contract;

import com.cybemex.profile.model.ProfileResponse;

import app.profile.model.ProfileResult;

/**
 * The profile presenter's side: a refresh request for a user, and a failed response for the view.
 */
public interface ProfileContract {

    interface ProfileCallback {
        void onResult(ProfileResult result);

        void onFailure(ProfileResponse error);
    }
}
