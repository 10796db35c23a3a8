package app.driver.model

import org.junit.Assert.assertEquals
import org.junit.Test

/** The park's contacts from app/config, as the app publishes them. */
class PhoneUpdaterTest {
    private val contacts = ParkContactInfo(phone = "+7 (999) 123-45-67", phoneDisplay = "x", email = "park@park.test", hours = "9–21")

    @Test
    fun phoneKeepsOnlyDigitsBehindPlusOrFallsBackToTheDefaultPhone() {
        PhoneUpdater.applyPhoneUpdate(AppConfig(parkContacts = contacts, rules = null))
        assertEquals(contacts.copy(phone = "+79991234567"), PhoneUpdater.contacts.value)

        // No leading "+": the phone fields come from DEFAULT, the other contacts stay.
        PhoneUpdater.applyPhoneUpdate(AppConfig(parkContacts = contacts.copy(phone = "8 999 123-45-67"), rules = null))
        val default = ParkContactInfo.DEFAULT
        assertEquals(contacts.copy(phone = default.phone, phoneDisplay = default.phoneDisplay, phoneUri = default.phoneUri), PhoneUpdater.contacts.value)
    }
}
