/*
 * One responses row holds the endpoint, appEIDPID, parameter hash and stored JSON, and cachedJson
 * returns that JSON.
 */
package o

data class DBCachedResponse(
    var endPoint: String = "",
    var appEIDPID: String = "",
    val paramsHash: Int = 0,
    val responseJson: String? = null,
) {

    fun cachedJson() = responseJson

}
