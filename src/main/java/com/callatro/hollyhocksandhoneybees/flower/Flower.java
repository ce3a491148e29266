package com.callatro.hollyhocksandhoneybees.flower;

import com.callatro.hollyhocksandhoneybees.honey.Honey;
import com.mojang.serialization.Codec;

import net.minecraft.util.StringRepresentable;

/**
 * The flowers this mod grows, each with the honey bees make from it.
 *
 * The two clovers make the same honey.
 *
 * Hollyhock is the tall one; night-blooming cereus also grows on sand.
 */
public enum Flower implements StringRepresentable {
	/**
	 * The serialized name is what CODEC reads and writes in the blocks' "flower" field. Renaming
	 * it changes that data.
	 */
	HOLLYHOCK("hollyhock", Honey.HOLLYHOCK),
	LAVENDER("lavender", Honey.LAVENDER),
	FOXGLOVE("foxglove", Honey.BITTER),
	/**
	 * Both clovers give Honey.CLOVER, so their deliveries count as one kind.
	 */
	WHITE_CLOVER("white_clover", Honey.CLOVER),
	RED_CLOVER("red_clover", Honey.CLOVER),
	BORAGE("borage", Honey.BORAGE),
	FIREWEED("fireweed", Honey.FIREWEED),
	SNOWDROP("snowdrop", Honey.FROST),
	NIGHT_BLOOMING_CEREUS("night_blooming_cereus", Honey.NIGHT),
	HEATHER("heather", Honey.HEATHER),
	GOLDENROD("goldenrod", Honey.GOLDENROD),
	BUCKWHEAT("buckwheat", Honey.BUCKWHEAT);
	
	public static final Codec<Flower> CODEC = StringRepresentable.fromEnum(Flower::values);
	
	private final String name;
	private final Honey honey;
	
	Flower(String name, Honey honey) {
		this.name = name;
		this.honey = honey;
	}
	
	public Honey honey() {
		return honey;
	}
	
	/**
	 * Only hollyhock is tall.
	 */
	public boolean tall() {
		return this == HOLLYHOCK;
	}
	
	/**
	 * Only cereus may also be planted on sand.
	 */
	public boolean sandy() {
		return this == NIGHT_BLOOMING_CEREUS;
	}
	
	@Override
	public String getSerializedName() {
		return name;
	}
}
