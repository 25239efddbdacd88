// Stand-in for Minecraft's Blocks (class_2246), the host game's class: only the blocks the mod uses,
// each known by its id.
package net.minecraft;

/**
 * Minecraft's Blocks registers each block with its own settings and often its own subclass, such
 * as a chest class. This stub registers nothing and builds plain blocks from an id only, except
 * the bed and the door.
 */
public final class class_2246 {
    public static final class_2248 field_9975 = new class_2248("spruce_planks");
    public static final class_2248 field_9979 = new class_2248("sandstone");
    public static final class_2248 field_9980 = new class_2248("crafting_table");
    public static final class_2248 field_9983 = new class_2248("ladder");
    public static final class_2248 field_9995 = new class_2248("cornflower");
    public static final class_2248 field_10007 = new class_2248("sandstone_slab");
    public static final class_2248 field_10033 = new class_2248("glass");
    public static final class_2248 field_10034 = new class_2248("chest");
    public static final class_2248 field_10048 = new class_2248("orange_tulip");
    public static final class_2248 field_10056 = new class_2248("stone_bricks");
    public static final class_2248 field_10069 = new class_2244("red_bed");
    public static final class_2248 field_10086 = new class_2248("blue_orchid");
    public static final class_2248 field_10102 = new class_2248("sand");
    public static final class_2248 field_10119 = new class_2248("oak_slab");
    public static final class_2248 field_10124 = new class_2248("air");
    public static final class_2248 field_10149 = new class_2323("oak_door");
    public static final class_2248 field_10153 = new class_2248("quartz_block");
    public static final class_2248 field_10161 = new class_2248("oak_planks");
    public static final class_2248 field_10181 = new class_2248("furnace");
    public static final class_2248 field_10182 = new class_2248("dandelion");
    public static final class_2248 field_10188 = new class_2248("oak_fence_gate");
    public static final class_2248 field_10194 = new class_2248("dirt_path");
    public static final class_2248 field_10219 = new class_2248("grass_block");
    public static final class_2248 field_10225 = new class_2248("packed_ice");
    public static final class_2248 field_10226 = new class_2248("allium");
    public static final class_2248 field_10237 = new class_2248("quartz_slab");
    public static final class_2248 field_10314 = new class_2248("red_wool");
    public static final class_2248 field_10336 = new class_2248("torch");
    public static final class_2248 field_10340 = new class_2248("stone");
    public static final class_2248 field_10361 = new class_2248("cut_sandstone");
    public static final class_2248 field_10362 = new class_2248("farmland");
    /**
     * Minecraft makes water a fluid block. Here it is a plain block, and only the stub block
     * state's identity check with this field gives it a non-empty fluid state.
     */
    public static final class_2248 field_10382 = new class_2248("water");
    public static final class_2248 field_10431 = new class_2248("oak_log");
    public static final class_2248 field_10445 = new class_2248("cobblestone");
    public static final class_2248 field_10449 = new class_2248("poppy");
    public static final class_2248 field_10467 = new class_2248("smooth_sandstone");
    public static final class_2248 field_10491 = new class_2248("snow_block");
    public static final class_2248 field_10504 = new class_2248("bookshelf");
    public static final class_2248 field_10535 = new class_2248("anvil");
    public static final class_2248 field_10548 = new class_2248("lily_of_the_valley");
    public static final class_2248 field_10552 = new class_2248("chiseled_stone_bricks");
    public static final class_2248 field_10554 = new class_2248("oxeye_daisy");
    public static final class_2248 field_10573 = new class_2248("azure_bluet");
    public static final class_2248 field_10576 = new class_2248("iron_bars");
    public static final class_2248 field_10593 = new class_2248("cauldron");
    public static final class_2248 field_10620 = new class_2248("oak_fence");
    public static final class_2248 field_16328 = new class_2248("barrel");
    public static final class_2248 field_16333 = new class_2248("blast_furnace");
    public static final class_2248 field_17350 = new class_2248("campfire");
    public static final class_2248 field_22092 = new class_2248("soul_torch");

    private class_2246() {}
}
