/*
 * Describes a privacy item by title, optional subtitle and description text.
 */
package app.privacy

interface PrivacyDescriptor {
    val title: String
    val subTitle: String?
    val description: String
}
