package voicekey

/**
 * A voice key of the sing room's control dialog (MusicRoomControlDialog keeps a list of them).
 * Written from its one user, which reads no member of it.
 */
class VoiceKeyItem
