/*
 * Serializable holder whose honorred string is read back as an int.
 */
package com.rallara.flfuture.model.bean;

import java.io.Serializable;

public class NewPackResult  implements Serializable{
	private static final long serialVersionUID = 1L;
	private String honorred;

	public void setHonorred(String honorred) {
		this.honorred = honorred;
	}

	/**
	 * Any parse failure, including null or "abc", gives 0; "12" gives 12.
	 */
	public int  getHonorred() {
		int i=0;
		try {
			i=Integer.parseInt(honorred);
		} catch (Exception e) {
		}
		return i;
		
	}
}
