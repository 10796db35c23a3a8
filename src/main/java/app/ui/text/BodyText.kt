package app.ui.text

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.intervals.ParkingUi
import app.ui.screens2.compose

/** The signing screens' body text ([ParkingUi.BodyText]) in the compiled form SignFlowContent calls; its callers leave the modifier out. */
fun BodyText(text: String, modifier: Modifier?, composer: Composer, changed: Int, defaults: Int) =
    composer.compose { ParkingUi.BodyText(text) }
