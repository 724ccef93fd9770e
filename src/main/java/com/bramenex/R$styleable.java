package com.bramenex;

public final class R$styleable {
	/**
	 * Entry order fixes the indices LuckyCardLayout reads, 0 through 6.
	 */
	public static final int[] LuckyCardLayout = new int[]{
		2130903164, 2130903165, 2130903168, 2130903171, 2130903172,
		2130903174, 2130903177
	};
	/**
	 * Entry order fixes the indices LuckyWheelLayout reads, 0 through 4.
	 */
	public static final int[] LuckyWheelLayout = new int[]{
		2130903465, 2130903838, 2130904076, 2130904077, 2130904078
	};
}
