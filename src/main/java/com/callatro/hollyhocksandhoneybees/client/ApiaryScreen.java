/*
 * Draws the apiary container screen from ApiaryMenu's synced values: a row of bee cells shown as
 * locked, occupied with a dwell-time bar, or empty; a honey gauge that fills with deliveries
 * toward the next honey; ghost icons in empty frame slots; and the next honey's name beside the
 * title. Hover tooltips read the same menu values. nameLeft is shared by label drawing and the
 * name hit test, so both always cover the same span.
 */
package com.callatro.hollyhocksandhoneybees.client;

import com.callatro.hollyhocksandhoneybees.HollyhocksAndHoneybees;
import com.callatro.hollyhocksandhoneybees.Registration;
import com.callatro.hollyhocksandhoneybees.apiary.ApiaryBlockEntity;
import com.callatro.hollyhocksandhoneybees.apiary.ApiaryMenu;
import com.callatro.hollyhocksandhoneybees.honey.Honey;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

public class ApiaryScreen extends AbstractContainerScreen<ApiaryMenu> {
    private static final ResourceLocation TEXTURE = HollyhocksAndHoneybees.id("textures/gui/container/apiary.png");
    /**
     * Source coordinates of the sprites in TEXTURE, stacked in a column at u 176, plus the gauge
     * rectangle, the cell pitch and the right edge of the name, all in pixels relative to the
     * screen's top-left corner.
     */
    private static final int BEE_U = 176, BEE_V = 0, HONEY_FILL_U = 176, HONEY_FILL_V = 16,
            LOCKED_U = 176, LOCKED_V = 24, FRAME_GHOST_U = 176, FRAME_GHOST_V = 40,
            CELL = 18, GAUGE_X = 9, GAUGE_Y = 41, GAUGE_W = 78, GAUGE_H = 8, NAME_RIGHT = 168;
    /** Dwell time at which the bar under a bee cell is full. */
    private static final int MAX_STAY_SECONDS = 120;

    public ApiaryScreen(ApiaryMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }

    @Override
    public void render(@NotNull GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Background, slots, labels and held items are drawn first, so tooltips land on top of
        // everything.
        super.render(graphics, mouseX, mouseY, partialTick);
        renderTooltip(graphics, mouseX, mouseY);
    }

    @Override
    protected void renderBg(@NotNull GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        graphics.blit(TEXTURE, leftPos, topPos, 0, 0, imageWidth, imageHeight);
        // Cells past capacity are drawn locked and cells below occupants show a bee. Other cells
        // get nothing and keep the background's empty cell. Capacity is checked first, so it wins
        // where both tests hold.
        for (int i = 0; i < ApiaryBlockEntity.MAX_CAPACITY; i++) {
            int x = leftPos + ApiaryMenu.BEES_X + i * CELL;
            int y = topPos + ApiaryMenu.BEES_Y;
            if (i >= menu.capacity()) {
                graphics.blit(TEXTURE, x, y, LOCKED_U, LOCKED_V, 16, 16);
            } else if (i < menu.occupants()) {
                graphics.blit(TEXTURE, x, y, BEE_U, BEE_V, 16, 16);
                // Dwell time as an orange bar along the cell's bottom edge, full at MAX_STAY_SECONDS.
                int dwell = Math.min(MAX_STAY_SECONDS, menu.beeSeconds(i));
                // For example 60 seconds gives round(16 * 60 / 120) = 8 of the 16 pixels; times at
                // or beyond 120 are clamped to the full width.
                int fill = Math.round(16f * dwell / MAX_STAY_SECONDS);
                // The bar is one pixel tall, on the row just below the 16-pixel icon.
                graphics.fill(x, y + 17, x + fill, y + 18, 0xFFF2B233);
            }
        }
        // Deliveries beyond one honey's worth are clamped so the fill never exceeds GAUGE_W; 3 of
        // 8 deliveries gives round(78 * 3 / 8) = 29 pixels.
        int shown = Math.min(menu.deliveries(), menu.deliveriesPerHoney());
        int filled = Math.round(GAUGE_W * (float) shown / menu.deliveriesPerHoney());
        // Only the leftmost filled pixels of the fill sprite are copied, so the gauge grows from
        // left to right.
        graphics.blit(TEXTURE, leftPos + GAUGE_X, topPos + GAUGE_Y, HONEY_FILL_U, HONEY_FILL_V, filled, GAUGE_H);
        // Ghost honey-frame silhouettes in the empty frame slots.
        for (int i = ApiaryBlockEntity.SLOT_FRAME_1; i <= ApiaryBlockEntity.SLOT_FRAME_2; i++) {
            Slot slot = menu.getSlot(i);
            if (!slot.hasItem()) {
                // Slot positions are relative to the GUI, hence the leftPos and topPos offsets.
                graphics.blit(TEXTURE, leftPos + slot.x, topPos + slot.y, FRAME_GHOST_U, FRAME_GHOST_V, 16, 16);
            }
        }
    }

    /** Left edge of the right-aligned next-honey name, never placed over the title. */
    private int nameLeft() {
        // The 6-pixel gap keeps the name clear of the title. With the title ending at 8 + 40 + 6 =
        // 54 and a 130-pixel name, 168 - 130 = 38 loses to 54, and renderLabels then trims the
        // name to 114 pixels.
        int titleEnd = titleLabelX + font.width(title) + 6;
        return Math.max(titleEnd, NAME_RIGHT - font.width(honeyName(menu.nextHoney())));
    }

