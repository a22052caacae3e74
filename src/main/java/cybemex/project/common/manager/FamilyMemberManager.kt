/*
 * Fetches a family's member list page by page from a remote service on a shared IO coroutine scope
 * and delivers it through a callback. Each page request passes the same page size and sort, and
 * its offset is the number of members already gathered. The error handler attached to the scope
 * catches failures from every launched load. When it fires, it shows a toast and clears the public
 * members field rather than the local list.
 */
package cybemex.project.common.manager

import api.FamilyService
import callback.ListCallback
import com.R
import com.cybemex.lib_common.old.family.model.FamilyMemberInfo
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import app.network.ServiceFactory
import cybemex.project.network.ApiListResult
import app.toolkit.ToastUtils
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList

object FamilyMemberManager {

    private var errorHandler: CoroutineExceptionHandler = ErrorHandler()

    private var pageSize = 50

    /**
     * SupervisorJob keeps one failed load from cancelling the scope, so later calls can still
     * launch.
     */
    private var coroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob(null) + errorHandler)

    var members = CopyOnWriteArrayList<FamilyMemberInfo>()

    /**
     * Sent unchanged with every page request, so all pages share one order.
     */
    private var sort = "join_at\\,1"

    // Loads page after page until the reported total is reached or a page comes back empty.
    fun getAllMember(familyId: String, listener: ListCallback<FamilyMemberInfo>) {
        coroutineScope.launch {
            // This local shadows the public members field, which this method never fills.
            val members = CopyOnWriteArrayList<FamilyMemberInfo>()
            val firstOne = loadData(familyId, 0, pageSize)
            members.addAll(firstOne?.datas ?: Collections.emptyList())
            // If the first page is null, the listener receives an empty list.
            if (firstOne != null) {
                while (true) {
                    // Example: with a total of 120 and a page size of 50, the skips are 0, 50 and
                    // 100, and the loop stops once 120 members are held.
                    if (members.size < firstOne.total) {
                        val skip = members.size
                        val data = loadData(familyId, skip, pageSize)
                        val datas = data?.datas
                        if (!datas.isNullOrEmpty()) {
                            members.addAll(datas)
                        } else {
                            break
                        }
                    } else {
                        break
                    }
                }
            }
            listener.onData(members)
            // The listener receives this same list, cleared right after, so it must copy
            // what it keeps.
            members.clear()
        }
    }

    suspend fun loadAll(uids: Set<String>): Map<String, FamilyMemberInfo> = coroutineScope {
        // Example: 120 ids become chunks of 50, 50 and 20, which are fetched concurrently. If any
        // chunk fails, awaitAll throws, and coroutineScope cancels the other chunks.
        uids.chunked(pageSize).map { ids ->
            async { toMemberMap(ids, pageSize) }
        }.awaitAll().fold(emptyMap<String, FamilyMemberInfo>()) { acc, map -> acc + map }
    }

    private fun toMemberMap(list: List<String>, pageSize: Int): Map<String, FamilyMemberInfo> {
        return Collections.emptyMap()
    }

    private suspend fun loadData(familyId: String, skip: Int, pageSize: Int): ApiListResult<FamilyMemberInfo>? {
        val service = ServiceFactory.createService(FamilyService::class.java)
        return service.getMembers(familyId, skip, pageSize, sort).data
    }

    private class ErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            ToastUtils.enqueueResId(R.string.network_is_unavailable)
            exception.printStackTrace()
            // The listener is not called after a failure, so a caller waiting on it gets nothing.
            members.clear()
        }
    }
}
