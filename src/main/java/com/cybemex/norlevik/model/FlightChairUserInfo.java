package com.cybemex.norlevik.model;

import java.util.List;

/**
 * The flight-chess room's seats as the game hands them over: which user sits at which position.
 */
public class FlightChairUserInfo {

    public List<FlightChairUser> users;

    public static class FlightChairUser {
        public String user_id;
        public int position;
    }
}
