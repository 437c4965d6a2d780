package com.rallara.flfuture.model.bean;

import java.io.Serializable;

/**
 * Public fields default to "". The exceptions are isFolder, which defaults to "0" (no folder), and
 * isBlank, which defaults to false.
 */
public class GiftInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String qid = "";// 礼包ID

    public String subject = "";//标题

    public String isGetNumber = "";//1已经领取过 ，为空 未领取 ,如果领取过就显示已领取，否则显示领取，这个字段只针对用户id

    public String resourceInfo = "";//说明 对应 描述

    public String iconPic = "";//标头图片 左上角图标URL

    public String type = "";// 礼包类型 2 ，3应用版本不一样

    public String numberInfo = "";//领取次数限制

    public String isFolder = "0";// 1：需要出现礼包外的文件夹 0：不要

    public String packageName = "";

    public String endTime = "";//有效期

    public String describition = "";// 描述

    public boolean isBlank = false;
}
