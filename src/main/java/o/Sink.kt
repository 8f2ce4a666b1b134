package o

/**
 * Base of the shared sinks (ActiveActionSink, FrameRateSink, MemorySink, ViewSink).
 */
open class Sink
