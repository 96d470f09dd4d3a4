package models;

/** The group a source or target app belongs to. Travels in the intent extras as a Serializable. */
public enum SourceAppGroup {
    VMWARE_APPS,
    MDM_MANAGED_INTERNAL_APPS,
    INTUNE_MANAGED_APPS,
    UNSUPPORTED_APPS
}
