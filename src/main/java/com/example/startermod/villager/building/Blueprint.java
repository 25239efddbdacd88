/*
 * Turns a Type and an origin position into an ordered list of BlockPlacement records, all built
 * once in the constructor. generatePlacements sends each type to one generator. Each generator
 * appends states at offsets from origin through place, placeDoor or the shared generateBox helper,
 * and a later write may target a cell that was already written. Cells that get a method_26215
 * state after a solid one are then emptied of everything but class_2323 blocks. The remaining
 * placements are sorted layer by layer in a sweep around the footprint centre.
 * getConsumableBlockCount builds a throwaway blueprint per type and caches how many of its
 * placements pass isConsumable.
 */
package com.example.startermod.villager.building;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_2244;
import net.minecraft.class_2246;
import net.minecraft.class_2323;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2742;
import net.minecraft.class_2756;

/**
 * An instance is complete once the constructor returns. Its only mutable state is the placements
 * list, which getPlacements hands out directly, so a caller that changes it also changes what
 * getTotalBlocks reports.
 */
public class Blueprint {

    /**
     * Each constant carries a display name and three extents. No generator in this class reads
     * sizeX, sizeY or sizeZ; each one hard-codes its own loop bounds, and roof overhangs and
     * below-ground parts reach outside 0..size-1.
     */
    public enum Type {
        SMALL_HOUSE("Small House", 7, 5, 7),
        FARM_PLOT("Farm Plot", 7, 2, 7),
        FARM_PATCH("Garden Patch", 5, 2, 5),
        WALL_SEGMENT("Wall Segment", 5, 4, 1),
        WATCHTOWER("Watchtower", 5, 10, 5),
        STORAGE_HUT("Storage Hut", 5, 4, 5),
        WELL("Well", 3, 4, 3),
        CAMPFIRE_AREA("Gathering Place", 5, 2, 5),
        /**
         * BRIDGE and FENCE_GATE have no case of their own in generatePlacements and fall to its
         * default branch.
         */
        BRIDGE("Bridge", 7, 3, 3),
        FENCE_GATE("Fence Gate", 3, 2, 1),
        TEMPLE("Temple", 15, 10, 15),
        TOWN_HALL("Town Hall", 11, 7, 11),
        BARRACKS("Barracks", 9, 5, 13),
        PRISON("Prison", 7, 5, 7),
        MARKET_STALL("Market Stall", 5, 4, 3),
        BLACKSMITH_SHOP("Blacksmith Shop", 7, 5, 7),
        LIBRARY("Library", 9, 6, 9),
        TAVERN("Tavern", 9, 5, 9),
        LARGE_HOUSE("Large House", 9, 6, 9),
        MANOR("Manor", 13, 8, 11),
        TRAINING_ARENA("Training Arena", 11, 3, 11),
        WAREHOUSE("Warehouse", 11, 6, 7),
        GARDEN("Garden", 7, 2, 7),
        MONUMENT("Monument", 3, 8, 3),
        WALL_CORNER("Wall Corner", 3, 4, 3),
        GATE("Gate", 5, 5, 3),
        MINE_ENTRANCE("Mine Entrance", 5, 4, 5),
        SURVIVAL_SHELTER("Survival Shelter", 5, 4, 5),
        DUGOUT("Earthen Dugout", 3, 5, 3),
        IGLOO("Igloo", 5, 5, 5),
        DESERT_HUT("Desert Hut", 5, 5, 5),
        COTTAGE("Cottage", 4, 4, 4),
        GROUP_HOUSE("Group House", 7, 4, 5);

        private final String name;
        /**
         * Extents in x, y, z order, exactly as passed to the constructor.
         */
        public final int sizeX, sizeY, sizeZ;

        Type(String name, int x, int y, int z) {
            this.name = name; this.sizeX = x; this.sizeY = y; this.sizeZ = z;
        }

        public String getDisplayName() { return name; }
    }

    private final Type type;
    /**
     * Filled by the generators in call order. That order matters to the opening pass in
     * generatePlacements, which looks for a method_26215 state written after a solid one at the
     * same cell.
     */
    private final List<BlockPlacement> placements = new ArrayList<>();
    /**
     * Every placement position is origin offset by method_10069, so generators work in local
     * coordinates with (0,0,0) at origin.
     */
    private final class_2338 origin;

    /**
     * Generation runs eagerly here, so the cost of construction grows with the type's block count.
     * getConsumableBlockCount relies on this to count blocks without placing anything.
     */
    public Blueprint(Type type, class_2338 origin) {
        this.type = type;
        this.origin = origin;
        generatePlacements();
    }

    /**
     * Runs three phases in a fixed order: generate, drop openings, sort. The opening pass needs
     * the raw write order, in which a later write at a cell stands for a change to that cell.
     */
    private void generatePlacements() {
        switch (type) {
            case SMALL_HOUSE -> generateSmallHouse();
            case FARM_PLOT -> generateFarmPlot();
            case FARM_PATCH -> generateFarmPatch();
            case WALL_SEGMENT -> generateWallSegment();
            case WATCHTOWER -> generateWatchtower();
            case STORAGE_HUT -> generateStorageHut();
            case WELL -> generateWell();
            case CAMPFIRE_AREA -> generateCampfireArea();
            case TEMPLE -> generateTemple();
            case TOWN_HALL -> generateTownHall();
            case BARRACKS -> generateBarracks();
            case PRISON -> generatePrison();
            case MARKET_STALL -> generateMarketStall();
            case BLACKSMITH_SHOP -> generateBlacksmithShop();
            case LIBRARY -> generateLibrary();
            case TAVERN -> generateTavern();
            case LARGE_HOUSE -> generateLargeHouse();
            case MANOR -> generateManor();
            case TRAINING_ARENA -> generateTrainingArena();
            case WAREHOUSE -> generateWarehouse();
            case GARDEN -> generateGarden();
            case MONUMENT -> generateMonument();
            case WALL_CORNER -> generateWallCorner();
            case GATE -> generateGate();
            case MINE_ENTRANCE -> generateMineEntrance();
            case SURVIVAL_SHELTER -> generateSurvivalShelter();
            case DUGOUT -> generateDugout();
            case IGLOO -> generateIgloo();
            case DESERT_HUT -> generateDesertHut();
            case COTTAGE -> generateCottage();
            case GROUP_HOUSE -> generateGroupHouse();
            // Reached by BRIDGE and FENCE_GATE, which therefore get the small house layout.
            default -> generateSmallHouse();
        }

        // a position set to air after a solid block is an opening: drop every placement
        // there except doors
        Set<Long> openings = new HashSet<>();
        // Keys come from method_10063 on the absolute position, so placements at the same cell
        // share a key. A method_26215 write counts as an opening only if a non-method_26215 write
        // at that key came earlier; a method_26215 write at a fresh cell is left alone.
        Set<Long> solidSeen = new HashSet<>();
        for (BlockPlacement p : placements) {
            long key = p.pos().method_10063();
            if (p.state().method_26215()) {
                // Example: in generateSmallHouse, cell (3,1,0) first gets cobble, then
                // field_10124, then placeDoor's state. The field_10124 write, taken as
                // method_26215 the way the pass's comment describes openings, marks the cell as an
                // opening. removeIf then keeps only the door state, and only if its block is a
                // class_2323. Cell (3,2,0) has no door write, so it ends with no placement at all.
                if (solidSeen.contains(key)) openings.add(key);
            } else {
                solidSeen.add(key);
            }
        }
        if (!openings.isEmpty()) {
            // Removal is by key, so it takes every write at an opened cell: the method_26215 write
            // itself and any earlier or later non-class_2323 write. An opening therefore becomes
            // an empty cell rather than a placed method_26215 state.
            placements.removeIf(p -> openings.contains(p.pos().method_10063())
                    && !(p.state().method_26204() instanceof class_2323));
        }

        // order by layer, then by angle around the footprint centre, then by distance from it
        double cx = 0, cz = 0;
        // The centre is the middle of the x/z bounding box of all remaining placements across
        // every layer, overhangs included, not the origin. For SMALL_HOUSE the roof spans -1..7,
        // so cx is origin x + 3.
        if (!placements.isEmpty()) {
            int minX = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE;
            int minZ = Integer.MAX_VALUE, maxZ = Integer.MIN_VALUE;
            for (BlockPlacement p : placements) {
                minX = Math.min(minX, p.pos().method_10263());
                maxX = Math.max(maxX, p.pos().method_10263());
                minZ = Math.min(minZ, p.pos().method_10260());
                maxZ = Math.max(maxZ, p.pos().method_10260());
            }
            // Halving the sum as a double keeps half-cell centres. For example, the Cottage spans
            // 0..3, so cx is origin x + 1.5, and no cell sits exactly on that axis.
            cx = (minX + maxX) / 2.0;
            cz = (minZ + maxZ) / 2.0;
        }
        // Math.atan2 returns -π..π, so each layer starts at cells on the -x side with dz below
        // zero. It then passes -z (-π/2), +x (0) and +z (π/2), and ends at -x with dz zero or
        // above. A cell exactly at the centre gets angle 0. Cells at the same angle are taken
        // nearest first by the third key.
        final double fcx = cx, fcz = cz;
        // List.sort is stable, so writes to the same cell, which compare equal on all three keys,
        // keep their generation order. For example, generateMineEntrance's field_10124 and ladder
        // writes at (2,-8..0,2) stay in that order. The lowest y comes first, so below-ground
        // shafts and pits lead the list.
        placements.sort(Comparator
                .<BlockPlacement>comparingInt(p -> p.pos().method_10264())
                .thenComparingDouble(p -> Math.atan2(p.pos().method_10260() - fcz, p.pos().method_10263() - fcx))
                .thenComparingDouble(p -> Math.hypot(p.pos().method_10263() - fcx, p.pos().method_10260() - fcz)));
    }

