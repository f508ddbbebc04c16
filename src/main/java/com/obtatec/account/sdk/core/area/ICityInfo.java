/*
 * Parcelable city record; NetWorkProvider stores its name, pinyin, short pinyin and pid as citys
 * rows.
 */
package com.obtatec.account.sdk.core.area;

import android.os.Parcelable;

public interface ICityInfo extends Parcelable {

    int getId();

    int getPid();

    String getName();

    int getLevel();

    boolean isHost();

    int getSort();

    int getStatus();

    String getPinYin();

    String getShortPinYin();
}
