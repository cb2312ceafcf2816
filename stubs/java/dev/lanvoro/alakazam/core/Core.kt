// Stand-in for the maker's own alakazam core library, which no registry serves: only the members
// that this project calls, written from their callers.
package dev.lanvoro.alakazam.core

import androidx.compose.ui.Modifier

/** Does nothing; a `when` branch that needs no action. */
fun noOp() = Unit

/** Makes a `when` a used expression, so the compiler demands that it handles every case. */
val <T> T.exhaustive: T
    get() = this

/** Applies [block] with [value] when it is not null, else leaves the modifier as it is. */
fun <T : Any> Modifier.ifNotNull(value: T?, block: Modifier.(T) -> Modifier): Modifier =
    if (value == null) this else then(Modifier.block(value))
