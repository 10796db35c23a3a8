/*
 * Bundles a title, subtitle, a list of GeoStepView steps and one labelled GeoSyncStep action.
 */
package app.geo2

data class GeoAccessPlan(
    val title: String,
    val subtitle: String,
    val steps: ArrayList<GeoStepView>,
    val action: GeoSyncStep,
    val actionLabel: String,
)
