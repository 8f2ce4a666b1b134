package o

/** The listener type AppLockPresenter.ListenerRunnable holds; no caller uses its members. */
interface `UiRumDebugListener$$ExternalSyntheticLambda0`
