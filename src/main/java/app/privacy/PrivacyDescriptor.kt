package app.privacy

/**
 * Unlike PrivacyViewModel, every text here is non-null.
 */
interface PrivacyDescriptor {
    fun getTitle(): String
    fun getSubTitle(): String
    fun getDescription(): String
}
