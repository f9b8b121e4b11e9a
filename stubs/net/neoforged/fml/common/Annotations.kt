// Stand-in for the host, NeoForge 21.1: not its code.
package net.neoforged.fml.common

@Target(AnnotationTarget.CLASS)
annotation class Mod(val value: String)

@Target(AnnotationTarget.CLASS)
annotation class EventBusSubscriber(val modid: String = "", val bus: Bus = Bus.GAME) {
    enum class Bus { GAME, MOD }
}
