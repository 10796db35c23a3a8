package components

/** The card bodies of the lowered screens (kind 22 the signed amendment, 25 the inspection card): the build's merged renderer. */
typealias CardBodies = app.ui.screens2.ScreenContentRenderer
