/*
 * Generates block models for the portal and its frame. Each of the two portal models is one
 * 4-pixel-thick slab centred in the block, with only its two broad faces textured. portal_ns spans
 * the full x range at z 6–10 and faces north/south, while portal_ew spans the full z range at x
 * 6–10 and faces east/west. The frame is a plain cube with one texture on all six sides.
 * DWBlockStateProvider looks these models up by name, so renaming one here breaks that lookup.
 */
package io.github.zalverio.dimensionalworld.datagen

import io.github.zalverio.dimensionalworld.common.Dimensionalworld
import net.minecraft.core.Direction
import net.minecraft.data.PackOutput
import net.neoforged.neoforge.client.model.generators.BlockModelProvider
import net.neoforged.neoforge.common.data.ExistingFileHelper

/**
 * Block models for the portal (one thin model per axis) and the portal frame.
 */
class DWBlockModelProvider(output: PackOutput, existingFileHelper: ExistingFileHelper) :
    BlockModelProvider(output, "dimensionalworld", existingFileHelper) {

    /**
     * "#portal" points to the texture variable set by texture("portal", ...). cullface hides a
     * face when the neighbouring block on that side covers it. The thin edge faces are never
     * declared, so they are not drawn at all. The UVs 0–16 map the whole texture onto each broad
     * face.
     */
    override fun registerModels() {
        //region portal_ns
        getBuilder("portal_ns")
            .texture("portal", Dimensionalworld.rl("block/portal"))
            .element()
                .from(0f, 0f, 6f)
                .to(16f, 16f, 10f)
                .face(Direction.NORTH)
                    .uvs(0f, 0f, 16f, 16f)
                    .cullface(Direction.NORTH)
                    .texture("#portal")
                    .end()
                .face(Direction.SOUTH)
                    .uvs(0f, 0f, 16f, 16f)
                    .cullface(Direction.SOUTH)
                    .texture("#portal")
                    .end()
                .end()
        //endregion

        //region portal_ew
        getBuilder("portal_ew")
            .texture("portal", Dimensionalworld.rl("block/portal"))
            .element()
                .from(6f, 0f, 0f)
                .to(10f, 16f, 16f)
                .face(Direction.EAST)
                    .uvs(0f, 0f, 16f, 16f)
                    .cullface(Direction.EAST)
                    .texture("#portal")
                    .end()
                .face(Direction.WEST)
                    .uvs(0f, 0f, 16f, 16f)
                    .cullface(Direction.WEST)
                    .texture("#portal")
                    .end()
                .end()
            //endregion

        cubeAll("portal_frame", Dimensionalworld.rl("block/portal_frame"))
    }

}
