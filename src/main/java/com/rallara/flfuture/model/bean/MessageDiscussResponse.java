/*
 * BaseBean response holding a MessageDiscussItem list that starts empty; setResult can replace it
 * with null, which getResult returns unchanged.
 */
package com.rallara.flfuture.model.bean;

import java.util.ArrayList;

public class MessageDiscussResponse extends BaseBean {

	private static final long serialVersionUID = 5766101336627870694L;
	
	ArrayList<MessageDiscussItem> result = new ArrayList<MessageDiscussItem>();

	public void setResult(ArrayList<MessageDiscussItem> result) {
		this.result = result;
	}

	public ArrayList<MessageDiscussItem> getResult() {
		return result;
	}
	
}
