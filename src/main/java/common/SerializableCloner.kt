package common

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * Deep copy of a Serializable object graph by writing it out and reading it back.
 */
object SerializableCloner {

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T : Serializable> clone(value: T): T {
        val bytes = ByteArrayOutputStream()
        ObjectOutputStream(bytes).use { it.writeObject(value) }
        return ObjectInputStream(ByteArrayInputStream(bytes.toByteArray())).use { it.readObject() as T }
    }
}
