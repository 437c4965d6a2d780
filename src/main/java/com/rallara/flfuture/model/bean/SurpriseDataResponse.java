/*
 * BaseBean response exposing one public SurpriseBean, null until assigned.
 */
package com.rallara.flfuture.model.bean;

public class SurpriseDataResponse extends BaseBean{

	private static final long serialVersionUID = -6112196161449799039L;
	
	public SurpriseBean surprise;
	
}
