/*
 * Wraps a list of thread items as its result, in addition to what BaseBean carries.
 */
package com.rallara.flfuture.model.bean;

import java.util.ArrayList;

/**论坛帖子列表的数据
 */
public class ThreadListResponse extends BaseBean {
	private static final long serialVersionUID = -3560426161914747539L;
	
	/**
	 * Null until set. Unlike some list getters elsewhere, getResult doesn't create an empty list.
	 */
	private ArrayList<ThreadListItemDetail> result;

	public ArrayList<ThreadListItemDetail> getResult() {
		return result;
	}

	public void setResult(ArrayList<ThreadListItemDetail> result) {
		this.result = result;
	}
}
