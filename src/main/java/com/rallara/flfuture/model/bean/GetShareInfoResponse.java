/*
 * Response wrapper holding an ActShareInfo in content next to the fields inherited from BaseBean.
 */
package com.rallara.flfuture.model.bean;

public class GetShareInfoResponse extends BaseBean{

	private static final long serialVersionUID = -5691234211712684526L;
	private ActShareInfo content;

	public ActShareInfo getContent() {
		return content;
	}

	public void setContent(ActShareInfo content) {
		this.content = content;
	}

}
