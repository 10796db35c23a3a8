package app.booking

import app.driver.model.CatalogModel

/**
 * The catalog as the screen shows it: the class chips, the chosen class, and the models of that class in the chosen
 * order, those with a free car first.
 */
data class CatalogState(val sections: Sections, val classes: List<CatalogClassOption>, val selectedClass: String?) {
    data class Sections(val primary: List<CatalogModel>, val secondary: List<CatalogModel>)

    companion object {
        fun of(state: OnboardingUiState): CatalogState {
            val classes = CarClassUtils.sortCarClasses(state.models.map { CatalogClassOption(it.carClass, it.carClass) })
            val selected = state.catalogClass
            val shown = state.models.filter {
                selected == null || CarClassUtils.normalizeCarClass(it.carClass) == CarClassUtils.normalizeCarClass(selected)
            }
            val ordered = if (state.catalogSort == CatalogSortOrder.PRICE_ASC) shown.sortedBy { it.priceFrom } else shown
            val (free, taken) = ordered.partition { it.available && it.freeCount > 0 }
            return CatalogState(Sections(free, taken), classes, selected)
        }
    }
}
