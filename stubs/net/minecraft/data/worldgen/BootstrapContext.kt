// Stand-in for the host, Minecraft 1.21.1: not its code.
package net.minecraft.data.worldgen

import net.minecraft.core.HolderGetter
import net.minecraft.core.Registry
import net.minecraft.resources.ResourceKey

interface BootstrapContext<T> {
    fun register(key: ResourceKey<T>, value: T)

    fun <S> lookup(registry: ResourceKey<out Registry<S>>): HolderGetter<S>
}
