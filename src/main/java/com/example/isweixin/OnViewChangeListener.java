/*
 * Callback interface that reports a view change as one int argument.
 */
package com.example.isweixin;

public interface OnViewChangeListener {
	
	public void OnViewChange(int view);

}
