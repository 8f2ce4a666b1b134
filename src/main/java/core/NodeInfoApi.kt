package core

import com.prirero.android.domain.data.model.node.NodeInfo
import retrofit2.http.GET
import retrofit2.http.Url

/** The event node's health endpoint (GET <nodeUrl>/api/v1/info). */
interface NodeInfoApi {
    @GET
    suspend fun fetchInfo(@Url url: String): NodeInfo
}
