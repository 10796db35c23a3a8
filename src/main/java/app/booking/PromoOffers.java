/*
 * Holds one shared CatalogPerk of kind STREAK with fixed title and description text.
 */
package app.booking;

public abstract class PromoOffers {

    public static final CatalogPerk streakPerk = new CatalogPerk(CatalogPerkKind.STREAK, "Каждый 16-й день аренда бесплатна", "После 15 оплаченных дней подряд. Залог, пока копится, списывается и в этот день.");
}
