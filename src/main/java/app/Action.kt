package app

/** Something to do, with no arguments. */
interface Action {
    fun perform()
}
