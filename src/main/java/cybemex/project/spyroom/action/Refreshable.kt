/*
 * Contract for beans whose state is refreshed, restored, reset or cleared.
 */
package cybemex.project.spyroom.action

import bean.BaseBean2

interface Refreshable : BaseBean2 {

    fun refresh(data: Refreshable)

    fun restore(data: Refreshable)

    fun reset()

    fun clear()

}
