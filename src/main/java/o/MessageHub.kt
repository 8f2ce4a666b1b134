package o

/**
 * Messages passed through a hub; a Dispatch.Value carries one value.
 */
class MessageHub {
    interface Message {
        interface Dispatch : Message {
            class Value<T>(val value: T) : Dispatch
        }
    }
}
