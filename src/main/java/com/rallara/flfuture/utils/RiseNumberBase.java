/*
 * Fluent contract for an animated counting number: set a duration and a target, register an end
 * callback, then start.
 */
package com.rallara.flfuture.utils;

public interface RiseNumberBase{
	public void start() ;
	public RiseNumberTextView setDuration(long duration);
	public RiseNumberTextView withNumber(float number);
	public RiseNumberTextView withNumber(int number);
	public void setOnEnd(RiseNumberTextView.EndListener callback);
	}
