package o

/** An item an activation page's ViewFactory builds a view for; nothing calls into it. */
interface LayoutItem
