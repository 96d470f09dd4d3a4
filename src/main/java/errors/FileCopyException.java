package errors;

/** Copying a shared file into the app's storage failed; the message is shown to the user. */
public class FileCopyException extends Exception {
    public FileCopyException(String message) {
        super(message);
    }
}
