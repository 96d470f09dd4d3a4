// View ids of the UI components, forwarding to res.R.
package res;

/**
 * View ids of the UI components; each camelCase field holds the res.R id with the matching
 * snake_case name; for example, actionButton is R.id.action_button.
 */
public final class IdResources {
    private IdResources() {
    }

    public static final int actionButton = R.id.action_button;
    public static final int actionIcon = R.id.action_icon;
    public static final int cancelButton = R.id.cancel_button;
    /**
     * This is res.R.id.header_text, not the headerText id that privacy.IdRes takes from privacy.R.
     */
    public static final int headerText = R.id.header_text;
    public static final int saveButton = R.id.save_button;
    public static final int badgeText = R.id.badge_text;
    public static final int button = R.id.button;
    /**
     * This is res.R.id.icon; privacy.IdRes.icon comes from privacy.R instead.
     */
    public static final int icon = R.id.icon;
    public static final int primaryText = R.id.primary_text;
    public static final int progressButton = R.id.progress_button;
    public static final int secondaryText = R.id.secondary_text;
    public static final int message = R.id.message;
    public static final int primaryAction = R.id.primary_action;
    public static final int secondaryAction = R.id.secondary_action;
}
