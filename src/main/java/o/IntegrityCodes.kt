package o

/*
 * Stand-in for the integrity check's report kinds. The kind a report names is hidden with the
 * check's strings; this stand-in decodes nothing and names none (0).
 */
object IntegrityCodes {
    @JvmField
    val reason: Int = 0
}
