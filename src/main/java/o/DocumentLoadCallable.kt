/*
 * Loads a document from a source when called, so it can run on an executor: both arguments pass
 * through ik.a with their names, then m7.a and ob.a, and the result is returned. An IOException
 * propagates to the caller.
 */
package o

import android.content.Context
import com.pspdfkit.internal.ik
import com.pspdfkit.internal.m7
import com.pspdfkit.internal.ob
import java.io.IOException
import java.util.concurrent.Callable

class DocumentLoadCallable(private val context: Context, private val documentSource: DocumentSource) :
    Callable<Any?> {
    @Throws(IOException::class)
    override fun call(): Any? {
        ik.a(context, "context")
        ik.a(documentSource, "documentSource")
        return ob.a(m7.a(context, documentSource))
    }
}
