/*
 * Sends messages to Android logcat, and every method first compares
 * LogLevelChecker.levelValue(logLevel) against a fixed threshold: 100 for errors, 200 for
 * warnings, 300 for info, 350 for debug and 400 for verbose. A higher value therefore turns on
 * more output. The static logLevel is read again on each call, so a change takes effect from the
 * next call. logDebug and logVerbose split long text into chunks at newlines or every 4000
 * characters. logHttpResponse builds on them to print one framed block per response and
 * pretty-prints JSON bodies.
 */
package app.telemetry2;

import android.util.Log;

import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public abstract class AppLogger {

    // Change this to affect logging from now on.
    public static int logLevel = 4;
    /**
     * Every message from this class reaches logcat under this single tag.
     */
    private static final String LOGCAT_TAG = "Crittercism";

    public static void logError(final String s) {
        if (LogLevelChecker.levelValue(logLevel) >= 100) {

                Log.e(LOGCAT_TAG, s);

        }
    }

    public static void logErrorWithException(final String s, final Exception e) {
        if (LogLevelChecker.levelValue(logLevel) >= 100) {

                Log.e(LOGCAT_TAG, s, e);


        }
    }


    public static void logWarningWithException(final String s, final RuntimeException e) {
        if (LogLevelChecker.levelValue(logLevel) >= 200) {

                Log.w(LOGCAT_TAG, s, e);

        }
    }

    public static void logWarning(final String s) {
        if (LogLevelChecker.levelValue(logLevel) >= 200) {

                Log.w(LOGCAT_TAG, s);

        }
    }


    public static void logInfo(final String s) {
        if (LogLevelChecker.levelValue(logLevel) >= 300) {

                Log.i(LOGCAT_TAG, s);

        }
    }

    public static void logDebugWithException(final String s, final Exception e) {
        if (LogLevelChecker.levelValue(logLevel) >= 350) {

                Log.d(LOGCAT_TAG, s, e);

        }
    }

    /**
     * Any Throwable raised while logging is swallowed, including the NullPointerException from a
     * null e. ThreadDeath is rethrown so that stopping the thread still works.
     */
    public static void logVerboseException(final Throwable e) {

        try {
            if (LogLevelChecker.levelValue(logLevel) >= 400) {

                    Log.d(LOGCAT_TAG, e.getMessage(), e);

            }
        } catch (ThreadDeath oom) {
            throw oom;
        } catch (Throwable t) {
            // we don't care
        }
    }

    public static void logVerbose(String logme) {
        if (LogLevelChecker.levelValue(logLevel) >= 400) {
            final int maxLineLength = 4000;
            int lineFeedPos = 0;
            int endPos;

            // lineFeedPos caches the next newline and is searched again only once i has passed it,
            // while -1 ends all searching. For "ab\ncd": i=0 finds the newline at 2,
            // endPos=min(4000,5)=5 and is cut to 3, which logs "ab\n". Then i=3 finds -1,
            // endPos=5, which logs "cd". An empty string logs nothing.
            for(int i = 0, len = logme.length(); i < len; i = endPos) {
                if (lineFeedPos != -1 && i >= lineFeedPos) {
                    // 10 is the char code of '\n', so this matches the newline search in logDebug.
                    lineFeedPos = logme.indexOf(10, i);
                }

                endPos = Math.min(i + maxLineLength, len);
                if (lineFeedPos >= 0 && lineFeedPos + 1 < endPos) {
                    endPos = lineFeedPos + 1;
                }

                Log.d(LOGCAT_TAG, logme.substring(i, endPos));
            }
        }

    }

    /**
     * Chunks text exactly as logVerbose does, but with a threshold of 350, so it prints at both
     * the debug and verbose levels.
     */
    public static void logDebug(String logme) {
        if (LogLevelChecker.levelValue(logLevel) >= 350) {
            final int maxLineLength = 4000;
            int lineFeedPos = 0;
            int endPos;

            for (int i = 0, len = logme.length(); i < len; i = endPos) {
                if (lineFeedPos != -1 && i >= lineFeedPos) {
                    lineFeedPos = logme.indexOf('\n', i);
                }

                endPos = Math.min(i + maxLineLength, len);

                if (lineFeedPos >= 0 && lineFeedPos + 1 < endPos) {
                    endPos = lineFeedPos + 1;
                }

                Log.d(LOGCAT_TAG, logme.substring(i, endPos));
            }
        }
    }


    /**
     * The lock is the AppLogger class object, and only this method takes it, so direct log calls
     * from other threads can still land between these lines.
     */
    public static synchronized void logHttpResponse(final URL url, final ResponseResult result) {
        // keep this section synchronized so the logs for multiple requests don't get jumbled
        final int level = LogLevelChecker.levelValue(logLevel);
        // Together the two tests admit any level of 350 or above. Lines sent through logVerbose
        // inside the block still appear only at 400 or above, so the full URL and the body need
        // verbose.
        if (level >= 400 ||
                level >= 350) {
            logDebug(" ");
            logDebug("----- BEGIN HTTP RESPONSE -----");
            logDebug(result.statusCode + " " + url.getHost());
            logVerbose(result.statusCode + " " + url.toExternalForm());
            logDebug(" ");

            if (result.body != null) {
                // The String constructor decodes the bytes with the platform default charset.
                final String body = new String(result.body);
                try {
                    // nextValue returns a JSONObject, a JSONArray or a plain value such as a
                    // string or number. Only the first two are re-indented, by 4 spaces each.
                    final Object json = new JSONTokener(body).nextValue();
                    if (json instanceof JSONObject) {
                        final JSONObject responseJson = (JSONObject) json;
                        logVerbose("response body:");
                        logVerbose(responseJson.toString(4) );

                    } else if (json instanceof JSONArray) {
                        final JSONArray responseJson = (JSONArray) json;
                        logVerbose("response body:");
                        logVerbose(responseJson.toString(4));
                    } else {
                        logVerbose("response body:");
                        logVerbose(body);
                    }
                } catch (JSONException e) {
                    logVerbose("error parsing response body:");
                    logVerbose(body);
                }
            } else {

                // Exception returned instead of response
                final Throwable ex = result.error;
                // With no body, the error and its stack trace are logged at debug. With neither a
                // body nor an error, only a placeholder line is logged.
                if (ex != null) {
                    if (LogLevelChecker.levelValue(logLevel) >= 350) {

                        Log.d(LOGCAT_TAG, ex.getMessage(), ex);

                    }
                } else {

                    logDebug("null response body");

                }


            }

            logDebug("-----  END HTTP RESPONSE  -----");
            logDebug(" ");


        }
    }
}
