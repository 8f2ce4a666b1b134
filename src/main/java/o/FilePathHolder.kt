package o

/**
 * Holds a file path.
 */
class FilePathHolder(val filePath: String) : PickResult.Picked()
