package app

/** What the scanner screen asks its view model to do. */
sealed class ScannerAction {
    /** The result sheet was closed. */
    object Close : ScannerAction()

    object Expand : ScannerAction()

    object Collapse : ScannerAction()
}

/** A code was scanned. */
class ScanEvent(val value: String) : ScannerAction()

/** The tab at [index] was selected. */
class ResultAction(val index: Int) : ScannerAction()
