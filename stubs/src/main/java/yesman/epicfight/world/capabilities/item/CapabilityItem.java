// Stand-in of Epic Fight (yesman.epicfight): only the members the mod calls.
package yesman.epicfight.world.capabilities.item;

/** What Epic Fight knows about a held item; the stand-in's items carry nothing. */
public class CapabilityItem {
    public static final CapabilityItem EMPTY = new CapabilityItem();
}
