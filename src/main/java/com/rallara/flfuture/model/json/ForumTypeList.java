/*
 * Serializable BaseBean holding the ForumTypeId entries under typeid; the setter stores the given
 * list itself rather than a copy, and the field starts as null.
 */
package com.rallara.flfuture.model.json;

import com.rallara.flfuture.model.bean.BaseBean;

import java.util.ArrayList;

public class ForumTypeList extends BaseBean {
	
	private static final long serialVersionUID=8014497402427307142L;
	
	private ArrayList<ForumTypeId> typeid;

	public void setTypeid(ArrayList<ForumTypeId> aTypeid) {
		typeid = aTypeid;
	}

	public ArrayList<ForumTypeId> getTypeid() {
		return typeid;
	}

}
