/*
 * A callback that looks up the watched round's table by its event id and may reset the view's
 * championships controller.
 */
package cybemex.project.hig.sud.view

import cybemex.project.hig.championships.action.ChampionshipsEvent
import cybemex.project.hig.championships.action.TableInfoChampionshipsBean

internal class SudRoomViewChampionshipsCheckAction(
        private val tables: Map<String, TableInfoChampionshipsBean>,
        private val watch: ChampionshipsEvent.RoundEvent,
        private val view: SudRoomView
    ) : () -> Unit {
        override fun invoke() {
            val championshipsBean = tables.get(watch.eventId)
            // For example, no entry for watch.eventId, or status 2, calls update(null); only
            // status 1 leaves the controller untouched.
            if (!(championshipsBean != null && championshipsBean.status == 1)) {
                view.championshipsController().update(null)
            }
        }
    }
