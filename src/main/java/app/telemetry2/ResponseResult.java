/*
 * Holds either an HTTP status code with a body, or an exception with status code -1 and a null
 * body.
 */
package app.telemetry2;

public final class ResponseResult {
    public final int statusCode;
    public byte[] body;
    public Exception error;

    public ResponseResult(int statusCode, byte[] body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public ResponseResult(Exception error) {
        this.statusCode = -1;
        this.error = error;
    }
}
