package app.screens2

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.lifecycle.viewmodel.compose.viewModel
import app.insurance.InsuranceDefaults
import app.insurance.InsuranceScreenContent
import app.insurance.InsuranceUiState
import app.insurance.InsuranceViewModel
import app.insurance.ProductFormContent
import app.insurance.ProductSummaryContent
import app.model.InsuranceProduct
import app.model.PolicyForm
import app.payout.ui.ViewModelFactory
import app.screens2.OnboardingScreens.ShadowCard
import screen.ScreenContainer

/**
 * The value [init] gives, kept across recreation and recomputed when [inputs] change: the
 * library's rememberSaveable with the inputs spread.
 */
@Composable
fun rememberSaveableState(inputs: Array<out Any?>, init: () -> Any?): Any? =
    rememberSaveable(*inputs) { init()!! }

@Suppress("UNCHECKED_CAST")
@Composable
fun ProductApplicationForm(
    product: InsuranceProduct,
    form: PolicyForm,
    state: InsuranceUiState,
    onSubmit: (Any?) -> Unit,
) {
    val isOsago = product.id == "osago"
    // Keyed on product.id: switching product drops typed values and restarts each field from form,
    // while the same product keeps its edits.
    val ownerName = rememberSaveableState(arrayOf(product.id)) { mutableStateOf(form.ownerName) } as MutableState<String>
    val carNumber = rememberSaveableState(arrayOf(product.id)) { mutableStateOf(form.carNumber) } as MutableState<String>
    val vin = rememberSaveableState(arrayOf(product.id)) { mutableStateOf(form.vin) } as MutableState<String>
    val licenseNumber = rememberSaveableState(arrayOf(product.id)) { mutableStateOf(form.licenseNumber) } as MutableState<String>
    val startDate = rememberSaveableState(arrayOf(product.id)) { mutableStateOf(form.startDate) } as MutableState<String>
    ShadowCard {
        ProductFormContent(product, form, ownerName, carNumber, vin, isOsago, licenseNumber, startDate, state, onSubmit)
    }
}

@Composable
fun ChangeButton(product: InsuranceProduct, form: PolicyForm, onClick: () -> Unit) {
    ShadowCard(
        modifier = Modifier.clickable(
            onClickLabel = "\u0418\u0437\u043c\u0435\u043d\u0438\u0442\u044c",
            role = Role.Button,
            onClick = onClick,
        ),
    ) {
        ProductSummaryContent(form, product)
    }
}

@Composable
fun OrderScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    val viewModel: InsuranceViewModel = viewModel(factory = ViewModelFactory(context))
    val uiState = viewModel.state.collectAsState()
    val handleBack = { viewModel.onBack(onBack) }
    // System back goes through viewModel.onBack, which receives the caller's onBack.
    BackHandler(onBack = handleBack)
    // A null or empty catalog falls back to InsuranceDefaults.products.
    val products = uiState.value.catalog?.products?.takeIf { it.isNotEmpty() } ?: InsuranceDefaults.products
    // Null when no product matches the selected id.
    val selectedProduct = products.firstOrNull { it.id == uiState.value.selectedProductId }
    ScreenContainer(scrollable = false) {
        InsuranceScreenContent(handleBack, selectedProduct, uiState, viewModel)
    }
}
