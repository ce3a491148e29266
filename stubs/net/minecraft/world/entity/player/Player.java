// Stand-in for Minecraft's Player: inventory, food and the open menu, with its client copy kept in step.
package net.minecraft.world.entity.player;

import java.util.OptionalInt;

import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final FoodData foodData = new FoodData();
    private final GameType gameType;
    private int containerCounter;
    @Nullable
    public AbstractContainerMenu containerMenu;

    public Player(Level level, GameType gameType) {
        super(level);
        this.gameType = gameType;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public FoodData getFoodData() {
        return foodData;
    }

    public boolean isCreative() {
        return gameType == GameType.CREATIVE;
    }

    @Override
    public ItemStack eat(Level level, ItemStack food, FoodProperties properties) {
        foodData.eat(properties);
        return super.eat(level, food, properties);
    }

    public OptionalInt openMenu(@Nullable MenuProvider provider) {
        if (provider == null) {
            return OptionalInt.empty();
        }
        closeContainer();
        int id = ++containerCounter;
        AbstractContainerMenu menu = provider.createMenu(id, inventory, this);
        if (menu == null) {
            return OptionalInt.empty();
        }
        // A second menu of the same type stands for the client's copy, which broadcastChanges
        // fills, where Minecraft sends packets.
        menu.remote = menu.getType().create(id, inventory);
        containerMenu = menu;
        menu.broadcastChanges();
        return OptionalInt.of(id);
    }

    public void closeContainer() {
        if (containerMenu != null) {
            containerMenu.removed(this);
            // Leaves no menu open; in Minecraft the player's own inventory menu becomes the open
            // one.
            containerMenu = null;
        }
    }

    @Override
    public void tick() {
        if (containerMenu != null) {
            containerMenu.broadcastChanges();
        }
    }
}
