/*
 * Posts its parameters, plus the device's local IP, to a backend endpoint from a background task.
 * During construction, the init block rewrites the shared header map and turns a relative endpoint
 * into a full, normalized URL. doInBackground later sends both maps with those headers.
 */
package o

import com.prirero.android.tasks.BackEndTask
import java.io.IOException
import java.net.URI

abstract class StopResourceWithError(
	endpoint: String, post: Map<String, String>,
) :
	BackEndTask<Any?, Any?, Any?>() {
	/** The endpoint url */
	private var url: String = endpoint

	/** parameters to post */
	private var postParameters: Map<String, String> = post

	@Throws(IOException::class)
	override fun doInBackground(vararg params: Any?): Any? {
		val upload = PostRequest(url, headers)
		val existingHeaders = this.postParameters
		val localAddressParameters = HashMap<String, String>()
		val localIp: String = DeviceNetwork.localIp()
		localAddressParameters["localip"] = localIp
		return upload.send(existingHeaders, localAddressParameters)
	}

    companion object {
        /**
         * There is one map for the whole class: every construction rewrites its entries, and every
         * instance sends the same map.
         */
        private val headers = HashMap<String, String>()
    }

    init {
        headers["Accept"] = "application/json"
        headers["Content-Type"] = "application/json"
        headers["branding"] = ServiceLocator.instance.settings().branding()
        headers["scheme"] = ServiceLocator.instance.settings().scheme()
        val language: String = LocaleUtils.language()
        headers["language"] = language
        headers["deviceId"] = ServiceLocator.instance.settings().deviceId()
        val base = url
        url = if (!base.startsWith("http://") && !base.startsWith("https://")) {
			ServerConfig.baseUrl() + base
		} else {
			base
		}
		// normalize drops "." and ".." segments, so a/./b/../c becomes a/c. A malformed string
		// makes URI throw URISyntaxException.
		url = URI(url).normalize().toString()
	}
}
