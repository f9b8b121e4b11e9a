/*
 * Writes the en_us language file, which maps translation keys to the display names of the creative
 * tab, both blocks and the endergem.
 */
package io.github.zalverio.dimensionalworld.datagen

import io.github.zalverio.dimensionalworld.common.registries.DWBlocks
import io.github.zalverio.dimensionalworld.common.registries.DWItems
import net.minecraft.data.PackOutput
import net.neoforged.neoforge.common.data.LanguageProvider

class DWLanguageProvider(packOutput: PackOutput)

    : LanguageProvider(packOutput, "dimensionalworld", "en_us") {

    override fun addTranslations() {

        // This key is written exactly as given. The block and item overloads below instead derive
        // their key from the registered object.
        add("itemGroup.dimensionalworld", "Dimensional World")

        add(DWBlocks.PORTAL_FRAME, "Dimensional Portal Frame")
        add(DWBlocks.PORTAL, "Dimensional Portal")

        add(DWItems.ARTIFACT_ENDERGEM, "Ender Gem Artifact")
    }
}
