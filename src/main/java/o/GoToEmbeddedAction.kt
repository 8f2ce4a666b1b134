/*
 * Describes an action that targets an embedded PDF by path and page index and says whether to open
 * a new window; further actions follow it. Equality and hashing use only these three fields, so
 * nextActions never affects them.
 */
package o

class GoToEmbeddedAction constructor(
    val pdfPath: String?,
    val pageIndex: Int,
    val newWindow: Boolean,
    nextActions: List<BaseAction>
) : BaseAction(nextActions) {
    override fun getType(): com.pspdfkit.annotations.actions.ActionType {
        return com.pspdfkit.annotations.actions.ActionType.GOTO_EMBEDDED
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is GoToEmbeddedAction) return false
        if (pageIndex != o.pageIndex) return false
        if (newWindow != o.newWindow) return false
        return pdfPath == o.pdfPath
    }

    override fun hashCode(): Int {
        // Example: pdfPath null, pageIndex 2 and newWindow true give 0, then 31*0+2 = 2, then
        // 31*2+1 = 63.
        var result: Int = pdfPath?.hashCode() ?: 0
        result = 31 * result + pageIndex
        result = 31 * result + if (newWindow) 1 else 0
        return result
    }

    override fun toString(): String {
        return "GoToEmbeddedAction{" +
                "pdfPath='" + pdfPath + '\'' +
                ", pageIndex=" + pageIndex +
                ", newWindow=" + newWindow +
                '}'
    }
}
