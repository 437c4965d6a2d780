/*
 * Holds the text labels the app reports to the TalkingData analytics SDK, plus setTalkingData,
 * which sends one event through TCAgent. The numbers in the TALKING_DATA_ names and their comments
 * appear only in the Java names, and each constant's value is the Chinese text. Those numbers fall
 * roughly into 20XX pages, 30XX posting, replying, game and settings actions, 40XX filtering,
 * sharing, login and registration, and 50XX gift, floor and push actions. The helper accepts any
 * two strings, so the constants are only a shared vocabulary for them.
 */
package com.rallara.flfuture.utils;

import android.content.Context;

import com.tendcloud.tenddata.TCAgent;

/**
 * TalkingData埋点参数类
 */
public class TalkingDataConstants {
	//TalkingData　Id
	public static final String APP_ID = "YOUR_TALKINGDATA_APP_ID";
	
	//***********
	//启动  2000
	//***********
	public static final String TALKING_DATA_2000 = "启动页";
	
	//***********
	//引导页  2001
	//***********
	public static final String TALKING_DATA_2001 = "引导页";
	
	//***********
	//登录    2002
	//***********
	public static final String TALKING_DATA_2002 = "登录页";
	
	//***********
	//注册    2003
	//***********
	public static final String TALKING_DATA_2003 = "注册页";
	
	//***********
	//首页     2004
	//***********
	public static final String TALKING_DATA_2004 = "首页";
	
	//***********
	//设置页  2005
	//***********
	public static final String TALKING_DATA_2005 = "设置页";
	
	//***********
	//帖子列表页  2006
	//***********
	public static final String TALKING_DATA_2006 = "帖子列表页";
	
	//***********
	//礼包页        2007
	//***********
	public static final String TALKING_DATA_2007 = "礼包页";
	
	//***********
	//消息页    2008
	//***********
	public static final String TALKING_DATA_2008 = "消息页";
	
	//**************
	//消息回复主题页  2009
	//**************
	public static final String TALKING_DATA_2009 = "消息回复主题页";
	
	//**************
	//消息回复帖子页    2010
	//**************
	public static final String TALKING_DATA_2010 = "消息回复帖子页";
	
	//**************
	//消息回复帖子查看主题页 2011
	//**************
	public static final String TALKING_DATA_2011 = "消息回复帖子查看主题页";
	
	//****************
	//置顶帖帖子详情页 2012
	//****************
	public static final String TALKING_DATA_2012 = "置顶帖帖子详情页";
	
	//************
	//帖子详情页   2013 
	//************
	public static final String TALKING_DATA_2013 = "帖子详情页";
	
	//************
	//楼层详情页 2014
	//************
	public static final String TALKING_DATA_2014 = "楼层详情页";
	
	//***********
	//发帖页   2015
	//***********
	public static final String TALKING_DATA_2015 = "发帖页";
	
	//**************
	//个人信息页  2016
	//***************
	public static final String TALKING_DATA_2016 = "个人信息页";
	
	//************
	//帖子列表刷新  2017
	//************
	public static final String TALKING_DATA_2017 = "帖子列表刷新";
	
	//************
	//帖子内容刷新 2018
	//************
	public static final String TALKING_DATA_2018 = "帖子内容刷新";
	
	//************
	//引导页       2019
	//************
	public static final String TALKING_DATA_2019 = "引导页";
	
	//************
	//web页       2020
	//************
	public static final String TALKING_DATA_2020 = "web页";
	
	//************
	//活动帖子详情页 2021
	//************
	public static final String TALKING_DATA_2021 = "活动帖子详情页";
	
	//******************************
	//				发帖 相关事件 30XX
	//******************************
	//************
	//图片       3001
	//************
	public static final String TALKING_DATA_3001 = "图片";
	
	//************
	//相机       3002
	//************
	public static final String TALKING_DATA_3002 = "相机";
	
	
	//************
	//发帖      3003
	//************
	public static final String TALKING_DATA_3003 = "发帖";
	
	//************
	//发帖成功      3004
	//************
	public static final String TALKING_DATA_3004 = "发帖成功";
	
	//************
	//图片上传数量     3005
	//************
	public static final String TALKING_DATA_3005 = "图片上传数量";
	
	//************
	//表情     3006
	//************
	public static final String TALKING_DATA_3006 = "表情";
	
	//********************************
	//				游戏  相关事件  30XX
	//********************************
	
	//************
	//启动游戏     3021
	//************
	public static final String TALKING_DATA_3021 = "启动游戏";
	
	//************
	//没有游戏     3022
	//************
	public static final String TALKING_DATA_3022 = "没有游戏";
	
