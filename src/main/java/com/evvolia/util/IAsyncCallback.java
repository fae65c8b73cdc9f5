/*
 * Callback contract with a work hook plus completion and cancellation hooks.
 */
package com.evvolia.util;

public interface IAsyncCallback
{
	void workToDo();
	void onComplete();
	void onCancelled();
}
