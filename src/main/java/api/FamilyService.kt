package api

import com.cybemex.lib_common.old.family.model.FamilyMemberInfo
import cybemex.project.network.ApiListResult
import cybemex.project.network.ApiResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The family requests of FamilyMemberManager: a page of a family's members.
 */
interface FamilyService {

    @GET("/group/members/{familyId}")
    suspend fun getMembers(
        @Path("familyId") familyId: String,
        @Query("skip") skip: Int,
        @Query("limit") limit: Int,
        @Query("sort") sort: String
    ): ApiResponse<ApiListResult<FamilyMemberInfo>>
}
