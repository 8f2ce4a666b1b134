/*
 * Holds a divider's id and DividerConfig and gives it value equality, so two instances with the
 * same id and an equal config compare equal and hash alike.
 */
package o

class DividerElement(
    private val id: String,
    private val config: DividerConfig
) : BaseElement(id, null, config) {

    override fun id(): String {
        return id
    }

    fun config(): DividerConfig {
        return config
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is DividerElement) {
            return false
        }
        if (id() != other.id()) {
            return false
        }
        return config() == other.config()
    }

    override fun hashCode(): Int {
        // Combines both fields so it stays consistent with equals; for example, an id hash of 1
        // and a config hash of 2 give 1 * 31 + 2 = 33.
        return id().hashCode() * 31 + config().hashCode()
    }

    override fun toString(): String {
        return "DividerElement(id=" + id() + ", config=" + config() + ')'
    }
}
