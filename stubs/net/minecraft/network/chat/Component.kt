// Stand-in for the host, Minecraft 1.21.1: not its code.
package net.minecraft.network.chat

/** A text shown by its translation key. */
class Component private constructor(val key: String) {
    companion object {
        fun translatable(key: String) = Component(key)
    }
}
