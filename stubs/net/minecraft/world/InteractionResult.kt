// Stand-in for the host, Minecraft 1.21.1: not its code.
package net.minecraft.world

enum class InteractionResult { CONSUME, PASS }
