/*
 * Checks Blueprint layouts. Every type yields a non-empty placement list that matches
 * getTotalBlocks. Placements sort by method_10264, then by angle around a centre, then by
 * distance. Doorway and shaft cells hold the placements the test expects in order. Consumable
 * counts leave some blocks out, and a layout only shifts with its origin. The helpers at and
 * layout pick placements at a spot relative to the origin and turn a whole layout into strings for
 * comparison.
 */
package com.example.startermod.villager.building;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.example.startermod.villager.building.Blueprint.BlockPlacement;
import com.example.startermod.villager.building.Blueprint.Type;

import net.minecraft.class_2246;
import net.minecraft.class_2323;
import net.minecraft.class_2338;

class BlueprintTest {
    private static final class_2338 ORIGIN = new class_2338(10, 64, -5);

    /**
     * Filters rather than indexes, so a spot with several placements returns all of them in layout
     * order; an empty list means nothing is placed there.
     */
    private static List<BlockPlacement> at(Blueprint bp, int x, int y, int z) {
        class_2338 pos = bp.getOrigin().method_10069(x, y, z);
        return bp.getPlacements().stream().filter(p -> p.pos().equals(pos)).toList();
    }

    /**
     * Joins position and state strings, so two layouts compare equal only when order, positions
     * and states all match.
     */
    private static List<String> layout(Blueprint bp) {
        return bp.getPlacements().stream().map(p -> p.pos() + " " + p.state()).toList();
    }

    @Test
    void laysOutEveryTypeAtItsOrigin() {
        for (Type type : Type.values()) {
            Blueprint bp = new Blueprint(type, ORIGIN);
            assertFalse(bp.getPlacements().isEmpty(), type.name());
            assertEquals(bp.getPlacements().size(), bp.getTotalBlocks());
        }
        Blueprint house = new Blueprint(Type.SMALL_HOUSE, ORIGIN);
        assertEquals("Small House", Type.SMALL_HOUSE.getDisplayName());
        // 206 placements against 200 consumable blocks for the same house, so six placements are
        // not counted as consumable.
        assertEquals(206, house.getTotalBlocks());
        assertEquals("minecraft:oak_door[facing=south,half=lower]", at(house, 3, 1, 0).get(0).state().toString());
    }

    @Test
    void countsTheBlocksABuildingUsesUp() {
        // floor 49, walls 72 less the two doorway cells, roof 81
        assertEquals(200, Blueprint.getConsumableBlockCount(Type.SMALL_HOUSE));
    }

    @Test
    void openingPassKeepsDoorsAndAirPlacedFirst() {
        Blueprint house = new Blueprint(Type.SMALL_HOUSE, ORIGIN);
        // The doorway cell holds exactly one placement, a class_2323 state, with no other
        // placement at that spot.
        List<BlockPlacement> doorway = at(house, 3, 1, 0);
        assertEquals(1, doorway.size());
        assertInstanceOf(class_2323.class, doorway.get(0).state().method_26204());
        // The cell above the doorway has no placement at all.
        assertTrue(at(house, 3, 2, 0).isEmpty());
        // A garden has nothing at the house's doorway spot.
        assertTrue(at(new Blueprint(Type.GARDEN, ORIGIN), 3, 1, 0).isEmpty());

        // At this shaft cell the two placements come in order: first one whose state passes
        // method_26215, then class_2246.field_9983.
        List<BlockPlacement> shaft = at(new Blueprint(Type.MINE_ENTRANCE, ORIGIN), 2, -8, 2);
        assertEquals(2, shaft.size());
        assertTrue(shaft.get(0).state().method_26215());
        assertTrue(shaft.get(1).state().method_27852(class_2246.field_9983));
        List<BlockPlacement> pit = at(new Blueprint(Type.DUGOUT, ORIGIN), 0, -1, 1);
        assertEquals(1, pit.size());
        assertTrue(pit.get(0).state().method_26215());
    }

    @Test
    void ordersByLayerThenAngleThenDistance() {
        // Built at field_10980 so that the centre (3, 3) used for the angles below needs no origin
        // shift.
        Blueprint house = new Blueprint(Type.SMALL_HOUSE, class_2338.field_10980);
        List<BlockPlacement> ps = house.getPlacements();
        for (int i = 1; i < ps.size(); i++) {
            class_2338 a = ps.get(i - 1).pos(), b = ps.get(i).pos();
            assertTrue(a.method_10264() <= b.method_10264(), a + " before " + b);
            if (a.method_10264() == b.method_10264()) {
                // atan2 returns values from -π to π, so each layer starts near -π and goes round.
                // This loop checks only layer and angle; the distance tie-break is checked by the
                // three positions below.
                double angleA = Math.atan2(a.method_10260() - 3.0, a.method_10263() - 3.0);
                double angleB = Math.atan2(b.method_10260() - 3.0, b.method_10263() - 3.0);
                assertTrue(angleA <= angleB, a + " before " + b);
            }
        }
        // (2,0,2), (1,0,1) and (0,0,0) share an angle from the centre (3,3): nearest first
        List<class_2338> positions = ps.stream().map(BlockPlacement::pos).toList();
        assertTrue(positions.indexOf(new class_2338(2, 0, 2)) < positions.indexOf(new class_2338(1, 0, 1)));
        assertTrue(positions.indexOf(new class_2338(1, 0, 1)) < positions.indexOf(new class_2338(0, 0, 0)));
    }

    @Test
    void consumableCountLeavesOutAirFluidsBedsDoorsAndListedBlocks() {
        assertEquals(0, Blueprint.getConsumableBlockCount(Type.FARM_PLOT));      // farmland and water
        assertEquals(29, Blueprint.getConsumableBlockCount(Type.WELL));          // not its water
        assertEquals(8, Blueprint.getConsumableBlockCount(Type.CAMPFIRE_AREA));  // not the campfire
        assertEquals(8, Blueprint.getConsumableBlockCount(Type.DUGOUT));         // cover only
    }

    @Test
    void layoutDoesNotDependOnTheOrigin() {
        for (Type type : List.of(Type.SMALL_HOUSE, Type.MINE_ENTRANCE)) {
            Blueprint near = new Blueprint(type, class_2338.field_10980);
            // For every index, the far layout must keep the same state and be shifted by exactly
            // the far origin's values, so both content and order are independent of the origin.
            Blueprint far = new Blueprint(type, new class_2338(-30000, -60, 12345));
            assertEquals(near.getTotalBlocks(), far.getTotalBlocks());
            for (int i = 0; i < near.getTotalBlocks(); i++) {
                BlockPlacement n = near.getPlacements().get(i), f = far.getPlacements().get(i);
                assertEquals(n.state().toString(), f.state().toString());
                assertEquals(n.pos().method_10069(-30000, -60, 12345), f.pos());
            }
        }
    }

    @Test
    void typesWithoutAGeneratorGetTheSmallHouse() {
        List<String> house = layout(new Blueprint(Type.SMALL_HOUSE, ORIGIN));
        // BRIDGE and FENCE_GATE must give the very same string list as SMALL_HOUSE at the same
        // origin.
        assertEquals(house, layout(new Blueprint(Type.BRIDGE, ORIGIN)));
        assertEquals(house, layout(new Blueprint(Type.FENCE_GATE, ORIGIN)));
    }
}
