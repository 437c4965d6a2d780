/*
 * Serializable BaseBean wrapper around a single ForumTypeList result, exposed through a plain
 * setter and getter; it starts as null.
 */
package com.rallara.flfuture.model.json;

import com.rallara.flfuture.model.bean.BaseBean;

public class ForumType extends BaseBean {
	
	private static final long serialVersionUID=8014497402427307142L;
	
	private ForumTypeList result;

	public void setResult(ForumTypeList aResult) {
		result = aResult;
	}

	public ForumTypeList getResult() {
		return result;
	}

}
