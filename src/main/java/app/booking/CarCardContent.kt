/*
 * Renders a catalog car's details inside a card in one of two layouts chosen by variant. Variant 0
 * shows one line of class and years joined by " · ", then grouped availability. Any other value
 * shows a labelled specifications block with info rows, a fleet-count sentence and the equipment
 * list. Blank or empty values are skipped rather than drawn as empty rows.
 */
package app.booking

import app.driver.model.CatalogModel
import app.ui.cards.AppFonts
import app.ui.cards.CardColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.consent2.CardScope2
import androidx.compose.ui.text.font.FontWeight
import app.inspection.InspectionUi.InfoRow

class CarCardContent(
	private val car: CatalogModel,
	private val variant: Int,
	) : ContentFunction {
		@Composable
		override fun invoke(scope: CardScope2, composer: Composer, changed: Int) {
			if (variant == 0) {
				// If both class and years are empty, the facts line is omitted entirely.
				listOfNotNull(
					car.carClass.trim().takeIf { it.isNotEmpty() },
					car.getYearsText().takeIf { it.isNotEmpty() },
				).takeIf { it.isNotEmpty() }?.let { facts ->
					Text(
						text = facts.joinToString(" · "),
						color = CardColors.textSecondary,
						style = AppFonts.createSecondaryTextStyle(13, FontWeight.Normal),
					)
				}
				CarGroupedAvailability(car)
			} else {
				Text(
					text = "ХАРАКТЕРИСТИКИ",
					color = CardColors.Muted,
					style = AppFonts.createSecondaryTextStyle(11, FontWeight.SemiBold),
				)
				car.carClass.trim().takeIf { it.isNotEmpty() }?.let { InfoRow("Класс", it) }
				car.getYearsText().takeIf { it.isNotEmpty() }?.let { InfoRow("Годы выпуска", it) }

				val total = car.totalCount
				val free = car.freeCount
				// Taking the larger count keeps a sentence when free exceeds total; zero or
				// negative capacity gives an empty text, which is not rendered.
				val capacity = maxOf(total, free)
				val parkText = if (capacity <= 0) ""
				else {
					val noun = when (pluralCategory(capacity)) {
						PluralCategory.ONE -> "В парке ${capacity} машина этой модели"
						PluralCategory.FEW -> "В парке ${capacity} машины этой модели"
						PluralCategory.MANY -> "В парке ${capacity} машин этой модели"
					}
					// With total 1 and free 0, capacity is 1 and the sentence ends in ", сейчас
					// занята".
					if (capacity == 1) {
						if (free > 0) "$noun, она свободна" else "$noun, сейчас занята"
					} else if (free <= 0) "$noun, все заняты"
					else {
						// The word follows free's own plural category, not capacity's, and is
						// lowercased because it comes after a comma.
						val freeWord = if (pluralCategory(free) == PluralCategory.ONE) "Свободна" else "Свободно"
						"$noun, ${freeWord.lowercase()} $free"
					}
				}
				parkText.takeIf { it.isNotEmpty() }?.let { text ->
					Text(
						text = text,
						color = CardColors.textSecondary,
						style = AppFonts.createSecondaryTextStyle(13, FontWeight.Normal),
					)
				}

				// The equipment header and list appear only when there is at least one option.
				car.options.takeIf { it.isNotEmpty() }?.let { options ->
					Text(
						text = "ОСНАЩЕНИЕ",
						color = CardColors.Muted,
						style = AppFonts.createSecondaryTextStyle(11, FontWeight.SemiBold),
					)
					Text(
						text = options.joinToString(" · "),
						color = CardColors.textSecondary,
						style = AppFonts.createSecondaryTextStyle(13, FontWeight.Normal),
					)
				}
			}
		}
	}
