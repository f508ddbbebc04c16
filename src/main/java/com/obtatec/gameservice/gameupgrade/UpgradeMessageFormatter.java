/*
 * Builds the upgrade prompt text: a string resource, a newline, then a size label followed by the
 * sizes from an UpgradeInfo. The full size is struck through when UpgradeInfo.hasPatch() is true.
 */
package com.obtatec.gameservice.gameupgrade;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.CharacterStyle;
import android.text.style.StrikethroughSpan;

import com.obtatec.gameservice.utils.GameUtils;
import com.obtatec.gameservice.utils.ResIds;

public class UpgradeMessageFormatter {

	public static CharSequence buildMessage(UpgradeInfo info) {
		SpannableStringBuilder message = new SpannableStringBuilder();
		message.append(GameUtils.getStringRes(ResIds.StringRes.upgradeMessage));
		message.append("\n");
		message.append(buildSizeLine(info));
		return message;
	}

	private static CharSequence buildSizeLine(UpgradeInfo info) {
		SpannableStringBuilder line = new SpannableStringBuilder();
		line.append(GameUtils.getStringRes(ResIds.StringRes.upgradeSizeLabel));
		line.append(buildSizeText(info));
		return line;
	}

	// With a patch, the full size is struck through and the patch size follows.
	private static CharSequence buildSizeText(UpgradeInfo info) {
		// Sizes are used as given with an M suffix: appSize 35 and patchSize 8 give 35M, or a
		// struck 35M followed by a full-width comma and 8M.
		String appSize = info.appSize + "M";
		if (!info.hasPatch()) {
			return appSize;
		} else {
			SpannableStringBuilder text = new SpannableStringBuilder();
			text.append(strikeText(appSize));
			text.append("，");
			text.append(info.patchSize + "M");
			return text;
		}
	}

	private static SpannableStringBuilder strikeText(CharSequence text) {
		return applySpan(text, new StrikethroughSpan());
	}

	private static SpannableStringBuilder applySpan(CharSequence text,
			CharacterStyle span) {
		SpannableStringBuilder ssb = new SpannableStringBuilder(text);
		// EXCLUSIVE_EXCLUSIVE keeps the strike from extending to text appended after it, such as
		// the comma and the patch size.
		ssb.setSpan(span, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ssb;
	}

}
