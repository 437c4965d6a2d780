/*
 * Callback for a click that carries no view and no arguments.
 */
package com.rallara.flfuture.utils;

/**
 * 点击事件的接口封装
 *
 */
public interface BlankOnClickListener {
	public void onClick();
}
