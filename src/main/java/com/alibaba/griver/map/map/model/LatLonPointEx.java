/*
 * A serializable geographic point that extends LatLonPoint with display attributes: an arbitrary
 * ext payload, title and snippet text, a normal and a clicked icon bitmap, a draggable flag and an
 * info-window flag. Each field is read and written only through plain getters and setters, with no
 * validation or derived values.
 */
package com.alibaba.griver.map.map.model;

import android.graphics.Bitmap;

import java.io.Serializable;

public class LatLonPointEx extends LatLonPoint implements Serializable{
    private static final long serialVersionUID = 5744163698640426769L;
    private Object ext;
    private String title;

	/**
	 * Defaults differ: the info-window flag starts true and stays on until
	 * setShowInfoWindow(false) is called, while draggable starts false.
	 */
	private boolean showInfoWindow = true;
	private boolean draggable = false;
	private String snippet;
	private Bitmap icon;
	private Bitmap clickIcon;
	public Bitmap getClickIcon() {
		return clickIcon;
	}

	public boolean isDraggable() {
		return draggable;
	}
	
	public Object getExt() {
		return ext;
	}

	public Bitmap getIcon() {
		return icon;
	}
	
	public String getSnippet() {
		return snippet;
	}
	
	public String getTitle() {
		return title;
	}
	
	public boolean isShowInfoWindow() {
		return showInfoWindow;
	}
	
	public void setClickIcon(Bitmap clickIcon) {
		this.clickIcon = clickIcon;
	}
	
	public void setDraggable(boolean draggable) {
		this.draggable = draggable;
	}

    public void setExt(Object ext){
        this.ext = ext;
    }
	
	public void setIcon(Bitmap icon) {
		this.icon = icon;
	}

	@Deprecated
	public void setShowInfoWindow(boolean showInfoWindow) {
		this.showInfoWindow = showInfoWindow;
	}
	
	public void setSnippet(String snippet) {
		this.snippet = snippet;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
    public LatLonPointEx() {
    	super();
    }
    
    /**
     * Passes latitude first and the second parameter as the longitude to the parent constructor,
     * in that order.
     */
    public LatLonPointEx(double latitude, double latLongitude) {
        super(latitude,latLongitude);
    }

}
