package com.obtatec.gsp;

/**
 * 本地依赖的组件（会员中心），value为gn_component_config.json中的id
 */
public enum GnELocalDependComponent {
	/**
	 * Id 3 follows ACCOUNT(1) and PAY(2), so ids stay distinct across both enums.
	 */
	GNSERVICE(3);

	private final int value;

	GnELocalDependComponent(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
