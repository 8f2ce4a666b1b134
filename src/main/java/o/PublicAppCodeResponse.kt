package o

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/** Answer of the public-app URL: the activation code of the public event. */
@JsonIgnoreProperties(ignoreUnknown = true)
class PublicAppCodeResponse {
    var code: String = ""
}
