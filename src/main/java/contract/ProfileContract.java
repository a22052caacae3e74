package contract;

import com.cybemex.profile.model.ProfileResponse;

/**
 * The profile screen's side of its presenter: the view takes each profile response here.
 */
public interface ProfileContract {

    interface ProfileCallback {
        void onResponse(ProfileResponse response);
    }
}
