// Stand-in for Minecraft 1.21.1: only what the mod and its start call.
package net.minecraft.world.level.levelgen.structure

import net.minecraft.core.registries.Registries
import net.minecraft.resources.ResourceKey
import net.minecraft.resources.ResourceLocation

class StructureSet

object BuiltinStructureSets {
    val MINESHAFTS = ResourceKey.create(Registries.STRUCTURE_SET, ResourceLocation.withDefaultNamespace("mineshafts"))
}
