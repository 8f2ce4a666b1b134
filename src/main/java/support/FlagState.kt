package support

/** A value that carries a flag: FlowWrapper turns a flow of them into a flow of their flags. */
interface FlagState {
    val flag: Boolean
}
