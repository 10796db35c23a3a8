package androidx.compose.foundation.lazy.grid;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.layout.LazyLayoutSemanticState;
import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.GraphicsContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/*
 * Not library code: the app's bridge to parts of Compose foundation's lazy grid. AppHelpers.LazyStaggeredGrid is a
 * lowered copy of the internal LazyGridKt.LazyGrid, and calls the lambdas and objects that LazyGrid's inlined helpers
 * (rememberLazyGridItemProviderLambda, rememberLazyGridSemanticState, rememberLazyGridMeasurePolicy) create. Their
 * classes have package-private constructors, so this class, in their package, creates them and hands them on.
 */
public final class LazyGridParts {
    private LazyGridParts() {
    }

    /** The interval content of the latest grid content (rememberLazyGridItemProviderLambda's first derived state). */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Function0<LazyGridIntervalContent> intervalContent(State latestContent) {
        return new LazyGridItemProviderKt$rememberLazyGridItemProviderLambda$1$intervalContentState$1(latestContent);
    }

    /** The item provider over the interval content (its second derived state). */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Function0<? extends LazyGridItemProvider> itemProvider(State intervalContent, LazyGridState state) {
        return new LazyGridItemProviderKt$rememberLazyGridItemProviderLambda$1$itemProviderState$1(intervalContent, state);
    }

    /** The grid's semantics state (rememberLazyGridSemanticState's object). */
    public static LazyLayoutSemanticState semanticState(LazyGridState state) {
        return new LazySemanticsKt$rememberLazyGridSemanticState$1$1(state);
    }

    /** The vertical grid's measure policy (rememberLazyGridMeasurePolicy's lambda). */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Function2 measurePolicy(LazyGridState state, PaddingValues contentPadding, boolean reverseLayout,
            Function0 itemProvider, LazyGridSlotsProvider slots, Arrangement.Vertical verticalArrangement,
            Arrangement.Horizontal horizontalArrangement, CoroutineScope coroutineScope, GraphicsContext graphicsContext) {
        return new LazyGridKt$rememberLazyGridMeasurePolicy$1$1(state, true, contentPadding, reverseLayout, itemProvider, slots,
                verticalArrangement, horizontalArrangement, coroutineScope, graphicsContext);
    }
}
