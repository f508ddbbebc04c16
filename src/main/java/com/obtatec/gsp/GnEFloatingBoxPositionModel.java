package com.obtatec.gsp;

/**
 * 悬浮窗的初始位置
 */
public enum GnEFloatingBoxPositionModel {
	/**
	 * The only constant, so every position passed around is this one.
	 */
	LEFT_BOTTOM
}
