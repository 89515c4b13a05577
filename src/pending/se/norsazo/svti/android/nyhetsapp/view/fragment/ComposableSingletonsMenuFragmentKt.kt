/*
 * Holds twenty composable lambdas for the menu screen. Each one is built once by
 * composableLambdaInstance when the object is first accessed, and then every caller shares it.
 * Each field pairs a fixed integer key with a body object from this package. Seventeen of them
 * take only a Composer and the change flags. lambda_16 to lambda_18 also take a RowScope receiver.
 * The field numbers do not follow the suffixes of the body objects, so find the wrapped object
 * before you change a field.
 */
package se.norsazo.svti.android.nyhetsapp.view.fragment

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Composable lambdas used by MenuFragment. Each one is created once and reused.
 */
@Suppress("ktlint", "detekt", "UNCHECKED_CAST")
internal object `ComposableSingletons$MenuFragmentKt` {

    /**
     * composableLambdaInstance returns a ComposableLambda. The cast to Function2 lets callers
     * invoke it as (Composer, Int) -> Unit, and the object's UNCHECKED_CAST suppression hides the
     * warning for this cast. False is passed as the tracked flag. All twenty keys are distinct
     * integers.
     */
    internal val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1096284070,
        false,
        `ComposableSingletons$MenuFragmentKt$1`,
    ) as Function2<Composer, Int, Unit>

    /**
     * lambda_2 wraps suffix 12, not 2. The same shift runs through lambda_3 to lambda_9, which
     * wrap suffixes 14 to 20, and through lambda_10 to lambda_15, which wrap suffixes 2 to 7.
     */
    internal val lambda_2: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -1497391766,
        false,
        `ComposableSingletons$MenuFragmentKt$12`,
    ) as Function2<Composer, Int, Unit>

    internal val lambda_3: Function2<Composer, Int, Unit> = composableLambdaInstance(
        968814565,
        false,
        `ComposableSingletons$MenuFragmentKt$14`,
    ) as Function2<Composer, Int, Unit>

    internal val lambda_4: Function2<Composer, Int, Unit> = composableLambdaInstance(
        942327439,
        false,
        `ComposableSingletons$MenuFragmentKt$15`,
    ) as Function2<Composer, Int, Unit>

    internal val lambda_5: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -1303479916,
        false,
        `ComposableSingletons$MenuFragmentKt$16`,
    ) as Function2<Composer, Int, Unit>

    internal val lambda_6: Function2<Composer, Int, Unit> = composableLambdaInstance(
        22549486,
        false,
        `ComposableSingletons$MenuFragmentKt$17`,
    ) as Function2<Composer, Int, Unit>

    internal val lambda_7: Function2<Composer, Int, Unit> = composableLambdaInstance(
        2071709427,
        false,
        `ComposableSingletons$MenuFragmentKt$18`,
    ) as Function2<Composer, Int, Unit>

    internal val lambda_8: Function2<Composer, Int, Unit> = composableLambdaInstance(
        245072330,
        false,
        `ComposableSingletons$MenuFragmentKt$19`,
    ) as Function2<Composer, Int, Unit>

    internal val lambda_9: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1956292113,
        false,
        `ComposableSingletons$MenuFragmentKt$20`,
    ) as Function2<Composer, Int, Unit>

    internal val lambda_10: Function2<Composer, Int, Unit> = composableLambdaInstance(
        248245178,
        false,
        `ComposableSingletons$MenuFragmentKt$2`,
    ) as Function2<Composer, Int, Unit>

    internal val lambda_11: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1045896900,
        false,
        `ComposableSingletons$MenuFragmentKt$3`,
    ) as Function2<Composer, Int, Unit>

    internal val lambda_12: Function2<Composer, Int, Unit> = composableLambdaInstance(
        815810112,
        false,
        `ComposableSingletons$MenuFragmentKt$4`,
    ) as Function2<Composer, Int, Unit>

    internal val lambda_13: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1151931474,
        false,
        `ComposableSingletons$MenuFragmentKt$5`,
    ) as Function2<Composer, Int, Unit>

    internal val lambda_14: Function2<Composer, Int, Unit> = composableLambdaInstance(
        351784379,
        false,
        `ComposableSingletons$MenuFragmentKt$6`,
    ) as Function2<Composer, Int, Unit>

    internal val lambda_15: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -1035500357,
        false,
        `ComposableSingletons$MenuFragmentKt$7`,
    ) as Function2<Composer, Int, Unit>

    /**
     * From here through lambda_18, the bodies take a RowScope receiver as their first argument.
     * That is why they are cast to Function3 rather than Function2, and why they can only be
     * passed where a Row-scoped content slot is expected.
     */
    internal val lambda_16: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        -230870166,
        false,
        `ComposableSingletons$MenuFragmentKt$8`,
    ) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_17: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        -868392256,
        false,
        `ComposableSingletons$MenuFragmentKt$9`,
    ) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_18: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        1169742843,
        false,
        `ComposableSingletons$MenuFragmentKt$10`,
    ) as Function3<RowScope, Composer, Int, Unit>

    /**
     * lambda_19 and lambda_20 go back to the two-argument shape. They wrap suffixes 11 and 13, so
     * every suffix from 1 to 20 is used exactly once in this object.
     */
    internal val lambda_19: Function2<Composer, Int, Unit> = composableLambdaInstance(
        241659879,
        false,
        `ComposableSingletons$MenuFragmentKt$11`,
    ) as Function2<Composer, Int, Unit>

    internal val lambda_20: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -765118814,
        false,
        `ComposableSingletons$MenuFragmentKt$13`,
    ) as Function2<Composer, Int, Unit>
}
