// Stand-in for Kotlin for Forge 5: only what the mod and its start call.
package thedarkcolour.kotlinforforge.neoforge.forge

import java.util.function.Supplier
import kotlin.reflect.KProperty

operator fun <T> Supplier<T>.getValue(thisRef: Any?, property: KProperty<*>): T = get()
