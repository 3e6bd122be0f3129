/*
 * Callback interface with a single onClose notification for implementers.
 */
package com.hz.game.forest;

public interface ITapjoy
{
	public void onClose();
}
