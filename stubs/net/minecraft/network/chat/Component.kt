// Stand-in for Minecraft 1.21.1: only what the mod and its start call.
package net.minecraft.network.chat

/** A text shown by its translation key. */
class Component private constructor(val key: String) {
    companion object {
        fun translatable(key: String) = Component(key)
    }
}
