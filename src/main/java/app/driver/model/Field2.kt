/*
 * A data class holding one name string that serves as an InlineElement.
 */
package app.driver.model

data class Field(val name: String) : InlineElement
