package app.insurance

import app.model.InsuranceProduct
import app.model.PolicyForm

/** The products offered. */
data class InsuranceCatalog(val products: List<InsuranceProduct>)

/** The insurance screen: the catalog (null: the defaults), the product chosen and the form as last submitted. */
data class InsuranceUiState(
    val catalog: InsuranceCatalog? = null,
    val selectedProductId: String? = null,
    val form: PolicyForm = PolicyForm(),
)
