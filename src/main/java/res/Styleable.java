// Styleable attributes of the UI components, forwarding to res.R.
package res;

/**
 * Styleable ids of the UI components. Each int[] is the attribute set a view passes to
 * obtainStyledAttributes, and the int fields after it are indexes into the TypedArray returned for
 * that set.
 */
public final class Styleable {
    private Styleable() {
    }

    public static final int[] button = R.styleable.button;
    /**
     * An index into the button array; for example, call getString(buttonActivationMessage) on the
     * TypedArray obtained with Styleable.button. The index has no meaning against a different
     * array.
     */
    public static final int buttonActivationMessage = R.styleable.button_buttonActivationMessage;
    public static final int buttonHeight = R.styleable.button_buttonHeight;
    public static final int buttonIcon = R.styleable.button_buttonIcon;
    public static final int buttonIconPosition = R.styleable.button_buttonIconPosition;
    public static final int buttonSupportBranding = R.styleable.button_buttonSupportBranding;
    /**
     * Attribute set of the empty state; the five emptyState indexes below belong to it.
     */
    public static final int[] emptyState = R.styleable.emptyState;
    public static final int emptyStateActionColor = R.styleable.emptyState_emptyStateActionColor;
    public static final int emptyStateActionText = R.styleable.emptyState_emptyStateActionText;
    public static final int emptyStateHeader = R.styleable.emptyState_emptyStateHeader;
    public static final int emptyStateImage = R.styleable.emptyState_emptyStateImage;
    public static final int emptyStateSubHeader = R.styleable.emptyState_emptyStateSubHeader;
    /**
     * Attribute set of the error state; the seven errorState indexes below belong to it.
     */
    public static final int[] errorState = R.styleable.errorState;
    public static final int errorStateAdditionalInfo = R.styleable.errorState_errorStateAdditionalInfo;
    public static final int errorStateHeader = R.styleable.errorState_errorStateHeader;
    public static final int errorStateImage = R.styleable.errorState_errorStateImage;
    public static final int errorStatePrimaryActionInProgress = R.styleable.errorState_errorStatePrimaryActionInProgress;
    public static final int errorStatePrimaryActionText = R.styleable.errorState_errorStatePrimaryActionText;
    public static final int errorStateSecondaryActionText = R.styleable.errorState_errorStateSecondaryActionText;
    public static final int errorStateSubHeader = R.styleable.errorState_errorStateSubHeader;
}
