package app.driver.docs

import app.driver.model.CarrierDocKind

/** The carrier documents a driver keeps: the taxi permit (issued by an authority), then the insurer's papers. */
object CarrierDocCatalog {
    val all = listOf(CarrierDocKind("license", "Разрешение на такси"), CarrierDocKind("osgop", "Полис ОСГОП"), CarrierDocKind("waybill", "Путевой лист"))
}

/** A carrier document's edit: saving while the request runs, then the server's error if it failed. */
class DocEditState(val saving: Boolean = false, val error: String? = null)
