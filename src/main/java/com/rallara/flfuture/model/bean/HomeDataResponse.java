/*
 * BaseBean response whose getResult never returns null: a missing HomeDataList is replaced by a
 * new empty one and kept.
 */
package com.rallara.flfuture.model.bean;

public class HomeDataResponse extends BaseBean{

	private static final long serialVersionUID = -6112196161449799039L;
	
	private HomeDataList result;
	
	public void setResult(HomeDataList result) {
		this.result = result;
	}
	public HomeDataList getResult() {
		if(result == null){
			result = new HomeDataList();
		}
		return result;
	}
	
}
