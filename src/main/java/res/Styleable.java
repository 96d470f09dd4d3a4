// Styleable attributes of the UI components, forwarding to res.R.
package res;

public final class Styleable {
    private Styleable() {
    }

    public static final int[] button = R.styleable.button;
    public static final int buttonActivationMessage = R.styleable.button_buttonActivationMessage;
    public static final int buttonHeight = R.styleable.button_buttonHeight;
    public static final int buttonIcon = R.styleable.button_buttonIcon;
    public static final int buttonIconPosition = R.styleable.button_buttonIconPosition;
    public static final int buttonSupportBranding = R.styleable.button_buttonSupportBranding;
}
