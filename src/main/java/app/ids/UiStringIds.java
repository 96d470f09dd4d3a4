package app.ids;

/**
 * Resource id constant.
 */
public final class UiStringIds {

    /**
     * Inlined into callers at compile time, so changing it means recompiling every user.
     */
    public static final int STRING_ID = 2131296666;
}
