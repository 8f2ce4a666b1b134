/*
 * Holds a list of log request entries as a LogRequestBatch. Equality is decided only by the list,
 * so it also matches any other LogRequestBatch whose list is equal.
 */
package o;

import java.util.List;

public final class BatchedLogRequest extends LogRequestBatch {
	private final List<LogRequestEntry> logRequests;

	@Override
	public final List<LogRequestEntry> getLogRequests() {
		return this.logRequests;
	}

	@Override
	public final String toString() {
		return "BatchedLogRequest{logRequests=" + this.logRequests + "}";
	}

	@Override
	public final boolean equals(Object other) {
		return this == other || other instanceof LogRequestBatch
				&& this.logRequests.equals(((LogRequestBatch) other).getLogRequests());
	}

	@Override
	public final int hashCode() {
		// XOR with a fixed constant keeps the hash a pure function of the list, matching equals,
		// which looks at nothing else.
		return this.logRequests.hashCode() ^ 0xf4243;
	}

	/**
	 * The list is stored as passed, so the caller must not change it while this object is in use.
	 */
	public BatchedLogRequest(List<LogRequestEntry> logRequests) {
		this.logRequests = logRequests;
	}
}
