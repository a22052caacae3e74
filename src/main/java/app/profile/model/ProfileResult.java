package app.profile.model;

/**
 * A request to load the profile of the user with this id.
 */
public class ProfileResult {
    public String userId;
}
