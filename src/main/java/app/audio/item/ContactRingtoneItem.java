package app.audio.item;

import com.dravato.studio.audioeditor.MainApplication;
import com.dravato.studio.audioeditor.R;

import app.audio.model.ContactData;

import java.io.File;

/**
 * An item for contact with current ringtone.
 */
public final class ContactRingtoneItem {
    @org.jetbrains.annotations.NotNull()
    private final ContactData contactData;
    
    /**
     * File name of the contact's ringtone, or the default label if that file does not exist.
     */
    private java.lang.String ringtoneName;
    @org.jetbrains.annotations.NotNull()
    private final java.lang.String contactId;
    @org.jetbrains.annotations.NotNull()
    private final java.lang.String phoneNumber;
    
    @org.jetbrains.annotations.NotNull()
    public final ContactData getContactData() {
        return contactData;
    }
    
    public final java.lang.String getRingtoneName() {
        return ringtoneName;
    }
    
    public final void setRingtoneName(java.lang.String ringtoneName) {
        this.ringtoneName = ringtoneName;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getContactId() {
        return contactId;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getDisplayName() {
        return contactData.getName();
    }
    
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getPhoneNumber() {
        return phoneNumber;
    }
    
    public ContactRingtoneItem(@org.jetbrains.annotations.NotNull()
    ContactData contactData) {
        super();
        this.contactData = contactData;
        this.contactId = contactData.getId();
        // The phone number list must hold at least one entry, since an empty list throws
        // IndexOutOfBoundsException here; only the first number is kept.
        this.phoneNumber = contactData.getPhoneNumberList().get(0);
        // getCustomRingtonePath must not return null, because new File(null) throws
        // NullPointerException. A missing file falls back to the localized default label read
        // through the application instance.
        this.ringtoneName = new File(contactData.getCustomRingtonePath()).exists()
                ? new File(contactData.getCustomRingtonePath()).getName()
                : MainApplication.Companion.getInstance().getString(R.string.default_);
    }
}
