// Stand-in for the host, Minecraft 1.21.1: not its code.
package net.minecraft.world.level.levelgen.structure

import net.minecraft.core.registries.Registries
import net.minecraft.resources.ResourceKey
import net.minecraft.resources.ResourceLocation

class StructureSet

object BuiltinStructureSets {
    val MINESHAFTS = ResourceKey.create(Registries.STRUCTURE_SET, ResourceLocation.withDefaultNamespace("mineshafts"))
}
