package o

/** An action a notification payload's ActionHolder keeps (nothing in the app runs it). */
interface CallbackAction