    /**
     * Cobble floor at y0, walls at y1..3 with glass at y2, a doorway at (3,1..2,0), a 9x9 plank
     * roof at y4 and furnishings at y1. The front/back loops cover x 0..6 and the side loops only
     * z 1..5, so each corner is written once per layer.
     */
    private void generateSmallHouse() {
        class_2680 cobble = class_2246.field_10445.method_9564();
        class_2680 planks = class_2246.field_10161.method_9564();
        class_2680 glass = class_2246.field_10033.method_9564();
        class_2680 torch = class_2246.field_10336.method_9564();

        // Floor (7x7)
        for (int x = 0; x < 7; x++)
            for (int z = 0; z < 7; z++)
                place(x, 0, z, cobble);

        // Walls (rise y1-y3 so the roof lands at y4)
        for (int y = 1; y <= 3; y++) {
            for (int x = 0; x < 7; x++) {
                // front/back
                place(x, y, 0, y == 2 && (x == 2 || x == 4) ? glass : cobble);
                place(x, y, 6, y == 2 && x == 3 ? glass : cobble);
            }
            for (int z = 1; z < 6; z++) {
                // sides
                place(0, y, z, y == 2 && z == 3 ? glass : cobble);
                place(6, y, z, y == 2 && z == 3 ? glass : cobble);
            }
        }

        // Door entrance
        for (int y = 1; y <= 2; y++) {
            // These writes must come after the wall loop. The opening pass only treats a cell as
            // an opening when a solid write precedes the method_26215 one, so placing them earlier
            // would leave the wall standing.
            place(3, y, 0, class_2246.field_10124.method_9564());
        }

        // Roof (flat plank roof + small overhang)
        for (int x = -1; x <= 7; x++)
            for (int z = -1; z <= 7; z++)
                place(x, 4, z, planks);

        // Interior
        place(3, 1, 3, torch);
        place(1, 1, 5, class_2246.field_9980.method_9564());
        place(5, 1, 5, class_2246.field_10181.method_9564());

        // Bed facing south: foot part at z=1, head part at z=2
        place(1, 1, 1, class_2246.field_10069.method_9564()
                .method_11657(class_2244.field_9967, class_2742.field_12557).method_11657(class_2741.field_12481, class_2350.field_11035));
        place(1, 1, 2, class_2246.field_10069.method_9564()
                .method_11657(class_2244.field_9967, class_2742.field_12560).method_11657(class_2741.field_12481, class_2350.field_11035));
        // Runs last, so the door state is the final write at (3,1,0) and the one that survives the
        // opening pass there.
        placeDoor(3, 0);
    }

    /**
     * Builds walls only, with no y0 floor layer; the corner columns use wall and the wall infill
     * uses floor. Openings are made by skipping writes instead of overwriting, so the opening pass
     * finds nothing here. placeDoor's cell (2,1,0) simply holds the door, and (2,2,0) stays empty.
     */
    private void generateCottage() {
        class_2680 wall = class_2246.field_10431.method_9564();
        class_2680 floor = class_2246.field_10161.method_9564();
        class_2680 roof = class_2246.field_10119.method_9564();
        class_2680 glass = class_2246.field_10033.method_9564();
        class_2680 torch = class_2246.field_10336.method_9564();

        // With w=4, dxc=2. The front row x=1..2 leaves x=2 empty at y1 and y2 and leaves x=1 empty
        // at y2, where glass is written afterwards.
        int w = 4, d = 4, dxc = w / 2;   // centered door
        for (int y = 1; y <= 2; y++) {
            place(0, y, 0, wall); place(w - 1, y, 0, wall);
            place(0, y, d - 1, wall); place(w - 1, y, d - 1, wall);
            for (int x = 1; x < w - 1; x++) {
                boolean doorway = x == dxc;                              // front opening (door)
                boolean frontWindow = y == 2 && x == dxc - 1;            // small front window
                if (!doorway && !frontWindow) place(x, y, 0, floor);
                place(x, y, d - 1, floor);
            }
            for (int z = 1; z < d - 1; z++) {
                boolean sideWindow = y == 2 && z == 1;
                if (!sideWindow) { place(0, y, z, floor); place(w - 1, y, z, floor); }
            }
        }
        // Glass fills exactly the cells skipped by the frontWindow and sideWindow tests. Changing
        // w or those tests without matching changes here leaves holes or stacks two states on one
        // cell.
        place(dxc - 1, 2, 0, glass);
        place(0, 2, 1, glass); place(w - 1, 2, 1, glass);

        // A 4x4 roof at y3 with no overhang, resting directly on the y1..2 walls.
        for (int x = 0; x < w; x++) for (int z = 0; z < d; z++) place(x, 3, z, roof);

        // With d=4, these resolve to z=1 and z=2 at x=1.
        place(1, 1, d - 3, class_2246.field_10069.method_9564().method_11657(class_2244.field_9967, class_2742.field_12557).method_11657(class_2741.field_12481, class_2350.field_11035));
        place(1, 1, d - 2, class_2246.field_10069.method_9564().method_11657(class_2244.field_9967, class_2742.field_12560).method_11657(class_2741.field_12481, class_2350.field_11035));
        place(w - 2, 1, d - 2, torch);
        placeDoor(dxc, 0);
    }

    /**
     * Same scheme as generateCottage, at 7x5: no floor layer, a doorway skipped at dxc=3, two
     * front windows at x=2 and 4, and side windows at z=2, all at y2. Corners use wall and the
     * infill uses floor.
     */
    private void generateGroupHouse() {
        class_2680 wall = class_2246.field_10431.method_9564();
        class_2680 floor = class_2246.field_10161.method_9564();
        class_2680 roof = class_2246.field_10119.method_9564();
        class_2680 glass = class_2246.field_10033.method_9564();
        class_2680 torch = class_2246.field_10336.method_9564();

        // 7x5: one enclosed room
        int w = 7, d = 5, dxc = w / 2;
        for (int y = 1; y <= 2; y++) {
            place(0, y, 0, wall); place(w - 1, y, 0, wall);
            place(0, y, d - 1, wall); place(w - 1, y, d - 1, wall);
            for (int x = 1; x < w - 1; x++) {
                boolean doorway = x == dxc;                              // centered front door
                boolean frontWindow = y == 2 && (x == dxc - 1 || x == dxc + 1);
                if (!doorway && !frontWindow) place(x, y, 0, floor);
                place(x, y, d - 1, floor);                               // solid back
            }
            for (int z = 1; z < d - 1; z++) {
                boolean sideWindow = y == 2 && z == 2;
                if (!sideWindow) { place(0, y, z, floor); place(w - 1, y, z, floor); }
            }
        }
        place(dxc - 1, 2, 0, glass); place(dxc + 1, 2, 0, glass);
        place(0, 2, 2, glass); place(w - 1, 2, 2, glass);

        for (int x = 0; x < w; x++) for (int z = 0; z < d; z++) place(x, 3, z, roof);

        // four beds toward the back wall
        for (int bx : new int[]{1, 2, 4, 5}) {
            place(bx, 1, d - 3, class_2246.field_10069.method_9564().method_11657(class_2244.field_9967, class_2742.field_12557).method_11657(class_2741.field_12481, class_2350.field_11035));
            place(bx, 1, d - 2, class_2246.field_10069.method_9564().method_11657(class_2244.field_9967, class_2742.field_12560).method_11657(class_2741.field_12481, class_2350.field_11035));
        }
        place(1, 1, 1, torch);
        place(w - 2, 1, 1, torch);
        placeDoor(dxc, 0);
    }

