package agent.core;

/** What a host gives postCallback: it hears of the crash of the previous run, or null. */
public interface ResultCallback {
    void onPreviousCrash(CrashInfo crash);
}
