package com.callatro.hollyhocksandhoneybees.honey;

import java.util.Arrays;

import net.minecraft.nbt.CompoundTag;

/**
 * Flower vote tally: counts the flowers visited per honey variety and decides
 * which variety the visits produce.
 */
public class FloralTally {

    /**
     * One slot per Honey constant, indexed by ordinal, so reordering or adding constants changes
     * what saved arrays mean.
     */
    private final int[] counts = new int[Honey.values().length];

    /** Record one flower visited. */
    public void record(Honey honey) {
        counts[honey.ordinal()]++;
    }

    /** Forget all votes. */
    public void clear() {
        Arrays.fill(counts, 0);
    }

    public int count(Honey honey) {
        return counts[honey.ordinal()];
    }

    /** Total flowers sampled so far. */
    public int total() {
        int total = 0;
        for (int count : counts) {
            total += count;
        }
        return total;
    }

    /** The variety these votes produce - see {@link #result(int[], double)}. */
    public Honey result(double threshold) {
        return result(counts, threshold);
    }

    /**
     * The verdict: the non-wildflower variety with the most votes wins, provided it is not
     * tied and holds at least {@code threshold} (a fraction of the total) of the sampled
     * flowers; otherwise the result is {@link Honey#WILDFLOWER}.
     * Sampling nothing at all yields wildflower too.
     */
    public static Honey result(int[] counts, double threshold) {
        int total = 0;
        for (int count : counts) {
            total += count;
        }
        // Nothing sampled would make any threshold pass trivially, so it is wildflower outright.
        if (total == 0) {
            return Honey.WILDFLOWER;
        }

        Honey best = Honey.WILDFLOWER;
        int bestCount = 0;
        boolean tie = false;
        for (Honey honey : Honey.values()) {
            // Wildflower votes count toward the total but can never win, so they only dilute the
            // others' share.
            if (honey == Honey.WILDFLOWER) {
                continue;
            }
            int count = counts[honey.ordinal()];
            if (count > bestCount) {
                best = honey;
                bestCount = count;
                tie = false;
            } else if (count == bestCount && count > 0) {
                tie = true;
            }
        }

        // The 1e-9 slack keeps a share exactly on the threshold from failing to rounding, e.g. 3
        // of 10 at 0.3 passes; a non-wildflower tie at the top, or no non-wildflower votes, yields
        // wildflower.
        if (tie || bestCount <= 0 || bestCount < threshold * total - 1e-9) {
            return Honey.WILDFLOWER;
        }
        return best;
    }

    /** Persist the tallies. */
    public void save(CompoundTag tag) {
        tag.putIntArray("counts", counts.clone());
    }

    /** Restore tallies written by {@link #save}. */
    public void load(CompoundTag tag) {
        // Clearing first leaves slots beyond a shorter saved array at zero rather than keeping old
        // votes.
        clear();
        int[] saved = tag.getIntArray("counts");
        // Extra saved entries are dropped and missing ones stay zero, so a stored array of a
        // different length still loads.
        System.arraycopy(saved, 0, counts, 0, Math.min(saved.length, counts.length));
    }
}
