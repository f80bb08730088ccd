/* Stand-in for easemob's chat SDK (a chat service that can't be had): its checked exception. */
package com.easemob.exceptions;

public class EaseMobException extends Exception {
	public EaseMobException(String message) {
		super(message);
	}
}
