package app.util

/** A phone with only its last four digits shown: "+7 *** ***-45-67". */
fun maskPhone(phone: String?): String {
    val digits = phone.orEmpty().filter(Char::isDigit)
    if (digits.length < 4) return phone.orEmpty()
    return "+7 *** ***-" + digits.takeLast(4).chunked(2).joinToString("-")
}
