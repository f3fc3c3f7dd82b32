/*
 * Holds one contact's identifiers, phone numbers and ringtone path, and sorts contacts by
 * lowercased name.
 */
package app.audio.model

data class ContactData(
    val id: String = "",
    val name: String,
    val lookupKey: String = "",
    val phoneNumberList: ArrayList<String> = arrayListOf(""),
    val customRingtonePath: String = "none"
) : Comparable<ContactData> {

    // Orders contacts by name, ignoring case
    override fun compareTo(other: ContactData): Int {
        val thisName = name.toLowerCase()
        val otherName = other.name.toLowerCase()
        // Names differing only in case, such as "Ann" and "ann", compare as 0, though data-class
        // equality still tells them apart.
        return thisName.compareTo(otherName)
    }
}
