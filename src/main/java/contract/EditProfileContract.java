package contract;

import com.cybemex.profile.model.EditProfileResponse;

/**
 * The profile editor's side of its presenter: the view takes the save response here.
 */
public interface EditProfileContract {

    interface ProfileResultCallback {
        void onResponse(EditProfileResponse response);
    }
}
