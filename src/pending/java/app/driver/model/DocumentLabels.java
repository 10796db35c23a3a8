package app.driver.model;

public abstract class DocumentLabels {
	/**
	 * Keys are codes and values are display text. diagnostic_card and diag_card share one label.
	 */
	public static final Object labels = w6.z_2.f(
			new v6.j("sts_front", "СТС, лицевая сторона"),
			new v6.j("sts_back", "СТС, оборот"),
			new v6.j("leasing", "Лизинговый договор"),
			new v6.j("basis_contract", "Договор-основание"),
			new v6.j("sublease_consent", "Согласие на субаренду"),
			new v6.j("diagnostic_card", "Диагностическая карта"),
			new v6.j("diag_card", "Диагностическая карта"),
			new v6.j("policy", "Полис"),
			new v6.j("sts", "СТС"),
			new v6.j("osago", "ОСАГО"));
}
