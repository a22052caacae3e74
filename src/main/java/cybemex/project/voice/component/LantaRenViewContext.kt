package cybemex.project.voice.component

/**
 * What the voice room's views share: the page of the room that shows.
 */
class LantaRenViewContext {

    /**
     * The pages of the voice room.
     */
    enum class Pager {
        MAIN
    }
}
