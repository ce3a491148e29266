// Stand-in for Minecraft's game test runner: each test in a fresh, empty level, ticked until it succeeds or times out.
package net.minecraft.gametest.framework;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

import org.jetbrains.annotations.Nullable;

public final class GameTestRunner {
    // Where each test's area starts; tests place blocks relative to it.
    private static final BlockPos ORIGIN = new BlockPos(16, 64, -32);

    public static @Nullable String run(Method test) {
        // Each test gets a fresh empty level; the template named in its annotation is never built,
        // unlike the game, which places that structure first.
        GameTestHelper helper = new GameTestHelper(new ServerLevel(), ORIGIN);
        try {
            test.invoke(null, helper);
            for (int tick = 0; !helper.succeeded; tick++) {
                if (tick >= test.getAnnotation(GameTest.class).timeoutTicks()) {
                    return helper.lastFailure != null ? helper.lastFailure : "Timed out after " + tick + " ticks";
                }
                helper.tick();
            }
            return null;
        } catch (InvocationTargetException e) {
            return describe(e.getCause());
        } catch (ReflectiveOperationException | RuntimeException e) {
            return describe(e);
        }
    }

    private static String describe(Throwable failure) {
        return failure instanceof GameTestAssertException ? failure.getMessage() : String.valueOf(failure);
    }

    public static int runAll(List<Method> tests) {
        int failed = 0;
        for (Method test : tests) {
            String failure = run(test);
            System.out.println((failure == null ? "PASS " : "FAIL ") + test.getName() + (failure == null ? "" : ": " + failure));
            failed += failure == null ? 0 : 1;
        }
        System.out.println((tests.size() - failed) + " passed, " + failed + " failed");
        return failed;
    }
}
