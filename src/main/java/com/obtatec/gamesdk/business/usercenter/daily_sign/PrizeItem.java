package com.obtatec.gamesdk.business.usercenter.daily_sign;

/**本类代表一个奖品item*/
public class PrizeItem {
    /**第几天的奖品*/
    public int prizeNo;
    /**奖品图标的地址*/
    public String iconUrl;
    /**奖品的标题*/
    public String title;
    /**奖品的描述*/
    public String description;
    /**该奖品的状态*/
    public String status;
    /**当前奖品是否是特殊礼包*/
    public boolean specialGift;
    /**当前奖品是什么类型的*/
    public String prizeType;
}
