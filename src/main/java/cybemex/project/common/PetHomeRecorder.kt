/*
 * Keeps when the user last entered the pet home.
 */
package cybemex.project.common

object PetHomeRecorder {

    @JvmStatic
    var lastEnterTime = 0L
        private set

    @JvmStatic
    fun onEnter() {
        lastEnterTime = System.currentTimeMillis()
    }
}
