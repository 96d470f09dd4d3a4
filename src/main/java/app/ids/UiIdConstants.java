package app.ids;

/**
 * Resource id constant.
 */
public final class UiIdConstants {

    /**
     * A compile-time constant, so callers inline this value and must be recompiled after any
     * change.
     */
    public static final int ID = 2130969690;

}
