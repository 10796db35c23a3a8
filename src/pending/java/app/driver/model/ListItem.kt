package app.driver.model

/** Элемент списка */
data class ListItem(
    val marker: String,
    val spans: ArrayList<TextSpan>,
    override val gap: Boolean,
) : HasGap
