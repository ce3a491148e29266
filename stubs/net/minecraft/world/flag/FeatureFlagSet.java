// Stand-in for Minecraft's FeatureFlagSet: feature flags are not modelled.
package net.minecraft.world.flag;

public final class FeatureFlagSet {
}
