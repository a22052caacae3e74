package image

/**
 * The size a picture picked for a room chat is cut to before it is sent.
 */
object ImageConfig {

    val width: Int = 500

    val height: Int = 500

    fun imageWidth(): Int = width

    fun imageHeight(): Int = height
}
