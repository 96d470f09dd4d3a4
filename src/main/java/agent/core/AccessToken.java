package agent.core;

/** Hands the previous crash to the host's callback (run on the network thread). */
public final class AccessToken implements Runnable {
    private final ResultCallback callback;
    private final CrashInfo crash;

    public AccessToken(ResultCallback callback, CrashInfo crash) {
        this.callback = callback;
        this.crash = crash;
    }

    @Override
    public void run() {
        callback.onPreviousCrash(crash);
    }
}
