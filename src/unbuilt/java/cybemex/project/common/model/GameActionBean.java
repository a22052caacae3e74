/*
 * Carries the parameters for entering or creating a game room: level, child type, room, password,
 * user, token and display settings, all passed through plain getters and setters.
 */
package cybemex.project.common.model;

import bean.BaseBean2;

/**
 * game 跳转的bean
 */

public class GameActionBean implements BaseBean2 {
    /**
     * Most string fields start as "", so an unset value reads as empty; cover and cover_id start
     * as null instead.
     */
    private String level = "";
    private String childType = "";
    private String roomId = "";
    private String password = "";
    private String userId = "";
    private String location = "";
    private String token = "";
    private boolean isCreate = false;
    private String title = "";
    private String country_code = "";
    private String cover;
    private String cover_id;
    /**
     * These are the values used when a caller never sets them: persons is 2 and player_count is 6,
     * and dices is kept as the string "6".
     */
    private int persons = 2;
    private int player_count = 6;
    private String dices = "6";

    public String getChildType() {
        return childType;
    }

    /**
     * Setters store whatever they receive, so passing null replaces the "" default and the
     * matching getter then returns null.
     */
    public void setChildType(String childType) {
        this.childType = childType;
    }

    public String getDices() {
        return dices;
    }

    public void setDices(String dices) {
        this.dices = dices;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getPersons() {
        return persons;
    }

    public void setPersons(int persons) {
        this.persons = persons;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isCreate() {
        return isCreate;
    }

    public void setCreate(boolean create) {
        isCreate = create;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCover_id() {
        return cover_id;
    }

    public void setCover_id(String cover_id) {
        this.cover_id = cover_id;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public int getPlayer_count() {
        return player_count;
    }

    public void setPlayer_count(int player_count) {
        this.player_count = player_count;
    }

    /**
     * Fills only the level, child type, user id and token; the room id, password and every other
     * field keep their defaults.
     */
    public GameActionBean(String level, String childType, String userId, String token) {
        this.level = level;
        this.childType = childType;
        this.userId = userId;
        this.token = token;
    }

    /**
     * Sets only the room id, so the level, child type, user and token all stay as "".
     */
    public GameActionBean(String roomId) {
        this.roomId = roomId;
    }

    /**
     * Leaves every field at its default.
     */
    public GameActionBean() {
    }
}
