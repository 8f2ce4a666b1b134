package app

import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's log registry: messages go to every planted tree; with none planted nothing is logged.
 * AppLog plants a ConsoleTree (android.util.Log) when debug logging is on.
 */
object LogRegistry {
    private val planted = CopyOnWriteArrayList<Tree>()

    abstract class Tree {
        abstract fun log(priority: Int, tag: String?, message: String, t: Throwable?)

        fun v(message: String) = log(Log.VERBOSE, null, message, null)
        fun d(message: String) = log(Log.DEBUG, null, message, null)
        fun d(t: Throwable?, message: String) = log(Log.DEBUG, null, message, t)
        fun w(message: String) = log(Log.WARN, null, message, null)
        fun w(t: Throwable?, message: String) = log(Log.WARN, null, message, t)
        fun e(message: String) = log(Log.ERROR, null, message, null)
        fun e(t: Throwable?, message: String) = log(Log.ERROR, null, message, t)
    }

    /** Writes to the Android log. */
    open class ConsoleTree : Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            val text = if (t == null) message else message + "\n" + Log.getStackTraceString(t)
            Log.println(priority, tag ?: "PrireRo", text)
        }
    }

    private class Tagged(private val tag: String) : Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            for (tree in planted) tree.log(priority, this.tag, message, t)
        }
    }

    @JvmStatic
    fun tag(tag: String): Tree = Tagged(tag)

    /** Logs to every planted tree. */
    @JvmStatic
    fun d(message: String) = planted.forEach { it.d(message) }

    @JvmStatic
    fun e(message: String) = planted.forEach { it.e(message) }

    @JvmStatic
    fun e(t: Throwable) = planted.forEach { it.e(t, t.toString()) }

    @JvmStatic
    fun e(t: Throwable?, message: String) = planted.forEach { it.e(t, message) }

    /** An exception caught by the app, at error level. */
    @JvmStatic
    fun logException(t: Throwable?) = planted.forEach { it.e(t, t.toString()) }

    @JvmStatic
    fun logError(message: String, t: Throwable?) = planted.forEach { it.e(t, message) }

    @JvmStatic
    fun trees(): List<Tree> = planted.toList()

    @JvmStatic
    fun addTree(tree: Tree) {
        planted.add(tree)
    }

    @JvmStatic
    fun removeTree(tree: Tree) {
        planted.remove(tree)
    }
}
