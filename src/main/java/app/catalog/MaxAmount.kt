package app.catalog

import app.driver.model.CatalogModel
import app.driver.model.LoyaltyTiers

/** The largest loyalty discount on [order]'s price from: its price at the top tier's percent. */
fun calculateMaxAmount(order: CatalogModel, tiers: LoyaltyTiers?): Double = order.priceFrom * (tiers?.level2Percent ?: 0.0) / 100.0