	//***********************************
	//				设置 相关事件  30XX
	//***********************************
	//************
	//相机       3031
	//************
	public static final String TALKING_DATA_3031 = "相机";
	
	//************
	//相册       3032
	//************
	public static final String TALKING_DATA_3032 = "相册";
	
	//************
	//上传成功      3033
	//************
	public static final String TALKING_DATA_3033 = "上传成功";
	
	//**************
	//	改昵称输入     3034
	//*************
	public static final String TALKING_DATA_3034 = "改昵称输入";
	
	//******************
	//	改昵称清除       3035
	//******************
	public static final String TALKING_DATA_3035 = "改昵称清除";

	//************
	//保存      3036
	//************
	public static final String TALKING_DATA_3036 = "保存";
	
	//************
	//保存成功  3037
	//************
	public static final String TALKING_DATA_3037 = "保存成功";
	
	//************
	//退出登录     3038
	//************
	public static final String TALKING_DATA_3038 = "退出登录";
	
	//************
	//退出登录成功  3039
	//************
	public static final String TALKING_DATA_3039 = "退出登录成功";
	
	//******************
	//	个人信息页更改头像成功   3040
	//******************
	public static final String TALKING_DATA_3040 = "个人信息页更改头像成功";
	
	//******************
	//	更改或上传头像成功   3041
	//******************
	public static final String TALKING_DATA_3041 = "更改或上传头像成功";
	
	//********************************
	//				帖子列表 相关事件  30XX
	//********************************
	//************
	//帖子列表点赞     3051
	//************
	public static final String TALKING_DATA_3051 = "帖子列表页点赞";
	
	//************
	//帖子列表点赞成功  3052
	//************
	public static final String TALKING_DATA_3052 = "帖子列表页点赞成功";
	
	//********************************
	//				帖子详情页 相关事件  30XX
	//********************************
	//************
	//帖子详情页点赞     3053
	//************
	public static final String TALKING_DATA_3053 = "帖子详情页点赞";
	
	//************
	//帖子详情页点赞成功  3054
	//************
	public static final String TALKING_DATA_3054 = "帖子详情页点赞成功";
	
	//************
	//帖子列表回复     3061
	//************
	public static final String TALKING_DATA_3061 = "帖子列表回复";
	
	//************
	//帖子列表回复成功  3062
	//************
	public static final String TALKING_DATA_3062 = "帖子列表回复成功";
	
	//************
	//帖子列表加图片    3063
	//************
	public static final String TALKING_DATA_3063 = "帖子列表加图片";
	
	//************
	//帖子列表加表情   3064
	//************
	public static final String TALKING_DATA_3064 = "帖子列表加表情";
	
	
	//************
	//帖子详情页回复     3065
	//************
	public static final String TALKING_DATA_3065 = "帖子详情页回复";
	
	//************
	//帖子详情页回复成功  3066
	//************
	public static final String TALKING_DATA_3066 = "帖子详情页回复成功";
	
	//************
	//帖子详情页加图片    3067
	//************
	public static final String TALKING_DATA_3067 = "帖子详情页加图片";
	
	//************
	//帖子详情页加表情     3068
	//************
	public static final String TALKING_DATA_3068 = "帖子详情页加表情";
	
	//************
	//回复楼层     3069
	//************
	public static final String TALKING_DATA_3069 = "回复楼层";
	
	//************
	//回复楼层成功  3070
	//************
	public static final String TALKING_DATA_3070 = "回复楼层成功";
	
	//************
	//回复楼层加表情     3071
	//************
	public static final String TALKING_DATA_3071 = "回复楼层加表情";
	
	//****************
	//回复楼中楼      3072
	//****************
	public static final String TALKING_DATA_3072 = "回复楼中楼";
	
	//********************
	//回复楼中楼成功     3073
	//********************
	public static final String TALKING_DATA_3073 = "回复楼中楼成功";
	
	//**********************
	//回复楼中楼加表情    3074 
	//**********************
	public static final String TALKING_DATA_3074 = "回复楼中楼加表情";
	
	//****************
	//消息回复楼主    3075
	//****************
	public static final String TALKING_DATA_3075 = "消息回复楼主";
	
	//********************
	//消息回复楼主成功     3076
	//********************
	public static final String TALKING_DATA_3076 = "消息回复楼主成功";
	
	//**********************
	//消息回复楼主-楼层   3077
	//**********************
	public static final String TALKING_DATA_3077 = "消息回复楼主-楼层";
	
	//****************************
	//消息回复楼主-楼层成功   3078
	//****************************
	public static final String TALKING_DATA_3078 = "消息回复楼主-楼层成功";
	
	//**********************
	//消息回复楼主-楼中楼   3079
	//**********************
	public static final String TALKING_DATA_3079 = "消息回复楼主-楼中楼";
	
