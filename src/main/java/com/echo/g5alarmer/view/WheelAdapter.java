package com.echo.g5alarmer.view;

/**
 * Wheel view adapter interface
 */
public interface WheelAdapter {
	
	/**
	 * Gets items count
	 * @return the count of wheel items
	 */
	public int getItemsCount();
	
	/**
	 * Gets a wheel item by index.
	 * 
	 * @param index the item index
	 * @return the wheel item text or null
	 */
	public String getItem(int index);
	
	/**
	 * Gets maximum item length as char number.
	 * 
	 * @return the maximum item char length
	 */
	public int getMaximumLength();
}
