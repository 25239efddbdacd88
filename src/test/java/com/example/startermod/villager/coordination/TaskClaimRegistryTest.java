/*
 * Tests the claim rules of TaskClaimRegistry. A block position or entity UUID belongs to one owner
 * until its expiry tick, which is the start tick plus the duration. Only the owner can renew or
 * release a claim, cleanup drops expired claims, releaseAll drops one owner's claims, and size
 * counts block and entity claims together. The registry comes from TaskClaimRegistry.get(), so
 * each test clears it first to start with no claims. The last test races two threads over 100000
 * positions to check that each claim goes to exactly one of them.
 */
package com.example.startermod.villager.coordination;

import static org.junit.jupiter.api.Assertions.*;

import java.util.UUID;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.atomic.AtomicIntegerArray;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.class_2338;

class TaskClaimRegistryTest {
    private final TaskClaimRegistry registry = TaskClaimRegistry.get();
    private final UUID a = UUID.randomUUID();
    private final UUID b = UUID.randomUUID();
    private final UUID target = UUID.randomUUID();
    private final class_2338 pos = new class_2338(10, 64, -5);

    @BeforeEach
    void clear() {
        registry.clear();
    }

    @Test
    void claimsABlockForOneVillager() {
        assertTrue(registry.tryClaim(pos, a, 0, 100));
        // A separately built but equal position is refused, so claims match positions by value.
        assertFalse(registry.tryClaim(new class_2338(10, 64, -5), b, 50, 100));
        assertTrue(registry.isClaimedByOther(pos, b, 50));
        assertFalse(registry.isClaimedByOther(pos, a, 50));
        // A position one step away is not claimed.
        assertFalse(registry.isClaimedByOther(new class_2338(10, 65, -5), b, 50));
        registry.release(pos, a);
        assertTrue(registry.tryClaim(pos, b, 50, 100));
    }

    @Test
    void claimsAnEntityForOneVillager() {
        assertTrue(registry.tryClaimEntity(target, a, 0, 100));
        assertFalse(registry.tryClaimEntity(target, b, 50, 100));
        assertTrue(registry.isEntityClaimedByOther(target, b, 50));
        assertFalse(registry.isEntityClaimedByOther(target, a, 50));
        registry.releaseEntity(target, a);
        assertTrue(registry.tryClaimEntity(target, b, 50, 100));
    }

    @Test
    void housekeepingTouchesOnlyTheOwnerOrTheExpired() {
        registry.tryClaim(pos, a, 0, 100);
        registry.tryClaimEntity(target, a, 0, 100);
        // The two duration-10 claims expire at tick 10, so cleanup(10) removes them, leaving 6 - 2
        // = 4. releaseAll(a) then removes A's block and entity claims, leaving B's two long
        // claims.
        registry.tryClaim(new class_2338(0, 0, 0), b, 0, 10);
        registry.tryClaimEntity(UUID.randomUUID(), b, 0, 10);
        registry.tryClaim(new class_2338(1, 0, 0), b, 0, 100);
        registry.tryClaimEntity(UUID.randomUUID(), b, 0, 100);
        assertEquals(6, registry.size());

        registry.cleanup(10);
        assertEquals(4, registry.size());

        registry.releaseAll(a);
        assertEquals(2, registry.size());
        assertFalse(registry.isClaimedByOther(pos, b, 20));
        assertFalse(registry.isEntityClaimedByOther(target, b, 20));

        registry.clear();
        assertEquals(0, registry.size());
    }

    @Test
    void ownersReclaimRenewsTheClaim() {
        registry.tryClaim(pos, a, 0, 10);
        // Reclaiming at tick 5 moves A's expiry from 10 to 15, so B is still refused at 12.
        assertTrue(registry.tryClaim(pos, a, 5, 10));
        assertFalse(registry.tryClaim(pos, b, 12, 10));
    }

    @Test
    void claimIsFreeFromItsExpiryTick() {
        registry.tryClaim(pos, a, 0, 10);
        // The claim expires at 0 + 10 = 10, so at tick 10 it no longer counts, for blocks and
        // entities alike.
        assertFalse(registry.isClaimedByOther(pos, b, 10));
        assertTrue(registry.tryClaim(pos, b, 10, 10));

        registry.tryClaimEntity(target, a, 0, 10);
        assertFalse(registry.isEntityClaimedByOther(target, b, 10));
        assertTrue(registry.tryClaimEntity(target, b, 10, 10));

        class_2338 other = new class_2338(1, 2, 3);
        // Duration 0 makes a claim already expired at its own start tick.
        registry.tryClaim(other, a, 5, 0);
        assertTrue(registry.tryClaim(other, b, 5, 10));
    }

    @Test
    void releaseByAnotherVillagerDoesNothing() {
        registry.tryClaim(pos, a, 0, 100);
        registry.tryClaimEntity(target, a, 0, 100);
        registry.release(pos, b);
        registry.releaseEntity(target, b);
        assertTrue(registry.isClaimedByOther(pos, b, 1));
        assertTrue(registry.isEntityClaimedByOther(target, b, 1));
    }

    @Test
    void twoVillagersClaimingAtOnceCannotBothWin() throws Exception {
        // Each round uses a fresh position, and the barrier releases both threads together so they
        // contend for the same unclaimed position. The final loop requires exactly one win per
        // round, never zero and never two.
        int rounds = 100000;
        AtomicIntegerArray wins = new AtomicIntegerArray(rounds);
        CyclicBarrier together = new CyclicBarrier(2);
        Thread[] villagers = new Thread[2];
        for (int v = 0; v < 2; v++) {
            UUID self = v == 0 ? a : b;
            villagers[v] = new Thread(() -> {
                try {
                    for (int i = 0; i < rounds; i++) {
                        together.await();
                        if (registry.tryClaim(new class_2338(i, 0, 0), self, 0, 100)) wins.incrementAndGet(i);
                    }
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
            villagers[v].start();
        }
        for (Thread t : villagers) t.join();
        for (int i = 0; i < rounds; i++) assertEquals(1, wins.get(i), "position " + i);
    }
}
