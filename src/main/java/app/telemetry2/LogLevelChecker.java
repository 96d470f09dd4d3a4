package app.telemetry2;

/** Maps AppLogger's level (1 error .. 5 verbose) to a severity: 100 error, 200 warn, 300 info, 350 debug, 400 verbose. */
public final class LogLevelChecker {
    private LogLevelChecker() {
    }

    public static int levelValue(int level) {
        switch (level) {
            case 1:
                return 100;
            case 2:
                return 200;
            case 3:
                return 300;
            case 4:
                return 350;
            case 5:
                return 400;
            default:
                return 0;
        }
    }

}
