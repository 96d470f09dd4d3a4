package androidx.databinding;

/**
 * The app's data-binding component, which the data-binding compiler would generate: it would hand out instances
 * of binding adapters declared as instance methods. The binding adapters in use are static, so it has none.
 */
public interface DataBindingComponent {
}
