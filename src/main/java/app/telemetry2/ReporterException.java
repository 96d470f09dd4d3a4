/*
 * Throwable printed as exceptionName alone, or as "Name: message" when a localized message exists.
 */
package app.telemetry2;

public class ReporterException extends Throwable {
    public String exceptionName;

    @Override
    public final String toString() {
        String string = this.getLocalizedMessage();
        return string == null ? this.exceptionName : this.exceptionName + ": " + string;
    }
}
