/*
 * Contract for writing one event to an output stream and reading one back from a file.
 */
package app.telemetry2;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;

public interface EventSerializer
{
    void write(Identifiable event, BufferedOutputStream stream) throws IOException;
    Identifiable read(File file) throws IOException;
}
