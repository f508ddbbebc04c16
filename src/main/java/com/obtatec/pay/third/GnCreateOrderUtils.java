package com.obtatec.pay.third;

import android.app.Activity;
import android.util.Base64;

import com.obtatec.gsp.util.GnCommonUtil;
import com.obtatec.gsp.util.GnHttpRequester;

import java.io.File;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * 单机版下单：订单参数用开发者的RSA私钥签名后提交到服务器（createOrder.do），返回服务器的JSON（status为200010000表示成功）
 */
public class GnCreateOrderUtils {

	public static boolean isFileExit(String path) {
		return new File(path).exists();
	}

	/**
	 * 格式为yyyy-MM-dd HH:mm:ss
	 */
	public static String getSubmitTime() {
		// Locale.US keeps the digits ASCII whatever the device locale is.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}

	public static String getOrderByNoAccount(Activity activity, String rsaPrivate, String apiKey, String outOrderNo,
			String subject, String body, String totalFee, String dealPrice, String deliverType, String submitTime,
			String... unused) throws Exception {
		// TreeMap keeps keys in ascending order, which fixes the order of the signed string.
		Map<String, String> params = new TreeMap<String, String>();
		params.put("body", body);
		params.put("deliver_type", deliverType);
		return createOrder(activity, rsaPrivate, apiKey, outOrderNo, subject, totalFee, dealPrice, submitTime, params);
	}

	public static String getOrderForStandaloneByTradeData(Activity activity, String rsaPrivate, String apiKey,
			String outOrderNo, String subject, String totalFee, String dealPrice, String submitTime, String channel)
			throws Exception {
		Map<String, String> params = new TreeMap<String, String>();
		params.put("channel", channel);
		return createOrder(activity, rsaPrivate, apiKey, outOrderNo, subject, totalFee, dealPrice, submitTime, params);
	}

	private static String createOrder(Activity activity, String rsaPrivate, String apiKey, String outOrderNo,
			String subject, String totalFee, String dealPrice, String submitTime, Map<String, String> params)
			throws Exception {
		// Keys sort as api_key, body, deal_price, deliver_type, out_order_no, subject,
		// submit_time, total_fee. With only api_key "k" and total_fee "1" set, the signed string
		// is "api_key=k&total_fee=1".
		params.put("api_key", apiKey);
		params.put("out_order_no", outOrderNo);
		params.put("subject", subject);
		params.put("total_fee", totalFee);
		params.put("deal_price", dealPrice);
		params.put("submit_time", submitTime);
		StringBuilder content = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			// Values that GnCommonUtil.isNotNull rejects are left out of the signed string but
			// still stay in params and are posted.
			if (GnCommonUtil.isNotNull(entry.getValue())) {
				content.append(content.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
			}
		}
		// content is complete before sign and taskTag are added, so neither of them is signed.
		Signature signature = Signature.getInstance("SHA1withRSA");
		signature.initSign(KeyFactory.getInstance("RSA")
				.generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(rsaPrivate, Base64.DEFAULT))));
		signature.update(content.toString().getBytes("UTF-8"));
		// NO_WRAP keeps the Base64 signature on a single line.
		params.put("sign", Base64.encodeToString(signature.sign(), Base64.NO_WRAP));
		params.put("taskTag", "createOrder.do");
		return new GnHttpRequester().sendPost(activity, params).content;
	}
}
