package o;

/*
 * Stand-in for one of the app's hidden-string decoder states (PollExecution's name decoder keeps
 * its write position here). It decodes nothing; the tables it would walk ship empty.
 */
public final class WorkerParameters {
    public int write;
}
