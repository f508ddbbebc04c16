/*
 * Holds static tables from string status codes to Chinese user-facing messages, filled by static
 * initializers when the class loads. Order-creation codes are nine-digit strings. Payment result
 * codes are four-digit strings named by the constants. getMessage looks a code up in the order
 * table only and returns null for any code not listed.
 */
package com.obtatec.gameservice.message;

import java.util.HashMap;

public final class ErrorMessages {

    /**
     * Keys are matched as exact strings, so a code with leading zeros, spaces or a different
     * length finds no message.
     */
    private static final HashMap<String, String> orderMessages = new HashMap<String, String>();

    /**
     * Keyed by the four-digit payment result constants declared below.
     */
    private static final HashMap<String, String> payMessages = new HashMap<String, String>();

    static {
        // Per its message, 200010000 is the success code; the other keys in this block describe
        // failures.
        orderMessages.put("200010000", "成功创建订单");
        orderMessages.put("400000000", "请求参数格式错误");
        orderMessages.put("400010001",
                "参数格式错误，subject为空(商品名称，32个字符以内，不能含有半角“+”、“&”或特殊字符集)");
        orderMessages.put("400010002", "含有非法字符+&");
        orderMessages.put("400010003", "无效的订单，没有交易额");
        orderMessages.put("400010004", "签名错误，信息校验失败");
        orderMessages.put("500000000", "服务器繁忙，请稍后再试");
        orderMessages.put("400010006", "商户已被冻结暂无法创建订单");
        orderMessages.put("400010007",
                "参数格式错误，subject长度大于32个字符(商品名称，32个字符以内，不能含有半角“+”、“&”或特殊字符集)");
        orderMessages.put("400010008", "参数格式错误，api_key为空");
        orderMessages.put("400010009", "参数格式错误，sign为空");
        orderMessages
                .put("400010010", "参数格式错误，绑定账号订单，user_id为空");
        orderMessages.put("400010012", "参数格式错误，out_order_no格式不正确");
        orderMessages.put("400010013",
                "参数格式错误，out_order_no的长度大于32个字符");
        orderMessages.put("400010014",
                "时间格式错误，submit_time格式不正确(订单提交时间，格式为yyyyMMddHHmmss(2009年12月27日9点10分10秒表示为20091227091010)，时区为GMT+8 beijing。该时间需由商户服务器提供)");
        orderMessages
                .put("400010015",
                        "参数值非法，deliver_type值不支持(付款方式：1为立即付款，2为货到付款(目前支付方式1，请选1))");
        orderMessages
                .put("400010016",
                        "参数格式错误，total_fee格式不正确(需支付金额，值必须等于商品总金额（deal_price字段)");
        orderMessages
                .put("400010017",
                        "参数格式错误，deal_price格式不正确(需支付金额，值必须等于商品总金额（total_fee字段)");
        orderMessages
                .put("400010019",
                        "时间格式错误，expire_time格式不正确(订单过期时间，必须大于订单提交时间submit_time，格式为yyyyMMddHHmmss(2009年12月27日9点10分10秒表示为20091227091010)，时区为GMT+8 beijing。如果不设，订单默认有效期为10年。)");
        orderMessages
                .put("400010020",
                        "时间值无效，expire_time需要大于submit_time(订单过期时间，必须大于订单提交时间submit_time，格式为yyyyMMddHHmmss(2009年12月27日9点10分10秒表示为20091227091010)，时区为GMT+8 beijing。如果不设，订单默认有效期为10年。)");
        orderMessages
                .put("400010022",
                        "订单金额不匹配，total_fee与deal_price不相等(需支付金额，值必须等于商品总金额（deal_price字段)");
        orderMessages
                .put("400010023",
                        "参数格式错误，notify_url长度大于1024个字符(自定义服务器通知地址，可以后台配置与创建订单时携带两种方式，不能超过1024个字符。(如果商户需要自定义参数，可以在创建订单时以\"http://www.partner.com/notifyReceiver?para\nm1=value1&param2=value2的形式定义URL，支付服务器会在notify通知时原样返回))");
        orderMessages
                .put("400010024",
                        "参数格式错误，deal_price需要大于0(需支付金额，值必须等于商品总金额（total_fee字段)");
        orderMessages
                .put("400010025",
                        "参数格式错误，deliver_type为空(付款方式：1为立即付款，2为货到付款(目前支付方式1，请选1))");
        orderMessages.put("400010026", "参数格式错误，不存在该商户");
        orderMessages.put("400010100", "订单号已经存在");
    }

    private static final String SUCCESS = "9000";
    private static final String EXCEPTION = "4000";
    private static final String ILLEGAL_ARGUMENT = "4001";
    private static final String RESOURCE_CAPACITY_FULL = "4002";
    private static final String SECURITY_LEVEL_LOW = "4003";
    private static final String IMAGE_TOO_LARGE = "4004";
    private static final String PAY_FAILED = "4006";
    /**
     * The 600x constants are declared out of numeric order. Each key is distinct, so the map is
     * unaffected.
     */
    private static final String PAY_PROCESSING = "6000";
    private static final String NETWORK_ERROR = "6002";
    private static final String CANCELED = "6001";

    static {
        // These constants are compile-time String constants, so they hold their values even though
        // this block runs after the first one.
        payMessages.put(SUCCESS, "操作成功");
        payMessages.put(EXCEPTION, "系统异常");
        payMessages.put(ILLEGAL_ARGUMENT, "数据格式不正确");
        payMessages.put(RESOURCE_CAPACITY_FULL, "空间不足，升级 失败");
        payMessages.put(SECURITY_LEVEL_LOW, "账号安全级别低， 升级失败");
        payMessages.put(IMAGE_TOO_LARGE, "传递给支付收银台显示的图片太大");
        payMessages.put(PAY_FAILED, "订单支付失败");
        payMessages.put(PAY_PROCESSING, "支付服务正在进行升级操作或异常");
        payMessages.put(CANCELED, "用户中途取消支付操作");
        payMessages.put(NETWORK_ERROR, "网络连接异常");
    }

    /**
     * Only orderMessages is consulted, so a payment code such as "9000" returns null here. A null
     * code also returns null.
     */
    public static String getMessage(String code) {
        return orderMessages.get(code);
    }
}
