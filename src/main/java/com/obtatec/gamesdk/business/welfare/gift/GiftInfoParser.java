/*
 * Turns a JSON array from the gift list response into GiftInfo objects for the gift cards, and
 * builds the description line each card shows. parseList walks the array and keeps only the items
 * parseItem could read. buildDescription combines the remaining-key percentage with an optional
 * VIP note.
 */
package com.obtatec.gamesdk.business.welfare.gift;

import android.text.TextUtils;

import com.obtatec.gamesdk.business.core.abstractview.AbstractGameListView;
import com.obtatec.gamesdk.business.core.abstractview.ListParserBase;
import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.utils.GameUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftInfoParser extends ListParserBase<GiftInfo> {

    public GiftInfoParser(AbstractGameListView<GiftInfo> originList) {
        super(originList);
    }

    @Override
    protected ArrayList<GiftInfo> parseList(JSONArray dataArray) throws JSONException {
        final ArrayList<GiftInfo> list = new ArrayList<GiftInfo>();
        // A gift whose fields fail to parse is dropped. An element that is not a JSON object makes
        // getJSONObject throw, which ends the whole parse.
        for (int i = 0; i < dataArray.length(); i++) {
            GiftInfo item = parseItem(dataArray.getJSONObject(i));
            if (item != null) {
                list.add(item);
            }
        }
        return list;
    }

    private GiftInfo parseItem(JSONObject itemJson) {
        try {
            // iconUrl, giftName, gameId, giftId, isGrab, giftKeyTotal, giftKeyRemains and
            // packageName are required; any missing one yields null. The opt calls fall back to
            // defaults, vipLevelLimit to 0, so a gift without a limit passes the VIP check in
            // GiftGrabHelper for any level of 0 or above.
            String icon = itemJson.getString("iconUrl");
            String name = itemJson.getString("giftName");
            String gameId = itemJson.getString("gameId");
            String giftId = itemJson.getString("giftId");
            boolean isGrab = itemJson.getBoolean("isGrab");
            int total = itemJson.getInt("giftKeyTotal");
            int remain = itemJson.getInt("giftKeyRemains");
            String key = itemJson.optString("giftKey");
            String packageName = itemJson.getString("packageName");
            int level = itemJson.optInt("vipLevelLimit");
            String vipDes = itemJson.optString("vipGiftDes");
            String contentDes = itemJson.optString("content");
            GiftInfo item = new GiftInfo();
            item.iconUrl = icon;
            item.giftName = name;
            item.gameId = gameId;
            item.giftId = giftId;
            item.isGrabbed = isGrab;
            item.totalCount = total;
            item.remainCount = remain;
            item.giftKey = key;
            item.packageName = packageName;
            item.vipLevelLimit = level;
            item.vipGiftDes = vipDes;
            item.content = contentDes;
            item.giftType = itemJson.optString("giftType");
            item.gainType = itemJson.optString("gainType");
            return item;
        } catch (JSONException e) {
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    public static String buildDescription(GiftInfo gift) {
        String resultDesc;
        // The share of keys left comes from getPercentage(remainCount, totalCount) and is placed
        // into the giftRemainderPercent string.
        String defaultDesc = GameUtils.getFormattedString(ResourceIds.StringRes.giftRemainderPercent,
                new Object[] { GameUtils.getPercentage(gift.remainCount, gift.totalCount) });

        resultDesc = defaultDesc;

        StringBuilder desBuilder = new StringBuilder(resultDesc);
        boolean hasMinVipLevel = !TextUtils.isEmpty(gift.vipGiftDes);
        // A VIP note is appended after three spaces, giving the percentage text, three spaces,
        // then the note. Without a note, the percentage text is returned alone.
        if (hasMinVipLevel) {
            desBuilder.append(" ");
            desBuilder.append(" ");
            desBuilder.append(" ");
            desBuilder.append(gift.vipGiftDes);
        }
        return desBuilder.toString();
    }

}
