package com.rallara.flfuture.utils;

/**
 * 消息通知类型
 *
 */
public class HandlerTypeUtils {
	
	/**
	 * 加载结束基类
	 */
	public static final int HANDLER_TYPE_BASE_LOADE_OVER = 1000;
	
	/**
	 * 加载完成，更新UI
	 */
	public static final int HANDLER_TYPE_LOAD_DATA_ACTIVE = 1001;
	
	/**
	 * 开始加载
	 */
	public static final int HANDLER_TYPE_START_LOAD = 1002;
	
	/**
	 * TOAST提示
	 */
	public static final int HANDLER_TYPE_TOAST_TIPS=2003;

	/**
	 * TOAST失败
	 */
	public static final int HANDLER_TYPE_FAILED_TIPS = 2004;
	
	/***
	 * GUIDE SUCCESS MESSAGE
	 */
	public static final int HANDLER_GUIDE_SUCCESS = 2017;

	/***
	 * 注册成功
	 */
	public static final int HANDLER_REGISTER_SUCCESS = 2018;
	/**
	 * 登录成功
	 */
	public static final int HANDLER_LOGIN_SUCCESS = 2019;
	/**
	 * 自动登录失败
	 */
	public static final int HANDLER_AUTOLOGIN_FAILLED = 2020;
	/**
	 * 登出成功
	 */
	public static final int HANDLER_LOGOUT_SUCCESS = 2021;
	/**
	 * 获取用户信息
	 */
	public static final int HANDLER_GET_USERINFO_SUCCESS = 2022;
	/**
	 * 修改用户信息成功
	 */
	public static final int HANDLER_MODIFY_USERINFO_SUCCESS = 2023;
	/**
	 * 修改用户信息错误
	 */
	public static final int HANDLER_MODIFY_USERINFO_FAILED = 2024;
	
	/**
	 * 修改用户头像成功
	 */
	public static final int HANDLER_MODIFY_USERFACE_SUCCESS = 2025;
	/**
	 * 修改用户头像错误
	 */
	public static final int HANDLER_MODIFY_USERFACE_FAILED = 2026;
	/**
	 * 启动计时器
	 */
	public static final int HANDLER_START_TIMER = 2027;
}
