// Stand-in for Minecraft's GuiGraphics: records each draw as a line of text, and the last tooltip, for tests to read.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

public class GuiGraphics {
    public final List<String> draws = new ArrayList<>();
    public final List<Component> tooltip = new ArrayList<>();

    public void blit(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        // Nothing is drawn; the call is only recorded as text.
        draws.add("blit " + texture + " " + x + " " + y + " " + u + " " + v + " " + width + " " + height);
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        draws.add("fill " + x1 + " " + y1 + " " + x2 + " " + y2 + " " + Integer.toHexString(color));
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        draws.add("text " + x + " " + y + " " + text);
        return x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
        return drawString(font, text.getString(), x, y, color, shadow);
    }

    public void renderTooltip(Font font, Component text, int x, int y) {
        renderComponentTooltip(font, List.of(text), x, y);
    }

    public void renderTooltip(Font font, ItemStack stack, int x, int y) {
        renderComponentTooltip(font, stack.getTooltipLines(Item.TooltipContext.EMPTY, null, TooltipFlag.NORMAL), x, y);
    }

    public void renderComponentTooltip(Font font, List<Component> lines, int x, int y) {
        // Only the latest tooltip is kept, for tests to read, instead of being rendered.
        tooltip.clear();
        tooltip.addAll(lines);
    }
}
