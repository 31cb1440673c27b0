/*
 * Plain holder pairing a file URL string with an integer return value, each with a getter and
 * setter.
 */
package com.norrebex.file;

public class ReturnFile {
	private String fileUrl;
	private int returns;
	public String getFileUrl() {
		return fileUrl;
	}
	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}
	public int getReturns() {
		return returns;
	}
	public void setReturns(int returns) {
		this.returns = returns;
	}
}
