/*
 * Response wrapper whose result holds one UploadImgBean. The result is null until setResult is
 * called.
 */
package com.rallara.flfuture.model.bean;

public class UploadImageResponse extends BaseBean {
	private static final long serialVersionUID = -1061518004074993147L;
	private UploadImgBean result;

	public UploadImgBean getResult() {
		return result;
	}

	public void setResult(UploadImgBean result) {
		this.result = result;
	}
 
}
