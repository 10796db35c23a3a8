package app.catalog

import app.api.ApiService
import app.booking.CatalogAnswer
import app.driver.model.CatalogModel
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/** The catalog's models, and whether the park assigns the car itself ("park_assigns"). */
suspend fun fetchCarCatalog(api: ApiService): CatalogAnswer {
    val root = api.client.json.parseToJsonElement(api.request("GET", "cars/models", null)).jsonObject
    val models = api.client.json.decodeFromJsonElement(ListSerializer(CatalogModel.serializer()), root["models"] ?: JsonArray(emptyList()))
    return CatalogAnswer(models, root["park_assigns"]?.jsonPrimitive?.booleanOrNull == true)
}
