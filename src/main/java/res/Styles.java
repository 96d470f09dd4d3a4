// Styles of the UI components, forwarding to res.R.
package res;

public final class Styles {
    private Styles() {
    }

    public static final int buttonOutlined = R.style.buttonOutlined;
    public static final int buttonSolid = R.style.buttonSolid;
    public static final int buttonTonal = R.style.buttonTonal;
}
