/*
 * Holds a list of catalog models together with a park-assigns flag.
 */
package app.booking

import app.driver.model.CatalogModel

data class CatalogAnswer(
    val models: List<CatalogModel>,
    val parkAssigns: Boolean,
)