    /**
     * Uses only x and z 1..5 at y0, so a one-cell margin stays empty inside the 7x7 type
     * footprint. The sort centre is (3,3), the water cell.
     */
    private void generateFarmPlot() {
        class_2680 farmland = class_2246.field_10362.method_9564();
        class_2680 water = class_2246.field_10382.method_9564();
        for (int x = 1; x < 6; x++)
            for (int z = 1; z < 6; z++) {
                if (x == 3 && z == 3) place(x, 0, z, water);
                else place(x, 0, z, farmland);
            }
    }

    /**
     * A 3x3 field at 1..3 with the water state at (2,2); same margin scheme as generateFarmPlot.
     */
    private void generateFarmPatch() {
        class_2680 farmland = class_2246.field_10362.method_9564();
        class_2680 water = class_2246.field_10382.method_9564();
        for (int x = 1; x < 4; x++)
            for (int z = 1; z < 4; z++) {
                if (x == 2 && z == 2) place(x, 0, z, water);
                else place(x, 0, z, farmland);
            }
    }

    /**
     * One row along x at z=0: block at y0 and top at y1 and y2. At y3, top is written only where x
     * is even (0, 2, 4), giving three raised cells with two gaps between them; 18 placements in
     * all.
     */
    private void generateWallSegment() {
        class_2680 block = class_2246.field_10445.method_9564();
        class_2680 top = class_2246.field_10056.method_9564();
        for (int x = 0; x < 5; x++) {
            for (int y = 0; y < 3; y++) {
                place(x, y, 0, y == 0 ? block : top);
            }
            if (x % 2 == 0) place(x, 3, 0, top);
        }
    }

    /**
     * Corner pillars and the ladder column rise over y0..6 and carry a 5x5 platform at y7, which
     * has a hole at (2,7,1). The railing runs round the platform's edge at y8. The ladder climbs
     * y1..7 at (2,y,1) against the column at z=0, and its y7 write fills the platform hole.
     */
    private void generateWatchtower() {
        class_2680 base = class_2246.field_10445.method_9564();
        class_2680 floor = class_2246.field_10161.method_9564();
        class_2680 rail = class_2246.field_10620.method_9564();
        class_2680 ladder = class_2246.field_9983.method_9564();
        class_2680 torch = class_2246.field_10336.method_9564();

        // 4 corner pillars
        for (int y = 0; y < 7; y++) {
            // Pillars stop at y6 so the platform at y7 caps them.
            place(0, y, 0, base); place(4, y, 0, base);
            place(0, y, 4, base); place(4, y, 4, base);
        }

        // Column the ladder rests against
        for (int y = 0; y <= 6; y++) place(2, y, 0, base);
        // Platform floor, leaving the ladder opening
        for (int x = 0; x <= 4; x++)
            for (int z = 0; z <= 4; z++)
                if (!(x == 2 && z == 1)) place(x, 7, z, floor);
        // Railing
        for (int x = 0; x <= 4; x++) { place(x, 8, 0, rail); place(x, 8, 4, rail); }
        // Side rails cover only z 1..3, because the x rows at z=0 and z=4 above already include
        // the corners.
        for (int z = 1; z < 4; z++) { place(0, 8, z, rail); place(4, 8, z, rail); }
        // Ladder, attached to the column at z=0
        for (int y = 1; y <= 7; y++) place(2, y, 1,
                ladder.method_11657(class_2741.field_12481, class_2350.field_11035));
        // Light
        place(2, 8, 2, torch);
    }

    /**
     * Floor, walls at y1..3, a doorway at (2,1..2,0) written over the wall, two chests against the
     * back wall at z=3, and a 7x7 slab roof at y4 with a one-cell overhang. The door comes last.
     */
    private void generateStorageHut() {
        class_2680 wall = class_2246.field_10161.method_9564();
        class_2680 chest = class_2246.field_10034.method_9564();
        class_2680 torch = class_2246.field_10336.method_9564();
        class_2680 slab = class_2246.field_10119.method_9564();

        // Floor
        for (int x = 0; x < 5; x++) for (int z = 0; z < 5; z++) place(x, 0, z, wall);
        // Walls (rise y1-y3 so the slab roof lands at y4)
        for (int y = 1; y <= 3; y++) {
            for (int x = 0; x < 5; x++) { place(x, y, 0, wall); place(x, y, 4, wall); }
            for (int z = 1; z < 4; z++) { place(0, y, z, wall); place(4, y, z, wall); }
        }
        // Must follow the wall loop. The opening pass treats these cells as openings only because
        // a wall write at the same cell came first.
        place(2, 1, 0, class_2246.field_10124.method_9564());
        place(2, 2, 0, class_2246.field_10124.method_9564());
        // Chests
        place(1, 1, 3, chest); place(3, 1, 3, chest);
        place(2, 1, 2, torch);
        // Roof
        for (int x = -1; x <= 5; x++) for (int z = -1; z <= 5; z++) place(x, 4, z, slab);
        placeDoor(2, 0);
    }

    /**
     * Only the four corner columns of the 3x3 shaft are written, from y-2 to y1; the edge cells
     * between them get nothing. Water fills the centre at y-2 and y-1. Four fence posts stand on
     * the corners at y2, and a full 3x3 stone cap closes the top at y3.
     */
    private void generateWell() {
        class_2680 stone = class_2246.field_10445.method_9564();
        class_2680 water = class_2246.field_10382.method_9564();
        class_2680 fence = class_2246.field_10620.method_9564();

        // Shaft 3x3
        for (int y = -2; y <= 1; y++) {
            place(0, y, 0, stone); place(2, y, 0, stone);
            place(0, y, 2, stone); place(2, y, 2, stone);
        }
        place(1, -2, 1, water);
        place(1, -1, 1, water);
        // Posts
        place(0, 2, 0, fence); place(2, 2, 0, fence);
        place(0, 2, 2, fence); place(2, 2, 2, fence);
        // The cap covers all nine cells, the centre included, so the shaft is closed from above.
        for (int x = 0; x <= 2; x++)
            for (int z = 0; z <= 2; z++)
                place(x, 3, z, stone);
    }

    /**
     * Plus-shaped, all at y0 on a 5x5 grid: the campfire at the centre (2,2), stone at distance 1
     * along each axis, and log at distance 2. The rest of the grid holds nothing.
     */
    private void generateCampfireArea() {
        class_2680 campfire = class_2246.field_17350.method_9564();
        class_2680 log = class_2246.field_10431.method_9564();
        class_2680 stone = class_2246.field_10445.method_9564();

        place(1, 0, 2, stone); place(3, 0, 2, stone);
        place(2, 0, 1, stone); place(2, 0, 3, stone);
        place(2, 0, 2, campfire);
        place(0, 0, 2, log); place(4, 0, 2, log);
        place(2, 0, 0, log); place(2, 0, 4, log);
    }

    // General hollow room — floor at y0, walls at y1..h, flat roof with overhang at h+1, optional doorway centered on front.
    private void generateBox(class_2680 wall, class_2680 floor, class_2680 roof, int w, int h, int d, boolean door) {
        // Passes an empty window list and a null pane, so every perimeter cell gets the wall
        // state.
        generateBox(wall, floor, roof, w, h, d, door, List.of(), null);
    }

