package app.payout.ui

import androidx.compose.runtime.Composable

/** The sign-up screens' main button, the kit's. */
@Composable
fun PrimaryButton(label: String, onClick: () -> Unit, enabled: Boolean = true) = app.ui.buttons.PrimaryButton(label, onClick, enabled = enabled)

/** The sign-up screens' second action, the kit's secondary button. */
@Composable
fun OnboardingAction(label: String, onClick: () -> Unit) = app.ui.buttons.SecondaryButton(label, onClick)
