/*
 * Stores, as an autoincrement Room row, the AI level and winning streak one user reached in one
 * game type, together with that user's token and two free text fields, read and written through
 * plain getters and setters.
 */
package com.cybemex.lib_datasource.bean;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import app.lifecycle.AppEvent;

@Entity
public class MiniGameAIRecordEntity implements AppEvent {
    /**
     * A null id lets Room assign the next key on insert; after that the row is addressed by the
     * generated value.
     */
    @PrimaryKey(autoGenerate = true)
    public Long id;
    public String user_id;
    public String user_token;
    public String game_type;
    /**
     * -1 and 0 are the values a fresh record starts from before any level or streak is written.
     */
    public int ai_level = -1;
    public int winning_streak = 0;
    public String extra1;
    public String extra2;

    public int getAi_level() {
        return ai_level;
    }

    public String getExtra1() {
        return extra1;
    }

    public String getExtra2() {
        return extra2;
    }

    public String getGame_type() {
        return game_type;
    }

    public Long getId() {
        return id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_token() {
        return user_token;
    }

    public int getWinning_streak() {
        return winning_streak;
    }

    public void setAi_level(int ai_level) {
        this.ai_level = ai_level;
    }

    public void setExtra1(String extra1) {
        this.extra1 = extra1;
    }

    public void setExtra2(String extra2) {
        this.extra2 = extra2;
    }

    public void setGame_type(String game_type) {
        this.game_type = game_type;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public void setWinning_streak(int winning_streak) {
        this.winning_streak = winning_streak;
    }

    @Override
    public String toString() {
        // Leaves out id, token and both extra fields.
        return "MiniGameAIRecordEntity{" +
                "user_id='" + user_id + '\'' +
                ", game_type='" + game_type + '\'' +
                ", ai_level=" + ai_level +
                ", winning_streak=" + winning_streak +
                '}';
    }
}