    /**
     * Windows are matched by cellKey, and only perimeter wall cells consult them, so a window
     * coordinate off the walls or outside y1..h is ignored. When requested, the doorway sits at
     * x=w/2 (5 for w=11, 4 for w=9, 3 for w=7, 2 for w=5) and is written after the walls so the
     * opening pass clears it. Callers add placeDoor themselves.
     */
    private void generateBox(class_2680 wall, class_2680 floor, class_2680 roof, int w, int h, int d,
                             boolean door, List<int[]> windows, class_2680 pane) {
        Set<Long> winCells = new HashSet<>();
        // Keys are collected only when pane is non-null, so a null pane makes every perimeter cell
        // plain wall whatever the window list holds.
        if (pane != null) for (int[] c : windows) winCells.add(cellKey(c[0], c[1], c[2]));
        for (int x = 0; x < w; x++) for (int z = 0; z < d; z++) place(x, 0, z, floor);
        for (int y = 1; y <= h; y++) {
            for (int x = 0; x < w; x++) { boxWall(x, y, 0, wall, winCells, pane); boxWall(x, y, d - 1, wall, winCells, pane); }
            for (int z = 1; z < d - 1; z++) { boxWall(0, y, z, wall, winCells, pane); boxWall(w - 1, y, z, wall, winCells, pane); }
        }
        if (door) {
            int cx = w / 2;
            place(cx, 1, 0, class_2246.field_10124.method_9564());
            place(cx, 2, 0, class_2246.field_10124.method_9564());
        }
        // The range -1..w by -1..d gives (w+2)*(d+2) roof cells at h+1, for example 13x13 = 169
        // for an 11x11 box.
        for (int x = -1; x <= w; x++) for (int z = -1; z <= d; z++) place(x, h + 1, z, roof);
    }

    /**
     * Called by generateBox only for perimeter cells. pane wins wherever the cell's key is in
     * windows.
     */
    private void boxWall(int x, int y, int z, class_2680 wall, Set<Long> windows, class_2680 pane) {
        if (pane != null && windows.contains(cellKey(x, y, z))) place(x, y, z, pane);
        else place(x, y, z, wall);
    }

    /**
     * Packs local coordinates into one long. Each coordinate is shifted by 64; z takes bits 0..9,
     * y bits 10..19, and x starts at bit 20. Keys stay distinct while y and z lie in -64..959.
     * Example: (2,3,0) gives 66<<20 | 67<<10 | 64 = 69274688.
     */
    private static long cellKey(int x, int y, int z) {
        return ((long) (x + 64)) << 20 | ((long) (y + 64)) << 10 | (z + 64);
    }

    /**
     * Built by hand rather than through generateBox. Pillars rise first, and the doorway at
     * (7,1..3,0) overwrites the front midpoint pillar. There is no placeDoor call, so the opening
     * pass leaves those three cells empty. The roof is a 17x17 slab layer at y9.
     */
    private void generateTemple() {
        class_2680 wall = class_2246.field_10153.method_9564();
        class_2680 glass = class_2246.field_10033.method_9564();
        class_2680 torch = class_2246.field_22092.method_9564();
        class_2680 slab = class_2246.field_10237.method_9564();

        // Floor 15x15
        for (int x = 0; x < 15; x++)
            for (int z = 0; z < 15; z++)
                place(x, 0, z, wall);

        // Corner and mid-wall pillars (rise y1-y8)
        int[] px = {0, 7, 14, 0, 14, 0, 7, 14};
        // Read in pairs with px, placing eight pillars: the four corners and the wall midpoints
        // (7,0), (0,7), (14,7) and (7,14).
        int[] pz = {0, 0, 0, 7, 7, 14, 14, 14};
        for (int p = 0; p < px.length; p++)
            for (int h = 1; h <= 8; h++)
                place(px[p], h, pz[p], wall);

        // Walls (rise y1-y8 so the slab roof lands at y9)
        for (int y = 1; y <= 8; y++) {
            for (int x = 1; x < 14; x++) {
                if (x == 7) continue; // mid-wall pillar
                // Glass goes where y is 3..6 and the index along the wall mod 3 is 1, that is at
                // 1, 4, 10 and 13; 7 is skipped for the pillar.
                place(x, y, 0, y >= 3 && y <= 6 && x % 3 == 1 ? glass : wall);
                place(x, y, 14, y >= 3 && y <= 6 && x % 3 == 1 ? glass : wall);
            }
            for (int z = 1; z < 14; z++) {
                if (z == 7) continue;
                place(0, y, z, y >= 3 && y <= 6 && z % 3 == 1 ? glass : wall);
                place(14, y, z, y >= 3 && y <= 6 && z % 3 == 1 ? glass : wall);
            }
        }

        // Door opening
        for (int y = 1; y <= 3; y++) place(7, y, 0, class_2246.field_10124.method_9564());

        // Roof
        for (int x = -1; x <= 15; x++)
            for (int z = -1; z <= 15; z++)
                place(x, 9, z, slab);

        // Inner pillars
        for (int h = 1; h <= 8; h++) {
            // Four inner pillars at (4,4), (10,4), (4,10) and (10,10), one in each quarter. The
            // torches below sit on the axes between them.
            place(4, h, 4, wall); place(10, h, 4, wall);
            place(4, h, 10, wall); place(10, h, 10, wall);
        }

        // Lighting
        place(7, 1, 7, torch);
        place(4, 1, 7, torch); place(10, 1, 7, torch);
        place(7, 1, 4, torch); place(7, 1, 10, torch);
    }

    /**
     * An 11x11 generateBox room of height 6, with a roof from the wall state at y7 overhanging by
     * one. Windows at 2, 5 and 8 on all four walls are two cells tall, at y3 and y4.
     */
    private void generateTownHall() {
        class_2680 wall = class_2246.field_10056.method_9564();
        class_2680 floor = class_2246.field_10161.method_9564();
        class_2680 glass = class_2246.field_10033.method_9564();
        class_2680 torch = class_2246.field_10336.method_9564();

        List<int[]> win = new ArrayList<>();
        for (int i = 2; i <= 8; i += 3) {
            win.add(new int[]{i, 3, 0}); win.add(new int[]{i, 4, 0});
            win.add(new int[]{i, 3, 10}); win.add(new int[]{i, 4, 10});
            win.add(new int[]{0, 3, i}); win.add(new int[]{0, 4, i});
            win.add(new int[]{10, 3, i}); win.add(new int[]{10, 4, i});
        }
        // door=true clears (5,1..2,0), which matches placeDoor(5,0) below since w/2 = 5. The front
        // window at i=5 lands directly above that doorway.
        generateBox(wall, floor, wall, 11, 6, 11, true, win, glass);
        // Interior furnishings
        place(3, 1, 3, torch); place(7, 1, 3, torch);
        place(3, 1, 7, torch); place(7, 1, 7, torch);
        place(5, 1, 5, class_2246.field_9980.method_9564());
        placeDoor(5, 0);
    }

    /**
     * A 9x13 room with walls at y1..4 and the roof at y5. Two divider walls at z=4 and z=8 split
     * it into three rooms along z; each divider rises only to y3 and has a doorway at x=4, in line
     * with the front door. There is one bed per room at x=1: z 1-2, 5-6 and 9-10.
     */
    private void generateBarracks() {
        class_2680 wall = class_2246.field_10340.method_9564();
        class_2680 floor = class_2246.field_10161.method_9564();
        class_2680 roof = class_2246.field_10056.method_9564();
        class_2680 torch = class_2246.field_10336.method_9564();

        List<int[]> win = new ArrayList<>();
        // Slit windows along the long sides
        for (int z = 2; z <= 10; z += 4) { win.add(new int[]{0, 3, z}); win.add(new int[]{8, 3, z}); }
        generateBox(wall, floor, roof, 9, 4, 13, true, win, class_2246.field_10033.method_9564());
        // Divider walls, each with a doorway
        for (int y = 1; y <= 3; y++) for (int x = 1; x < 8; x++) { place(x, y, 4, wall); place(x, y, 8, wall); }
        // Written after the divider loop, so the opening pass removes the divider cells at x=4,
        // y1..2.
        place(4, 1, 4, class_2246.field_10124.method_9564()); place(4, 2, 4, class_2246.field_10124.method_9564());
        place(4, 1, 8, class_2246.field_10124.method_9564()); place(4, 2, 8, class_2246.field_10124.method_9564());
        // Beds down one side
        for (int bz : new int[]{1, 5, 9}) {
            place(1, 1, bz, class_2246.field_10069.method_9564().method_11657(class_2244.field_9967, class_2742.field_12557).method_11657(class_2741.field_12481, class_2350.field_11035));
            place(1, 1, bz + 1, class_2246.field_10069.method_9564().method_11657(class_2244.field_9967, class_2742.field_12560).method_11657(class_2741.field_12481, class_2350.field_11035));
        }
        place(6, 1, 2, torch); place(6, 1, 6, torch); place(6, 1, 10, torch);
        placeDoor(4, 0);
    }

