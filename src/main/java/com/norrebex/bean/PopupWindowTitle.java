package com.norrebex.bean;

/**
 * 弹出菜单的一项：标题和图标(-1 表示没有图标)
 */
public class PopupWindowTitle {
	private String title;
	private int imageID;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getImageID() {
		return imageID;
	}

	public void setImageID(int imageID) {
		this.imageID = imageID;
	}
}
