// Stand-in for Minecraft 1.21.1: only what the mod and its start call.
package net.minecraft.world

enum class InteractionResult { CONSUME, PASS }
