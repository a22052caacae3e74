package app.room2

/**
 * An observer of a voice (LantaRen) room, registered with [LantaRenController2.addObserver]; it
 * hears the same room events as a [RoomObserver].
 */
interface LantaRenObserver : RoomObserver
