package com.example.startermod.villager.coordination;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_2338;

/**
 * Shared claims between villagers so two villagers do not work on the same
 * block or pursue the same entity at the same time.
 * Claims are owner-keyed (a villager re-claiming its own target succeeds) and
 * expire after a duration so an abandoned claim does not lock a target forever.
 */
public final class TaskClaimRegistry {
    /**
     * There is one shared instance, so claims are global across every caller, and clear() drops
     * every villager's claims at once.
     */
    private static final TaskClaimRegistry INSTANCE = new TaskClaimRegistry();

    public static TaskClaimRegistry get() {
        return INSTANCE;
    }

    private record Claim(UUID owner, long expiresAtTick) {
    }

    private final ConcurrentHashMap<Long, Claim> blockClaims = new ConcurrentHashMap<>();
    // claimed other entities, keyed by the target's entity UUID
    private final ConcurrentHashMap<UUID, Claim> entityClaims = new ConcurrentHashMap<>();

    /**
     * Claim {@code pos} for {@code owner} for {@code durationTicks}. Succeeds when
     * unclaimed, already owned by {@code owner}, or the previous claim has expired.
     */
    public boolean tryClaim(class_2338 pos, UUID owner, long now, int durationTicks) {
        // The long from method_10063 is the map key, so two positions that give the same long
        // share one claim.
        long key = pos.method_10063();
        Claim existing = blockClaims.get(key);
        // An expired claim still in the map counts as free, so an abandoned claim needs no
        // cleanup() call before another villager can take it.
        if (existing != null && existing.expiresAtTick > now && !existing.owner.equals(owner)) {
            return false; // actively claimed by someone else
        }
        // This overwrites an expired claim or the owner's own claim and resets its expiry to now +
        // durationTicks. For example, now 100 with duration 40 gives 140. A duration of 0 gives a
        // claim that is already free at the same tick, because the checks need expiresAtTick >
        // now. The write only lands while the entry is still the one checked above, so two
        // villagers claiming at once cannot both succeed.
        Claim claim = new Claim(owner, now + durationTicks);
        return existing == null ? blockClaims.putIfAbsent(key, claim) == null
                : blockClaims.replace(key, existing, claim);
    }

    /** True if {@code pos} is currently claimed by a villager other than {@code self}. */
    public boolean isClaimedByOther(class_2338 pos, UUID self, long now) {
        Claim c = blockClaims.get(pos.method_10063());
        return c != null && c.expiresAtTick > now && !c.owner.equals(self);
    }

    public void release(class_2338 pos, UUID owner) {
        long key = pos.method_10063();
        Claim c = blockClaims.get(key);
        // Only the owner removes its claim. A release by anyone else, or of an unclaimed position,
        // does nothing.
        if (c != null && c.owner.equals(owner)) {
            blockClaims.remove(key, c);
        }
    }

    /**
     * Claim another entity for {@code owner} — the entity-keyed analog of
     * {@link #tryClaim}. Same ownership/expiry semantics.
     */
    public boolean tryClaimEntity(UUID target, UUID owner, long now, int durationTicks) {
        Claim existing = entityClaims.get(target);
        if (existing != null && existing.expiresAtTick > now && !existing.owner.equals(owner)) {
            return false;
        }
        Claim claim = new Claim(owner, now + durationTicks);
        return existing == null ? entityClaims.putIfAbsent(target, claim) == null
                : entityClaims.replace(target, existing, claim);
    }

    /** True if {@code target} is currently claimed by a villager other than {@code self}. */
    public boolean isEntityClaimedByOther(UUID target, UUID self, long now) {
        Claim c = entityClaims.get(target);
        return c != null && c.expiresAtTick > now && !c.owner.equals(self);
    }

    public void releaseEntity(UUID target, UUID owner) {
        Claim c = entityClaims.get(target);
        if (c != null && c.owner.equals(owner)) {
            entityClaims.remove(target, c);
        }
    }

    /** Drop every claim held by {@code owner}. */
    public void releaseAll(UUID owner) {
        blockClaims.values().removeIf(c -> c.owner.equals(owner));
        entityClaims.values().removeIf(c -> c.owner.equals(owner));
    }

    /** Remove expired claims. */
    public void cleanup(long now) {
        // Expiry is inclusive here (<= now), which matches the > now test used for an active
        // claim.
        blockClaims.values().removeIf(c -> c.expiresAtTick <= now);
        entityClaims.values().removeIf(c -> c.expiresAtTick <= now);
    }

    public void clear() {
        blockClaims.clear();
        entityClaims.clear();
    }

    public int size() {
        // This counts expired claims that cleanup() has not yet removed.
        return blockClaims.size() + entityClaims.size();
    }
}
