/*
 * Gathers static helpers for the app. There are view compatibility shims, byte and number
 * utilities (a Poly1305 tag, octal escaping, little-endian packing, interpolation), lazily created
 * executor singletons and delivery analytics for incoming push messages. The rest are Compose
 * screens for the addendum signing, document capture and rental-rules flows, written directly
 * against the Composer API. Two entry points drive the screens. RentalRulesRoot wraps
 * RentalRulesFlow, which obtains a view model through obtainViewModel and shows one of four rules
 * screens. AddendumSigningScreen does the same and shows the review, SMS or signed step.
 * Process-wide state is limited to a few companion flags that cache reflection and
 * API-availability results. Every composable must keep its start and end group calls paired and
 * its remembered slots in a fixed order, because the composer matches stored values by position.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(ExperimentalComposeUiApi::class, InternalComposeApi::class)

package app.support

import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import addendum.AddendumScreenRestart
import addendum.AddendumUiState
import addendum.AddendumViewModel
import addendum.LoadAddendumEffect
import addendum.PhotosRestart
import addendum.ResetCodeEffect
import addendum.ReviewStepActions
import addendum.SemanticsBlocks
import addendum.SignedEffect
import addendum.SmsStepSlots
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewParent
import androidx.camera.core.ImageCapture
import androidx.camera.core.impl.utils.executor.DirectExecutor
import androidx.camera.core.impl.utils.executor.HandlerScheduledExecutorService
import androidx.camera.core.impl.utils.executor.IoExecutor
import androidx.camera.core.impl.utils.executor.MainThreadExecutor
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.foundation.text.modifiers.MinLinesConstrainer
import androidx.compose.runtime.Composer
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridParts
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.layout.LazyLayout
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasureScope
import androidx.compose.foundation.lazy.layout.lazyLayoutBeyondBoundsModifier
import androidx.compose.foundation.lazy.layout.lazyLayoutSemantics
import androidx.compose.foundation.scrollingContainer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.referentialEqualityPolicy
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsContext
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalGraphicsContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Density
import androidx.core.view.ViewCompat
import androidx.datastore.preferences.protobuf.ByteString
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.ui.screens2.composeValue
import app.ui.screens2.unsafeCast
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.internal.DefaultViewModelProviderFactory
import app.driver.model.DocumentType as CaptureStep
import app.payout.ui.ViewModelFactory
import app.screens2.OnboardingScreens
import app.ui.cards.KitRadii as Corners
import app.ui.screens2.Box
import app.ui.screens2.Icon
import app.ui.screens2.KitCard
import app.ui.screens2.LaunchedEffect
import app.ui.screens2.StatusLabel
import app.ui.screens2.Text
import app.ui.screens2.collectAsState
import app.ui.screens2.columnMeasurePolicy
import app.ui.screens2.compose
import app.ui.screens2.compositeKeyHash
import app.ui.screens2.rememberComposableLambda
import app.ui.screens2.rowMeasurePolicy
import camera.ClearErrorEffect
import capture.CaptureAction
import com.google.android.datatransport.Encoding
import com.google.android.datatransport.Event
import com.google.android.datatransport.ProductData
import com.google.android.datatransport.Transformer
import com.google.android.datatransport.TransportFactory
import com.google.android.gms.tasks.Tasks
import com.google.android.material.shape.CornerTreatment
import com.google.android.material.shape.CutCornerTreatment
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.connector.AnalyticsConnector
import com.google.firebase.installations.FirebaseInstallationsApi
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.NotificationParams
import com.google.firebase.messaging.reporting.MessagingClientEvent
import com.google.firebase.messaging.reporting.MessagingClientEventExtension
import components.CardBodies
import entry.RulesRootRestart
import java.io.File
import java.io.IOException
import java.lang.reflect.Field
import java.time.Instant
import java.util.Arrays
import java.util.concurrent.ExecutionException
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.reflect.KClass
import kotlin.reflect.KProperty0
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.suspendCancellableCoroutine
import model.BlockerIcons
import model.DateFormats
import model.InspectionPhotos
import app.driver.model.PayoutMethod
import model.PhotoIcons
import model.RequisitesChange
import app.driver.model.RulesEdition as RulesDocument
import app.driver.model.RulesPending as RulesRevision
import model.kind
import model.limitUntil
import model.SigningBlocker
import okhttp3.Protocol
import pdf.RenderPdfEffect
import rules.AcceptanceActions
import app.consent2.TextEditorContent as AcceptanceBody
import app.consent2.ConfirmWhenReadyAction as CloseWhenDoneEffect
import rules.ColumnRestart
import rules.DeclinedBody
import rules.DialogActions
import app.consent2.PageContent as DocumentBody
import app.consent2.MarkShownAction as LoadRulesEffect
import rules.RevisionNoticeBody
import app.consent2.EditorState as RulesUiState
import app.consent2.DocumentViewModel as RulesViewModel
import rules.SaveableInits
import screens.CameraPreviewFactory
import screens.FiveArgRestart
import screens.FourArgRestart
import screens.PdfPageItems
import shared.ActionSlots
import shared.CodeActions
import shared.ContextEffects
import shared.FlagActions
import shared.ItemRestart
import shared.ThreeArgRestart
import shared.ViewModelActions
import theme.AppColors
import theme.RulesFlowRestart
import app.ui.theme.Spacing
import theme.TextStyles
import theme.TwoArgRestart
import widgets.LabelRestart
import widgets.ListRestart
import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.addCallback
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerInputChange
import kotlin.reflect.KFunction

/**
 * Instances supply only the three open view helpers. Everything else lives in the companion and is
 * called statically through its JvmStatic and JvmField members.
 */
abstract class AppHelpers {

    /**
     * Reads View.transitionAlpha while the shared transitionAlphaSupported flag is still true. The
     * first NoSuchMethodError clears that flag for every later call to both transition-alpha
     * helpers in the process. From then on the plain alpha is returned. The failed probe costs
     * only one caught error.
     */
    open fun getTransitionAlphaCompat(view: View): Float {
        if (transitionAlphaSupported) {
            try {
                return view.transitionAlpha
            } catch (e: NoSuchMethodError) {
                // Clearing the flag here means the setter skips its own probe too, because both
                // helpers read the same companion field.
                transitionAlphaSupported = false
            }
        }
        // This fallback is reached either after the probe fails or on any later call once the flag
        // is false. Either way the view's own alpha stands in for the transition value.
        return view.alpha
    }

    /**
     * Writes View.transitionAlpha while the shared flag allows it. Otherwise it writes plain
     * alpha. This mirrors getTransitionAlphaCompat, so a value set here reads back through that
     * helper on the same path.
     */
    open fun setTransitionAlphaCompat(view: View, alpha: Float) {
        if (transitionAlphaSupported) {
            try {
                view.transitionAlpha = alpha
                // Returning here keeps a successful transition-alpha write from also changing the
                // view's ordinary alpha below.
                return
            } catch (e: NoSuchMethodError) {
                transitionAlphaSupported = false
            }
        }
        // On this path the transition value and the view's own alpha are one value, so a later
        // restore of alpha also undoes the transition change.
        view.alpha = alpha
    }

    // Writes the visibility bits of the hidden View.mViewFlags field via reflection.
    open fun setViewFlags(view: View, visibility: Int) {
        // The field is looked up once per process. viewFlagsFetched is set even when the lookup
        // fails, so a missing field is never searched for again, and later calls then do nothing.
        if (!viewFlagsFetched) {
            try {
                val field = View::class.java.getDeclaredField("mViewFlags")
                viewFlagsField = field
                // The field is private in View, so it must be made accessible before getInt and
                // setInt can use it.
                field.isAccessible = true
            } catch (e: NoSuchFieldException) {
                // A missing field is only logged. viewFlagsField stays null and the write below is
                // skipped on this and every later call.
                Log.i("ViewUtilsBase", "fetchViewFlagsField: ")
            }
            viewFlagsFetched = true
        }
        // The shared field is read into a local once, so the null check and both reflective calls
        // use the same reference.
        val field = viewFlagsField
        if (field != null) {
            try {
                val flags = field.getInt(view)
                // The mask 0xc.inv() clears bits 2 and 3, the visibility bits where INVISIBLE is 4
                // and GONE is 8. It keeps every other flag and then ORs in the new value. Example:
                // flags 0x19 with visibility 4 gives (0x19 and not 0xc) = 0x11, then 0x11 or 4 =
                // 0x15. Passing any value with bits outside 0xc would also set unrelated flags, so
                // callers should pass only 0, 4 or 8.
                field.setInt(view, visibility or (flags and 0xc.inv()))
            } catch (e: IllegalAccessException) {
            }
        }
    }