    /**
     * The whole front between the corners, x1..5 by y1..3, is bars through the window list. Floor,
     * walls and roof all use the wall state. The box runs with door=false, and the entrance at x=3
     * is written right after over the bars, so the opening pass clears it down to placeDoor's
     * state; (3,2,0) ends empty.
     */
    private void generatePrison() {
        class_2680 wall = class_2246.field_10445.method_9564();
        class_2680 bars = class_2246.field_10576.method_9564();
        class_2680 torch = class_2246.field_10336.method_9564();

        List<int[]> win = new ArrayList<>();
        for (int x = 1; x < 6; x++) for (int y = 1; y <= 3; y++) win.add(new int[]{x, y, 0});
        generateBox(wall, wall, wall, 7, 4, 7, false, win, bars);
        // Entrance
        place(3, 1, 0, class_2246.field_10124.method_9564()); place(3, 2, 0, class_2246.field_10124.method_9564());
        placeDoor(3, 0);
        // Inner bar divider
        for (int y = 1; y <= 3; y++) { place(3, y, 2, bars); place(3, y, 3, bars); place(3, y, 4, bars); place(3, y, 5, bars); }
        place(1, 1, 3, torch); place(5, 1, 3, torch);
    }

    /**
     * An open stall on a 5x3 floor. Fence posts at the four corners, y1..3, carry an awning at y4
     * that overhangs by one all round, 7x5 = 35 cells. The counter sits in the middle at (2,1,1),
     * with goods behind it at z=2.
     */
    private void generateMarketStall() {
        class_2680 fence = class_2246.field_10620.method_9564();
        class_2680 awning = class_2246.field_10314.method_9564();
        class_2680 floor = class_2246.field_10161.method_9564();

        for (int x = 0; x < 5; x++) for (int z = 0; z < 3; z++) place(x, 0, z, floor);
        for (int y = 1; y <= 3; y++) {
            place(0, y, 0, fence); place(4, y, 0, fence);
            place(0, y, 2, fence); place(4, y, 2, fence);
        }
        for (int x = -1; x <= 5; x++) for (int z = -1; z <= 3; z++) place(x, 4, z, awning);
        // Counter
        place(2, 1, 1, class_2246.field_9980.method_9564());
        // Goods
        place(1, 1, 2, class_2246.field_16328.method_9564());
        place(3, 1, 2, class_2246.field_16328.method_9564());
    }

    /**
     * A 7x7 room with walls at y1..4 and the roof at y5. It has four single windows at y3: two
     * flank the doorway at x=3 and one sits mid-side on each side wall. The forge blocks sit along
     * the back at z=5, with two more at (5,1,3).
     */
    private void generateBlacksmithShop() {
        class_2680 wall = class_2246.field_10340.method_9564();
        class_2680 floor = class_2246.field_10445.method_9564();
        class_2680 roof = class_2246.field_10056.method_9564();
        class_2680 torch = class_2246.field_10336.method_9564();

        List<int[]> win = List.of(
                new int[]{2, 3, 0}, new int[]{4, 3, 0}, new int[]{0, 3, 3}, new int[]{6, 3, 3});
        generateBox(wall, floor, roof, 7, 4, 7, true, win, class_2246.field_10033.method_9564());
        // Forge area
        place(1, 1, 5, class_2246.field_10181.method_9564());
        place(2, 1, 5, class_2246.field_10181.method_9564());
        place(3, 1, 5, class_2246.field_16333.method_9564());
        place(5, 1, 3, class_2246.field_10535.method_9564());
        place(5, 1, 5, class_2246.field_10593.method_9564());
        place(3, 1, 3, torch); place(1, 1, 1, torch);
        placeDoor(3, 0);
    }

    /**
     * A 9x9 room with walls at y1..5 and the roof at y6. Windows two cells tall, at y3..4, sit at
     * 2 and 6 on each wall.
     */
    private void generateLibrary() {
        class_2680 wall = class_2246.field_10056.method_9564();
        class_2680 floor = class_2246.field_10161.method_9564();
        class_2680 shelf = class_2246.field_10504.method_9564();
        class_2680 roof = class_2246.field_10161.method_9564();
        class_2680 glass = class_2246.field_10033.method_9564();
        class_2680 torch = class_2246.field_10336.method_9564();

        List<int[]> win = new ArrayList<>();
        for (int i = 2; i <= 6; i += 4) {
            win.add(new int[]{i, 3, 0}); win.add(new int[]{i, 4, 0});
            win.add(new int[]{i, 3, 8}); win.add(new int[]{i, 4, 8});
            win.add(new int[]{0, 3, i}); win.add(new int[]{0, 4, i});
            win.add(new int[]{8, 3, i}); win.add(new int[]{8, 4, i});
        }
        generateBox(wall, floor, roof, 9, 5, 9, true, win, glass);
        // Bookshelf walls
        for (int y = 1; y <= 2; y++) {
            // Shelves form a U one cell inside the walls at y1..2: x=1..7 along z=7, and z=1..6
            // along x=1 and x=7. The front row is left open, so the doorway at x=4 leads straight
            // in.
            for (int x = 1; x < 8; x++) place(x, y, 7, shelf);
            for (int z = 1; z < 7; z++) { place(1, y, z, shelf); place(7, y, z, shelf); }
        }
        place(4, 1, 4, class_2246.field_9980.method_9564());
        place(3, 1, 3, torch); place(5, 1, 5, torch); place(4, 1, 2, torch);
        placeDoor(4, 0);
    }

    /**
     * A 9x9 room with walls at y1..4, the roof at y5, and six single windows at y3.
     */
    private void generateTavern() {
        class_2680 wall = class_2246.field_10161.method_9564();
        class_2680 floor = class_2246.field_9975.method_9564();
        class_2680 roof = class_2246.field_10161.method_9564();
        class_2680 glass = class_2246.field_10033.method_9564();
        class_2680 torch = class_2246.field_10336.method_9564();

        List<int[]> win = List.of(
                new int[]{2, 3, 0}, new int[]{6, 3, 0},
                new int[]{0, 3, 2}, new int[]{0, 3, 6},
                new int[]{8, 3, 2}, new int[]{8, 3, 6});
        generateBox(wall, floor, roof, 9, 4, 9, true, win, glass);
        // Bar
        for (int x = 2; x <= 6; x++) place(x, 1, 7, class_2246.field_10119.method_9564());
        place(1, 1, 7, class_2246.field_16328.method_9564());
        place(7, 1, 7, class_2246.field_16328.method_9564());
        place(1, 2, 7, class_2246.field_16328.method_9564());
        place(7, 2, 7, class_2246.field_16328.method_9564());
        // Tables
        place(2, 1, 3, class_2246.field_9980.method_9564());
        place(6, 1, 3, class_2246.field_9980.method_9564());
        place(4, 1, 4, torch);
        place(1, 1, 1, torch); place(7, 1, 1, torch);
        placeDoor(4, 0);
    }

    /**
     * A 9x9 room with walls at y1..5 and the roof at y6. Windows at 2, 4 and 6 on all four walls
     * are two cells tall at y3..4, so the front window at x=4 sits right above the doorway.
     */
    private void generateLargeHouse() {
        class_2680 wall = class_2246.field_10056.method_9564();
        class_2680 floor = class_2246.field_10161.method_9564();
        class_2680 roof = class_2246.field_10161.method_9564();
        class_2680 glass = class_2246.field_10033.method_9564();
        class_2680 torch = class_2246.field_10336.method_9564();

        List<int[]> win = new ArrayList<>();
        for (int i = 2; i <= 6; i += 2) {
            win.add(new int[]{i, 3, 0}); win.add(new int[]{i, 4, 0});
            win.add(new int[]{i, 3, 8}); win.add(new int[]{i, 4, 8});
            win.add(new int[]{0, 3, i}); win.add(new int[]{0, 4, i});
            win.add(new int[]{8, 3, i}); win.add(new int[]{8, 4, i});
        }
        generateBox(wall, floor, roof, 9, 5, 9, true, win, glass);
        // Furnishings
        place(2, 1, 7, class_2246.field_9980.method_9564());
        place(6, 1, 7, class_2246.field_10034.method_9564());
        place(1, 1, 1, class_2246.field_10181.method_9564());
        // Living area
        place(4, 1, 4, torch); place(3, 1, 7, torch); place(6, 1, 1, torch);
        // Bed facing south
        place(5, 1, 6, class_2246.field_10069.method_9564().method_11657(class_2244.field_9967, class_2742.field_12557).method_11657(class_2741.field_12481, class_2350.field_11035));
        // The bed runs from z=6 to z=7 at x=5, ending against the back wall at z=8.
        place(5, 1, 7, class_2246.field_10069.method_9564().method_11657(class_2244.field_9967, class_2742.field_12560).method_11657(class_2741.field_12481, class_2350.field_11035));
        placeDoor(4, 0);
    }

