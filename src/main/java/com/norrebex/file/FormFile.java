/*
 * Describes one file part for FileUpload: the file to send, its form field name and the content
 * type written into its part header.
 */
package com.norrebex.file;

import java.io.File;

public class FormFile {
	private File uploadFile;
	private String formFileName;
	/**
	 * The constructor always overwrites this default with its third argument.
	 */
	private String contentType = "application/octet-stream";

	public FormFile(File uploadFile, String formName,
					String parameterName) {
		this.uploadFile = uploadFile;
		this.formFileName = formName;
		this.contentType = parameterName;
	}

	public File getUploadFile() {
		return uploadFile;
	}

	public void setUploadFile(File uploadFile) {
		this.uploadFile = uploadFile;
	}

	public String getFormFileName() {
		return formFileName;
	}

	public void setFormFileName(String formFileName) {
		this.formFileName = formFileName;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

}
