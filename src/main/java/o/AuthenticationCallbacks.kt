package o

/** Holder of the listener BiometricAuthenticator.readValue reports to; no caller uses its members. */
interface AuthenticationCallbacks {
    interface Listener
}
