/* Stand-in for the outside telemetry engine (DEX), which is not rebuilt here: it calls the registered lifecycle listener and asks the registered attribute providers for their attributes. */
package provider;

import analytics.Analytic;

/** What the engine asks an attribute delegate. */
public interface AttributeProvider {
    Analytic createAttribute(String attributeName);

    boolean isSupportedAttribute(String attributeName);
}
