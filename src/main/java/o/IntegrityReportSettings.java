package o;

/*
 * Stand-in for the integrity check's report settings (the kind of report a check files). The value
 * is hidden with the check's strings; this stand-in decodes nothing and names none (0).
 */
public final class IntegrityReportSettings {
    public static int current = 0;

    private IntegrityReportSettings() {
    }
}
