// Stand-in for the host, Kotlin for Forge 5: not its code.
package thedarkcolour.kotlinforforge.neoforge.forge

import java.util.function.Supplier
import kotlin.reflect.KProperty

operator fun <T> Supplier<T>.getValue(thisRef: Any?, property: KProperty<*>): T = get()
