/*
 * Mutable holder for one int, which starts at zero unless given a value.
 */
package com.cyvoto.live.ui.me.follow;

public class IntHolder {
	
    int value;
	
	public IntHolder (){
		
	}

	public IntHolder(int value) {
		this.value = value;
	}
	
}
