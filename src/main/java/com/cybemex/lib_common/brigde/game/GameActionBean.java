/*
 * A mutable app event that carries game and room parameters through getters and setters. Most
 * string fields start as empty strings. cover_id and cover start as null. persons defaults to 2,
 * player_count to 6 and dices to the string "6". The three constructors differ only in which
 * fields they fill; every other field keeps its default. from is public and has no accessor, so
 * callers read and write it directly.
 */
package com.cybemex.lib_common.brigde.game;

import app.lifecycle.AppEvent;

public class GameActionBean implements AppEvent {

    private String level = "";
    private String childType = "";
    private String roomId = "";
    private String password = "";
    private String userId = "";
    private String location = "";
    private String token = "";
    private boolean isCreate = false;
    private String title = "";
    /**
     * Unlike the other string fields, cover_id and cover have no initializer, so their getters
     * return null until set.
     */
    private String cover_id;
    private String cover;
    private String country_code = "";
    public String from = "";
    /**
     * These counts are plain ints with no range check in the setters, so any value, including zero
     * or negatives, is stored as given.
     */
    private int persons = 2;
    private int player_count = 6;
    /**
     * dices is kept as a string, not a number, so callers that need arithmetic must parse it.
     */
    private String dices = "6";

    /**
     * Only roomId is set; level, token, userId and the rest keep their empty or numeric defaults.
     */
    public GameActionBean(String roomId) {
        this.roomId = roomId;
    }

    public GameActionBean() {
    }

    /**
     * Sets the four identity fields; roomId and password remain empty strings.
     */
    public GameActionBean(String level, String childType, String userId, String token) {
        this.level = level;
        this.childType = childType;
        this.userId = userId;
        this.token = token;
    }

    public String getChildType() {
        return childType;
    }

    public void setChildType(String childType) {
        this.childType = childType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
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

    public boolean isCreate() {
        return isCreate;
    }

    /**
     * The setter name drops the "is" prefix while the getter keeps it, which matters to any
     * reflection-based mapper that pairs accessors by name.
     */
    public void setCreate(boolean create) {
        isCreate = create;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getPlayer_count() {
        return player_count;
    }

    public void setPlayer_count(int player_count) {
        this.player_count = player_count;
    }

    public String getCover_id() {
        return cover_id;
    }

    public void setCover_id(String cover_id) {
        this.cover_id = cover_id;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getPersons() {
        return persons;
    }

    public void setPersons(int persons) {
        this.persons = persons;
    }

    public String getDices() {
        return dices;
    }

    public void setDices(String dices) {
        this.dices = dices;
    }

}
