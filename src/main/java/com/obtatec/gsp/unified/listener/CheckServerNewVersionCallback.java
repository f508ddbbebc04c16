package com.obtatec.gsp.unified.listener;

public interface CheckServerNewVersionCallback {
	/**
	 * Carries no version details; the caller learns only whether a newer version exists.
	 */
	void onNoNewVersion();

	void onHasNewVersion();
}
