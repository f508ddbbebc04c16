/*
 * Checked exception that carries only a message string.
 */
package com.obtatec.gsp;

/**
 * <p>
 * API异常处理类，当接口出现错误时，会抛出GnException
 * </p>
 */
public class GnException extends Exception {
	private static final long serialVersionUID = 1;

	public GnException(String message) {
		super(message);
	}
}
