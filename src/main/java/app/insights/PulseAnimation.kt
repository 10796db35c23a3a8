/*
 * Plays a short overshoot pulse on an Animatable: a springy rise to 1.07 and then a softer settle
 * back to 1, but only for a positive amount.
 */
package app.insights

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring
import kotlinx.coroutines.CoroutineScope

class PulseAnimation(
    val amount: Double,
    val animatable: Animatable<Float, AnimationVector1D>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The negated comparison also returns for NaN, not only for zero or negative amounts. The
        // two animateTo calls suspend one after the other, so the settle starts only after the
        // rise ends.
        if (!(amount > 0.0)) return
        animatable.animateTo(1.07f, spring(dampingRatio = 0.5f, stiffness = 800f))
        animatable.animateTo(1f, spring(dampingRatio = 0.7f, stiffness = 300f))
    }
}
