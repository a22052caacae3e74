package com.gavin.friends;

/** Joins the room a listed user is in (the meet-friends list's room tap). */
public interface RoomJoinCallback {
    void onJoinRoom(String roomId);
}
