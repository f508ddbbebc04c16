package com.obtatec.account.sdk.itf.vo;

import com.obtatec.account.sdk.core.db.accountinfo.vo.PlayerInfoRowEntity;

/**
 * Reply of the account server to a login: the user id and the player (pid, na) the user has in
 * the requesting app.
 */
public class ResponseLoginVo extends PlayerInfoRowEntity {
}
