// Stand-in for the host, Minecraft 1.21.1: not its code.
package net.minecraft.world.item

import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.network.chat.Component
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.InteractionResult
import net.minecraft.world.item.context.UseOnContext
import net.minecraft.world.level.block.Block

open class Item(properties: Properties) {
    class Properties

    open val descriptionId get() = BuiltInRegistries.ITEM.getKey(this)!!.toLanguageKey("item")

    open fun useOn(ctx: UseOnContext) = InteractionResult.PASS

    override fun toString() = BuiltInRegistries.ITEM.getKey(this).toString()
}

class BlockItem(val block: Block, properties: Properties) : Item(properties) {
    override val descriptionId get() = block.descriptionId
}

class ItemStack(val item: Item?, var count: Int = 1) {
    val isEmpty get() = item == null || count <= 0

    fun shrink(amount: Int) {
        count -= amount
    }

    companion object {
        val EMPTY = ItemStack(null, 0)
    }
}

object Items {
    val EMERALD = register("emerald")
    val ENDER_PEARL = register("ender_pearl")
    /**
     * Stone bricks and vine are plain items here, where the game registers them as block items.
     */
    val STONE_BRICKS = register("stone_bricks")
    val VINE = register("vine")

    private fun register(name: String) = BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(name), Item(Item.Properties()))
}

class CreativeModeTab(val displayName: Component, private val icon: () -> ItemStack, private val generator: DisplayItemsGenerator) {
    /** What the tab shows, as its generator gives it. */
    val displayItems: List<ItemStack>
        get() = mutableListOf<ItemStack>().also { items -> generator.accept(ItemDisplayParameters()) { items += ItemStack(it) } }

    class ItemDisplayParameters

    fun interface Output {
        fun accept(item: Item)
    }

    fun interface DisplayItemsGenerator {
        fun accept(parameters: ItemDisplayParameters, output: Output)
    }

    class Builder {
        private var title: Component? = null
        private var icon: () -> ItemStack = { ItemStack.EMPTY }
        private var generator = DisplayItemsGenerator { _, _ -> }

        fun title(title: Component) = apply { this.title = title }

        fun icon(icon: () -> ItemStack) = apply { this.icon = icon }

        fun displayItems(generator: DisplayItemsGenerator) = apply { this.generator = generator }

        /**
         * A tab built with no title throws here, where the game's builder starts with an empty
         * title.
         */
        fun build() = CreativeModeTab(title!!, icon, generator)
    }

    companion object {
        fun builder() = Builder()
    }
}
