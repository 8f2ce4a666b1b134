/*
 * A single shared ViewType instance, built from the name "noIdea" and an empty sequence.
 */
package o

object UnknownViewType : ViewType("noIdea", emptySequence())