    /**
     * A hand-built 13x11 house with walls at y1..7. Rows y1..4 use wall and y5..7 use upper, but
     * windows only occur at y3 and y4, so all the glass sits in the lower band.
     */
    private void generateManor() {
        class_2680 wall = class_2246.field_10056.method_9564();
        class_2680 upper = class_2246.field_10153.method_9564();
        class_2680 floor = class_2246.field_10161.method_9564();
        class_2680 glass = class_2246.field_10033.method_9564();
        class_2680 torch = class_2246.field_10336.method_9564();

        // Floor 13x11
        for (int x = 0; x < 13; x++) for (int z = 0; z < 11; z++) place(x, 0, z, floor);
        // Walls — stone brick lower, quartz upper (rise y1-y7 so the roof lands at y8)
        for (int y = 1; y <= 7; y++) {
            class_2680 block = y <= 4 ? wall : upper;
            for (int x = 0; x < 13; x++) {
                // Front windows at x=2, 4, 8 and 10 flank the two doorways at x=3 and x=9. The
                // back wall gets x=2, 6 and 10, and each side gets z=3 and z=7.
                place(x, y, 0, (x == 2 || x == 4 || x == 8 || x == 10) && (y == 3 || y == 4) ? glass : block);
                place(x, y, 10, (x == 2 || x == 6 || x == 10) && (y == 3 || y == 4) ? glass : block);
            }
            for (int z = 1; z < 10; z++) {
                place(0, y, z, (z == 3 || z == 7) && (y == 3 || y == 4) ? glass : block);
                place(12, y, z, (z == 3 || z == 7) && (y == 3 || y == 4) ? glass : block);
            }
        }
        // Two entrances
        place(3, 1, 0, class_2246.field_10124.method_9564()); place(3, 2, 0, class_2246.field_10124.method_9564());
        place(9, 1, 0, class_2246.field_10124.method_9564()); place(9, 2, 0, class_2246.field_10124.method_9564());
        // Roof
        for (int x = -1; x <= 13; x++) for (int z = -1; z <= 11; z++) place(x, 8, z, wall);
        // Interior wall at x=6, divides left and right halves, with a doorway
        for (int y = 1; y <= 7; y++) for (int z = 1; z < 10; z++) place(6, y, z, wall);
        // The partition at x=6 covers z=1..9 at full height, inside the front and back walls. This
        // doorway at z=5 is written after the partition, so the opening pass clears both of its
        // cells. Each half also has its own front entrance: x=3 on the left, x=9 on the right.
        place(6, 1, 5, class_2246.field_10124.method_9564()); place(6, 2, 5, class_2246.field_10124.method_9564());
        // Furnishings
        place(3, 1, 5, class_2246.field_9980.method_9564());
        place(9, 1, 5, class_2246.field_10034.method_9564());
        place(10, 1, 9, class_2246.field_10181.method_9564());
        // Torches
        place(3, 1, 3, torch); place(3, 1, 7, torch); place(9, 1, 3, torch); place(10, 1, 7, torch);
        // One bed in each half, against the back wall
        place(2, 1, 8, class_2246.field_10069.method_9564().method_11657(class_2244.field_9967, class_2742.field_12557).method_11657(class_2741.field_12481, class_2350.field_11035));
        place(2, 1, 9, class_2246.field_10069.method_9564().method_11657(class_2244.field_9967, class_2742.field_12560).method_11657(class_2741.field_12481, class_2350.field_11035));
        place(9, 1, 8, class_2246.field_10069.method_9564().method_11657(class_2244.field_9967, class_2742.field_12557).method_11657(class_2741.field_12481, class_2350.field_11035));
        place(9, 1, 9, class_2246.field_10069.method_9564().method_11657(class_2244.field_9967, class_2742.field_12560).method_11657(class_2741.field_12481, class_2350.field_11035));
        // One door per entrance cleared above, both at y1.
        placeDoor(3, 0); placeDoor(9, 0);
    }

    /**
     * An 11x11 pad with a fence ring at y1 between two-high logs at the corners. The ring loops
     * stop short of the corners, so the logs own them. Torches stand on the log tops at y3.
     */
    private void generateTrainingArena() {
        class_2680 sand = class_2246.field_10102.method_9564();
        class_2680 fence = class_2246.field_10620.method_9564();
        class_2680 log = class_2246.field_10431.method_9564();
        class_2680 torch = class_2246.field_10336.method_9564();

        for (int x = 0; x < 11; x++) for (int z = 0; z < 11; z++) place(x, 0, z, sand);
        // Fence perimeter with a gap at -Z
        for (int x = 1; x < 10; x++) { place(x, 1, 0, fence); place(x, 1, 10, fence); }
        for (int z = 1; z < 10; z++) { place(0, 1, z, fence); place(10, 1, z, fence); }
        for (int y = 1; y <= 2; y++) {
            place(0, y, 0, log); place(10, y, 0, log);
            place(0, y, 10, log); place(10, y, 10, log);
        }
        // Written over the fence, so the opening pass removes both writes and leaves the cell
        // empty; no door goes here.
        place(5, 1, 0, class_2246.field_10124.method_9564());
        // Target dummy
        place(5, 1, 5, fence); place(5, 2, 5, fence);
        // Torches
        place(0, 3, 0, torch); place(10, 3, 0, torch);
        place(0, 3, 10, torch); place(10, 3, 10, torch);
    }

    /**
     * An 11x7 room with walls at y1..5 and the roof at y6. High windows at y4 sit at x=2, 5 and 8
     * on the front and back walls.
     */
    private void generateWarehouse() {
        class_2680 wall = class_2246.field_10056.method_9564();
        class_2680 floor = class_2246.field_9975.method_9564();
        class_2680 roof = class_2246.field_9975.method_9564();
        class_2680 chest = class_2246.field_10034.method_9564();
        class_2680 torch = class_2246.field_10336.method_9564();

        List<int[]> win = new ArrayList<>();
        for (int i = 2; i <= 8; i += 3) { win.add(new int[]{i, 4, 0}); win.add(new int[]{i, 4, 6}); }
        generateBox(wall, floor, roof, 11, 5, 7, true, win, class_2246.field_10033.method_9564());
        // Chest aisles along back and front walls
        for (int x = 1; x <= 9; x += 2) {
            // Odd x from 1 to 9 leaves a free cell between chests. The back row at z=5 gets a
            // second layer at y2 from the next loop, while the front row at z=1 has only y1.
            place(x, 1, 5, chest);
            if (x != 5) place(x, 1, 1, chest);  // keep the doorway at x=5 clear
        }
        for (int x = 1; x <= 9; x += 2) place(x, 2, 5, chest);
        place(3, 1, 3, torch); place(5, 1, 3, torch); place(7, 1, 3, torch);
        place(1, 1, 3, class_2246.field_16328.method_9564());
        place(9, 1, 3, class_2246.field_16328.method_9564());
        placeDoor(5, 0);
    }

