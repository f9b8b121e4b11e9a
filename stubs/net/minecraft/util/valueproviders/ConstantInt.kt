// Stand-in for the host, Minecraft 1.21.1: not its code.
package net.minecraft.util.valueproviders

class ConstantInt private constructor(val value: Int) {
    companion object {
        fun of(value: Int) = ConstantInt(value)
    }
}
