// Stand-in for Kotlin for Forge 5: only what the mod and its start call.
package thedarkcolour.kotlinforforge.neoforge

import net.neoforged.bus.api.IEventBus

class KotlinModLoadingContext(val kEventBus: IEventBus) {
    companion object {
        /** Set by the loader before it constructs the mod. */
        lateinit var current: KotlinModLoadingContext

        fun get() = current
    }
}
