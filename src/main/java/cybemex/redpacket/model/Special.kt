package cybemex.redpacket.model

/** A special red packet (cover) the user holds: its type and when it expires (-1: never). */
class Special(val type: String, val expireTime: Int)