    @Override
    protected void renderLabels(@NotNull GuiGraphics graphics, int mouseX, int mouseY) {
        super.renderLabels(graphics, mouseX, mouseY); // title + inventory label
        Component name = honeyName(menu.nextHoney());
        int left = nameLeft();
        // Labels use GUI-relative coordinates; the name is cut to fit between left and NAME_RIGHT
        // and drawn without shadow on the title's row.
        graphics.drawString(font, font.plainSubstrByWidth(name.getString(), NAME_RIGHT - left), left, titleLabelY,
                0x8A5A00, false);
    }

    @Override
    protected void renderTooltip(@NotNull GuiGraphics graphics, int mouseX, int mouseY) {
        // The parent shows the tooltip of a hovered slot that holds an item. The checks below test
        // GUI-relative mouse coordinates region by region, and each match returns, so at most one
        // of them draws.
        super.renderTooltip(graphics, mouseX, mouseY);
        int x = mouseX - leftPos, y = mouseY - topPos;
        if (y >= 18 && y < 36 && x >= 8 && x < 170) {
            // Cells are 18 pixels apart from x = 8, so x = 45 gives (45 - 8) / 18 = 2; the
            // 162-pixel span covers nine cells.
            int bee = (x - 8) / CELL;
            // Tested in the same order as renderBg, so a cell past capacity reads as locked even
            // when occupants is larger.
            if (bee >= menu.capacity()) {
                graphics.renderTooltip(font, Component.translatable("gui.hollyhocks_and_honeybees.apiary.locked"), mouseX, mouseY);
                return;
            }
            if (bee < menu.occupants()) {
                graphics.renderTooltip(font, Component.translatable("gui.hollyhocks_and_honeybees.apiary.bee",
                        menu.beeSeconds(bee)), mouseX, mouseY);
                return;
            }
            graphics.renderTooltip(font, Component.translatable("gui.hollyhocks_and_honeybees.apiary.empty_cell"), mouseX, mouseY);
            return;
        }
        // Hit area for the honey gauge, one pixel larger on every side than the drawn bar.
        if (x >= 8 && x < 88 && y >= 40 && y < 50) {
            graphics.renderComponentTooltip(font, List.of(
                    Component.translatable("gui.hollyhocks_and_honeybees.apiary.deliveries",
                            menu.deliveries(), menu.deliveriesPerHoney()),
                    Component.translatable("gui.hollyhocks_and_honeybees.apiary.deliveries.hint")
                            .withStyle(ChatFormatting.GRAY)
            ), mouseX, mouseY);
            return;
        }
        // Hovering the next-honey name, from its computed left edge to NAME_RIGHT, shows the
        // floral mix.
        if (x >= nameLeft() && x < NAME_RIGHT && y >= titleLabelY - 2 && y < titleLabelY + 10) {
            graphics.renderComponentTooltip(font, floralMix(), mouseX, mouseY);
            return;
        }
        Slot hovered = hoveredSlot;
        // The frame hint appears only for an empty frame slot, since a filled one already got the
        // item's tooltip from the parent.
        if (hovered != null && !hovered.hasItem()
                && (hovered == menu.getSlot(ApiaryBlockEntity.SLOT_FRAME_1) || hovered == menu.getSlot(ApiaryBlockEntity.SLOT_FRAME_2))) {
            graphics.renderComponentTooltip(font, List.of(
                    Component.translatable("gui.hollyhocks_and_honeybees.apiary.frame_slot"),
                    Component.translatable("gui.hollyhocks_and_honeybees.apiary.frame_slot.hint")
                            .withStyle(ChatFormatting.GRAY)
            ), mouseX, mouseY);
        }
    }

    /** Floral-mix tooltip: total and per-honey visit counts plus the varietal threshold hint. */
    private List<Component> floralMix() {
        List<Component> lines = new ArrayList<>();
        int total = menu.totalVisits();
        lines.add(Component.translatable("gui.hollyhocks_and_honeybees.apiary.mix",
                total, menu.deliveriesPerHoney()));
        // With no visits the list stops at the header and the none line, leaving out the per-honey
        // entries and the threshold hint.
        if (total == 0) {
            lines.add(Component.translatable("gui.hollyhocks_and_honeybees.apiary.mix.none")
                    .withStyle(ChatFormatting.GRAY));
            return lines;
        }
        // Entries follow Honey's declaration order and skip honeys with no visits.
        for (Honey honey : Honey.values()) {
            int visits = menu.visits(honey);
            if (visits > 0) {
                lines.add(Component.translatable("gui.hollyhocks_and_honeybees.apiary.mix.entry",
                        honeyName(honey), visits).withStyle(ChatFormatting.GRAY));
            }
        }
        // The threshold fraction is shown as a whole percentage, so 0.6 becomes 60.
        lines.add(Component.translatable("gui.hollyhocks_and_honeybees.apiary.mix.hint",
                Math.round(menu.varietalThreshold() * 100.0))
                .withStyle(ChatFormatting.DARK_GRAY));
        return lines;
    }

    private static Component honeyName(Honey honey) {
        // A one-item stack of the registered honey item is built only to read its display name.
        return new ItemStack(Registration.HONEYS.get(honey).get()).getHoverName();
    }
}
