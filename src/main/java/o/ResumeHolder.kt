/*
 * Holders compare and hash by their ResumeData. plus merges two holders field by field: it keeps
 * this holder's non-null values and fills nulls from the other, so a null observer plus X gives X.
 */
package o

sealed class ResumeHolder {
    abstract fun data(): ResumeData

    infix operator fun plus(other: ResumeHolder): ResumeHolder {
		return ResumeHolderImpl(
			ResumeData(
				data().observer ?: other.data().observer,
				data().state ?: other.data().state,
				data().adapter ?: other.data().adapter,
				data().binding ?: other.data().binding
			)
		)
	}

    override fun equals(other: Any?): Boolean {
		return other is ResumeHolder && other.data() == data()
	}

    override fun hashCode(): Int {
		return data().hashCode()
	}

    companion object {
		init {
			ResumeHolderImpl(ResumeData())
		}
	}

    class Runner(
        @JvmField var owner: NavigateUp.Entry,
    ) : Runnable {
        /**
         * When run, it delegates to the handler of the owner entry.
         */
        override fun run() {
			owner.handler.execute()
		}
    }
}
