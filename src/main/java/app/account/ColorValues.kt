@file:JvmName("ColorValues")

package app.account

import androidx.compose.ui.graphics.Color

// Color's equals and toString on its packed value, whose JVM names Java cannot write (mangled).
fun colorEquals(first: Long, second: Long): Boolean = Color(first.toULong()) == Color(second.toULong())

fun colorString(value: Long): String = Color(value.toULong()).toString()
