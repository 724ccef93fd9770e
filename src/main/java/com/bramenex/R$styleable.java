package com.bramenex;

public final class R$styleable {
	/**
	 * Entry order fixes the indices LuckyCardLayout reads, 0 through 6.
	 */
	public static final int[] LuckyCardLayout = new int[]{
		2130772092, 2130772093, 2130772096, 2130772099, 2130772100,
		2130772102, 2130772105
	};
	/**
	 * Entry order fixes the indices LuckyWheelLayout reads, 0 through 4.
	 */
	public static final int[] LuckyWheelLayout = new int[]{
		2130772393, 2130772766, 2130773004, 2130773005, 2130773006
	};
}