	//****************************
	//消息回复楼主-楼中楼成功   3080
	//****************************
	public static final String TALKING_DATA_3080 = "消息回复楼主-楼中楼成功";
	
	//****************
	//消息回复楼层    3081
	//****************
	public static final String TALKING_DATA_3081 = "消息回复楼层";
	
	//********************
	//消息回复楼层成功     3082
	//********************
	public static final String TALKING_DATA_3082 = "消息回复楼层成功";
	
	//**********************
	//消息回复楼层-楼中楼   3083
	//**********************
	public static final String TALKING_DATA_3083 = "消息回复楼层-楼中楼";
	
	//****************************
	//消息回复楼层-楼中楼成功   3084
	//****************************
	public static final String TALKING_DATA_3084 = "消息回复楼层-楼中楼成功";
	
	//****************
	//消息回复楼中楼   3085
	//****************
	public static final String TALKING_DATA_3085 = "消息回复楼中楼";
	
	//********************
	//消息回复楼中楼成功     3086
	//********************
	public static final String TALKING_DATA_3086 = "消息回复楼中楼成功";
	
	//**********************
	//消息回复楼中楼-楼层   3087
	//**********************
	public static final String TALKING_DATA_3087 = "消息回复楼中楼-楼层";
	
	//****************************
	//消息回复楼中楼-楼层成功   3088
	//****************************
	public static final String TALKING_DATA_3088 = "消息回复楼中楼-楼层成功";
	
	//**********************
	//消息回复楼层-楼中楼成功   3089
	//**********************
	public static final String TALKING_DATA_3089 = "消息回复楼层-楼中楼成功";
	
	//******************
	//				筛选楼主40XX
	//******************
	//********************
	//筛选楼主      4000
	//********************
	public static final String TALKING_DATA_4000 = "筛选楼主";
	
	//********************************
	//取消筛选楼主      4001 
	//********************************
	public static final String TALKING_DATA_4001 = "取消筛选楼主";
	
	//******************
	//				分享40XX
	//******************
	//**********************
	//		分享微信好友      4010
	//**********************
	public static final String TALKING_DATA_4010 = "分享微信好友";
	
	//********************************
	//		分享微信好友成功      4011 
	//********************************
	public static final String TALKING_DATA_4011 = "分享微信好友成功";
	
	//********************
	//		分享朋友圈      4012
	//********************
	public static final String TALKING_DATA_4012 = "分享朋友圈";
	
	//********************************
	//		分享朋友圈成功      4013 
	//********************************
	public static final String TALKING_DATA_4013 = "分享朋友圈成功";
	
	//********************
	//		分享微博      4014
	//********************
	public static final String TALKING_DATA_4014 = "分享微博";
	
	//********************************
	//		分享微博成功      4015 
	//********************************
	public static final String TALKING_DATA_4015 = "分享微博成功";
	
	//******************
	//				登录40XX
	//******************
	//********************
	//		登录     4030
	//********************
	public static final String TALKING_DATA_4030 = "登录";
	
	//********************************
	//		登录成功     4031 
	//********************************
	public static final String TALKING_DATA_4031 = "登录成功";
	
	//********************
	//		微博登录     4032
	//********************
	public static final String TALKING_DATA_4032 = "微博登录";
	
	//********************************
	//		微博登录成功     4033 
	//********************************
	public static final String TALKING_DATA_4033 = "微博登录成功";
	
	//********************
	//		QQ登录      4034
	//********************
	public static final String TALKING_DATA_4034 = "QQ登录";
	
	//********************************
	//		QQ登录成功     4035 
	//********************************
	public static final String TALKING_DATA_4035 = "QQ登录成功";
	
	//******************
	//				注册40XX
	//******************
	//********************
	//		注册     4050
	//********************
	public static final String TALKING_DATA_4050 = "注册";
	
	//********************************
	//		注册成功     4051 
	//********************************
	public static final String TALKING_DATA_4051 = "注册成功";
	
	//******************
	//				礼包50XX
	//******************
	//*************
	//	领取      5020
	//*************
	public static final String TALKING_DATA_5020 = "领取";
	
	//*************
	//	关闭弹窗    5021
	//*************
	public static final String TALKING_DATA_5021 = "关闭弹窗";
	
	//**********************
	//	进入游戏，马上使用     5022
	//**********************
	public static final String TALKING_DATA_5022 = "进入游戏，马上使用";
	
	//*************
	//	复制    5023
	//*************
	public static final String TALKING_DATA_5023 = "复制";
	
	//****************************
	//	礼包中进入游戏     5024
	//****************************
	public static final String TALKING_DATA_5024 = "礼包中进入游戏";
	
