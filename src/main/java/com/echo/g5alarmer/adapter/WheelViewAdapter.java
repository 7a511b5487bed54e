package com.echo.g5alarmer.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel adapter that supplies item views rather than strings. Observers let the wheel rebuild its
 * items when the data source changes.
 */
public interface WheelViewAdapter {
	   
    /**
     * Register an observer that is called to listener
     * the changes within data source
     * 
     * @param observer the listener
     */
    public void registerDataSetObserver(DataSetObserver observer);
    
    
    /**
     * Unregister an listener that is called to listener
     * the changes within data source
     * 
     * @param observer the listener
     */
    public void unregisterDataSetObserver(DataSetObserver observer);
    
    
    /**
     * Get number of elements in the adapter
     * 
     * @return - number of the elements
     */
    public int getItemsCount();
    
    
    /**
     * Get a View for item at specified position
     * 
     * @param index - item index
     * @param convertView - a view that can be used
     * @param parent - a parent view
     * @return - item view
     */
    public View getItem(int index, View convertView, ViewGroup parent);
    
    
    /**
     * Get a View displayed if there are
     * no more elements
     * 
     * @param convertView - a view that can be used
     * @param parent - a parent view
     * @return - empty item view
     */
    public View getEmptyItem(View convertView, ViewGroup parent);
}
