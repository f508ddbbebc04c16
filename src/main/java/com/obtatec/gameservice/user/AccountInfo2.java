/*
 * Mutable holder for four account strings. The constructor and clear set each one to "", and every
 * setter maps null to "", so the fields stay non-null unless assigned directly.
 */
package com.obtatec.gameservice.user;

import com.obtatec.gameservice.utils.GameUtils;

public class AccountInfo2 {
	public String uid;
	public String pk;
	public String tn;
	public String playerId;

	public AccountInfo2() {
		uid = "";
		pk = "";
		tn = "";
		playerId = "";
	}

	public void clear() {
		uid = "";
		pk = "";
		tn = "";
		playerId = "";
	}

	public void setUid(String uid) {
		this.uid = GameUtils.nullToEmpty(uid);
	}

	public void setTn(String tn) {
		this.tn = GameUtils.nullToEmpty(tn);
	}

	public void setPk(String pk) {
		this.pk = GameUtils.nullToEmpty(pk);
	}

	public void setPlayerId(String playerId) {
		this.playerId = GameUtils.nullToEmpty(playerId);
	}

	public String getTn() {
		return tn;
	}

	public String getUid() {
		return uid;
	}

}
