package o

/** A factory of the views of one activation page (ActivationContract.viewFactory); nothing calls into it. */
interface ViewFactory<T>
