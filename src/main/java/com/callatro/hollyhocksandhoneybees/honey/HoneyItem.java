package com.callatro.hollyhocksandhoneybees.honey;

import com.callatro.hollyhocksandhoneybees.config.HHConfig;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.HoneyBottleItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * A honey bottle of one variety: drinking it grants the configured perk and healing
 * on top of the vanilla honey bottle behaviour.
 */
public class HoneyItem extends HoneyBottleItem {

    private final Honey honey;

    public HoneyItem(Honey honey, Properties properties) {
        super(properties);
        this.honey = honey;
    }

    public Honey honey() {
        return honey;
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        // Grant the perk only on the server.
        if (!level.isClientSide) {
            MobEffectInstance perk = HHConfig.perk(honey);
            // A null perk means none is configured for this variety.
            if (perk != null) {
                entity.addEffect(perk);
            }
            float healing = HHConfig.healing(honey);
            // Zero or negative configured healing heals nothing.
            if (healing > 0F) {
                entity.heal(healing);
            }
        }
        // Called last so the vanilla result, such as the returned glass bottle, comes from the
        // superclass after the perk is applied.
        return super.finishUsingItem(stack, level, entity);
    }

    @Override
    public FoodProperties getFoodProperties(ItemStack stack, @Nullable LivingEntity entity) {
        // Use the configured food values once the config is loaded.
        return HHConfig.SPEC.isLoaded() ? HHConfig.food(honey) : super.getFoodProperties(stack, entity);
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        // Show the configured perk; no perk (or no loaded config) means no tooltip line.
        MobEffectInstance perk = HHConfig.SPEC.isLoaded() ? HHConfig.perk(honey) : null;
        if (perk != null) {
            // The tick rate scales the shown duration to match the level's tick speed.
            PotionContents.addPotionTooltip(List.of(perk), tooltip::add, 1F, context.tickRate());
        }
    }
}
