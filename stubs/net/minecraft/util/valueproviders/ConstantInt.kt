// Stand-in for Minecraft 1.21.1: only what the mod and its start call.
package net.minecraft.util.valueproviders

class ConstantInt private constructor(val value: Int) {
    companion object {
        fun of(value: Int) = ConstantInt(value)
    }
}
