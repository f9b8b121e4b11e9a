// Stand-in for the host, Minecraft 1.21.1: not its code.
package net.minecraft.resources

import net.minecraft.core.Registry

/**
 * No characters are checked here, while the game throws on invalid ones such as upper-case
 * letters.
 */
data class ResourceLocation(val namespace: String, val path: String) {
    fun withPrefix(prefix: String) = ResourceLocation(namespace, prefix + path)

    fun toLanguageKey(type: String) = "$type.$namespace.$path"

    override fun toString() = "$namespace:$path"

    companion object {
        fun fromNamespaceAndPath(namespace: String, path: String) = ResourceLocation(namespace, path)

        fun withDefaultNamespace(path: String) = ResourceLocation("minecraft", path)

        fun parse(id: String) = if (':' in id) ResourceLocation(id.substringBefore(':'), id.substringAfter(':')) else withDefaultNamespace(id)
    }
}

data class ResourceKey<T>(val registry: ResourceLocation, private val location: ResourceLocation) {
    fun location() = location

    companion object {
        fun <T> create(registryKey: ResourceKey<out Registry<T>>, location: ResourceLocation) = ResourceKey<T>(registryKey.location, location)

        fun <T> createRegistryKey(location: ResourceLocation) = ResourceKey<Registry<T>>(ResourceLocation.withDefaultNamespace("root"), location)
    }
}
