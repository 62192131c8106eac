// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.client.renderer.entity;

import com.mojang.math.Quaternionf;

/** Shared by all entity renderers; holds the camera's orientation. */
public class EntityRenderDispatcher {
    public Quaternionf cameraOrientation = new Quaternionf();

    /** cameraOrientation */
    public Quaternionf m_253208_() {
        return cameraOrientation;
    }
}
