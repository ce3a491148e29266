package com.callatro.hollyhocksandhoneybees;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.BeforeAll;

/** Every test runs with the mod loaded in the stand-in host, on the client, as a player's game would have it. */
public abstract class ModTest {
    @BeforeAll
    static void loadMod() {
        ModLoader.load(Dist.CLIENT);
    }
}
