/*
 * Carries a title and message pair as an AppEvent, so it can be handed to anything that accepts
 * that interface. toString prints both fields.
 */
package com.cybemex.gamewolfenglish.help.term;

import app.lifecycle.AppEvent;

public class TermBean implements AppEvent {

    private String title;
    private String message;

    public TermBean(String title, String message) {
        this.title = title;
        this.message = message;
    }

    /**
     * The content accessors read and write the message field.
     */
    public String getContent() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.message = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    @Override
    public String toString() {
        return "TermBean{" +
                "title='" + title + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
