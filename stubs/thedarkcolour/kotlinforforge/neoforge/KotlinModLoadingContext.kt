// Stand-in for the host, Kotlin for Forge 5: not its code.
package thedarkcolour.kotlinforforge.neoforge

import net.neoforged.bus.api.IEventBus

class KotlinModLoadingContext(val kEventBus: IEventBus) {
    companion object {
        /** Set by the loader before it constructs the mod. */
        lateinit var current: KotlinModLoadingContext

        fun get() = current
    }
}
