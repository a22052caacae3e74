/*
 * Plain serializable holder for an audio server's url, username and credential, which toString
 * joins with single spaces.
 */
package com.cybemex.lib_voice_engine.bean;

import java.io.Serializable;

public class AudioServerInfo implements Serializable {

    public String url;
    public String username;
    public String credential;

    @Override
    public String toString() {
        return url + " " + username + " " + credential;
    }
}
