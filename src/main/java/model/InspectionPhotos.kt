package model

/** The inspection photos of a car handover as the signing screen shows them: all viewed, or how many there are. */
interface InspectionPhotos {
    val allViewed: Boolean
    val count: Int
}
