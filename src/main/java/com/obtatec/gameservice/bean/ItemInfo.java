package com.obtatec.gameservice.bean;

/**
 * A row of a game-hall list that opens a screen when tapped: the screen's view type, title, url
 * and the source reported with it.
 */
public class ItemInfo {
    public String viewType;
    public String title;
    public String url;
    public String source;
    public boolean isCodeGift;
}
