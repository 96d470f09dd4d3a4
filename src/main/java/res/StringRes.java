// Strings of the UI components, forwarding to res.R.
package res;

/**
 * Strings of the UI components from res.R. The simple name is shared with privacy.StringRes and
 * resources.StringRes, so only one of them can be imported unqualified.
 */
public final class StringRes {
    private StringRes() {
    }

    public static final int defaultStateHeader = R.string.defaultStateHeader;
    public static final int stateAnnouncement = R.string.stateAnnouncement;
    public static final int moreDescription = R.string.moreDescription;
    public static final int tileDescription = R.string.tileDescription;
    public static final int sectionIconDescription = R.string.sectionIconDescription;
}
