/*
 * Keeps, per user and game type, a game launch payload as raw JSON text in an autoincrement Room
 * row; the boxed id stays null until Room assigns it on insert.
 */
package com.cybemex.lib_datasource.bean;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import app.lifecycle.AppEvent;

@Entity
public class MiniGameLaunchRecordEntity implements AppEvent {

    @PrimaryKey(autoGenerate = true)
    public Long id;

    public String user_id;

    public String game_launch_json;

    public String game_type;

    public String getGame_launch_json() {
        return game_launch_json;
    }

    public String getGame_type() {
        return game_type;
    }

    public Long getId() {
        return id;
    }

    /**
     * Exposes the snake_case column user_id under a camelCase accessor, as setUserId does.
     */
    public String getUserId() {
        return user_id;
    }

    public void setGame_launch_json(String game_launch_json) {
        this.game_launch_json = game_launch_json;
    }

    public void setGame_type(String game_type) {
        this.game_type = game_type;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setUserId(String user_id) {
        this.user_id = user_id;
    }
}
