package app.telemetry2;

import java.util.ArrayList;
import java.util.List;

/** The remote allow-list of app keys for which the telemetry engine may start, as stored JSON. */
public final class ControlConfig {
    public final int version;
    private List<String> entries = new ArrayList<>();

    public ControlConfig(int version) {
        this.version = version;
    }

    public List<String> getEntries() {
        return entries == null ? new ArrayList<>() : entries;
    }
}
