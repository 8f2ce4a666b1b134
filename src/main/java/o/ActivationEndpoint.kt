package o

/** The email activation endpoint (a PIN is mailed to the address posted there). */
object ActivationEndpoint {
    @JvmStatic
    fun url(): String = ServerConfig.baseUrl() + "activation/email"
}
