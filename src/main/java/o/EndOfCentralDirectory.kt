package o

/** An end of (entire archive) central directory record. */
internal class EndOfCentralDirectory(
    val entryCount: Long,
    val centralDirectoryOffset: Long,
    val commentByteCount: Int
)
