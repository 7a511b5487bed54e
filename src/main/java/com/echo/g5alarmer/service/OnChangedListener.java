package com.echo.g5alarmer.service;

/**
 * SlipButton calls this after a release changes its state. CheckState is the new state.
 */
public abstract interface OnChangedListener
{
	public abstract void OnChanged(boolean CheckState);
}
