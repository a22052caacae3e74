package com.cybemex.profile.view;

import java.util.ArrayDeque;
import java.util.Deque;

import app.profile.model.ProfileResult;
import app.profile.presenter.ProfilePresenter;

/**
 * Hands a profile refresh request to the presenter of the profile screen on top: a presenter is
 * registered while its view is bound.
 */
public final class ProfileEventDispatcher {

    private static final ProfileEventDispatcher INSTANCE = new ProfileEventDispatcher();

    private final Deque<ProfilePresenter> presenters = new ArrayDeque<>();

    public static ProfileEventDispatcher getInstance() {
        return INSTANCE;
    }

    public void register(ProfilePresenter presenter) {
        presenters.remove(presenter);
        presenters.push(presenter);
    }

    public void unregister(ProfilePresenter presenter) {
        presenters.remove(presenter);
    }

    public void dispatch(ProfileResult result) {
        ProfilePresenter presenter = presenters.peek();
        if (presenter != null) {
            presenter.getContract().onResult(result);
        }
    }
}
