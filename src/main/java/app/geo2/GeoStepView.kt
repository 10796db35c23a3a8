/*
 * Pairs a StepKind with its title, optional hint and ItemStatus state.
 */
package app.geo2

data class GeoStepView(val step: StepKind, val title: String, val hint: String?, val state: ItemStatus)
