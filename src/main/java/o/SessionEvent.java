package o;

/** An event a Session may accept (Session.accept). */
public interface SessionEvent {
}
