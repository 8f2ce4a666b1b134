package o

/** The listener type EventLockPresenter.Task holds; no caller uses its members. */
interface DebugCallback
