/*
 * Holds an order number, a submit time and an app key copied from shared config. getOrderInfo
 * renders them as a JSON string, and toString renders them reflectively as brace-wrapped
 * name:value pairs.
 */
package com.obtatec.gsp;

import com.obtatec.gsp.common.GnCommonConfig;
import com.obtatec.gsp.util.GnCommonUtil;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

public class GnOrderInfo {
	/** 开发者所售卖的appKey */
	private String apiKey = GnCommonConfig.sAppId;
	/** 开发者按照规则生成的订单号 */
	private String outOrderNo;
	/** SDK生成订单的时间,请确保时区为标准时区,格式为yyyy-MM-dd HH:mm:ss */
	private String submitTime;

	/**
	 * 
	 * 构造方法
	 * 
	 * @param outOrderNo
	 *            开发者按照规则生成的订单号
	 * 
	 * @param submitTime
	 *            SDK生成订单的时间,请确保时区为标准时区,格式为yyyy-MM-dd HH:mm:ss
	 * 
	 */
	public GnOrderInfo(String outOrderNo, String submitTime) {
		this.outOrderNo = outOrderNo;
		this.submitTime = submitTime;
	}

	/**
	 * 获取OrderInfo信息JSON形式
	 * 
	 * @return 订单信息的JSON字符串
	 * @throws JSONException
	 *             写入JSON失败时
	 */
	public String getOrderInfo() throws JSONException {
		// apiKey is copied from GnCommonConfig.sAppId when the object is built, so an order
		// created before that value is set fails here even if it is set later.
		if (GnCommonUtil.isNull(apiKey)) {
			throw new RuntimeException("创建订单时候没有获取到apiKey，请先调用init接口。");
		}
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("out_order_no", outOrderNo);
		jsonObject.put("api_key", apiKey);
		jsonObject.put("submit_time", submitTime);
		// The result is one JSON object with the keys out_order_no, api_key and submit_time.
		return jsonObject.toString();
	}

	@Override
	public String toString() {
		StringBuffer resultBuffer = new StringBuffer();
		try {
			Class<?> classOb = this.getClass();
			// Lists only this class's own fields, including private ones; setAccessible lets their
			// values be read.
			Field[] properties = classOb.getDeclaredFields();
			for (int i = 0; i < properties.length; i++) {
				Field property = properties[i];
				property.setAccessible(true);
				resultBuffer.append("{").append(property.getName()).append(":");
				if (property.getType() == Integer.class) {
					resultBuffer.append(property.getInt(this));
				} else if (property.getType() == Long.class) {
					resultBuffer.append(property.getLong(this));
				} else if (property.getType() == Boolean.class) {
					resultBuffer.append(property.getBoolean(this));
				} else if (property.getType() == char.class) {
					resultBuffer.append(property.getChar(this));
				} else if (property.getType() == Double.class) {
					resultBuffer.append(property.getDouble(this));
				} else if (property.getType() == Float.class) {
					resultBuffer.append(property.getFloat(this));
				} else {
					// All declared fields are Strings, so they take this branch; an order number
					// A1 yields {outOrderNo:A1}, and a null value prints as null.
					resultBuffer.append(property.get(this));
				}
				resultBuffer.append("}");
			}
		} catch (Exception e) {
			// A failure is only logged, and the text built so far is still returned.
			e.printStackTrace();
		}
		return resultBuffer.toString();
	}
}
