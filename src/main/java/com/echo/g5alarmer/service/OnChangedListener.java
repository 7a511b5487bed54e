package com.echo.g5alarmer.service;

/**
 * SlipButton calls this after a release changes its state. checkState is the new state.
 */
public interface OnChangedListener
{
	void OnChanged(boolean checkState);
}
