/*
 * Fixed lookup from document type keys to Russian display labels, built once at class load;
 * diagnostic_card and diag_card share one label.
 */
package app.driver.model;

public abstract class DocumentLabels {
	/**
	 * Kotlin's mapOf returns a read-only map that keeps this listed order when iterated.
	 */
	public static final java.util.Map<String, String> labels = kotlin.collections.MapsKt.mapOf(
			new kotlin.Pair<>("sts_front", "СТС, лицевая сторона"),
			new kotlin.Pair<>("sts_back", "СТС, оборот"),
			new kotlin.Pair<>("leasing", "Лизинговый договор"),
			new kotlin.Pair<>("basis_contract", "Договор-основание"),
			new kotlin.Pair<>("sublease_consent", "Согласие на субаренду"),
			new kotlin.Pair<>("diagnostic_card", "Диагностическая карта"),
			new kotlin.Pair<>("diag_card", "Диагностическая карта"),
			new kotlin.Pair<>("policy", "Полис"),
			new kotlin.Pair<>("sts", "СТС"),
			new kotlin.Pair<>("osago", "ОСАГО"));
}
