package o

import java.util.concurrent.atomic.AtomicBoolean
import o.`FontFamilyResolverImpl$createDefaultTypeface$1`
import o.`InputMethodManagerImpl$imm$2`
import o.`TextInputServiceAndroid$TextInputCommand`

class SingleLiveEvent<T> : `TextInputServiceAndroid$TextInputCommand`<T>() {
    private val pending = AtomicBoolean(false)

    /**
     * Only one observer can be notified.
     */
    override fun IconCompatParcelizer(
        owner: `FontFamilyResolverImpl$createDefaultTypeface$1`,
        observer: `InputMethodManagerImpl$imm$2`<in T>) {
        if (this.read > 0) {
            Logger.warn("Multiple observers registered " +
                "but only one will be notified of changes.")
        }

        // Forward a value only once per set.
        super.IconCompatParcelizer(owner) { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        }
    }

    override fun write(value: T?) {
        pending.set(true)
        super.write(value)
    }

    fun setNullValue() {
        pending.set(true)
        super.write(null)
    }
}
