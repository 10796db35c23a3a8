package app.insurance

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.model.InsuranceProduct
import app.model.PolicyForm
import app.navigation.NavButtons
import app.screens2.ChangeButton
import app.screens2.OnboardingScreens.ShadowCard
import app.screens2.ProductApplicationForm
import app.support.AppTextField
import app.ui.buttons.PrimaryButton
import app.ui.theme.AppColors
import app.ui.theme.AppType
import app.ui.theme.Spacing

/**
 * The insurance screen's body: without a chosen product the products to choose from; with one, its
 * summary (tapping it goes back to the choice) and its application form.
 */
@Composable
fun InsuranceScreenContent(
    onBack: () -> Unit,
    selectedProduct: InsuranceProduct?,
    state: State<InsuranceUiState>,
    viewModel: InsuranceViewModel,
) {
    val uiState = state.value
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = Spacing.ScreenHorizontal),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        NavButtons.BackButton(onBack)
        if (selectedProduct == null) {
            val products = uiState.catalog?.products?.takeIf { it.isNotEmpty() } ?: InsuranceDefaults.products
            for (product in products) {
                ShadowCard(Modifier.clickable { viewModel.select(product.id) }) {
                    Text(product.title, color = AppColors.TextPrimary, style = AppType.text(16, FontWeight.SemiBold))
                }
            }
        } else {
            ChangeButton(selectedProduct, uiState.form) { viewModel.select(null) }
            ProductApplicationForm(selectedProduct, uiState.form, uiState) { viewModel.submit(it as PolicyForm) }
        }
    }
}

/** The chosen product and the car and owner of the form. */
@Composable
fun ProductSummaryContent(form: PolicyForm, product: InsuranceProduct) {
    Text(product.title, color = AppColors.TextPrimary, style = AppType.text(16, FontWeight.SemiBold))
    for (line in listOf(form.carNumber, form.ownerName).filter { it.isNotBlank() }) {
        Text(line, color = AppColors.TextSecondary, style = AppType.text(13, FontWeight.Medium))
    }
}

/**
 * The application form's fields (the licence and start date for OSAGO only) and its button, which
 * hands the typed form to [onSubmit]; the button is off while nothing differs from [form].
 */
@Composable
fun ProductFormContent(
    product: InsuranceProduct,
    form: PolicyForm,
    ownerName: MutableState<String>,
    carNumber: MutableState<String>,
    vin: MutableState<String>,
    isOsago: Boolean,
    licenseNumber: MutableState<String>,
    startDate: MutableState<String>,
    state: InsuranceUiState,
    onSubmit: (Any?) -> Unit,
) {
    Text(product.title, color = AppColors.TextPrimary, style = AppType.text(16, FontWeight.SemiBold))
    AppTextField("ФИО владельца", ownerName.value, { ownerName.value = it }, Modifier.fillMaxWidth())
    AppTextField("Госномер", carNumber.value, { carNumber.value = it }, Modifier.fillMaxWidth())
    AppTextField("VIN", vin.value, { vin.value = it }, Modifier.fillMaxWidth())
    if (isOsago) {
        AppTextField("Водительское удостоверение", licenseNumber.value, { licenseNumber.value = it }, Modifier.fillMaxWidth())
        AppTextField("Дата начала", startDate.value, { startDate.value = it }, Modifier.fillMaxWidth())
    }
    val typed = PolicyForm(ownerName.value, carNumber.value, vin.value, licenseNumber.value, startDate.value)
    PrimaryButton("Сохранить", { onSubmit(typed) }, Modifier.fillMaxWidth(), enabled = typed != form)
}
