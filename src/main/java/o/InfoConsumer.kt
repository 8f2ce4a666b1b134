package o

abstract class InfoConsumer {

    // Only set when the callback constructor is used.
    private var sourceInfo: ((ViewInfoHost.ViewInfo) -> Unit)? = null

    constructor()

    constructor(
        info: (sourceInfo: ViewInfoHost.ViewInfo) -> Unit
    ) {
        this.sourceInfo = info
    }
}
