package com.obtatec.gsp;

/**
 * 依赖的组件，value为gn_component_config.json中的id
 */
public enum GnEDependComponent {
	/**
	 * The values must match the ids in the config file. Reordering the constants leaves the values
	 * unchanged.
	 */
	ACCOUNT(1),
	PAY(2);

	private final int value;

	GnEDependComponent(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
