package com.garneren.lib.newscenter.bean;

/**
 * 资讯中心的一条新闻：标题、来源页和打开的链接。
 */
public class NewsInfoBean {
    public String title;
    public String source;
    public String link;
}
