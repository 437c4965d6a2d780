/*
 * Serializable holder for a single UserHonorsData value, stored and read through a plain setter
 * and getter with no checks; it starts as null.
 */
package com.rallara.flfuture.model.bean;

import java.io.Serializable;

public class UserHonorsResponseBean implements Serializable {

	private static final long serialVersionUID=3743393206833484703L;

	private UserHonorsData userhonors;

	public void setUserhonors(UserHonorsData aUserhonors) {
		userhonors = aUserhonors;
	}

	public UserHonorsData getUserhonors() {
		return userhonors;
	}

}