    /**
     * Holds all shared state as JvmField statics and all helpers as JvmStatic functions, so
     * Java-style callers reach them without a companion instance.
     */
    companion object {
        /** The scroll state of a sheet's column. */
        @Composable
        fun rememberDialogState(): ScrollState = rememberScrollState()

        /** [modifier] scrolled by [scroll]. */
        fun applyFillModifier(modifier: Modifier, scroll: ScrollState): Modifier = modifier.verticalScroll(scroll)

        @JvmField
        var appContext: Context? = null

        @JvmField
        var exportEnabled: Boolean? = null

        /**
         * Caches the reflected mViewFlags field. It is null both before the first lookup and after
         * a failed one; viewFlagsFetched tells the two apart.
         */
        @JvmField
        var viewFlagsField: Field? = null

        /**
         * Turns true after the first lookup attempt, whether or not it succeeded, and is never
         * reset.
         */
        @JvmField
        var viewFlagsFetched = false

        /**
         * Starts true and drops to false at the first NoSuchMethodError in either transition-alpha
         * helper. It is never set back.
         */
        @JvmField
        var transitionAlphaSupported = true

        @JvmField
        var cachedScope: ImageVector? = null

        /** A dialog with [text] and «OK», which closes it through [onDismiss]. */
        @JvmStatic
        @androidx.compose.runtime.Composable
        fun ShowDialogFrame(text: String, onDismiss: () -> Unit) {
            // The dialog's own dismiss request and the button both call onDismiss. Nothing here
            // holds visibility state, so the caller must stop composing this frame for the dialog
            // to go away.
            androidx.compose.material3.AlertDialog(
                onDismissRequest = onDismiss,
                confirmButton = { androidx.compose.material3.TextButton(onDismiss) { androidx.compose.material3.Text("OK") } },
                text = { androidx.compose.material3.Text(text) },
            )
        }

        // Poly1305 one-time authenticator of data under a 32-byte key, computed with 26-bit limbs.
        @JvmStatic
        fun computeMac(key: ByteArray, data: ByteArray): ByteArray {
            // Only the key length is checked. Data of any length, including empty, is accepted.
            if (key.size != 32) {
                throw IllegalArgumentException("The key length in bytes must be 32.")
            }
            // Bytes 0 to 15 form r in five 26-bit limbs at bit offsets 0, 26, 52, 78 and 104.
            // Reading at byte offsets 3, 6, 9 and 12 and shifting right by 2, 4, 6 and 8 lands
            // exactly on those offsets, for example 3 × 8 + 2 = 26. The narrower masks on r1 to r4
            // also clear the bits the algorithm requires to be zero in r.
            val r0 = loadLittleEndian(0, key) and 0x3ffffffL
            val r1 = (loadLittleEndian(3, key) shr 2) and 0x3ffff03L
            val r2 = (loadLittleEndian(6, key) shr 4) and 0x3ffc0ffL
            val r3 = (loadLittleEndian(9, key) shr 6) and 0x3f03fffL
            val r4 = (loadLittleEndian(12, key) shr 8) and 0xfffffL
            // The arithmetic is mod p = 2^130 − 5, so 2^130 ≡ 5. Any product whose weight reaches
            // 2^130 folds back as five times its value, which these premultiplied limbs supply.
            val s1 = r1 * 5L
            val s2 = r2 * 5L
            val s3 = r3 * 5L
            val s4 = r4 * 5L
            // The block has 17 bytes so that the appended 1 byte fits after a full 16-byte chunk.
            // It is reused for every chunk, so stale bytes must be overwritten or zeroed each
            // round.
            val block = ByteArray(17)
            // The accumulator h starts at zero in five limbs. With empty data the loop never runs,
            // h stays zero and the tag becomes exactly key bytes 16 to 31.
            var h1 = 0L
            var offset = 0
            var h2 = 0L
            var h3 = 0L
            var h4 = 0L
            var h0 = 0L
            while (offset < data.size) {
                // Example: a 5-byte final chunk copies bytes 0 to 4, puts 1 in byte 5, bumps
                // length to 6 and zeroes bytes 6 to 16. A full 16-byte chunk puts 1 in byte 16 and
                // needs no zeroing, since bytes 0 to 15 were just overwritten.
                var length = Math.min(16, data.size - offset)
                System.arraycopy(data, offset, block, 0, length)
                block[length] = 1
                if (length != 16) {
                    length++
                    Arrays.fill(block, length, 17, 0.toByte())
                }
                // Adds the chunk into h. Each limb read mirrors the key split but uses full 26-bit
                // masks, because message bits are not clamped.
                val t0 = h0 + (loadLittleEndian(0, block) and 0x3ffffffL)
                val t1 = h1 + ((loadLittleEndian(3, block) shr 2) and 0x3ffffffL)
                val t2 = h2 + ((loadLittleEndian(6, block) shr 4) and 0x3ffffffL)
                val t3 = h3 + ((loadLittleEndian(9, block) shr 6) and 0x3ffffffL)
                // Byte 16 shifted left by 24 lands at bit 104 + 24 = 128. For a full chunk this
                // adds the 2^128 marker; for a short chunk byte 16 is zero and the marker sits
                // inside the lower bytes instead.
                val t4 = h4 + (((loadLittleEndian(12, block) shr 8) and 0x3ffffffL) or (block[16].toInt() shl 24).toLong())
                // Multiplies h by r mod p, limb by limb. Each sum adds the carry from the previous
                // limb. Limbs stay under about 2^27 and products under 2^53, so five summed
                // products fit a signed Long with room to spare.
                val d0 = t4 * s1 + (t3 * s2 + (t2 * s3 + (t1 * s4 + t0 * r0)))
                val d1 = t4 * s2 + (t3 * s3 + (t2 * s4 + (t1 * r0 + t0 * r1))) + (d0 shr 26)
                val d2 = t4 * s3 + (t3 * s4 + (t2 * r0 + (t1 * r1 + t0 * r2))) + (d1 shr 26)
                val d3 = t4 * s4 + (t3 * r0 + (t2 * r1 + (t1 * r2 + t0 * r3))) + (d2 shr 26)
                val d4 = t4 * r0 + (t3 * r1 + (t2 * r2 + (t1 * r3 + t0 * r4))) + (d3 shr 26)
                h4 = d4 and 0x3ffffffL
                // The carry out of the top limb has weight 2^130, so it re-enters limb 0
                // multiplied by 5, as described for s1 to s4.
                val carry = (d4 shr 26) * 5L + (d0 and 0x3ffffffL)
                // Any carry produced by that fold moves into limb 1. Limb 1 may briefly exceed 26
                // bits until the next round or the final carry pass.
                h1 = (d1 and 0x3ffffffL) + (carry shr 26)
                offset += 16
                h2 = d2 and 0x3ffffffL
                h3 = d3 and 0x3ffffffL
                h0 = carry and 0x3ffffffL
            }
            // After the loop a full carry pass brings every limb under 2^26, again folding the top
            // carry times 5 into limb 0. This leaves h fully reduced except for the case h ≥ p
            // handled next.
            val c2 = h2 + (h1 shr 26)
            val f2 = c2 and 0x3ffffffL
            val c3 = h3 + (c2 shr 26)
            val f3 = c3 and 0x3ffffffL
            val c4 = h4 + (c3 shr 26)
            val f4 = c4 and 0x3ffffffL
            val c0 = (c4 shr 26) * 5L + h0
            val f0 = c0 and 0x3ffffffL
            val f1 = (h1 and 0x3ffffffL) + (c0 shr 26)
            // Computes g = h + 5 − 2^130, which is h − p. The constant 67108864 is 2^26,
            // subtracted from the top limb whose weight is 2^104, giving 2^130 in total. g is
            // negative exactly when h < p.
            val g0 = f0 + 5L
            val g1 = f1 + (g0 shr 26)
            val g2 = f2 + (g1 shr 26)
            val g3 = f3 + (g2 shr 26)
            val g4 = f4 + (g3 shr 26) - 67108864L
            // The arithmetic shift copies the sign bit into all 64 bits. The mask is all ones when
            // g4 is negative, which keeps h, and all zeros otherwise, which takes g = h − p. The
            // choice is made with masks rather than a branch.
            val mask = g4 shr 63
            val inverseMask = mask.inv()
            val m1 = (f1 and mask) or (g1 and 0x3ffffffL and inverseMask)
            val m2 = (f2 and mask) or (g2 and 0x3ffffffL and inverseMask)
            val m3 = (f3 and mask) or (g3 and 0x3ffffffL and inverseMask)
            // Repacks the chosen 26-bit limbs into four 32-bit words and adds s, taken from key
            // bytes 16 to 31, carrying each overflow upward. The final mask on w3 drops the carry
            // above 2^128, so the tag is (h + s) mod 2^128.
            val w0 = loadLittleEndian(16, key) + (((f0 and mask) or (g0 and 0x3ffffffL and inverseMask) or (m1 shl 26)) and 0xffffffffL)
            val w1 = loadLittleEndian(20, key) + (((m1 shr 6) or (m2 shl 20)) and 0xffffffffL) + (w0 shr 32)
            val w2 = loadLittleEndian(24, key) + (((m2 shr 12) or (m3 shl 14)) and 0xffffffffL) + (w1 shr 32)
            val w3 = (loadLittleEndian(28, key) + (((((g4 and inverseMask) or (f4 and mask)) shl 8) or (m3 shr 18)) and 0xffffffffL) + (w2 shr 32)) and 0xffffffffL
            // The 16-byte tag is written as four little-endian words in order. A caller comparing
            // tags should compare all 16 bytes.
            val mac = ByteArray(16)
            storeLittleEndian(mac, w0 and 0xffffffffL, 0)
            storeLittleEndian(mac, w1 and 0xffffffffL, 4)
            storeLittleEndian(mac, w2 and 0xffffffffL, 8)
            storeLittleEndian(mac, w3, 12)
            return mac
        }

        /**
         * Every edge is inclusive. Example: for a rect from (0, 0) to (10, 10), the point (10, 10)
         * is contained, and so is a point on any edge.
         */
        @JvmStatic
        fun rectContains(r: Rect, x: Float, y: Float): Boolean {
            val left = r.left
            return x <= r.right && left <= x && y <= r.bottom && r.top <= y
        }

        /**
         * Only type 1 gives a cut corner. Type 0, and any other value including negatives, falls
         * back to a rounded corner, so unknown codes never throw.
         */
        @JvmStatic
        fun createProvider(type: Int): CornerTreatment {
            if (type != 0) {
                if (type != 1) {
                    return RoundedCornerTreatment()
                }
                return CutCornerTreatment()
            }
            return RoundedCornerTreatment()
        }

        /**
         * Decides whether delivery metrics may be exported. An app preference wins first, then a
         * manifest meta-data flag. The default is false when neither is set or the package lookup
         * fails.
         */
        @JvmStatic
        fun shouldExportToBigQuery(): Boolean {
            // FirebaseApp.getInstance throws IllegalStateException when the default app is not
            // initialized. The message notes this happens, for example, in direct boot, and the
            // method then returns false without touching preferences.
            try {
                FirebaseApp.getInstance()
            } catch (e: IllegalStateException) {
                Log.i(
                    "FirebaseMessaging",
                    "FirebaseApp has not being initialized. Device might be in direct boot mode. Skip exporting delivery metrics to Big Query",
                )
                return false
            }
            val firebaseApp = FirebaseApp.getInstance()
            val context = firebaseApp.applicationContext
            // Mode 0 opens the preferences file private to the app. The file name is shared with
            // the messaging library, so values written by that library are seen here.
            val sharedPreferences = context.getSharedPreferences("com.google.firebase.messaging", 0)
            // An explicit preference takes precedence even when it is false. The manifest flag is
            // consulted only when the key is absent.
            if (sharedPreferences.contains("export_to_big_query")) {
                return sharedPreferences.getBoolean("export_to_big_query", false)
            }
            try {
                val packageManager = context.packageManager
                if (packageManager != null) {
                    // Flag 128 is PackageManager.GET_META_DATA. Without it
                    // applicationInfo.metaData would be null and the manifest setting would never
                    // be seen.
                    val applicationInfo = packageManager.getApplicationInfo(context.packageName, 128)
                    if (applicationInfo != null) {
                        val metaData = applicationInfo.metaData
                        if (metaData != null && metaData.containsKey("delivery_metrics_exported_to_big_query_enabled")) {
                            return applicationInfo.metaData.getBoolean("delivery_metrics_exported_to_big_query_enabled", false)
                        }
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
            }
            // Reached when there is no package manager, no application info, no meta-data key, or
            // the package name is not found. All of these mean no export.
            return false
        }

        /**
         * Lazily creates the shared DirectExecutor in its library-held static field. The unlocked
         * read skips locking once the instance exists. The second check inside the lock keeps two
         * racing threads from each creating one.
         */
        @JvmStatic
        fun getInstance(): DirectExecutor {
            val instance: DirectExecutor
            if (DirectExecutor.sDirectExecutor != null) {
                instance = DirectExecutor.sDirectExecutor
            } else {
                synchronized(DirectExecutor::class.java) {
                    if (DirectExecutor.sDirectExecutor == null) {
                        DirectExecutor.sDirectExecutor = DirectExecutor()
                    }
                }
                // The field is read again after the lock, so a caller that lost the race still
                // returns the instance the other thread stored.
                instance = DirectExecutor.sDirectExecutor
            }
            return instance
        }

        // Escapes bytes the way C string literals do, using octal for non-printable values.
        @JvmStatic
        fun escapeBytes(bytes: ByteString): String {
            // The initial capacity is one character per byte. Escaped bytes take two to four
            // characters, so the builder may still grow.
            val builder = StringBuilder(bytes.size())
            for (index in 0 until bytes.size()) {
                val value = bytes.byteAt(index)
                // The quote, apostrophe and backslash get a backslash prefix. Bytes 7 to 13 map to
                // the C escapes \a, \b, \t, \n, \v, \f and \r. Example: byte 10 becomes the two
                // characters backslash and n.
                when (value.toInt()) {
                    34 -> builder.append("\\\"")
                    39 -> builder.append("\\'")
                    92 -> builder.append("\\\\")
                    7 -> builder.append("\\a")
                    8 -> builder.append("\\b")
                    9 -> builder.append("\\t")
                    10 -> builder.append("\\n")
                    11 -> builder.append("\\v")
                    12 -> builder.append("\\f")
                    13 -> builder.append("\\r")
                    else -> if (value >= 32 && value <= 126) {
                        builder.append(value.toInt().toChar())
                    } else {
                        // Writes three octal digits from bits 7–6, 5–3 and 2–0. Example: byte −1
                        // becomes (−1 ushr 6) and 3 = 3, then 7 and 7, giving \377. Byte 0 gives
                        // \000, and byte 127 gives \177.
                        builder.append('\\')
                        builder.append((((value.toInt() ushr 6) and 3) + 48).toChar())
                        builder.append((((value.toInt() ushr 3) and 7) + 48).toChar())
                        builder.append(((value.toInt() and 7) + 48).toChar())
                    }
                }
            }
            return builder.toString()
        }

        // Bit-hack initial guess refined by two Newton iterations.
        @JvmStatic
        fun cubeRootApprox(value: Float): Float {
            // The float's bit pattern is divided by three and offset to give a rough starting
            // value. Only the two refinement steps below make it accurate.
            val guess = java.lang.Float.intBitsToFloat(
                ((java.lang.Float.floatToRawIntBits(value).toLong() and 0x1ffffffffL) / 3).toInt() + 709952852,
            )
            // Each step is Newton's method for x³ = value, written as x − (x − value / x²) / 3.
            // The constant is 1/3 as a float. Example: for value 8 and a guess of exactly 2, the
            // step gives 2 − (2 − 8 / 4) / 3 = 2, so an exact root is a fixed point.
            val refined = guess - (guess - value / (guess * guess)) * 0.33333334f
            return refined - (refined - value / (refined * refined)) * 0.33333334f
        }

        /**
         * Keeps a lazy layout anchored to the same item after the data changes. It tries the
         * remembered index first, then the provider's key lookup. Otherwise it keeps the old
         * index.
         */
        @JvmStatic
        @OptIn(ExperimentalFoundationApi::class)
        fun findIndexByKey(index: Int, itemProvider: LazyLayoutItemProvider, key: Any?): Int {
            // With a null key or an empty provider there is nothing to match, so the old index is
            // returned unchanged, even when it is now out of range.
            if (key != null && itemProvider.itemCount != 0) {
                // Fast path: if the item at the old index still has the key, no lookup is needed.
                // The bounds check guards getKey when the list shrank.
                if (index < itemProvider.itemCount && key == itemProvider.getKey(index)) {
                    return index
                }
                // Example: an item keyed "a" moved from index 3 to 5. getKey(3) no longer matches,
                // getIndex("a") returns 5, and 5 is used. A key that has disappeared gives −1 and
                // falls through to the old index.
                val found = itemProvider.getIndex(key)
                if (found != -1) {
                    return found
                }
            }
            return index
        }

        @JvmStatic
        @Suppress("EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")
        fun getOrCreateMinLinesCache(
            previous: MinLinesConstrainer?,
            layoutDirection: LayoutDirection,
            style: TextStyle,
            density: Density,
            fontFamilyResolver: FontFamily.Resolver,
        ): MinLinesConstrainer {
            // Layout direction and the font resolver are compared by identity and the style by
            // equality. Density is compared only by its density value, so a density differing only
            // in font scale still reuses the cache.
            if (previous != null && layoutDirection === previous.layoutDirection && style == previous.inputTextStyle &&
                density.density == previous.density.density && fontFamilyResolver === previous.fontFamilyResolver
            ) {
                // Returning the same instance lets the caller skip remeasuring the min-lines
                // height.
                return previous
            }
            // The last created cache is static and shared by every caller, so another caller with
            // the same inputs can reuse it.
            // The library keeps that cache (MinLinesConstrainer.last) and the constructor private:
            // its own from() makes the same check, then resolves the style, builds the density,
            // creates the cache and stores it.
            // The new cache replaces the shared one; only one is ever kept.
            return MinLinesConstrainer.from(null, layoutDirection, style, density, fontFamilyResolver)
        }

        /**
         * Maps a protocol identifier to the okhttp enum. The match is exact and case-sensitive, so
         * "HTTP/1.1" throws while "http/1.1" gives HTTP_1_1.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun parseProtocol(protocol: String): Protocol {
            val result: Protocol
            if (protocol == "http/1.0") {
                result = Protocol.HTTP_1_0
            } else if (protocol == "http/1.1") {
                result = Protocol.HTTP_1_1
            } else if (protocol == "h2_prior_knowledge") {
                result = Protocol.H2_PRIOR_KNOWLEDGE
            } else if (protocol == "h2") {
                result = Protocol.HTTP_2
            } else if (protocol == "spdy/3.1") {
                result = Protocol.SPDY_3
            } else {
                // Any string other than the six known ones, including an empty string, is rejected
                // with IOException rather than mapped to a default.
                if (protocol != "quic") {
                    throw IOException("Unexpected protocol: " + protocol)
                }
                result = Protocol.QUIC
            }
            return result
        }

        /**
         * Scrolling is enabled, the default fling behavior is used (null) and reverse scrolling is
         * off. A caller needing any other choice must call horizontalScroll directly.
         */
        @JvmStatic
        fun horizontalScroll(modifier: Modifier, state: ScrollState): Modifier =
            modifier.horizontalScroll(state, true, null, false)

        /**
         * Lazily creates the shared IoExecutor with the same double-checked pattern as
         * getInstance. The static field lives in the library class, so every caller shares one
         * instance.
         */
        @JvmStatic
        fun getSharedInstance(): IoExecutor {
            val instance: IoExecutor
            if (IoExecutor.sExecutor != null) {
                instance = IoExecutor.sExecutor
            } else {
                synchronized(IoExecutor::class.java) {
                    if (IoExecutor.sExecutor == null) {
                        IoExecutor.sExecutor = IoExecutor()
                    }
                }
                instance = IoExecutor.sExecutor
            }
            return instance
        }

        // True unless the byte is a UTF-8 continuation byte (0x80..0xBF).
        @JvmStatic
        fun isNotContinuationByte(value: Byte): Boolean = value > -65

        /**
         * Written as fraction·stop + (1 − fraction)·start, so fraction 0 gives start and fraction
         * 1 gives stop without rounding drift. Example: start 0, stop 8, fraction 0.25 gives 2.
         * Fractions outside 0 to 1 extrapolate.
         */
        @JvmStatic
        fun lerp(start: Float, stop: Float, fraction: Float): Float = fraction * stop + (1 - fraction) * start

        /**
         * The fraction comes first here, unlike lerp. The distance is rounded to the nearest whole
         * number with halves going up. Example: start 0, stop 3, fraction 0.5 gives round(1.5) =
         * 2. Start 10, stop 0, fraction 0.25 gives 10 + round(−2.5) = 8.
         */
        @JvmStatic
        fun lerpInt(fraction: Float, start: Int, stop: Int): Int =
            start + Math.round((stop - start).toDouble() * fraction).toInt()

        /**
         * Reads four bytes starting at offset as an unsigned little-endian value from 0 to 2^32 −
         * 1. offset + 3 must be inside the array, or an index exception is thrown. Example: bytes
         * 01 02 03 04 give 0x04030201.
         */
        @JvmStatic
        fun loadLittleEndian(offset: Int, bytes: ByteArray): Long {
            val low = (bytes[offset].toInt() and 0xff) or
                ((bytes[offset + 1].toInt() and 0xff) shl 8) or
                ((bytes[offset + 2].toInt() and 0xff) shl 16)
            // Masking with 0xffffffff after widening stops a top byte of 0x80 or more from
            // sign-extending into a negative Long. The limb arithmetic in computeMac relies on
            // non-negative words.
            return (((bytes[offset + 3].toInt() and 0xff) shl 24) or low).toLong() and 0xffffffffL
        }

        /**
         * Reports one received push message. If the message carries the analytics flag, it logs
         * event "_nr" to analytics. Separately, when export is allowed, it builds a delivery event
         * from the intent's extras and sends it through the transport factory. The two parts are
         * independent: either, both or neither may run.
         */
        @JvmStatic
        fun logNotificationReceived(intent: Intent?) {
            // Analytics logging depends only on the "google.c.a.e" flag, checked by
            // isAnalyticsEnabled. It happens before and regardless of the export decision below.
            if (isAnalyticsEnabled(intent)) {
                logToScion("_nr", intent?.extras)
            }
            var priorityValue = 0
            // A null intent or a direct-boot intent never exports. shouldExportToBigQuery is
            // consulted only after those checks, so it is skipped for them.
            if (if (intent != null && "com.google.firebase.messaging.RECEIVE_DIRECT_BOOT" != intent.action) shouldExportToBigQuery() else false) {
                // Without a transport factory the export is abandoned with an error log. The
                // analytics log above has already happened either way.
                val transportFactory: TransportFactory? = FirebaseMessaging.getTransportFactory()
                if (transportFactory == null) {
                    Log.e(
                        "FirebaseMessaging",
                        "TransportFactory is null. Skip exporting message delivery metrics to Big Query",
                    )
                } else {
                    var topic: String? = null
                    var event: MessagingClientEvent? = null
                    if (intent != null) {
                        // Missing extras are treated as an empty bundle, so every lookup below
                        // yields null or its default instead of failing.
                        val extras = intent.extras ?: Bundle.EMPTY
                        // The time to live may arrive as an Int or a String. An unparsable string
                        // is logged and treated as 0, and so is any other type or an absent value.
                        val ttlValue = extras.get("google.ttl")
                        val ttl: Int
                        if (ttlValue is Int) {
                            ttl = ttlValue
                        } else if (ttlValue is String) {
                            ttl = try {
                                Integer.parseInt(ttlValue)
                            } catch (e: NumberFormatException) {
                                Log.w("FirebaseMessaging", "Invalid TTL: " + ttlValue)
                                0
                            }
                        } else {
                            ttl = 0
                        }
                        // When the message has no "google.to", the installation id is fetched and
                        // awaited, which blocks the calling thread. A failure or interruption is
                        // rethrown as RuntimeException. That happens outside the try that guards
                        // sending below, so it leaves this method.
                        var to = extras.getString("google.to")
                        if (TextUtils.isEmpty(to)) {
                            try {
                                val app = FirebaseApp.getInstance()
                                to = Tasks.await(app.get(FirebaseInstallationsApi::class.java).id)
                            } catch (e: ExecutionException) {
                                throw RuntimeException(e)
                            } catch (e: InterruptedException) {
                                throw RuntimeException(e)
                            }
                        }
                        val app = FirebaseApp.getInstance()
                        val packageName = app.applicationContext.packageName
                        // Messages that NotificationParams recognises as notifications are
                        // reported as display notifications; all others as data messages.
                        val messageType = if (NotificationParams.isNotification(extras)) MessagingClientEvent.MessageType.DISPLAY_NOTIFICATION else MessagingClientEvent.MessageType.DATA_MESSAGE
                        var deliveredPriority = extras.getString("google.delivered_priority")
                        // Priority code: 1 for high, 2 for normal or reduced, 0 otherwise.
                        // Example: no delivered priority and "google.priority_reduced" = "1" gives
                        // 2 immediately. No delivered priority and "google.priority" = "high"
                        // gives 1. A delivered priority of "low" gives 0.
                        val priority: Int = run {
                            if (deliveredPriority == null) {
                                if ("1" == extras.getString("google.priority_reduced")) {
                                    return@run 2
                                }
                                deliveredPriority = extras.getString("google.priority")
                            }
                            if ("high" == deliveredPriority) {
                                1
                            } else if ("normal" != deliveredPriority) {
                                0
                            } else {
                                2
                            }
                        }
                        // The code maps to the event's priority value: 2 gives 5, 1 gives 10, and
                        // 0 leaves the initial 0.
                        if (priority == 2) {
                            priorityValue = 5
                        } else if (priority == 1) {
                            priorityValue = 10
                        }
                        // "google.message_id" is preferred and plain "message_id" is the fallback.
                        // With neither, an empty string is sent.
                        var messageId = extras.getString("google.message_id")
                        if (messageId == null) {
                            messageId = extras.getString("message_id")
                        }
                        val messageIdOrEmpty = messageId ?: ""
                        val from = extras.getString("from")
                        // Only a "from" value starting with "/topics/" counts as a topic. Any
                        // other sender leaves the topic empty.
                        if (from != null && from.startsWith("/topics/")) {
                            topic = from
                        }
                        val topicOrEmpty = topic ?: ""
                        val collapseKey = extras.getString("collapse_key") ?: ""
                        val analyticsLabel = extras.getString("google.c.a.m_l") ?: ""
                        val composerLabel = extras.getString("google.c.a.c_l") ?: ""
                        // The project number comes from the first source that parses:
                        // "google.c.sender.id" in the message, then the app's sender id option,
                        // then the application id. Parse failures are logged and fall through.
                        // Only the application-id step yields 0 on failure.
                        val projectNumber: Long = run {
                            if (extras.containsKey("google.c.sender.id")) {
                                try {
                                    return@run java.lang.Long.parseLong(extras.getString("google.c.sender.id"))
                                } catch (e: NumberFormatException) {
                                    Log.w("FirebaseMessaging", "error parsing project number", e)
                                }
                            }
                            val defaultApp = FirebaseApp.getInstance()
                            val options = defaultApp.options
                            val senderId = options.gcmSenderId
                            if (senderId != null) {
                                try {
                                    return@run java.lang.Long.parseLong(senderId)
                                } catch (e: NumberFormatException) {
                                    Log.w("FirebaseMessaging", "error parsing sender ID", e)
                                }
                            }
                            val appId = options.applicationId
                            // An application id starting with "1:" takes the text between the
                            // first and second colons. Example: "1:1234:android:x" gives 1234. Any
                            // other id is parsed whole, and an unparsable one gives 0.
                            if (!appId.startsWith("1:")) {
                                try {
                                    java.lang.Long.parseLong(appId)
                                } catch (e: NumberFormatException) {
                                    Log.w("FirebaseMessaging", "error parsing app ID", e)
                                    0L
                                }
                            } else {
                                val parts = appId.split(":")
                                if (parts.size >= 2) {
                                    val number = parts[1]
                                    if (!number.isEmpty()) {
                                        try {
                                            java.lang.Long.parseLong(number)
                                        } catch (e: NumberFormatException) {
                                            Log.w("FirebaseMessaging", "error parsing app ID", e)
                                            0L
                                        }
                                    } else {
                                        0L
                                    }
                                } else {
                                    0L
                                }
                            }
                        }
                        // Negative numbers are reported as 0, so the event never carries a
                        // negative project number.
                        val senderNumber = if (projectNumber > 0L) projectNumber else 0L
                        // The event's constructor is package-private: its builder takes the same values, and the
                        // platform and the event kind that R8 folded into the constructor call.
                        event = MessagingClientEvent.newBuilder().setProjectNumber(senderNumber).setMessageId(messageIdOrEmpty)
                            .setInstanceId(to).setMessageType(messageType).setPackageName(packageName).setCollapseKey(collapseKey)
                            .setPriority(priorityValue).setTtl(ttl).setTopic(topicOrEmpty).setAnalyticsLabel(analyticsLabel)
                            .setComposerLabel(composerLabel).setSdkPlatform(MessagingClientEvent.SDKPlatform.ANDROID)
                            .setEvent(MessagingClientEvent.Event.MESSAGE_DELIVERED).build()
                    }
                    // The event is non-null only when the intent was non-null. That same check
                    // makes the non-null assertion on the next line hold.
                    if (event != null) {
                        try {
                            // The product id comes from the intent. A fixed default is used when
                            // the extra is absent.
                            val productId: Int = intent!!.getIntExtra("google.product_id", 111881503)
                            val product = ProductData.withProductId(productId)
                            val encoding = Encoding.of("proto")
                            // The transformer serializes each event extension to its protobuf
                            // bytes, matching the "proto" encoding requested above.
                            val transformer = Transformer<MessagingClientEventExtension, ByteArray> { it.toByteArray() }
                            // The factory's class, its supported encodings and TransportImpl's constructor are
                            // package-private: getTransport checks the encoding (IllegalArgumentException "... is
                            // not supported byt this factory ...") and builds the transport under the log source's name.
                            // Any RuntimeException in this block, including this
                            // unsupported-encoding error, is caught below and only logged, so a
                            // failed export never propagates.
                            val transport = transportFactory.getTransport(
                                "FCM_CLIENT_EVENT_LOGGING", MessagingClientEventExtension::class.java, encoding, transformer,
                            )
                            // The event is wrapped in the extension message that the transport was
                            // typed for, then sent with the product data attached.
                            val payload = MessagingClientEventExtension.newBuilder().setMessagingClientEvent(event).build()
                            transport.send(Event.ofData(payload, product))
                        } catch (e: RuntimeException) {
                            // Only RuntimeException is caught, and the sent payload is not
                            // retried.
                            Log.w("FirebaseMessaging", "Failed to send big query analytics payload.", e)
                        }
                    }
                }
            }
        }

        /**
         * Logs a messaging event to analytics under origin "fcm". Known message extras are copied
         * into analytics parameter names. Values that fail to parse are logged and skipped.
         * Without the default FirebaseApp or the analytics connector, nothing is logged.
         */
        @JvmStatic
        fun logToScion(event: String, bundle: Bundle?) {
            try {
                FirebaseApp.getInstance()
            } catch (e: IllegalStateException) {
                Log.e("FirebaseMessaging", "Default FirebaseApp has not been initialized. Skip logging event to GA.")
                return
            }
            // A null bundle is replaced by an empty one, so the event is still logged with only
            // the parameters that need no extras.
            val source = bundle ?: Bundle()
            val scionPayload = Bundle()
            // The campaign id and name are copied whenever present, even if empty. The label and
            // channel below are copied only when non-empty.
            val campaignId = source.getString("google.c.a.c_id")
            if (campaignId != null) {
                scionPayload.putString("_nmid", campaignId)
            }
            val campaignName = source.getString("google.c.a.c_l")
            if (campaignName != null) {
                scionPayload.putString("_nmn", campaignName)
            }
            val label = source.getString("google.c.a.m_l")
            if (!TextUtils.isEmpty(label)) {
                scionPayload.putString("label", label)
            }
            val channel = source.getString("google.c.a.m_c")
            if (!TextUtils.isEmpty(channel)) {
                scionPayload.putString("message_channel", channel)
            }
            var topic = source.getString("from")
            var deviceTime: String? = null
            // Only a "/topics/" sender is reported as a topic. Any other "from" value is dropped
            // rather than logged.
            if (topic == null || !topic.startsWith("/topics/")) {
                topic = null
            }
            if (topic != null) {
                scionPayload.putString("_nt", topic)
            }
            val timestamp = source.getString("google.c.a.ts")
            // The timestamp must parse as an Int. Example: "1700" is stored as 1700, while "abc"
            // or a value beyond Int range is logged and left out.
            if (timestamp != null) {
                try {
                    scionPayload.putInt("_nmt", Integer.parseInt(timestamp))
                } catch (e: NumberFormatException) {
                    Log.w("FirebaseMessaging", "Error while parsing timestamp in GCM event", e)
                }
            }
            // The device-time flag is read only when its key is present, and it is parsed the same
            // way as the timestamp.
            if (source.containsKey("google.c.a.udt")) {
                deviceTime = source.getString("google.c.a.udt")
            }
            if (deviceTime != null) {
                try {
                    scionPayload.putInt("_ndt", Integer.parseInt(deviceTime))
                } catch (e: NumberFormatException) {
                    Log.w("FirebaseMessaging", "Error while parsing use_device_time in GCM event", e)
                }
            }
            val messageType = if (NotificationParams.isNotification(source)) "display" else "data"
            // The message type parameter is added only for the receive ("_nr") and open ("_nf")
            // events; other event names omit it.
            if ("_nr" == event || "_nf" == event) {
                scionPayload.putString("_nmc", messageType)
            }
            // Level 3 is Log.DEBUG. The payload is stringified only when debug logging is on for
            // this tag.
            if (Log.isLoggable("FirebaseMessaging", 3)) {
                Log.d("FirebaseMessaging", "Logging to scion event=" + event + " scionPayload=" + scionPayload)
            }
            val firebaseApp = FirebaseApp.getInstance()
            val analytics = firebaseApp.get(AnalyticsConnector::class.java)
            // The analytics connector is optional, so get returns null when that library is
            // absent. The event is then dropped with a warning.
            if (analytics != null) {
                analytics.logEvent("fcm", event, scionPayload)
                return
            }
            Log.w("FirebaseMessaging", "Unable to log event: analytics library is missing")
        }

        /**
         * Lazily creates one scheduled executor bound to the main Looper's Handler, with the same
         * double-checked pattern as the other executor getters. Tasks submitted to it run on the
         * main thread.
         */
        @JvmStatic
        fun getMainThreadExecutor(): HandlerScheduledExecutorService {
            val executor: HandlerScheduledExecutorService
            if (MainThreadExecutor.sInstance != null) {
                executor = MainThreadExecutor.sInstance
            } else {
                synchronized(MainThreadExecutor::class.java) {
                    if (MainThreadExecutor.sInstance == null) {
                        MainThreadExecutor.sInstance = HandlerScheduledExecutorService(Handler(Looper.getMainLooper()))
                    }
                }
                executor = MainThreadExecutor.sInstance
            }
            return executor
        }

        /**
         * Builds a one-line notice of the payout limit after a change of payout details. The
         * pattern is heading, colon, period, fixed text, formatted amount and fixed text.
         */
        @JvmStatic
        fun formatPayoutLimit(r: RequisitesChange, amount: Double): String {
            val ordinal = r.kind().ordinal
            // Ordinal 0 and ordinal 1 of the change kind each get their own heading. Every other
            // ordinal shares a third one, so a new kind never throws here.
            val kind = if (ordinal != 0) {
                if (ordinal != 1) {
                    "\u041d\u043e\u0432\u044b\u0435 \u0440\u0435\u043a\u0432\u0438\u0437\u0438\u0442\u044b"
                } else {
                    "\u041d\u043e\u0432\u0430\u044f \u043a\u0430\u0440\u0442\u0430"
                }
            } else {
                "\u041d\u043e\u0432\u044b\u0439 \u0431\u0430\u043d\u043a"
            }
            // With limitUntil set, the period is a fixed prefix plus the date formatted by
            // DateFormats.formatDate with true. Without it, a fixed phrase is used instead.
            val period = r.limitUntil?.let { "\u0434\u043e " + DateFormats.formatDate(it, true) }
                ?: "\u0432 \u043f\u0435\u0440\u0432\u044b\u0435 \u0441\u0443\u0442\u043a\u0438"
            // The amount is formatted by DateFormats.formatAmount with false. Everything else in
            // the sentence is fixed text.
            return kind + ": " + period +
                " \u043c\u043e\u0436\u043d\u043e \u0432\u044b\u0432\u043e\u0434\u0438\u0442\u044c \u043d\u0435 \u0431\u043e\u043b\u044c\u0448\u0435 " +
                DateFormats.formatAmount(amount, false) + " \u0437\u0430 \u0440\u0430\u0437"
        }

        /**
         * Maps the four payout methods by ordinal to fixed labels. A fifth constant would reach
         * the else branch and throw NoWhenBranchMatchedException, so a new method needs a label
         * here.
         */
        @JvmStatic
        fun payoutMethodLabel(method: PayoutMethod): String =
            when (method.ordinal) {
                0 -> "\u0421\u0411\u041f"
                1 -> "\u041d\u0430 \u043a\u0430\u0440\u0442\u0443"
                2 -> "\u041d\u0430 \u0441\u0447\u0451\u0442"
                3 -> "\u0414\u0440\u0443\u0433\u043e\u0439 \u0441\u043f\u043e\u0441\u043e\u0431"
                else -> throw NoWhenBranchMatchedException()
            }

        /**
         * Creates a saveable scroll state starting at offset 0. ScrollState.Saver restores the
         * offset after the host is recreated.
         */
        @JvmStatic
        fun rememberScrollState(composer: Composer): ScrollState {
            val inputs = arrayOfNulls<Any>(0)
            val saver = ScrollState.Saver
            // changed(0) compares the constant 0 with the stored slot, so after the first
            // composition it is false. The init lambda is then created only once.
            val changed = composer.changed(0)
            var init = composer.rememberedValue()
            if (changed || init === Composer.Empty) {
                init = { ScrollState(0) }
                composer.updateRememberedValue(init)
            }
            // rememberSaveable calls init only when nothing was saved. A restored state keeps its
            // offset rather than returning to 0.
            return composer.composeValue { rememberSaveable(*inputs, saver = saver, key = null, init = init.unsafeCast<() -> ScrollState>()) }
        }

        /**
         * A scale of exactly 1 returns the same modifier object, so no graphics layer is added for
         * the common unscaled case. Any other value scales x and y equally.
         */
        @JvmStatic
        fun applyScale(modifier: Modifier, scale: Float): Modifier =
            if (scale != 1.0f || scale != 1.0f) {
                modifier.graphicsLayer(scaleX = scale, scaleY = scale)
            } else {
                modifier
            }

        // Sums the elevation of all ancestor views so the drawable can apply an elevation overlay.
        @JvmStatic
        fun setParentAbsoluteElevation(view: View, drawable: MaterialShapeDrawable) {
            // When the drawable has no elevation overlay, nothing is computed or set.
            if (drawable.isElevationOverlayEnabled()) {
                var parent: ViewParent? = view.parent
                var elevation = 0.0f
                // The walk ends at the first parent that is not a View, which is the window root.
                // It adds each ancestor's elevation, so for nested cards at 2 and 4 the sum is 6.
                while (parent is View) {
                    elevation += ViewCompat.getElevation(parent)
                    parent = parent.getParent()
                }
                // The drawable updates the value, and its z offset, only when the sum differs from the
                // stored one.
                drawable.setParentAbsoluteElevation(elevation)
            }
        }

        /**
         * Shows the SMS code step of the addendum flow. It remembers the typed code, its error
         * text and a focus requester. It starts the ResetCodeEffect whenever the code session
         * changes. It passes a submit action built by CodeActions into both scaffold slots.
         */
        @JvmStatic
        fun SmsSigningStep(state: AddendumUiState, viewModel: AddendumViewModel, onBack: () -> Unit, composer: Composer, changed: Int) {
            composer.startRestartGroup(-2036477205)
            var dirty: Int
            // Each parameter gets a 3-bit field in the flags: 4 means changed and 2 means
            // unchanged. Bit 8 of the state's field selects identity comparison (changedInstance)
            // over equality. When the caller already supplied a field, it is used as is and the
            // comparison is skipped.
            if ((changed and 6) == 0) {
                dirty = (if (if ((changed and 8) == 0) composer.changed(state) else composer.changedInstance(state)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changedInstance(viewModel)) 32 else 16)
            }
            val dirty2 = if ((changed and 0x180) == 0) dirty or (if (composer.changedInstance(onBack)) 256 else 128) else dirty
            // The mask 0x93 picks bit 0, which forces recomposition, plus the "unchanged" bit of
            // each of the three fields. 146 is 2 + 16 + 128, meaning all three are unchanged and
            // nothing forces a run, so the body can be skipped.
            if ((dirty2 and 0x93) == 146 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                composer.startReplaceGroup(1277363572)
                // rememberedValue returns Composer.Empty at a slot's first composition, and the
                // new value is then stored with updateRememberedValue. Slots are matched by
                // position within each replace group. Reordering, adding or removing remember
                // calls breaks the casts that follow.
                var codeSlot = composer.rememberedValue()
                val empty = Composer.Empty
                val policy = structuralEqualityPolicy<String>()
                if (codeSlot === empty) {
                    codeSlot = mutableStateOf("", policy)
                    composer.updateRememberedValue(codeSlot)
                }
                // The code survives recomposition but not recreation of the host, because it is
                // remembered rather than saved.
                val code = codeSlot as MutableState<String>
                composer.endReplaceGroup()
                val sms = state.codeSession
                // Without a code session the field expects five digits. With one, the session's
                // own length is used.
                val codeLength = if (sms != null) sms.codeLength else 5
                // A new FocusRequester is created whenever the code session changes, so focus
                // logic tied to it starts fresh for each session.
                val focusRequester = composer.composeValue { remember(state.codeSession) { FocusRequester() } }
                composer.startReplaceGroup(1277373716)
                var errorSlot = composer.rememberedValue()
                if (errorSlot === empty) {
                    errorSlot = mutableStateOf("", policy)
                    composer.updateRememberedValue(errorSlot)
                }
                val error = errorSlot as MutableState<String>
                composer.endReplaceGroup()
                composer.startReplaceGroup(1277376074)
                // The reset effect is rebuilt when the state's field says "changed" (4). It is
                // also rebuilt when the field asks for identity comparison and the instance
                // differs. Otherwise the stored lambda is reused.
                val stateInvalid = !((dirty2 and 0xe) != 4 && ((dirty2 and 8) == 0 || !composer.changedInstance(state)))
                var resetSlot = composer.rememberedValue()
                if (stateInvalid || resetSlot === empty) {
                    resetSlot = ResetCodeEffect(state, code, error, null)
                    composer.updateRememberedValue(resetSlot)
                }
                val resetEffect = resetSlot as suspend CoroutineScope.() -> Unit
                composer.endReplaceGroup()
                // The effect is keyed by the code session, not by the whole state. Other state
                // changes do not restart it, even though a rebuilt lambda carries the new state.
                LaunchedEffect(state.codeSession, resetEffect, composer)
                composer.startReplaceGroup(1277380372)
                // The submit action closes over the view model, the code and the error. It is
                // rebuilt only when the view-model instance changes; the two states are stable
                // holders.
                val viewModelChanged = composer.changedInstance(viewModel)
                var submitSlot = composer.rememberedValue()
                if (viewModelChanged || submitSlot === empty) {
                    submitSlot = CodeActions(viewModel, code, error, 7)
                    composer.updateRememberedValue(submitSlot)
                }
                val submit = submitSlot as () -> Unit
                composer.endReplaceGroup()
                // (dirty2 and 0x380) forwards onBack's field, because onBack is the third argument
                // both here and in the scaffold. The other bits mark the remaining scaffold
                // arguments as fixed.
                OnboardingScaffold(
                    "\u041f\u043e\u0434\u043f\u0438\u0441\u0430\u043d\u0438\u0435",
                    "\u041a\u043e\u0434 \u0438\u0437 SMS",
                    onBack,
                    rememberComposableLambda(-336114089, true, SmsStepSlots(submit, state, codeLength, viewModel, code, 0), composer),
                    null,
                    rememberComposableLambda(234157717, true, SmsStepSlots(state, codeLength, focusRequester, submit, code), composer),
                    composer,
                    (dirty2 and 0x380) or 0x30c36,
                    16,
                )
            }
            // endRestartGroup returns a scope only when this composable read state. The registered
            // lambda lets the runtime rerun just this function with the same arguments.
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope(ThreeArgRestart(state, viewModel, onBack, changed, 13))
            }
        }

        /**
         * Shows the final, signed step of the addendum flow. ScreenSurface hosts a body built by
         * CardBodies from the state and onBack.
         */
        @JvmStatic
        fun SignedStep(state: AddendumUiState, onBack: () -> Unit, composer: Composer, changed: Int) {
            composer.startRestartGroup(-1498405853)
            val dirty: Int
            if ((changed and 6) == 0) {
                dirty = (if (if ((changed and 8) == 0) composer.changed(state) else composer.changedInstance(state)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            // Two fields are tested here: 0x13 covers bit 0 and the "unchanged" bits of state and
            // onBack, and 18 = 2 + 16 means both are unchanged.
            if (((if ((changed and 0x30) == 0) dirty or (if (composer.changedInstance(onBack)) 32 else 16) else dirty) and 0x13) == 18 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                ScreenSurface(null, false, rememberComposableLambda(134321713, true, CardBodies(state, 22, onBack), composer), composer, 384, 3)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope(TwoArgRestart(state, onBack, changed, 29))
            }
        }

        // Delivery metrics are exported only for messages that carry the analytics flag.
        @JvmStatic
        fun isAnalyticsEnabled(intent: Intent?): Boolean {
            // Returns true only for a non-direct-boot intent whose extras hold exactly "1" under
            // "google.c.a.e". A null intent, missing extras or any other value gives false.
            var enabled = false
            if (intent != null && "com.google.firebase.messaging.RECEIVE_DIRECT_BOOT" != intent.action) {
                val extras = intent.extras
                if (extras != null) {
                    enabled = "1" == extras.getString("google.c.a.e")
                }
            }
            return enabled
        }

        /**
         * Shows the review step of an addendum with an "agreed" flag that resets per addendum and
         * per read round. The body comes from DialogActions and the bottom slot from
         * ReviewStepActions. Both receive the same unavailable flag and agreed state.
         */
        @JvmStatic
        fun AddendumReviewStep(
            state: AddendumUiState,
            viewModel: AddendumViewModel,
            onBack: () -> Unit,
            onContinue: () -> Unit,
            composer: Composer,
            changed: Int,
        ) {
            composer.startRestartGroup(430949078)
            var dirty: Int
            if ((changed and 6) == 0) {
                dirty = (if (if ((changed and 8) == 0) composer.changed(state) else composer.changedInstance(state)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changedInstance(viewModel)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changedInstance(onBack)) 256 else 128)
            }
            val dirty2 = if ((changed and 0xc00) == 0) dirty or (if (composer.changedInstance(onContinue)) 2048 else 1024) else dirty
            // With four parameters the skip mask is 0x493, and 1170 = 2 + 16 + 128 + 1024 means
            // every field is unchanged.
            if ((dirty2 and 0x493) == 1170 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val addendum = state.amendment
                // Unavailable means loading has finished without an addendum. While loading, it
                // stays false even though the addendum is still null.
                val unavailable = !state.isLoading && addendum == null
                val addendumId: String? = if (addendum != null) addendum.id else null
                composer.startReplaceGroup(2105175552)
                // A different addendum id or read round gives a fresh false flag. Agreement given
                // for one round is not carried into the next.
                val keyChanged = composer.changed(addendumId) or composer.changed(state.readRound)
                var agreedSlot = composer.rememberedValue()
                if (keyChanged || agreedSlot === Composer.Empty) {
                    agreedSlot = mutableStateOf(false, structuralEqualityPolicy())
                    composer.updateRememberedValue(agreedSlot)
                }
                val agreed = agreedSlot as MutableState<Any?>
                composer.endReplaceGroup()
                // With no addendum loaded, the title falls back to fixed text and the subtitle
                // below is null.
                val title = addendum?.title
                    ?: "\u0414\u043e\u043f\u0441\u043e\u0433\u043b\u0430\u0448\u0435\u043d\u0438\u0435"
                OnboardingScaffold(
                    title,
                    if (addendum != null) "\u0414\u043e\u043f\u0441\u043e\u0433\u043b\u0430\u0448\u0435\u043d\u0438\u0435 \u2116" + addendum.seq else null,
                    onBack,
                    rememberComposableLambda(371648322, true, DialogActions(unavailable, state, viewModel, addendum, agreed), composer),
                    null,
                    rememberComposableLambda(-996812288, true, ReviewStepActions(unavailable, state, onContinue, addendum, agreed, viewModel), composer),
                    composer,
                    (dirty2 and 0x380) or 0x30c00,
                    16,
                )
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // The restart scope reruns this step with the same four arguments and the caller's
                // original flags.
                scope.updateScope(FourArgRestart(state as Any, viewModel as Any, onBack as Any, onContinue as Any, changed, 9))
            }
        }

        /**
         * Writes the low 32 bits of value at offset to offset + 3, least significant byte first.
         * Higher bits are dropped. Example: 0x04030201 writes bytes 01 02 03 04.
         */
        @JvmStatic
        fun storeLittleEndian(output: ByteArray, value: Long, offset: Int) {
            var remaining = value
            var index = 0
            while (index < 4) {
                output[offset + index] = (0xffL and remaining).toInt().toByte()
                index++
                remaining = remaining shr 8
            }
        }

        /**
         * Entry to the addendum flow. It obtains the AddendumViewModel, loads the addendum for
         * addendumId, and runs the SignedEffect whenever the pep prompt changes. It then shows the
         * review, SMS or signed step according to the state's step ordinal.
         */
        @JvmStatic
        fun AddendumSigningScreen(addendumId: String?, onBack: () -> Unit, onPepAgreement: () -> Unit, composer: Composer, changed: Int) {
            composer.startRestartGroup(-260757356)
            var dirty: Int
            if ((changed and 6) == 0) {
                dirty = (if (composer.changed(addendumId)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changedInstance(onBack)) 32 else 16)
            }
            val dirty2 = if ((changed and 0x180) == 0) dirty or (if (composer.changedInstance(onPepAgreement)) 256 else 128) else dirty
            if ((dirty2 and 0x93) == 146 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val context = composer.composeValue { LocalContext.current }
                // The replaceable group opened here is closed by endReplaceableGroup after
                // obtainViewModel. The two calls must stay paired around the view-model lookup.
                val factory = ViewModelFactory.create(context).also { composer.startReplaceableGroup(1729797275) }
                // Composing this screen without a view-model store owner fails at once with
                // IllegalStateException.
                val owner: ViewModelStoreOwner = composer.composeValue { LocalViewModelStoreOwner.current }
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val extras: CreationExtras = if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
                // No key is passed, so one AddendumViewModel is shared per store owner, whatever
                // addendumId is.
                val model: ViewModel = obtainViewModel(AddendumViewModel::class, owner, null, factory, extras, composer)
                composer.endReplaceableGroup()
                val viewModel = model as AddendumViewModel
                val uiState = collectAsState(viewModel.state, composer)
                composer.startReplaceGroup(-1328774521)
                val viewModelChanged = composer.changedInstance(viewModel)
                val idBits = dirty2 and 0xe
                // An idBits value of 4 means addendumId changed, so the load lambda is rebuilt
                // with the new id along with any new view model.
                val loadChanged = viewModelChanged or (idBits == 4)
                var loadSlot = composer.rememberedValue()
                val empty = Composer.Empty
                if (loadChanged || loadSlot === empty) {
                    loadSlot = LoadAddendumEffect(viewModel, addendumId, null)
                    composer.updateRememberedValue(loadSlot)
                }
                val loadEffect = loadSlot as suspend CoroutineScope.() -> Unit
                composer.endReplaceGroup()
                // Keyed by addendumId, so switching to another addendum restarts the load.
                LaunchedEffect(addendumId, loadEffect, composer)
                val signed = (uiState.value as AddendumUiState).pepPrompt
                composer.startReplaceGroup(-1328770244)
                // (dirty2 and 0x380) == 256 means onPepAgreement changed, so the effect is rebuilt
                // with the new callback as well as for a new state holder or view model.
                val signedChanged = composer.changed(uiState) or composer.changedInstance(viewModel) or ((dirty2 and 0x380) == 256)
                var signedSlot = composer.rememberedValue()
                if (signedChanged || signedSlot === empty) {
                    signedSlot = SignedEffect(viewModel, onPepAgreement, uiState, null)
                    composer.updateRememberedValue(signedSlot)
                }
                val signedEffect = signedSlot as suspend CoroutineScope.() -> Unit
                composer.endReplaceGroup()
                // Keyed by the pep prompt value, so the effect restarts each time that prompt
                // changes.
                LaunchedEffect(signed, signedEffect, composer)
                composer.startReplaceGroup(-1328765685)
                val viewModelChanged2 = composer.changedInstance(viewModel)
                val backBits = dirty2 and 0x70
                // backBits == 32 means onBack changed. The back action built by ViewModelActions
                // is then rebuilt together with the view model check.
                val backChanged = viewModelChanged2 or (backBits == 32)
                var backSlot = composer.rememberedValue()
                if (backChanged || backSlot === empty) {
                    backSlot = ViewModelActions(viewModel, onBack, 26)
                    composer.updateRememberedValue(backSlot)
                }
                val back = backSlot as () -> Unit
                composer.endReplaceGroup()
                // Ordinal 0 shows review, 1 shows the SMS code and 2 shows the signed step. Any
                // other step throws, so a new step value needs a branch here.
                val ordinal = (uiState.value as AddendumUiState).step.ordinal
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            throw composer.run { startReplaceGroup(-1328764127); endReplaceGroup(); NoWhenBranchMatchedException() }
                        }
                        composer.startReplaceGroup(-1328756662)
                        // The signed step receives the caller's onBack directly, not the
                        // view-model back action. backBits is forwarded because onBack is the
                        // second field in both functions.
                        SignedStep(uiState.value as AddendumUiState, onBack, composer, 8 or backBits)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-1328759021)
                        // Flag 8 tells the child to compare the state by identity. All other
                        // fields are 0, so the child checks them itself.
                        SmsSigningStep(uiState.value as AddendumUiState, viewModel, back, composer, 8)
                        composer.endReplaceGroup()
                    }
                } else {
                    composer.startReplaceGroup(-1328762722)
                    val value = uiState.value as AddendumUiState
                    composer.startReplaceGroup(-1328761049)
                    // The continue action is rebuilt when the view model or addendumId changes,
                    // since it is built from both.
                    val continueChanged = composer.changedInstance(viewModel) or (idBits == 4)
                    var continueSlot = composer.rememberedValue()
                    if (continueChanged || continueSlot === empty) {
                        continueSlot = ViewModelActions(viewModel, 27, addendumId)
                        composer.updateRememberedValue(continueSlot)
                    }
                    val proceed = continueSlot as () -> Unit
                    composer.endReplaceGroup()
                    AddendumReviewStep(value, viewModel, back, proceed, composer, 8)
                    composer.endReplaceGroup()
                }
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // The restart lambda reruns the screen with the same id and callbacks and the
                // caller's original flags.
                scope.updateScope(AddendumScreenRestart(addendumId, onBack, onPepAgreement, changed, 0))
            }
        }

        /**
         * Splits packed into its high half as x and low half as y, then returns the packed form of
         * the resulting IntOffset.
         */
        @JvmStatic
        @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
        fun unpackToOffset(packed: Long): Long =
            IntOffset((packed shr 32).toInt(), (packed and 0xffffffffL).toInt()).packedValue

        /**
         * Draws one signing blocker as a warning icon beside its message. The blocker's own text
         * is used unless blank. Otherwise fixed text is chosen by blocker code, with a general
         * message for unknown codes.
         */
        @JvmStatic
        @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
        @OptIn(ExperimentalComposeUiApi::class)
        fun BlockerRow(blocker: SigningBlocker, composer: Composer, changed: Int) {
            composer.startRestartGroup(-2048089458)
            // With one parameter, mask 3 covers bit 0 and the blocker's "unchanged" bit, and 2
            // means unchanged and not forced.
            if (((if ((changed and 6) == 0) (if (composer.changed(blocker)) 4 else 2) or changed else changed) and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val spacing = Arrangement.spacedBy(8.dp)
                val alignment = Alignment.Top
                val root = Modifier
                // The row spaces children 8 dp apart and aligns them to the top, so a multi-line
                // message starts level with the icon.
                val rowPolicy = rowMeasurePolicy(spacing, alignment, composer, 54)
                val keyHash = composer.compositeKeyHash
                val locals = composer.currentCompositionLocalMap
                val materialized = composer.materialize(root)
                val constructor = ComposeUiNode.Constructor
                // Emitting a layout node: a new node is created on first insertion and the
                // existing one is reused otherwise. The measure policy, composition locals, key
                // hash and modifier are then set on it. endNode must close it after the children.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                // The key hash is stored in a slot and reapplied only when inserting or when it
                // differs, so an unchanged hash costs no node update.
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    composer.run { updateRememberedValue(keyHash); apply(keyHash, setKeyHash) }
                }
                Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                val rowScope = RowScopeInstance
                val icon = BlockerIcons.warning()
                val tint = AppColors.accent
                // The icon is 16 dp with 1 dp of top padding, which nudges it down to sit level
                // with the first text line.
                Icon(
                    icon, null,
                    root.size(16.dp).padding(top = 1.dp),
                    tint, composer, 3504, 0,
                )
                // A blank or whitespace-only text falls back to the code mapping. Four codes have
                // their own messages and any other code, including an empty one, gets the last
                // one.
                var message = blocker.text
                if (message.isBlank()) {
                    val code = blocker.code
                    message = when (code) {
                        "identity_check_required" ->
                            "\u0421\u043e\u0442\u0440\u0443\u0434\u043d\u0438\u043a \u043f\u0430\u0440\u043a\u0430 \u0435\u0449\u0451 \u043d\u0435 \u0441\u0432\u0435\u0440\u0438\u043b \u043f\u0430\u0441\u043f\u043e\u0440\u0442."
                        "handover_blocked" ->
                            "\u0412\u044b\u0434\u0430\u0447\u0443 \u0441\u0435\u0439\u0447\u0430\u0441 \u043f\u0440\u043e\u0432\u0435\u0441\u0442\u0438 \u043d\u0435\u043b\u044c\u0437\u044f \u2014 \u0441\u043e\u0442\u0440\u0443\u0434\u043d\u0438\u043a \u043f\u0430\u0440\u043a\u0430 \u043f\u043e\u0434\u0441\u043a\u0430\u0436\u0435\u0442, \u0447\u0442\u043e \u0434\u0435\u043b\u0430\u0442\u044c."
                        "act_not_ready" ->
                            "\u0421\u043e\u0442\u0440\u0443\u0434\u043d\u0438\u043a \u043f\u0430\u0440\u043a\u0430 \u0435\u0449\u0451 \u0441\u043e\u0431\u0438\u0440\u0430\u0435\u0442 \u0430\u043a\u0442 \u043f\u0440\u0438\u0451\u043c\u0430-\u043f\u0435\u0440\u0435\u0434\u0430\u0447\u0438."
                        "photos_unviewed" ->
                            "\u041f\u043e\u0441\u043c\u043e\u0442\u0440\u0438\u0442\u0435 \u0444\u043e\u0442\u043e\u0433\u0440\u0430\u0444\u0438\u0438 \u043e\u0441\u043c\u043e\u0442\u0440\u0430."
                        else ->
                            "\u041f\u043e\u0434\u043f\u0438\u0441\u0430\u043d\u0438\u0435 \u043f\u043e\u043a\u0430 \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u043d\u043e \u2014 \u043e\u0431\u043d\u043e\u0432\u0438\u0442\u0435 \u044d\u043a\u0440\u0430\u043d \u0438\u043b\u0438 \u0441\u0432\u044f\u0436\u0438\u0442\u0435\u0441\u044c \u0441 \u043f\u0430\u0440\u043a\u043e\u043c."
                    }
                }
                val style = TextStyles.of(12, FontWeight.Medium)
                val color = AppColors.accentText
                // Weight 1 with fill lets the message take the rest of the row width and wrap
                // there instead of pushing past the edge.
                Text(
                    message, with(rowScope) { root.weight(1.0f, true) }, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, style, composer, 384, 0, 65528,
                )
                composer.endNode()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // The restart scope reruns the row for the same blocker with the caller's original
                // flags.
                scope.updateScope(ItemRestart(changed, 12, blocker))
            }
        }

        /**
         * Like horizontalScroll above: scrolling is enabled, the default fling is used and the
         * direction is not reversed.
         */
        @JvmStatic
        fun verticalScroll(modifier: Modifier, state: ScrollState): Modifier =
            modifier.verticalScroll(state, true, null, false)

        /**
         * Full-screen camera capture for one document step. A black box holds the camera preview
         * from CameraPreviewFactory, a title with a step hint and any error at the top, a frame
         * for every step except the selfie, and a cancel and shutter row at the bottom. Capturing
         * is done by CaptureAction, which receives busy, error and onCaptured.
         */
        @JvmStatic
        fun DocumentCaptureScreen(step: CaptureStep, onCancel: () -> Unit, onCaptured: (ByteArray, Int) -> Unit, composer: Composer, changed: Int) {
            composer.startRestartGroup(647962998)
            var dirty: Int
            if ((changed and 6) == 0) {
                dirty = (if (composer.changed(step)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changedInstance(onCancel)) 32 else 16)
            }
            val dirty2 = if ((changed and 0x180) == 0) dirty or (if (composer.changedInstance(onCaptured)) 256 else 128) else dirty
            if ((dirty2 and 0x93) == 146 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // The context and lifecycle owner are read from composition locals. They feed the
                // dispose effect, the preview factory and the capture action below.
                val context = composer.consume(LocalContext) as Context
                val lifecycleOwner = composer.consume(LocalLifecycleOwner) as LifecycleOwner
                composer.startReplaceGroup(-1468433284)
                var captureSlot = composer.rememberedValue()
                val empty = Composer.Empty
                if (captureSlot === empty) {
                    // One ImageCapture use case is created per screen instance in minimize-latency
                    // mode and kept across recompositions. The preview and the shutter share it.
                    captureSlot = ImageCapture.Builder().setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY).build()
                    composer.updateRememberedValue(captureSlot)
                }
                val imageCapture = captureSlot as ImageCapture
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1468428781)
                var busySlot = composer.rememberedValue()
                val policy = structuralEqualityPolicy<Any?>()
                if (busySlot === empty) {
                    // Busy starts false. It disables the shutter and is the key of the clear-error
                    // effect below.
                    busySlot = mutableStateOf(false, policy)
                    composer.updateRememberedValue(busySlot)
                }
                val busy = busySlot as MutableState<Boolean>
                // Ends the busy group and opens the error group in one step. The error state
                // starts null, which means no error text is shown.
                var errorSlot = composer.run { endReplaceGroup(); startReplaceGroup(-1468424357); rememberedValue() }
                if (errorSlot === empty) {
                    errorSlot = mutableStateOf(null, policy)
                    composer.updateRememberedValue(errorSlot)
                }
                val error = errorSlot as MutableState<String?>
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1468417372)
                // The dispose lambda is rebuilt for a new context. The DisposableEffect is keyed
                // by Unit, though, so it runs once while the screen is composed and does not rerun
                // for the rebuilt lambda.
                val contextChanged = composer.changedInstance(context)
                var disposeSlot = composer.rememberedValue()
                if (contextChanged || disposeSlot === empty) {
                    disposeSlot = ContextEffects(context, 2)
                    composer.updateRememberedValue(disposeSlot)
                }
                val dispose = disposeSlot as (DisposableEffectScope) -> DisposableEffectResult
                composer.endReplaceGroup()
                composer.compose { DisposableEffect(Unit, dispose) }
                val isBusy = busy.value as Boolean
                composer.startReplaceGroup(-1468409635)
                var clearSlot = composer.rememberedValue()
                if (clearSlot === empty) {
                    clearSlot = ClearErrorEffect(busy, error, null)
                    composer.updateRememberedValue(clearSlot)
                }
                val clearEffect = clearSlot as suspend CoroutineScope.() -> Unit
                composer.endReplaceGroup()
                // Keyed by the busy value, so the ClearErrorEffect restarts each time busy flips.
                // The same lambda is kept because it only closes over the two state holders.
                LaunchedEffect(isBusy, clearEffect, composer)
                val root = Modifier
                val fill = Modifier.fillMaxSize()
                val black = Color.Black
                val rectangle = RectangleShape
                // The outer box fills the screen with a black background and stacks its children
                // from the top start.
                val background = fill.background(black, rectangle)
                val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                val keyHash = composer.compositeKeyHash
                val locals = composer.currentCompositionLocalMap
                val materialized = composer.materialize(background)
                val constructor = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                val setPolicy = ComposeUiNode.SetMeasurePolicy
                Updater<ComposeUiNode>(composer).set(boxPolicy, setPolicy)
                val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                Updater<ComposeUiNode>(composer).set(locals, setLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    composer.updateRememberedValue(keyHash)
                    composer.apply(keyHash, setKeyHash)
                }
                val setModifier = ComposeUiNode.SetModifier
                Updater<ComposeUiNode>(composer).set(materialized, setModifier)
                val boxScope = BoxScopeInstance
                composer.startReplaceGroup(76309915)
                // The preview factory is rebuilt when the lifecycle owner, the ImageCapture or the
                // step changes ((dirty2 and 0xe) == 4 means the step changed).
                val previewChanged = composer.changedInstance(lifecycleOwner) or composer.changedInstance(imageCapture) or ((dirty2 and 0xe) == 4)
                var previewSlot = composer.rememberedValue()
                if (previewChanged || previewSlot === empty) {
                    val previewFactory = CameraPreviewFactory(lifecycleOwner, imageCapture, step, error, 6)
                    composer.updateRememberedValue(previewFactory)
                    previewSlot = previewFactory
                }
                val preview = previewSlot as (Context) -> View
                composer.endReplaceGroup()
                // The preview view fills the box and is drawn first, so the hint column, frame and
                // controls below sit on top of it.
                composer.compose { AndroidView(preview, fill) }
                val hintAligned = with(boxScope) { root.fillMaxWidth(1.0f).align(Alignment.TopCenter) }
                val topInset = 48f
                val sideInset = 24f
                // topInset, 48, is used both as the hint's top padding here and as the bottom
                // row's bottom padding further down.
                val hintPadded = hintAligned.padding(start = sideInset.dp, top = topInset.dp, end = sideInset.dp)
                val centerHorizontally = Alignment.CenterHorizontally
                val columnPolicy = columnMeasurePolicy(Arrangement.spacedBy(6.dp), centerHorizontally, composer, 54)
                val columnKeyHash = composer.compositeKeyHash
                val columnLocals = composer.currentCompositionLocalMap
                val columnModifier = composer.materialize(hintPadded)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(columnPolicy, setPolicy)
                Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
                if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                    composer.updateRememberedValue(columnKeyHash)
                    composer.apply(columnKeyHash, setKeyHash)
                }
                Updater<ComposeUiNode>(composer).set(columnModifier, setModifier)
                val titleStyle = TextStyles.of(19, FontWeight.Black)
                val white = Color.White
                Text(
                    step.title, null, white, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle,
                    composer, 384, 0, 65530,
                )
                // Each of the five steps has its own hint, selected by ordinal. A sixth step would
                // throw here, so a new capture step needs a hint.
                val hint = when (step.ordinal) {
                    0 -> "\u041f\u0440\u0430\u0432\u0430 \u2014 \u0446\u0435\u043b\u0438\u043a\u043e\u043c \u0432 \u043a\u0430\u0434\u0440\u0435, \u0431\u0435\u0437 \u0431\u043b\u0438\u043a\u043e\u0432"
                    1 -> "\u041e\u0431\u043e\u0440\u043e\u0442\u043d\u0430\u044f \u0441\u0442\u043e\u0440\u043e\u043d\u0430 \u0441 \u043a\u0430\u0442\u0435\u0433\u043e\u0440\u0438\u044f\u043c\u0438 \u0438 \u0434\u0430\u0442\u0430\u043c\u0438"
                    2 -> "\u0420\u0430\u0437\u0432\u043e\u0440\u043e\u0442 \u0441 \u0444\u043e\u0442\u043e\u0433\u0440\u0430\u0444\u0438\u0435\u0439, \u0441\u0442\u0440\u0430\u043d\u0438\u0446\u0430 \u0446\u0435\u043b\u0438\u043a\u043e\u043c"
                    3 -> "\u0421\u0442\u0440\u0430\u043d\u0438\u0446\u0430 \u0441 \u043f\u0440\u043e\u043f\u0438\u0441\u043a\u043e\u0439, \u0442\u0435\u043a\u0441\u0442 \u0434\u043e\u043b\u0436\u0435\u043d \u0447\u0438\u0442\u0430\u0442\u044c\u0441\u044f"
                    4 -> "\u041f\u0430\u0441\u043f\u043e\u0440\u0442 \u2014 \u0440\u044f\u0434\u043e\u043c \u0441 \u043b\u0438\u0446\u043e\u043c, \u043e\u0431\u0430 \u0434\u043e\u043b\u0436\u043d\u044b \u0431\u044b\u0442\u044c \u0447\u0451\u0442\u043a\u043e \u0432\u0438\u0434\u043d\u044b"
                    else -> throw NoWhenBranchMatchedException()
                }
                val hintStyle = TextStyles.of(13, FontWeight.Medium)
                Text(
                    hint, null, white.copy(alpha = 0.75f), 0L, null, null, null, 0L, null, TextAlign.Center, 0L, 0, false, 0, 0,
                    null, hintStyle, composer, 384, 0, 65018,
                )
                // The error line appears only while error is non-null. It sits under the hint on a
                // rounded translucent backdrop.
                val errorText = error.value as String?
                composer.startReplaceGroup(1259302466)
                if (errorText != null) {
                    val errorStyle = TextStyles.of(14, FontWeight.Bold)
                    val gap = 8f
                    val errorTop = root.padding(top = gap.dp)
                    val inner = 12f
                    Text(
                        errorText,
                        errorTop.clip(RoundedCornerShape(inner.dp)).background(black.copy(alpha = 0.6f), rectangle)
                            .padding(inner.dp, gap.dp),
                        white, 0L, null, null, null, 0L, null, TextAlign.Center, 0L, 0, false, 0, 0, null, errorStyle, composer,
                        384, 0, 65016,
                    )
                }
                composer.endReplaceGroup()
                composer.endNode()
                composer.startReplaceGroup(76358165)
                val selfie = CaptureStep.SELFIE
                val center = Alignment.Center
                // Every step except the selfie gets a centered outlined frame, with 28 dp side
                // margins and width 1.45 times its height.
                if (step != selfie) {
                    Box(
                        with(boxScope) { root.align(center) }.fillMaxWidth(1.0f).padding(horizontal = 28.dp).aspectRatio(1.45f)
                            .border(2.dp, white.copy(alpha = 0.7f), RoundedCornerShape(14.dp)),
                        composer, 0,
                    )
                }
                composer.endReplaceGroup()
                // The bottom row spreads three children: a weighted cancel box, the fixed shutter
                // and a weighted empty box. The equal weights on both sides keep the shutter
                // centered.
                val bottomAligned = with(boxScope) { root.fillMaxWidth(1.0f).align(Alignment.BottomCenter) }.padding(bottom = topInset.dp)
                val centerVertically = Alignment.CenterVertically
                val rowPolicy = rowMeasurePolicy(Arrangement.SpaceBetween, centerVertically, composer, 54)
                val rowKeyHash = composer.compositeKeyHash
                val rowLocals = composer.currentCompositionLocalMap
                val rowModifier = composer.materialize(bottomAligned)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(rowPolicy, setPolicy)
                Updater<ComposeUiNode>(composer).set(rowLocals, setLocals)
                if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                    composer.updateRememberedValue(rowKeyHash)
                    composer.apply(rowKeyHash, setKeyHash)
                }
                Updater<ComposeUiNode>(composer).set(rowModifier, setModifier)
                val rowScope = RowScopeInstance
                // Weight 1 makes the cancel box take half of the width left beside the shutter.
                // The cancel text is centered inside it.
                val cancelWeight = with(rowScope) { root.weight(1.0f, true) }
                val cancelBoxPolicy = maybeCachedBoxMeasurePolicy(center, false)
                val cancelKeyHash = composer.compositeKeyHash
                val cancelLocals = composer.currentCompositionLocalMap
                val cancelModifier = composer.materialize(cancelWeight)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(cancelBoxPolicy, setPolicy)
                Updater<ComposeUiNode>(composer).set(cancelLocals, setLocals)
                if (composer.inserting || composer.rememberedValue() != cancelKeyHash) {
                    composer.updateRememberedValue(cancelKeyHash)
                    composer.apply(cancelKeyHash, setKeyHash)
                }
                Updater<ComposeUiNode>(composer).set(cancelModifier, setModifier)
                val cancelStyle = TextStyles.of(15, FontWeight.Bold)
                Text(
                    "\u041e\u0442\u043c\u0435\u043d\u0430",
                    root.clickable(onClick = onCancel).padding(12.dp),
                    white, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, cancelStyle, composer, 390, 0,
                    65528,
                )
                composer.endNode()
                // The shutter is a 72 dp white circle with a translucent 4 dp ring.
                val shutterSize = root.size(72.dp)
                val circle = CircleShape
                val shutter = shutterSize.clip(circle).background(white, rectangle)
                    .border(4.dp, white.copy(alpha = 0.4f), circle)
                composer.startReplaceGroup(1259364216)
                var semanticsSlot = composer.rememberedValue()
                if (semanticsSlot === empty) {
                    // The semantics block from SemanticsBlocks is built once and kept, since it
                    // captures nothing that changes.
                    semanticsSlot = SemanticsBlocks(18)
                    composer.updateRememberedValue(semanticsSlot)
                }
                val semantics = semanticsSlot as SemanticsPropertyReceiver.() -> Unit
                composer.endReplaceGroup()
                val described = shutter.semantics(false, semantics)
                // The shutter ignores clicks while busy is true, so a second capture cannot start
                // while one is running.
                val enabled = !(busy.value as Boolean)
                val role = Role.Button
                composer.startReplaceGroup(1259368679)
                // (dirty2 and 0x380) == 256 means onCaptured changed. The capture action is then
                // rebuilt, as it is for a new context or ImageCapture.
                val captureChanged = composer.changedInstance(context) or composer.changedInstance(imageCapture) or ((dirty2 and 0x380) == 256)
                var actionSlot = composer.rememberedValue()
                if (captureChanged || actionSlot === empty) {
                    actionSlot = CaptureAction(context, imageCapture, busy, error, onCaptured)
                    composer.updateRememberedValue(actionSlot)
                }
                val capture = actionSlot as () -> Unit
                composer.endReplaceGroup()
                Box(described.clickable(enabled, null, role, capture), composer, 0)
                // This empty weighted box mirrors the cancel box so that the shutter stays in the
                // middle of the row.
                Box(with(rowScope) { root.weight(1.0f, true) }, composer, 0)
                // The first endNode closes the bottom row and the second closes the outer box.
                // They must match the two startReusableNode calls still open.
                composer.endNode()
                composer.endNode()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope(ThreeArgRestart(step, onCancel, onCaptured, changed, 24))
            }
        }

        /**
         * Returns the view model of modelClass from the owner's store, creating it on first use.
         * An explicit factory is used with the given extras. Failing that, the owner's default
         * factory is used with the given extras. Otherwise the library default factory is used
         * with empty extras.
         */
        @JvmStatic
        fun obtainViewModel(
            modelClass: KClass<*>,
            owner: ViewModelStoreOwner,
            key: String?,
            factory: ViewModelProvider.Factory?,
            extras: CreationExtras,
            composer: Composer,
        ): ViewModel {
            // Opened here and closed before returning, so callers see one balanced group around
            // the lookup.
            composer.startReplaceableGroup(1673618944)
            val provider: ViewModelProvider
            // An explicit factory always wins, and the extras passed in go with it.
            if (factory != null) {
                val store = owner.viewModelStore
                provider = ViewModelProvider(store, factory, extras)
            } else {
                val hasDefaults = owner is HasDefaultViewModelProviderFactory
                if (hasDefaults) {
                    val store = owner.viewModelStore
                    val defaultFactory = (owner as HasDefaultViewModelProviderFactory).defaultViewModelProviderFactory
                    provider = ViewModelProvider(store, defaultFactory, extras)
                } else {
                    val fallbackFactory: ViewModelProvider.Factory = if (hasDefaults) (owner as HasDefaultViewModelProviderFactory).defaultViewModelProviderFactory else DefaultViewModelProviderFactory
                    val fallbackExtras: CreationExtras = if (hasDefaults) (owner as HasDefaultViewModelProviderFactory).defaultViewModelCreationExtras else CreationExtras.Empty
                    provider = ViewModelProvider(owner.viewModelStore, fallbackFactory, fallbackExtras)
                }
            }
            // A non-null key stores the model under that key, so several instances of the same
            // class can live in one store. Without a key, the store's default key for the class is
            // used.
            val viewModel = if (key != null) provider.get(key, modelClass.unsafeCast<KClass<ViewModel>>()) else provider.get(modelClass.unsafeCast<KClass<ViewModel>>())
            composer.endReplaceableGroup()
            return viewModel
        }

        /**
         * Draws one BlockerRow per blocker, in list order. An empty list draws nothing.
         */
        @JvmStatic
        fun BlockerList(blockers: List<SigningBlocker>, composer: Composer, changed: Int) {
            composer.startRestartGroup(62443309)
            // The list is compared by identity, so a new list with the same blockers still counts
            // as changed and recomposes.
            if (((if ((changed and 6) == 0) (if (composer.changedInstance(blockers)) 4 else 2) or changed else changed) and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                for (blocker in blockers) {
                    BlockerRow(blocker, composer, 0)
                }
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope(ListRestart(blockers, changed, 7))
            }
        }

        /**
         * Wraps the inspection-photos content from CardBodies in a KitCard. A null photos value is
         * passed straight to the body.
         */
        @JvmStatic
        fun InspectionPhotosCard(photos: InspectionPhotos?, onPhotos: () -> Unit, composer: Composer, changed: Int) {
            composer.startRestartGroup(-1280276557)
            val dirty: Int
            if ((changed and 6) == 0) {
                dirty = (if (composer.changed(photos)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if (((if ((changed and 0x30) == 0) dirty or (if (composer.changedInstance(onPhotos)) 32 else 16) else dirty) and 0x13) == 18 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                KitCard(
                    null, 0.0f, 0.0f, 0.0f, false,
                    rememberComposableLambda(155062157, true, CardBodies(photos, 25, onPhotos), composer), composer, 196608, 31,
                )
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope(PhotosRestart(photos, onPhotos, changed, 0))
            }
        }

        /**
         * Stacks a small secondary-colored label over a larger primary-colored value, 2 dp apart,
         * left-aligned.
         */
        @JvmStatic
        fun LabeledValue(label: String, value: String, composer: Composer, changed: Int) {
            composer.startRestartGroup(-743381276)
            val dirty: Int
            if ((changed and 6) == 0) {
                dirty = (if (composer.changed(label)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            val dirty2 = if ((changed and 0x30) == 0) dirty or (if (composer.changed(value)) 32 else 16) else dirty
            if ((dirty2 and 0x13) == 18 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val spacing = Arrangement.spacedBy(2.dp)
                val root = Modifier
                val columnPolicy = columnMeasurePolicy(spacing, Alignment.Start, composer, 6)
                val keyHash = composer.compositeKeyHash
                val locals = composer.currentCompositionLocalMap
                val materialized = composer.materialize(root)
                val constructor = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    composer.updateRememberedValue(keyHash)
                    composer.apply(keyHash, setKeyHash)
                }
                Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                val labelStyle = TextStyles.of(12, FontWeight.Medium)
                // The label's field is forwarded from bits 1 to 3 of dirty2, so Text can skip when
                // the label is unchanged.
                Text(
                    label, null, AppColors.secondaryText, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    labelStyle, composer, (dirty2 and 0xe) or 0x180, 0, 65530,
                )
                val valueStyle = TextStyles.of(14, FontWeight.SemiBold)
                // Shifting right by 3 moves the value's field into the first slot, matching Text's
                // first parameter.
                Text(
                    value, null, AppColors.primaryText, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    valueStyle, composer, ((dirty2 shr 3) and 0xe) or 0x180, 0, 65530,
                )
                composer.endNode()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope(LabelRestart(changed, 3, label, value))
            }
        }

        // Packs two ints into one long: x in the high half, y in the low half.
        @JvmStatic
        fun packInts(x: Int, y: Int): Long = (y.toLong() and 0xffffffffL) or (x.toLong() shl 32)

        /**
         * Builds a vertical lazy grid on a LazyGridState. It remembers an item provider fed
         * through derived states, a semantics state, a coroutine scope, a measure policy and a
         * beyond-bounds state. Each of these is rebuilt only when its own inputs change. It then
         * hands them to LazyLayout.
         */
        @JvmStatic
        // A lowered copy of foundation's internal LazyGridKt.LazyGrid: it reaches the library's internals.
        @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "UNCHECKED_CAST")
        @OptIn(ExperimentalFoundationApi::class, InternalComposeApi::class)
        fun LazyStaggeredGrid(
            modifier: Modifier,
            state: LazyGridState,
            columns: androidx.compose.foundation.lazy.grid.LazyGridSlotsProvider,
            contentPadding: PaddingValues,
            reverseLayout: Boolean,
            flingBehavior: FlingBehavior,
            userScrollEnabled: Boolean,
            verticalArrangement: Arrangement.Vertical,
            horizontalArrangement: Arrangement.Horizontal,
            content: (LazyGridScope) -> Unit,
            composer: Composer,
            changed: Int,
            changed1: Int,
        ) {
            composer.startRestartGroup(-649686062)
            var dirty: Int
            if ((changed and 6) == 0) {
                dirty = (if (composer.changed(modifier)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(state)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                // Bit 0x200 inside the columns field selects identity comparison over equality,
                // just as bit 8 does for the first field elsewhere.
                dirty = dirty or (if (if ((changed and 0x200) == 0) composer.changed(columns) else composer.changedInstance(columns)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.changed(contentPadding)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composer.changed(reverseLayout)) 16384 else 8192)
            }
            if ((changed and 0x30000) == 0) {
                // The sixth field tracks the constant true, so after the first composition it
                // always reads as unchanged.
                dirty = dirty or (if (composer.changed(true)) 131072 else 65536)
            }
            if ((changed and 0x180000) == 0) {
                dirty = dirty or (if (composer.changed(flingBehavior)) 1048576 else 524288)
            }
            if ((changed and 0xc00000) == 0) {
                dirty = dirty or (if (composer.changed(userScrollEnabled)) 8388608 else 4194304)
            }
            if ((changed and 0x6000000) == 0) {
                dirty = dirty or (if (composer.changed(verticalArrangement)) 67108864 else 33554432)
            }
            if ((changed and 0x30000000) == 0) {
                dirty = dirty or (if (composer.changed(horizontalArrangement)) 536870912 else 268435456)
            }
            val dirty1: Int
            if ((changed1 and 6) == 0) {
                dirty1 = changed1 or (if (composer.changedInstance(content)) 4 else 2)
            } else {
                dirty1 = changed1
            }
            // 0x12492493 picks bit 0 and the "unchanged" bit of each of the ten fields. 306783378
            // is 0x12492492, so all ten are unchanged, and content's field in the second word must
            // also be 2.
            if ((dirty and 0x12492493) == 306783378 && (dirty1 and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                composer.startDefaults()
                val empty = Composer.Empty
                if ((changed and 1) != 0 && !composer.defaultsInvalid) {
                    composer.skipToGroupEnd()
                }
                composer.endDefaults()
                val shifted3 = dirty shr 3
                val stateBits = shifted3 and 0xe
                val contentBits = stateBits or ((dirty1 shl 3) and 0x70)
                // The content lambda is read through an updated state. A new lambda reaches the
                // item provider without rebuilding it.
                val latestContent = composer.composeValue { rememberUpdatedState(content) }
                // Pattern used below: a field of 4 rebuilds; a field of 0 asks the composer; 2 or
                // 6 skip the check. Worked: 0 xor 6 = 6 > 4 asks; 2 xor 6 = 4 skips; 4 and 6 = 4
                // rebuilds; 6 xor 6 = 0 and 6 and 6 = 6, so it skips.
                val providerChanged = (((contentBits and 0xe) xor 6) > 4 && composer.changed(state)) || (contentBits and 6) == 4
                var providerSlot = composer.rememberedValue()
                if (providerChanged || providerSlot === empty) {
                    // Referential equality makes the derived states notify only when a new
                    // interval content or provider object is produced.
                    val structural = referentialEqualityPolicy<Any?>()
                    val intervalState = derivedStateOf(structural, LazyGridParts.intervalContent(latestContent))
                    val providerState = derivedStateOf(structural, LazyGridParts.itemProvider(intervalState, state))
                    // A property reference to the derived value is stored, so readers always get
                    // the current provider without another remember.
                    providerSlot = providerState::value
                    composer.updateRememberedValue(providerSlot)
                }
                val itemProvider = providerSlot as KProperty0<androidx.compose.foundation.lazy.grid.LazyGridItemProvider>
                val shifted9 = dirty shr 9
                val reverseBits = stateBits or (shifted9 and 0x70)
                val stateChanged = (((reverseBits and 0xe) xor 6) > 4 && composer.changed(state)) || (reverseBits and 6) == 4
                // The semantics state is rebuilt when the state or reverseLayout changes, using
                // the same field test on each.
                val semanticsChanged =
                    ((((reverseBits and 0x70) xor 0x30) > 32 && composer.changed(reverseLayout)) || (reverseBits and 0x30) == 32) or stateChanged
                var semanticsSlot = composer.rememberedValue()
                if (semanticsChanged || semanticsSlot === empty) {
                    semanticsSlot = LazyGridParts.semanticState(state)
                    composer.updateRememberedValue(semanticsSlot)
                }
                val semanticState = semanticsSlot as androidx.compose.foundation.lazy.layout.LazyLayoutSemanticState
                val scopeSlot = composer.rememberedValue()
                // A composition-scoped coroutine scope is created once and stored. It is cancelled
                // when this call leaves composition, and the measure policy runs its animations in
                // it.
                val coroutineScope = ((if (scopeSlot === empty) androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller(
                    androidx.compose.runtime.createCompositionCoroutineScope(EmptyCoroutineContext, composer),
                ).also { composer.updateRememberedValue(it) } else scopeSlot) as androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller).coroutineScope
                val graphicsContext = composer.consume(LocalGraphicsContext) as GraphicsContext
                // Gathers the fields of the measure-policy inputs into one word. Each is then
                // tested with the pattern described above.
                val policyBits = (dirty and 0x7fff0) or (shifted9 and 0x380000) or (shifted3 and 0x1c00000)
                val stateChanged2 = (((policyBits and 0x70) xor 0x30) > 32 && composer.changed(state)) || (policyBits and 0x30) == 32
                val measureChanged =
                    ((((policyBits and 0x380) xor 0x180) > 256 && composer.changed(columns)) || (policyBits and 0x180) == 256) or
                        stateChanged2 or
                        ((((policyBits and 0x1c00) xor 0xc00) > 2048 && composer.changed(contentPadding)) || (policyBits and 0xc00) == 2048) or
                        ((((0xe000 and policyBits) xor 0x6000) > 16384 && composer.changed(reverseLayout)) || (policyBits and 0x6000) == 16384) or
                        ((((0x70000 and policyBits) xor 0x30000) > 131072 && composer.changed(true)) || (policyBits and 0x30000) == 131072) or
                        ((((policyBits and 0x380000) xor 0x180000) > 1048576 && composer.changed(horizontalArrangement)) || (policyBits and 0x180000) == 1048576)
                val measureChanged2 =
                    ((((0x1c00000 and policyBits) xor 0xc00000) > 8388608 && composer.changed(verticalArrangement)) || (policyBits and 0xc00000) == 8388608) or
                        // A new graphics context also rebuilds the measure policy, since the
                        // policy is created with it.
                        measureChanged or composer.changed(graphicsContext)
                var measureSlot = composer.rememberedValue()
                if (measureChanged2 || measureSlot === empty) {
                    val measurePolicy = LazyGridParts.measurePolicy(
                        state, contentPadding, reverseLayout, itemProvider, columns, verticalArrangement,
                        horizontalArrangement, coroutineScope, graphicsContext,
                    )
                    composer.updateRememberedValue(measurePolicy)
                    measureSlot = measurePolicy
                }
                val measurePolicy = measureSlot as LazyLayoutMeasureScope.(Constraints) -> MeasureResult
                val orientation = Orientation.Vertical
                // Remeasurement and await-layout hooks of the state come first, then semantics
                // built from the provider and semantic state.
                val layoutModifier = composer.composeValue { modifier.then(state.remeasurementModifier).then(state.awaitLayoutModifier).lazyLayoutSemantics(
                    itemProvider, semanticState, orientation, userScrollEnabled, reverseLayout,
                ) }
                // The beyond-bounds state is rebuilt only for a new grid state, using the state's
                // field alone.
                val beyondBoundsChanged = ((stateBits xor 6) > 4 && composer.changed(state)) || (shifted3 and 6) == 4
                var beyondBoundsSlot = composer.rememberedValue()
                if (beyondBoundsChanged || beyondBoundsSlot === empty) {
                    beyondBoundsSlot = androidx.compose.foundation.lazy.grid.LazyGridBeyondBoundsState(state)
                    composer.updateRememberedValue(beyondBoundsSlot)
                }
                val beyondBoundsState = beyondBoundsSlot as androidx.compose.foundation.lazy.grid.LazyGridBeyondBoundsState
                val layoutDirection = composer.consume(LocalLayoutDirection) as LayoutDirection
                // The layout modifier is extended with beyond-bounds handling, the item animator's
                // modifier and vertical scrolling tied to the state and fling behavior.
                composer.compose { LazyLayout(
                    itemProvider,
                    layoutModifier.lazyLayoutBeyondBoundsModifier(
                        beyondBoundsState, state.beyondBoundsInfo, reverseLayout, layoutDirection, orientation,
                        userScrollEnabled,
                    ).then(state.itemAnimator.modifier).scrollingContainer(
                        state, orientation, userScrollEnabled, reverseLayout, flingBehavior, state.internalInteractionSource, null,
                    ),
                    state.prefetchState, measurePolicy,
                ) }
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // Setting bit 0 forces the restarted call to run its body even if all fields read
                // unchanged.
                scope.updateScope { c, _ -> LazyStaggeredGrid(
                    modifier, state, columns, contentPadding, reverseLayout, flingBehavior, userScrollEnabled,
                    verticalArrangement, horizontalArrangement, content, c,
                    androidx.compose.runtime.updateChangedFlags(changed or 1), androidx.compose.runtime.updateChangedFlags(changed1),
                ) }
            }
        }

        /**
         * Shows a card with a fixed header over one line of text per entry of lines. An empty list
         * leaves only the header.
         */
        @JvmStatic
        fun MoneyChangesCard(lines: ArrayList<String>, composer: Composer, changed: Int) {
            composer.startRestartGroup(882906783)
            // The list is compared by identity, so a rebuilt list with identical lines still
            // recomposes the card.
            if (((if ((changed and 6) == 0) (if (composer.changedInstance(lines)) 4 else 2) or changed else changed) and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // The card fills the width, clips to the kit's card corner radius, then paints and
                // pads. Background after clip keeps the fill inside the corners.
                val cardModifier = Modifier.fillMaxWidth(1.0f).clip(RoundedCornerShape(Corners.card))
                    .background(AppColors.cardBackground, RectangleShape)
                    .padding(14.dp)
                val columnPolicy = columnMeasurePolicy(Arrangement.spacedBy(4.dp), Alignment.Start, composer, 6)
                val keyHash = composer.compositeKeyHash
                val locals = composer.currentCompositionLocalMap
                val materialized = composer.materialize(cardModifier)
                val constructor = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    composer.updateRememberedValue(keyHash)
                    composer.apply(keyHash, setKeyHash)
                }
                Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                val headerStyle = TextStyles.of(13, FontWeight.Bold)
                Text(
                    "\u0427\u0442\u043e \u043c\u0435\u043d\u044f\u0435\u0442\u0441\u044f \u0434\u043b\u044f \u0434\u0435\u043d\u0435\u0433",
                    null, AppColors.accent, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, headerStyle,
                    composer, 6, 0, 65530,
                )
                composer.startReplaceGroup(2032410175)
                // The lines are wrapped in one replace group so that a changing number of lines
                // does not shift slots outside it.
                for (line in lines) {
                    val lineStyle = TextStyles.of(13, FontWeight.Medium)
                    Text(
                        line, null, AppColors.primaryText, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        lineStyle, composer, 0, 0, 65530,
                    )
                }
                composer.endReplaceGroup()
                composer.endNode()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope(ItemRestart(changed, 9, lines))
            }
        }

        /**
         * Renders every page of a PDF file in a lazy column. It shows a failure label while failed
         * is true and a loading gap while pages is still null. The RenderPdfEffect fills both
         * states.
         */
        @JvmStatic
        fun PdfPages(file: File, modifier: Modifier, composer: Composer, changed: Int) {
            composer.startRestartGroup(828707276)
            var dirty: Int
            if ((changed and 6) == 0) {
                dirty = (if (composer.changedInstance(file)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(modifier)) 32 else 16)
            }
            if ((dirty and 0x13) == 18 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val path = file.path
                composer.startReplaceGroup(-431765232)
                // Pages and failed are both reset when the file path changes, so a new file never
                // shows the previous file's pages or error.
                val pathChanged = composer.changed(path)
                var pagesSlot = composer.rememberedValue()
                val empty = Composer.Empty
                val policy = structuralEqualityPolicy<Any?>()
                if (pathChanged || pagesSlot === empty) {
                    pagesSlot = mutableStateOf(null, policy)
                    composer.updateRememberedValue(pagesSlot)
                }
                val pages = pagesSlot as MutableState<Any?>
                composer.endReplaceGroup()
                val failedPath = file.path
                composer.startReplaceGroup(-431762750)
                val failedPathChanged = composer.changed(failedPath)
                var failedSlot = composer.rememberedValue()
                if (failedPathChanged || failedSlot === empty) {
                    failedSlot = mutableStateOf(false, policy)
                    composer.updateRememberedValue(failedSlot)
                }
                val failed = failedSlot as MutableState<Any?>
                composer.endReplaceGroup()
                val renderPath = file.path
                composer.startReplaceGroup(-431760168)
                // The render lambda is rebuilt for a new file or new state holders. The effect is
                // keyed by path, so only a path change restarts rendering.
                val renderChanged = composer.changedInstance(file) or composer.changed(pages) or composer.changed(failed)
                var renderSlot = composer.rememberedValue()
                if (renderChanged || renderSlot === empty) {
                    renderSlot = RenderPdfEffect(file, pages, failed, null)
                    composer.updateRememberedValue(renderSlot)
                }
                val renderEffect = renderSlot as suspend CoroutineScope.() -> Unit
                composer.endReplaceGroup()
                LaunchedEffect(renderPath, renderEffect, composer)
                // Failure is checked before pages. A failed file shows the error even if a page
                // list was also set.
                if (failed.value as Boolean) {
                    composer.startReplaceGroup(-431753934)
                    OnboardingScreens.StatusLabel(
                        "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u043e\u0442\u043a\u0440\u044b\u0442\u044c PDF",
                        modifier, null,
                        "\u0424\u0430\u0439\u043b \u043f\u043e\u0432\u0440\u0435\u0436\u0434\u0451\u043d \u0438\u043b\u0438 \u044d\u0442\u043e \u043d\u0435 \u0434\u043e\u043a\u0443\u043c\u0435\u043d\u0442 \u2014 \u0441\u0442\u043e\u0438\u0442 \u043f\u043e\u043f\u0440\u043e\u0431\u043e\u0432\u0430\u0442\u044c \u0435\u0449\u0451 \u0440\u0430\u0437.",
                        composer, (dirty and 0x70) or 0xc06, 4,
                    )
                    composer.endReplaceGroup()
                } else if (pages.value as List<*>? == null) {
                    composer.startReplaceGroup(-431747164)
                    OnboardingScreens.Gap(6, ((dirty shr 3) and 0xe) or 0x30, 0, modifier, composer)
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-431744410)
                    // The column fills its space after the caller's modifier, leaves 20 dp at the
                    // bottom and puts 10 dp between pages.
                    val listModifier = modifier.then(Modifier.fillMaxSize())
                    val listPadding = PaddingValues(bottom = 20.dp)
                    val spacing = Arrangement.spacedBy(10.dp)
                    composer.startReplaceGroup(-431738458)
                    val pagesChanged = composer.changed(pages)
                    var itemsSlot = composer.rememberedValue()
                    // The item builder from PdfPageItems is rebuilt only when the pages state
                    // holder changes.
                    if (pagesChanged || itemsSlot === empty) {
                        itemsSlot = PdfPageItems(pages, 9)
                        composer.updateRememberedValue(itemsSlot)
                    }
                    val items = itemsSlot as LazyListScope.() -> Unit
                    composer.endReplaceGroup()
                    composer.compose { LazyColumn(listModifier, contentPadding = listPadding, verticalArrangement = spacing, content = items) }
                    composer.endReplaceGroup()
                }
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope(TwoArgRestart(file, modifier, changed, 14))
            }
        }

        /**
         * A full-width clickable row: status icon, title with subtitle, and a chevron. When every
         * photo has been viewed it shows a check in the success color. Otherwise a pending icon in
         * the accent color and a prompt to view them.
         */
        @JvmStatic
        fun InspectionPhotosRow(photos: InspectionPhotos, onClick: () -> Unit, composer: Composer, changed: Int) {
            composer.startRestartGroup(-1562633539)
            val dirty: Int
            if ((changed and 6) == 0) {
                dirty = (if (composer.changed(photos)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if (((if ((changed and 0x30) == 0) dirty or (if (composer.changedInstance(onClick)) 32 else 16) else dirty) and 0x13) == 18 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val root = Modifier
                // The click label and button role describe the row's action to accessibility
                // services. The padding is applied after clickable, so the touch area includes it.
                val rowModifier = root.fillMaxWidth(1.0f).clickable(
                    onClickLabel =
                        "\u041e\u0442\u043a\u0440\u044b\u0442\u044c \u0444\u043e\u0442\u043e\u0433\u0440\u0430\u0444\u0438\u0438 \u043e\u0441\u043c\u043e\u0442\u0440\u0430",
                    role = Role.Button, onClick = onClick,
                ).padding(vertical = 6.dp)
                val centerVertically = Alignment.CenterVertically
                val rowPolicy = rowMeasurePolicy(Arrangement.spacedBy(10.dp), centerVertically, composer, 54)
                val keyHash = composer.compositeKeyHash
                val locals = composer.currentCompositionLocalMap
                val materialized = composer.materialize(rowModifier)
                val constructor = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                val setPolicy = ComposeUiNode.SetMeasurePolicy
                Updater<ComposeUiNode>(composer).set(rowPolicy, setPolicy)
                val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                Updater<ComposeUiNode>(composer).set(locals, setLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    composer.updateRememberedValue(keyHash)
                    composer.apply(keyHash, setKeyHash)
                }
                val setModifier = ComposeUiNode.SetModifier
                Updater<ComposeUiNode>(composer).set(materialized, setModifier)
                val rowScope: RowScope = androidx.compose.foundation.layout.RowScopeInstance
                val viewed = photos.allViewed
                // The icon and its tint switch together on allViewed, so one flag drives both.
                val icon = if (viewed) Icons.Filled.Check else PhotoIcons.pending()
                val tint = if (viewed) AppColors.success else AppColors.accent
                val iconSize = 18f
                Icon(icon, null, root.size(iconSize.dp), tint, composer, 432, 0)
                val weighted = with(rowScope) { root.weight(1.0f, true) }
                val columnPolicy = columnMeasurePolicy(Arrangement.spacedBy(2.dp), Alignment.Start, composer, 6)
                val columnKeyHash = composer.compositeKeyHash
                val columnLocals = composer.currentCompositionLocalMap
                val columnModifier = composer.materialize(weighted)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(columnPolicy, setPolicy)
                Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
                if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                    composer.updateRememberedValue(columnKeyHash)
                    composer.apply(columnKeyHash, setKeyHash)
                }
                Updater<ComposeUiNode>(composer).set(columnModifier, setModifier)
                val titleStyle = TextStyles.of(14, FontWeight.Bold)
                Text(
                    "\u0424\u043e\u0442\u043e\u0433\u0440\u0430\u0444\u0438\u0438 \u043e\u0441\u043c\u043e\u0442\u0440\u0430",
                    null, AppColors.primaryText, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle,
                    composer, 390, 0, 65530,
                )
                val subtitle: String
                // The subtitle has three cases: all viewed; not all viewed with a positive count,
                // where the count is placed between two fixed fragments; and a count of zero or
                // less, with no number.
                if (viewed) {
                    subtitle = "\u041f\u0440\u043e\u0441\u043c\u043e\u0442\u0440\u0435\u043d\u044b"
                } else {
                    val count = photos.count
                    subtitle = if (count > 0) {
                        listOf(
                            "\u0421\u043d\u0438\u043c\u043a\u043e\u0432: ", count,
                            ". \u041f\u043e\u0441\u043c\u043e\u0442\u0440\u0438\u0442\u0435 \u043a\u0430\u0436\u0434\u044b\u0439 \u0434\u043e \u043f\u043e\u0434\u043f\u0438\u0441\u0438",
                        ).joinToString("")
                    } else {
                        "\u041f\u043e\u0441\u043c\u043e\u0442\u0440\u0438\u0442\u0435 \u043a\u0430\u0436\u0434\u044b\u0439 \u0441\u043d\u0438\u043c\u043e\u043a \u0434\u043e \u043f\u043e\u0434\u043f\u0438\u0441\u0438"
                    }
                }
                val subtitleStyle = TextStyles.of(12, FontWeight.Medium)
                Text(
                    subtitle, null, if (viewed) AppColors.success else AppColors.secondaryText, 0L, null, null, null, 0L,
                    null, null, 0L, 0, false, 0, 0, null, subtitleStyle, composer, 0, 0, 65530,
                )
                composer.endNode()
                val chevron = Icons.AutoMirrored.Filled.KeyboardArrowRight
                val chevronTint = AppColors.secondaryText
                // The chevron shares the icon's 18 dp size and always uses the secondary color.
                Icon(chevron, null, root.size(iconSize.dp), chevronTint, composer, 3504, 0)
                composer.endNode()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope(PhotosRestart(photos, onClick, changed, 1))
            }
        }

        /**
         * Announces a new revision of the rental rules, with the revision number in the subtitle.
         * It passes null for back, so the scaffold gets no back action. The close action comes
         * from ActionSlots.
         */
        @JvmStatic
        fun NewRulesRevisionDialog(revision: RulesRevision, onClose: () -> Unit, composer: Composer, changed: Int) {
            composer.startRestartGroup(-184205409)
            val dirty: Int
            if ((changed and 6) == 0) {
                dirty = (if (if ((changed and 8) == 0) composer.changed(revision) else composer.changedInstance(revision)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if (((if ((changed and 0x30) == 0) dirty or (if (composer.changedInstance(onClose)) 32 else 16) else dirty) and 0x13) == 18 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // The constant flags mark the title, subtitle and null back argument as fixed for
                // the scaffold, since none depend on this call's parameters.
                OnboardingScaffold(
                    "\u041d\u043e\u0432\u0430\u044f \u0440\u0435\u0434\u0430\u043a\u0446\u0438\u044f \u041f\u0440\u0430\u0432\u0438\u043b \u0430\u0440\u0435\u043d\u0434\u044b",
                    "\u0420\u0435\u0434\u0430\u043a\u0446\u0438\u044f " + revision.number,
                    null,
                    rememberComposableLambda(-1302582773, true, ActionSlots(onClose, 6), composer),
                    null,
                    rememberComposableLambda(-884694071, true, RevisionNoticeBody(revision, 1), composer),
                    composer,
                    200070,
                    16,
                )
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope(TwoArgRestart(revision, onClose, changed, 21))
            }
        }

        /**
         * A full-size column that scrolls vertically, with saved scroll position and the app's
         * horizontal padding and vertical spacing. It then runs the given content inside it.
         */
        @JvmStatic
        fun ScrollableColumn(content: ComposableLambda, composer: Composer, changed: Int) {
            composer.startRestartGroup(498695637)
            val dirty: Int
            if ((changed and 6) == 0) {
                dirty = (if (composer.changedInstance(content)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((dirty and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val fill = Modifier.fillMaxSize()
                val inputs = arrayOfNulls<Any>(0)
                val saver = ScrollState.Saver
                composer.startReplaceGroup(1213848628)
                var initSlot = composer.rememberedValue()
                if (initSlot === Composer.Empty) {
                    // The init lambda from SaveableInits is built once. rememberSaveable calls it
                    // only when no saved scroll state exists.
                    initSlot = SaveableInits(4)
                    composer.updateRememberedValue(initSlot)
                }
                val init = initSlot as () -> Unit
                composer.endReplaceGroup()
                // Padding is applied after the scroll modifier, so it scrolls with the content
                // instead of staying fixed at the edges.
                val scrolled = (
                    verticalScroll(fill, rememberSaveable(inputs, saver, null, init, composer, 3072, 4) as ScrollState)
                    ).padding(horizontal = Spacing.horizontal
                )
                val columnPolicy = columnMeasurePolicy(Arrangement.spacedBy(Spacing.vertical), Alignment.Start, composer, 0)
                val keyHash = composer.compoundKeyHash
                val locals = composer.currentCompositionLocalMap
                val materialized = composer.materialize(scrolled)
                val constructor = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    composer.updateRememberedValue(keyHash); composer.apply(keyHash, setKeyHash)
                }
                Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                // Content gets its own field from the first slot, so it can skip when it is
                // unchanged.
                content.invoke(composer, dirty and 0xe); composer.endNode()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope(ColumnRestart(content, changed, 0))
            }
        }

        /**
         * Shown after the user declined a rules revision. canReconsider tells the actions from
         * DialogActions and the body from DeclinedBody whether the decision can still be reversed.
         */
        @JvmStatic
        fun RulesDeclinedScreen(
            state: RulesUiState,
            viewModel: RulesViewModel,
            onBack: (() -> Unit)?,
            onClose: () -> Unit,
            onShowDeclined: () -> Unit,
            composer: Composer,
            changed: Int,
        ) {
            composer.startRestartGroup(-172409959)
            var dirty: Int
            if ((changed and 6) == 0) {
                dirty = (if (if ((changed and 8) == 0) composer.changed(state) else composer.changedInstance(state)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (if ((changed and 0x40) == 0) composer.changed(viewModel) else composer.changedInstance(viewModel)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changedInstance(onBack)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.changedInstance(onClose)) 2048 else 1024)
            }
            val dirty2 = if ((changed and 0x6000) == 0) dirty or (if (composer.changedInstance(onShowDeclined)) 16384 else 8192) else dirty
            if ((dirty2 and 0x2493) == 9362 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val revision = state.pendingRevision()
                val now = Instant.now()
                val status = state.status
                val deadline = status?.declinedRevision?.deadline
                // Reconsidering is allowed only when a status exists, is declined and has a
                // deadline still in the future. Example: a deadline one hour away gives true; a
                // deadline that has passed, or none at all, gives false.
                val canReconsider = status != null && deadline != null && status.isDeclined() && now.isBefore(deadline)
                // Without a pending revision the number is empty. Trimming removes the trailing
                // space that would otherwise remain.
                OnboardingScaffold(
                    "\u041d\u043e\u0432\u0430\u044f \u0440\u0435\u0434\u0430\u043a\u0446\u0438\u044f \u041f\u0440\u0430\u0432\u0438\u043b \u0430\u0440\u0435\u043d\u0434\u044b",
                    (
                        "\u0412\u044b \u043e\u0442\u043a\u0430\u0437\u0430\u043b\u0438\u0441\u044c \u043e\u0442 \u0440\u0435\u0434\u0430\u043a\u0446\u0438\u0438 " +
                            (if (revision != null) revision.number else "").toString()
                    ).trim().toString(),
                    onBack,
                    rememberComposableLambda(-1827316819, true, DialogActions(state, onShowDeclined, canReconsider, viewModel, onClose), composer),
                    null,
                    rememberComposableLambda(-669784529, true, DeclinedBody(state, viewModel, canReconsider, revision, 1), composer),
                    composer,
                    (dirty2 and 0x380) or 0x30c06,
                    16,
                )
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope(FiveArgRestart(state, viewModel, onBack, onClose, onShowDeclined, changed, 5))
            }
        }

        /**
         * Asks the user to accept the pending rules revision. The actions slot comes from
         * AcceptanceActions and the body from AcceptanceBody, both given the revision and the view
         * model.
         */
        @JvmStatic
        fun RulesAcceptanceScreen(
            state: RulesUiState,
            viewModel: RulesViewModel,
            onBack: (() -> Unit)?,
            onClose: () -> Unit,
            composer: Composer,
            changed: Int,
        ) {
            composer.startRestartGroup(1354789385)
            var dirty: Int
            if ((changed and 6) == 0) {
                dirty = (if (if ((changed and 8) == 0) composer.changed(state) else composer.changedInstance(state)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (if ((changed and 0x40) == 0) composer.changed(viewModel) else composer.changedInstance(viewModel)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changedInstance(onBack)) 256 else 128)
            }
            val dirty2 = if ((changed and 0xc00) == 0) dirty or (if (composer.changedInstance(onClose)) 2048 else 1024) else dirty
            if ((dirty2 and 0x493) == 1170 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // The subtitle is null when no revision is pending, rather than a label without a
                // number.
                val revision = state.pendingRevision()
                OnboardingScaffold(
                    "\u041d\u043e\u0432\u0430\u044f \u0440\u0435\u0434\u0430\u043a\u0446\u0438\u044f \u041f\u0440\u0430\u0432\u0438\u043b \u0430\u0440\u0435\u043d\u0434\u044b",
                    if (revision != null) "\u0420\u0435\u0434\u0430\u043a\u0446\u0438\u044f " + revision.number else null,
                    onBack,
                    rememberComposableLambda(-1152532107, true, AcceptanceActions(state, revision, viewModel, onClose, 1), composer),
                    null,
                    rememberComposableLambda(1639336883, true, AcceptanceBody(revision, state, viewModel, 1), composer),
                    composer,
                    (dirty2 and 0x380) or 0x30c06,
                    16,
                )
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope(FourArgRestart(state as Any, viewModel as Any, onBack as Any?, onClose as Any, changed, 6))
            }
        }

        /**
         * Shows one rules document, with its revision in the subtitle. The actions slot built by
         * ActionSlots gets onBack, so its action does the same as the scaffold's back.
         */
        @JvmStatic
        fun RulesDocumentScreen(document: RulesDocument, onBack: () -> Unit, composer: Composer, changed: Int) {
            composer.startRestartGroup(1345119744)
            var dirty: Int
            if ((changed and 6) == 0) {
                dirty = (if (if ((changed and 8) == 0) composer.changed(document) else composer.changedInstance(document)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changedInstance(onBack)) 32 else 16)
            }
            if ((dirty and 0x13) == 18 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val title = document.title
                // A blank title is replaced by fixed text, so the header is never empty.
                OnboardingScaffold(
                    if (title.isBlank()) "\u041f\u0440\u0430\u0432\u0438\u043b\u0430 \u0430\u0440\u0435\u043d\u0434\u044b" else title,
                    "\u0420\u0435\u0434\u0430\u043a\u0446\u0438\u044f " + document.revision,
                    onBack,
                    rememberComposableLambda(-2112756116, true, ActionSlots(onBack, 7), composer),
                    null,
                    rememberComposableLambda(-1823936726, true, DocumentBody(document, 1), composer),
                    composer,
                    ((dirty shl 3) and 0x380) or 0x30c00,
                    16,
                )
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope(TwoArgRestart(document, onBack, changed, 22))
            }
        }

        /**
         * Runs the rental-rules flow on one RulesViewModel. It loads once, closes when the state
         * is done, and handles back through the view model. It shows the new-revision dialog, a
         * document, the declined screen or the acceptance screen, checked in that order.
         */
        @JvmStatic
        fun RentalRulesFlow(onClose: () -> Unit, key: String?, dismissible: Boolean, composer: Composer, changed: Int, defaults: Int) {
            composer.startRestartGroup(-1123928078)
            var dirty: Int
            if ((changed and 6) == 0) {
                dirty = (if (composer.changedInstance(onClose)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            // Bit 2 of defaults means key was not supplied. Its field is marked static and the key
            // becomes null below.
            val keyDefault = defaults and 2
            var viewModelKey: String?
            if (keyDefault != 0) {
                dirty = dirty or 0x30
                viewModelKey = key
            } else if ((changed and 0x30) == 0) {
                viewModelKey = key
                dirty = dirty or (if (composer.changed(key)) 32 else 16)
            } else {
                viewModelKey = key
            }
            var canGoBack = dismissible
            val dismissibleDefault = defaults and 4
            // Bit 4 of defaults means dismissible was not supplied. It then defaults to true
            // below.
            if (dismissibleDefault != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changed(canGoBack)) 256 else 128)
            }
            if ((dirty and 0x93) == 146 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (keyDefault != 0) {
                    viewModelKey = null
                }
                if (dismissibleDefault != 0) {
                    canGoBack = true
                }
                val context = composer.consume(LocalContext) as Context
                // As in the addendum screen, the replaceable group opened here is closed after
                // obtainViewModel.
                val factory = ViewModelFactory(context).also { composer.startReplaceableGroup(1729797275) }
                val owner: ViewModelStoreOwner = composer.composeValue { LocalViewModelStoreOwner.current }
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val extras: CreationExtras = if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
                // The view-model key is viewModelKey, so callers passing different keys get
                // separate instances in the same store.
                val model: ViewModel = obtainViewModel(RulesViewModel::class, owner, viewModelKey, factory, extras, composer)
                composer.endReplaceGroup()
                val viewModel = model as RulesViewModel
                val uiState = collectAsState(viewModel.state, composer)
                composer.startReplaceGroup(560070231)
                var declinedSlot = composer.rememberedValue()
                val empty = Composer.Empty
                if (declinedSlot === empty) {
                    // This flag controls the sheet shown after declining. It is remembered once
                    // and toggled by the FlagActions show and hide actions.
                    declinedSlot = mutableStateOf(false, structuralEqualityPolicy())
                    composer.updateRememberedValue(declinedSlot)
                }
                val showDeclined = declinedSlot as MutableState<Boolean>
                composer.endReplaceGroup()
                val inputs = arrayOfNulls<Any>(0)
                composer.startReplaceGroup(560075054)
                var initSlot = composer.rememberedValue()
                if (initSlot === empty) {
                    initSlot = SaveableInits(5)
                    composer.updateRememberedValue(initSlot)
                }
                val init = initSlot as () -> Unit
                composer.endReplaceGroup()
                // The loaded flag is saveable, so it survives recreation of the host. It is passed
                // into the LoadRulesEffect.
                val loaded = rememberSaveable(inputs, null, null, init, composer, 3072, 6) as MutableState<Boolean>
                composer.startReplaceGroup(560076758)
                val loadChanged = composer.changed(loaded) or composer.changedInstance(viewModel)
                var loadSlot = composer.rememberedValue()
                if (loadChanged || loadSlot === empty) {
                    loadSlot = LoadRulesEffect(viewModel, loaded, null)
                    composer.updateRememberedValue(loadSlot)
                }
                val loadEffect = loadSlot.unsafeCast<suspend CoroutineScope.() -> Unit>()
                composer.endReplaceGroup()
                // Keyed by Unit, so the load effect starts once when the flow enters composition
                // and is not restarted by later state changes.
                LaunchedEffect(Unit, loadEffect, composer)
                val done = (uiState.value as RulesUiState).done
                composer.startReplaceGroup(560090144)
                val stateChanged = composer.changed(uiState) or composer.changedInstance(viewModel)
                val closeBits = dirty and 0xe
                val closeChanged = stateChanged or (closeBits == 4)
                var closeSlot = composer.rememberedValue()
                if (closeChanged || closeSlot === empty) {
                    closeSlot = CloseWhenDoneEffect(viewModel, onClose, uiState, null)
                    composer.updateRememberedValue(closeSlot)
                }
                val closeEffect = closeSlot.unsafeCast<suspend CoroutineScope.() -> Unit>()
                composer.endReplaceGroup()
                // Keyed by the done value, so the close effect restarts each time done changes.
                LaunchedEffect(done, closeEffect, composer)
                composer.startReplaceGroup(560093433)
                val backChanged = composer.changedInstance(viewModel) or (closeBits == 4)
                var backSlot = composer.rememberedValue()
                if (backChanged || backSlot === empty) {
                    // The back action from ViewModelActions is rebuilt for a new view model or a
                    // changed onClose. It is shared by the back handler and the screens below.
                    backSlot = ViewModelActions(viewModel, onClose, 21)
                    composer.updateRememberedValue(backSlot)
                }
                var back: (() -> Unit)? = backSlot as () -> Unit
                composer.endReplaceGroup()
                BackHandler(false, back, composer, 0, 1)
                composer.startReplaceGroup(560095948)
                // While the flag is set, ReturnBookingSheet is shown with the fixed source
                // "rules_declined". The FlagActions hide action is its dismiss callback.
                if (showDeclined.value as Boolean) {
                    composer.startReplaceGroup(560100299)
                    var hideSlot = composer.rememberedValue()
                    if (hideSlot === empty) {
                        hideSlot = FlagActions(showDeclined, 27)
                        composer.updateRememberedValue(hideSlot)
                    }
                    val hide = hideSlot as () -> Unit
                    composer.endReplaceGroup()
                    ReturnBookingSheet(hide, "rules_declined", composer, 54, 0)
                }
                composer.endReplaceGroup()
                val document = (uiState.value as RulesUiState).document
                val newRevision = (uiState.value as RulesUiState).newRevision
                // A new revision takes priority over everything. An open document comes next, then
                // a declined status, and acceptance is the fallback.
                if (newRevision != null) {
                    composer.startReplaceGroup(560106094)
                    composer.startReplaceGroup(560107302)
                    val viewModelChanged = composer.changedInstance(viewModel)
                    var finishSlot = composer.rememberedValue()
                    if (viewModelChanged || finishSlot === empty) {
                        // A bound reference to finish is kept per view model, so the dialog's
                        // close action does not change between recompositions.
                        finishSlot = viewModel::finish
                        composer.updateRememberedValue(finishSlot)
                    }
                    val finish = finishSlot as KFunction<*>
                    composer.endReplaceGroup()
                    NewRulesRevisionDialog(newRevision, finish as () -> Unit, composer, 8)
                    composer.endReplaceGroup()
                } else if (document != null) {
                    composer.startReplaceGroup(560108787)
                    // The back action is still non-null on this branch; it is cleared only inside
                    // the declined branch below.
                    RulesDocumentScreen(document, back!!, composer, 8)
                    composer.endReplaceGroup()
                } else {
                    val status = (uiState.value as RulesUiState).status
                    if (status != null && status.isDeclined()) {
                        composer.startReplaceGroup(560110739)
                        val value = uiState.value as RulesUiState
                        // When the flow is not dismissible, the declined screen gets no back
                        // action, while onClose stays available.
                        if (!canGoBack) {
                            back = null
                        }
                        composer.startReplaceGroup(560113002)
                        var showSlot = composer.rememberedValue()
                        if (showSlot === empty) {
                            showSlot = FlagActions(showDeclined, 28)
                            composer.updateRememberedValue(showSlot)
                        }
                        val show = showSlot as () -> Unit
                        composer.endReplaceGroup()
                        // 0x48 sets identity comparison for the state and the view model. Shifting
                        // dirty left by 9 moves onClose's field into the fourth slot, and 0x6000
                        // marks the show action as static.
                        RulesDeclinedScreen(value, viewModel, back, onClose, show, composer, 0x6048 or ((dirty shl 9) and 0x1c00))
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(560114266)
                        // The acceptance screen gets a null back action when the flow is not
                        // dismissible, just as the declined screen does.
                        RulesAcceptanceScreen(
                            uiState.value as RulesUiState, viewModel, if (!canGoBack) null else back, onClose, composer,
                            0x48 or ((dirty shl 9) and 0x1c00),
                        )
                        composer.endReplaceGroup()
                    }
                }
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // The restart scope keeps the resolved key and dismissible values and the caller's
                // original flags and defaults mask.
                scope.updateScope(RulesFlowRestart(onClose, viewModelKey, canGoBack, changed, defaults))
            }
        }

        /**
         * Hosts RentalRulesFlow full-screen on the app background, padded by the system-bar
         * insets. Dismissible is passed as false and defaults as 0.
         */
        @JvmStatic
        fun RentalRulesRoot(changed: Int, onClose: () -> Unit, key: String?, composer: Composer) {
            composer.startRestartGroup(574639773)
            var dirty: Int
            if ((changed and 6) == 0) {
                dirty = (if (composer.changedInstance(onClose)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(key)) 32 else 16)
            }
            if ((dirty and 0x13) == 18 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val background = Modifier.fillMaxSize().background(
                    AppColors.background, RectangleShape,
                )
                // The insets padding keeps the flow clear of the status and navigation bars, while
                // the background still fills behind them.
                val padded = background.windowInsetsPadding(composer.composeValue { WindowInsets.systemBars })
                val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                val keyHash = composer.compoundKeyHash
                val locals = composer.currentCompositionLocalMap
                val materialized = composer.materialize(padded)
                val constructor = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(boxPolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    composer.updateRememberedValue(keyHash); composer.apply(keyHash, setKeyHash)
                }
                Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                // The onClose and key fields are forwarded unchanged, and 0x180 marks the constant
                // false as static.
                RentalRulesFlow(onClose, key, false, composer, (dirty and 0xe) or 0x180 or (dirty and 0x70), 0)
                composer.endNode()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope(RulesRootRestart(onClose, key, changed))
            }
        }

        /**
         * Registers onBackPressed as a callback that starts enabled and follows owner's lifecycle,
         * so it is active only while the owner is at least started.
         */
        @JvmStatic
        fun OnBackPressedDispatcher.addCallback(owner: LifecycleOwner, onBackPressed: OnBackPressedCallback.() -> Unit) {
            this.addCallback(owner, true, onBackPressed)
        }

        /**
         * A null instant gives a fixed phrase instead of a date. Otherwise DateFormats.formatDate
         * with false formats the instant.
         */
        @JvmStatic
        fun formatNoticeDate(instant: Instant?): String {
            val text: String
            if (instant != null) {
                text = DateFormats.formatDate(instant, false)
            } else {
                text = "\u0443\u043a\u0430\u0437\u0430\u043d\u043d\u043e\u0439 \u0432 \u0443\u0432\u0435\u0434\u043e\u043c\u043b\u0435\u043d\u0438\u0438 \u0434\u0430\u0442\u044b"
            }
            return text
        }

        // Suspends until the producer channel is closed, then runs block; block also runs on cancellation.
        @JvmStatic
        suspend fun awaitClose(scope: ProducerScope<*>, block: () -> Unit) {
            // The caller's Job must be the producer scope itself. Calling from a child coroutine
            // launched inside the producer throws.
            if (coroutineContext[Job] !== scope) {
                throw IllegalStateException("awaitClose() can only be invoked from the producer context")
            }
            try {
                // Suspends until the channel closes, when the close handler resumes it.
                // invokeOnClose accepts only one handler per channel, so a second awaitClose on
                // the same producer fails.
                suspendCancellableCoroutine<Unit> { continuation ->
                    scope.invokeOnClose { continuation.resume(Unit) }
                }
            } finally {
                // finally runs block after a normal close and on cancellation alike, so cleanup
                // placed in block runs exactly once either way.
                block.invoke()
            }
        }

        // Average position of pressed pointers; unspecified offset when none are pressed.
        @JvmStatic
        fun calculateCentroid(event: PointerEvent, useCurrent: Boolean): Offset {
            val changes = event.changes as List<*>
            val size = changes.size
            var sum = Offset.Zero
            var count = 0
            for (index in 0 until size) {
                val change = changes[index] as PointerInputChange
                // Only pointers pressed both now and in the previous event count, so a pointer
                // that just went down or up is left out.
                if (change.pressed && change.previousPressed) {
                    sum += if (useCurrent) change.position else change.previousPosition
                    count++
                }
            }
            // Example: pointers at (0, 0) and (10, 0) give (5, 0). With no qualifying pointer the
            // result is Offset.Unspecified rather than a division by zero.
            return if (count == 0) Offset.Unspecified else sum / count.toFloat()
        }

        // Mean distance of pressed pointers from their centroid.
        @JvmStatic
        fun calculateCentroidSize(event: PointerEvent, useCurrent: Boolean): Float {
            val centroid = calculateCentroid(event, useCurrent)
            val unspecified = centroid == Offset.Unspecified
            var total = 0.0f
            // An unspecified centroid means no pointer qualified, so the size is 0 and the loop is
            // skipped.
            if (unspecified) {
                return 0.0f
            }
            val changes = event.changes as List<*>
            val size = changes.size
            var count = 0
            for (index in 0 until size) {
                val change = changes[index] as PointerInputChange
                if (change.pressed && change.previousPressed) {
                    total = (if (useCurrent) change.position else change.previousPosition).minus(centroid).getDistance() + total
                    count++
                }
            }
            // count is at least 1 here, because a specified centroid needs one qualifying pointer.
            // Example: pointers at (0, 0) and (10, 0) are each 5 from (5, 0), giving 5. A single
            // pointer gives 0.
            return total / count
        }
    }
}