	//************************
	//	礼包列表上方进入游戏    5025
	//************************
	public static final String TALKING_DATA_5025 = "礼包列表上方进入游戏";
	
	//******************
	//				楼层50XX
	//******************
	//*****************
	//	查看更多回复   5040
	//*****************
	public static final String TALKING_DATA_5040 = "查看更多回复";
	
	//*********************
	//	发表第一贴      5041
	//*********************
	public static final String TALKING_DATA_5041 = "发表第一贴";
	
	//*****************
	//	抢沙发     5042
	//*****************
	public static final String TALKING_DATA_5042 = "抢沙发";
	
	//*********************
	//	查看隐藏得楼层      5060
	//*********************
	public static final String TALKING_DATA_5060 = "查看隐藏得楼层";
	
	//**********
	//push接收
	//**********
	public static final String TALKING_DATA_5080 = "push接收";
	
	//**********
	//push点击
	//**********
	public static final String TALKING_DATA_5081 = "push点击";
	
	
	//################################
	//#################################分析事件统计############################
	//################################
	
	//**********
	//点击push
	//**********
	public static final String FL_PUSH_OPEN = "点击push";
	
	//**********
	//点击push启动游戏
	//**********
	public static final String FL_PUSH_OPEN_GAME = "点击push打开游戏";
	
	//**********
	//点击push启动帖子
	//**********
	public static final String FL_PUSH_OPEN_THREAD = "点击push进入帖子";
	
	//***************
	//点击push打开网页
	//***************
	public static final String FL_PUSH_OPEN_WEBVIEW = "点击push进入网页";
	
	//**********
	//点击push启动应用
	//**********
	public static final String FL_PUSH_OPEN_APP = "点击push打开应用";
	
	//************
	//论坛登录
	//************
	public static final String FL_FORUM_LOGIN = "登录";
	
	//**********
	//论坛注册
	//**********
	public static final String FL_FORUM_REGISTER = "注册";
	
	//***********
	//论坛浏览
	//***********
	public static final String FL_FORUM_BROWSE = "浏览";
	
	//***********
	//论坛分享
	//***********
	public static final String FL_FORUM_SHARE = "分享";
	
	//***********
	//论坛发帖
	//***********
	public static final String FL_FORUM_SEND_POST = "发帖";
	
	//***********
	//论坛回复
	//***********
	public static final String FL_FORUM_REPLY = "回复";
	
	//***********
	//论坛签到
	//***********
	public static final String FL_FORUM_SIGN_IN = "签到";
	
	//***********
	//论坛推送
	//***********
	public static final String FL_FORUM_PUSH = "推送";
	
	//***********
	//论坛楼主
	//***********
	public static final String FL_FORUM_LANDLORD = "楼主";
	
	//***********
	//论坛点赞
	//***********
	public static final String FL_FORUM_CLICK_PRASISE = "点赞";
	
	//***********
	//论坛游戏活动
	//***********
	public static final String FL_FORUM_GAME_ACTIVITY = "游戏活动";
	
	//***********
	//论坛消息
	//***********
	public static final String FL_FORUM_MESSAGE = "消息";
	
	//***********
	//论坛帖子内容页
	//***********
	public static final String FL_FORUM_POST = "帖子内容页";
	
	//***********
	//论坛荣誉
	//***********
	public static final String FL_FORUM_HONOR = "荣誉";
	
	//***********
	//论坛礼包
	//***********
	public static final String FL_FORUM_GIFT = "礼包";
	
	//***********
	//论坛个人信息页
	//***********
	public static final String FL_FORUM_USER_INFO = "设置页";
	
	//***********
	//论坛系统消息
	//***********
	public static final String FL_FORUM_SYSTEM_MESSAGE = "系统消息";
	
	//***********
	//论坛启动游戏
	//***********
	public static final String FL_FORUM_START_GAME = "启动游戏";
	
	/**
	 * Every event in this class goes out through this single call. It keeps no state and does no
	 * checking, so a null or empty context, type or detail is handed to TCAgent unchanged.
	 */
	public static void setTalkingData(Context mContext,String type,String detail){
		// type becomes the TalkingData event and detail its label. The string value, not the
		// numbered name, is what is sent, so constants with equal text report identically: 2001
		// and 2019 (引导页), 3002 and 3031 (相机), 3084 and 3089, 2005 and FL_FORUM_USER_INFO (设置页),
		// 4030 and FL_FORUM_LOGIN, 4050 and FL_FORUM_REGISTER, 3003 and FL_FORUM_SEND_POST, and
		// 3021 and FL_FORUM_START_GAME.
		TCAgent.onEvent(mContext, type, detail);
	}
}
