package o

/** What BiometricAuthenticator.readValue reads for; no caller reads members of it. */
interface AuthenticationContext
