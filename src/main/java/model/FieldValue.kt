package model

/** The value typed into one field of a form, by the field's key. */
data class FieldValue(val key: String, val value: String)