    /**
     * A 7x7 garden on a single ground layer at y0, with a fence ring at y1 and plants at y1 in the
     * four grass quarters.
     */
    private void generateGarden() {
        class_2680 grass = class_2246.field_10219.method_9564();
        class_2680 path = class_2246.field_10194.method_9564();
        class_2680 fence = class_2246.field_10620.method_9564();

        // 7x7 park: grass patches around a path cross, with plants
        for (int x = 0; x < 7; x++) for (int z = 0; z < 7; z++) {
            // Skipping the cross leaves those cells to the path loop and the water at (3,0,3).
            // Grass (36), path (12) and water (1) together cover all 49 cells exactly once.
            if (x == 3 || z == 3) continue;
            place(x, 0, z, grass);
        }
        // paths cross at center (3,3)
        for (int i = 0; i < 7; i++) {
            if (i == 3) continue;
            place(3, 0, i, path);
            place(i, 0, 3, path);
        }
        // low fence border with a gap at -Z
        for (int x = 0; x < 7; x++) { place(x, 1, 0, fence); place(x, 1, 6, fence); }
        for (int z = 1; z < 6; z++) { place(0, 1, z, fence); place(6, 1, z, fence); }
        // Written over the fence at (3,1,0), so the opening pass removes both writes and the gap
        // opens onto the path arm at x=3.
        place(3, 1, 0, class_2246.field_10124.method_9564());
        // plants
        place(1, 1, 1, class_2246.field_10182.method_9564());
        place(2, 1, 1, class_2246.field_10449.method_9564());
        place(1, 1, 2, class_2246.field_10086.method_9564());
        place(5, 1, 1, class_2246.field_10226.method_9564());
        place(5, 1, 2, class_2246.field_9995.method_9564());
        place(1, 1, 5, class_2246.field_10048.method_9564());
        place(2, 1, 5, class_2246.field_10554.method_9564());
        place(5, 1, 5, class_2246.field_10548.method_9564());
        place(5, 1, 4, class_2246.field_10573.method_9564());
        place(3, 0, 3, class_2246.field_10382.method_9564());
    }

    /**
     * The column at (1,1..6,1) uses pillar at its ends, y1 and y6, and base between them. The
     * capital at y7 is a plus of five pillar cells, topped by a torch at y8.
     */
    private void generateMonument() {
        class_2680 base = class_2246.field_10056.method_9564();
        class_2680 pillar = class_2246.field_10552.method_9564();
        class_2680 torch = class_2246.field_10336.method_9564();

        // 3x3 pedestal with pillar
        for (int x = 0; x < 3; x++) for (int z = 0; z < 3; z++) place(x, 0, z, base);
        for (int y = 1; y <= 6; y++) {
            place(1, y, 1, (y == 1 || y == 6) ? pillar : base);
        }
        // Capital
        place(1, 7, 1, pillar);
        place(0, 7, 1, pillar); place(2, 7, 1, pillar);
        place(1, 7, 0, pillar); place(1, 7, 2, pillar);
        place(1, 8, 1, torch);
    }

    /**
     * Each of y0..2 writes the same five-cell L: x=0..2 along z=0 and z=1..2 along x=0, sharing
     * the corner cell. At y3, battlement is added only at the two arm ends and the corner.
     */
    private void generateWallCorner() {
        class_2680 wall = class_2246.field_10445.method_9564();
        class_2680 battlement = class_2246.field_10056.method_9564();

        // L-shaped corner: cobble base, stone brick above
        for (int y = 0; y < 3; y++) {
            class_2680 block = y == 0 ? wall : battlement;
            place(0, y, 0, block);
            place(1, y, 0, block);
            place(2, y, 0, block);
            place(0, y, 1, block);
            place(0, y, 2, block);
        }
        place(0, 3, 0, battlement);
        place(2, 3, 0, battlement);
        place(0, 3, 2, battlement);
    }

    /**
     * Two solid 1x3 towers at x=0 and x=4 rise over y0..4, and cap spans x=1..3 across their tops
     * at y4. The three gate cells stand at y1 in the middle row z=1, leaving y2..3 of the passage
     * open beneath the span. Nothing is written at y0 between the towers.
     */
    private void generateGate() {
        class_2680 wall = class_2246.field_10056.method_9564();
        class_2680 cap = class_2246.field_10445.method_9564();
        class_2680 gate = class_2246.field_10188.method_9564();
        class_2680 torch = class_2246.field_10336.method_9564();

        // 5 wide, two flanking towers with a top span between them
        for (int y = 0; y <= 4; y++) {
            place(0, y, 0, wall); place(0, y, 1, wall); place(0, y, 2, wall);
        }
        for (int y = 0; y <= 4; y++) {
            place(4, y, 0, wall); place(4, y, 1, wall); place(4, y, 2, wall);
        }
        for (int x = 1; x <= 3; x++) for (int z = 0; z <= 2; z++) place(x, 4, z, cap);
        // gates across the opening
        place(1, 1, 1, gate); place(2, 1, 1, gate); place(3, 1, 1, gate);
        place(0, 5, 1, torch); place(4, 5, 1, torch);
    }

    /**
     * A stone hut laid out like generateStorageHut, with (2,0,2) left out of the floor and a
     * vertical shaft below it down to y-8. The ladder uses facing field_11043, unlike the
     * field_11035 of generateWatchtower.
     */
    private void generateMineEntrance() {
        class_2680 stone = class_2246.field_10340.method_9564();
        class_2680 floor = class_2246.field_10161.method_9564();
        class_2680 rail = class_2246.field_10620.method_9564();
        class_2680 ladder = class_2246.field_9983.method_9564();
        class_2680 torch = class_2246.field_10336.method_9564();

        // Floor 5x5
        for (int x = 0; x < 5; x++) for (int z = 0; z < 5; z++) {
            if (x == 2 && z == 2) continue; // shaft opening
            place(x, 0, z, stone);
        }
        // Walls (rise y1-y3 so the plank roof lands at y4)
        for (int y = 1; y <= 3; y++) {
            for (int x = 0; x < 5; x++) { place(x, y, 0, stone); place(x, y, 4, stone); }
            for (int z = 1; z < 4; z++) { place(0, y, z, stone); place(4, y, z, stone); }
        }
        // Doorway at -Z (centered on x=2)
        place(2, 1, 0, class_2246.field_10124.method_9564());
        place(2, 2, 0, class_2246.field_10124.method_9564());
        // Plank roof with overhang
        for (int x = -1; x <= 5; x++) for (int z = -1; z <= 5; z++) place(x, 4, z, floor);
        // Mine shaft descending into the ground
        place(2, 0, 2, class_2246.field_10124.method_9564());
        // The shaft cells get field_10124 with no solid write before them at those cells, so the
        // opening pass leaves them alone.
        for (int y = -1; y >= -8; y--) place(2, y, 2, class_2246.field_10124.method_9564());
        // Rewrites (2,0,2) and y-1..-8 with ladder after the field_10124 writes. Both writes stay
        // in the list, and the stable sort keeps them in this order.
        for (int y = -8; y <= 0; y++)
            place(2, y, 2, ladder.method_11657(class_2741.field_12481, class_2350.field_11043));
        place(1, 1, 2, rail);
        place(3, 1, 2, rail);
        place(1, 1, 1, torch); place(3, 1, 1, torch);
        placeDoor(2, 0);
    }

    /**
     * A 5x5 room with walls at y1..3 and the roof at y4, with two windows at y2 beside the doorway
     * column x=2. The bed runs from z=2 to z=3 at x=1, next to the field_10336 state that the
     * other generators keep in torch, at the centre.
     */
    private void generateSurvivalShelter() {
        class_2680 wall = class_2246.field_10445.method_9564();
        class_2680 floor = class_2246.field_10161.method_9564();
        class_2680 roof = class_2246.field_10119.method_9564();

        List<int[]> win = List.of(new int[]{1, 2, 0}, new int[]{3, 2, 0});
        generateBox(wall, floor, roof, 5, 3, 5, true, win, class_2246.field_10033.method_9564());
        place(2, 1, 2, class_2246.field_10336.method_9564());
        place(1, 1, 2, class_2246.field_10069.method_9564().method_11657(class_2244.field_9967, class_2742.field_12557).method_11657(class_2741.field_12481, class_2350.field_11035));
        place(1, 1, 3, class_2246.field_10069.method_9564().method_11657(class_2244.field_9967, class_2742.field_12560).method_11657(class_2741.field_12481, class_2350.field_11035));
        placeDoor(2, 0);
    }

