/*
 * Enumerates game login and payment types, each with a fixed integer value from 1 to 7.
 */
package com.obtatec.gsp;

public enum GnEType {
	GAME(1),
	COMMON(2),
	GAME_STANDALONE(3),
	NO_ACCOUNT(4),
	NO_ACCOUNT_BY_CHANNEL(5),
	NO_ACCOUNT_BY_TRADE_DATA(6),
	GAME_STANDALONE_BY_TRADE_DATA(7);
	
	private final int value;

	public int getValue() {
		return value;
	}

	GnEType(int value) {
		this.value = value;
	}
}
