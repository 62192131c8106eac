// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.client.renderer.texture;

/** Packed (u, v) coordinates into the hurt/white-flash overlay texture. */
public class OverlayTexture {
    /** NO_OVERLAY: u 0 (no white flash), v 10 (not hurt) */
    public static final int f_118083_ = pack(0, 10);

    private static int pack(int u, int v) {
        return u | v << 16;
    }
}