    /**
     * Everything sits at or below the origin's level. A 3x2 pit at z=1..2 is cleared two deep, at
     * y-1 and y-2. A notch at x=1 on the front row z=0 runs from y-1 up to y0. Cover at y0 spans
     * the pit and the two cells beside the notch. The torch, chest and bed are written at y-2
     * after the field_10124 writes there.
     */
    private void generateDugout() {
        class_2680 cover = class_2246.field_10161.method_9564();
        class_2680 torch = class_2246.field_10336.method_9564();
        class_2680 chest = class_2246.field_10034.method_9564();

        // Pit two blocks deep, covered with planks at ground level
        for (int x = 0; x <= 2; x++) for (int z = 1; z <= 2; z++) {
            place(x, -1, z, class_2246.field_10124.method_9564());   // upper pit
            place(x, -2, z, class_2246.field_10124.method_9564());   // floor
        }
        place(1, -1, 0, class_2246.field_10124.method_9564());       // entrance notch
        place(1, 0, 0, class_2246.field_10124.method_9564());
        // cover over the pit and beside the notch
        for (int x = 0; x <= 2; x++) for (int z = 1; z <= 2; z++) place(x, 0, z, cover);
        place(0, 0, 0, cover); place(2, 0, 0, cover);
        // door in the entrance notch, below ground level
        placements.add(new BlockPlacement(origin.method_10069(1, -1, 0), class_2246.field_10149.method_9564()
                .method_11657(class_2741.field_12481, class_2350.field_11035).method_11657(class_2741.field_12533, class_2756.field_12607)));
        place(0, -2, 1, torch);
        place(0, -2, 2, chest);
        place(2, -2, 1, class_2246.field_10069.method_9564().method_11657(class_2244.field_9967, class_2742.field_12557).method_11657(class_2741.field_12481, class_2350.field_11035));
        place(2, -2, 2, class_2246.field_10069.method_9564().method_11657(class_2244.field_9967, class_2742.field_12560).method_11657(class_2741.field_12481, class_2350.field_11035));
    }

    /**
     * The dome writes only x and z 1..3 at y3, plus (2,4,2), so the tops of the perimeter walls at
     * y3 stay empty.
     */
    private void generateIgloo() {
        class_2680 snow = class_2246.field_10491.method_9564();
        class_2680 ice = class_2246.field_10225.method_9564();
        class_2680 torch = class_2246.field_10336.method_9564();

        // 5x5 snow hut, floor at 0. Walls rise to y2 so the roof lands at y3
        // (interior y1..2 = 2 blocks of clearance).
        for (int x = 0; x < 5; x++) for (int z = 0; z < 5; z++) place(x, 0, z, snow);   // floor
        for (int y = 1; y <= 2; y++) {
            for (int x = 0; x < 5; x++) {
                place(x, y, 0, snow);
                place(x, y, 4, y == 2 && x == 2 ? ice : snow);   // ice window in the back wall
            }
            for (int z = 1; z < 4; z++) { place(0, y, z, snow); place(4, y, z, snow); }
        }
        for (int x = 1; x <= 3; x++) for (int z = 1; z <= 3; z++) place(x, 3, z, snow); // dome roof
        place(2, 4, 2, snow);
        // Overwrites the snow front, so the opening pass clears (2,1..2,0) and only placeDoor's
        // state remains at (2,1,0).
        place(2, 1, 0, class_2246.field_10124.method_9564());
        place(2, 2, 0, class_2246.field_10124.method_9564());
        // Interior: torch, bed and chest
        place(2, 1, 2, torch);
        place(1, 1, 1, class_2246.field_10069.method_9564().method_11657(class_2244.field_9967, class_2742.field_12557).method_11657(class_2741.field_12481, class_2350.field_11035));
        place(1, 1, 2, class_2246.field_10069.method_9564().method_11657(class_2244.field_9967, class_2742.field_12560).method_11657(class_2741.field_12481, class_2350.field_11035));
        place(3, 1, 3, class_2246.field_10034.method_9564());
        placeDoor(2, 0);
    }

    /**
     * Reuses generateBox's window mechanism to swap the four corner columns, y1..3, to pillar
     * instead of a pane. h=3 puts the roof at y4, and door=true clears (2,1..2,0).
     */
    private void generateDesertHut() {
        class_2680 wall = class_2246.field_9979.method_9564();
        class_2680 floor = class_2246.field_10467.method_9564();
        class_2680 pillar = class_2246.field_10361.method_9564();
        class_2680 roof = class_2246.field_10007.method_9564();
        class_2680 torch = class_2246.field_10336.method_9564();

        List<int[]> pillars = new ArrayList<>();
        for (int y = 1; y <= 3; y++) { pillars.add(new int[]{0, y, 0}); pillars.add(new int[]{4, y, 0}); pillars.add(new int[]{0, y, 4}); pillars.add(new int[]{4, y, 4}); }
        generateBox(wall, floor, roof, 5, 3, 5, true, pillars, pillar);
        // Openings in the top row of the walls
        place(1, 3, 0, class_2246.field_10124.method_9564());
        place(3, 3, 0, class_2246.field_10124.method_9564());
        place(0, 3, 2, class_2246.field_10124.method_9564());
        place(4, 3, 2, class_2246.field_10124.method_9564());
        place(2, 1, 2, torch);
        place(1, 1, 1, class_2246.field_10069.method_9564().method_11657(class_2244.field_9967, class_2742.field_12557).method_11657(class_2741.field_12481, class_2350.field_11035));
        place(1, 1, 2, class_2246.field_10069.method_9564().method_11657(class_2244.field_9967, class_2742.field_12560).method_11657(class_2741.field_12481, class_2350.field_11035));
        place(3, 1, 3, class_2246.field_10034.method_9564());
        placeDoor(2, 0);
    }

    /**
     * Every write in this class goes through here or placeDoor, except the dugout's door. A write
     * only appends, so a second write to a cell does not replace the first; both stay until the
     * opening pass and the sort.
     */
    private void place(int x, int y, int z, class_2680 state) {
        placements.add(new BlockPlacement(origin.method_10069(x, y, z), state));
    }

    // Lower half of a south-facing door at (x, 1, z)
    private void placeDoor(int x, int z) {
        // The door's y is fixed at 1 and only one state is written, with class_2741.field_12533
        // set to class_2756.field_12607; nothing is placed at y2. Its facing,
        // class_2350.field_11035, is the same one given to every bed.
        class_2680 door = class_2246.field_10149.method_9564()
                .method_11657(class_2741.field_12481, class_2350.field_11035)
                .method_11657(class_2741.field_12533, class_2756.field_12607);
        placements.add(new BlockPlacement(origin.method_10069(x, 1, z), door));
    }

    public Type getType() { return type; }
    public class_2338 getOrigin() { return origin; }
    /**
     * Returns the list itself, already filtered and sorted, so callers see and can change the same
     * list this instance holds.
     */
    public List<BlockPlacement> getPlacements() { return placements; }

    /**
     * Counts every remaining placement, including method_26215 writes and states that isConsumable
     * rejects.
     */
    public int getTotalBlocks() { return placements.size(); }

    // number of placements that use up a block, cached per type
    private static final Map<Type, Integer> CONSUMABLE_CACHE = new EnumMap<>(Type.class);

    /**
     * The first call for a type builds a blueprint at class_2338.field_10980 and counts; the
     * origin does not matter, since isConsumable looks only at states. The result goes into
     * CONSUMABLE_CACHE, so later calls return it without building. For example, FARM_PATCH yields
     * 0: its nine placements are eight field_10362 and one field_10382, and both are on the
     * exclusion list.
     */
    public static int getConsumableBlockCount(Type type) {
        Integer cached = CONSUMABLE_CACHE.get(type);
        if (cached != null) return cached;
        int n = 0;
        for (BlockPlacement p : new Blueprint(type, class_2338.field_10980).getPlacements()) {
            if (isConsumable(p.state())) n++;
        }
        CONSUMABLE_CACHE.put(type, n);
        return n;
    }

    // air, fluids, beds, doors and the listed blocks don't count
    private static boolean isConsumable(class_2680 s) {
        // Rejects states for which method_26215 holds or whose method_26227 fluid state fails
        // method_15769. It then rejects a fixed list of blocks matched by method_27852, and
        // finally any block that is a class_2244 or a class_2323. Everything else counts as one.
        if (s.method_26215() || !s.method_26227().method_15769()) return false;
        if (s.method_27852(class_2246.field_10382)
                || s.method_27852(class_2246.field_17350) || s.method_27852(class_2246.field_10336) || s.method_27852(class_2246.field_10034)
                || s.method_27852(class_2246.field_9983) || s.method_27852(class_2246.field_10362) || s.method_27852(class_2246.field_9980)
                || s.method_27852(class_2246.field_10181)
                || s.method_26204() instanceof class_2244
                || s.method_26204() instanceof class_2323) {
            return false;
        }
        return true;
    }

    /**
     * Pairs an absolute position with a state. Record equality uses both components, so two writes
     * of the same state to one cell are equal records.
     */
    public record BlockPlacement(class_2338 pos, class_2680 state) {}
}
