package app.shift

import androidx.compose.runtime.Composer
import app.ui.screens2.compose

/* The shift screen's composables in the compiled form ComposeLambda calls (see app/ui/screens2/LoweredCalls.kt). */

fun SelectableOption(step: BookingStep, composer: Composer, changed: Int) = composer.compose { SelectableOption(step) }

fun factList(facts: List<Fact>, composer: Composer, changed: Int) = composer.compose { factList(facts) }
