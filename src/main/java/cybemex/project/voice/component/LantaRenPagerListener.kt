/*
 * Callback for being told which LantaRenViewContext.Pager became selected.
 */
package cybemex.project.voice.component

interface LantaRenPagerListener {
    fun onPagerSelected(pager: LantaRenViewContext.Pager)
}
