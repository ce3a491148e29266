// Stand-in for JEI's runtime: runs each plugin's registration and keeps the info pages it adds.
package mezz.jei;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.IModPlugin;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class JeiRuntime {
    public static final List<Info> INFO = new ArrayList<>();

    public static void run(IModPlugin plugin) {
        plugin.registerRecipes((item, text) -> INFO.add(new Info(plugin.getPluginUid(), item.asItem(), List.of(text))));
    }

    public record Info(ResourceLocation plugin, Item item, List<Component> text) {
    }
}
