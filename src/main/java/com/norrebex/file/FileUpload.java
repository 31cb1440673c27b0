/*
 * Sends multipart/form-data POST requests over HttpURLConnection and fetches a survey value on a
 * background thread. postFile and postFiles first encode the text fields and file part headers to
 * measure the body, set Content-Length from that total, then stream the same bytes plus the file
 * contents and the closing boundary. On a 200 reply the text from the first brace on is parsed
 * into a HeadImageProtocol, and headImage picks one SendReceiver broadcast for it. SurveyCountry
 * starts a GetsurveyThread that stores the reply in shared preferences and then broadcasts.
 */
package com.norrebex.file;

import android.content.Context;
import android.content.SharedPreferences;

import com.norrebex.protocol.upload.HeadImageProtocol;
import com.norrebex.receive.SendReceiver;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class FileUpload {
	/**
	 * Separator written after "--" before each part; the Content-Type header advertises it too, so
	 * both uses must change together.
	 */
	private static final String BOUNDARY = "---------------------------7dc32fa406ce";
	/**
	 * Closing delimiter written last; it has to stay "--" + BOUNDARY + "--" for the body to end
	 * correctly.
	 */
	private static final String END_BOUNDARY = ""
			+ "-----------------------------7dc32fa406ce"
			+ "--";

	/**
	 * Uploads one file after the text fields in params and returns true only when the server
	 * answers 200, whether or not the reply parses; network and file errors are thrown to the
	 * caller.
	 */
	public static boolean postFile(final String destPath,
			Map<String, String> params, FormFile formFile, String enc,
			final String fileName) throws Exception {
		final StringBuilder strBuilder = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			strBuilder.append("--");
			strBuilder.append(BOUNDARY);
			strBuilder.append("\r\n");
			strBuilder.append("Content-Disposition: form-data; name=\""
					+ entry.getKey() + "\"");
			strBuilder.append("\r\n\r\n");
			strBuilder.append(entry.getValue());
			strBuilder.append("\r\n");
		}
		// Lengths are measured on bytes encoded with enc, not on characters, because
		// Content-Length counts bytes; a two-byte UTF-8 character in a value adds two, not one.
		byte[] textEntityBuilder = strBuilder.toString().getBytes(enc);
		int textlength = textEntityBuilder.length;
		String Disposition = "Content-Disposition: form-data; name=\""
				+ formFile.getFormFileName() + "\"; filename=\""
				+ formFile.getUploadFile().getAbsolutePath() + "\"";
		String Type = "Content-Type:" + formFile.getContentType();
		byte[] fileEntityBuilder = ("--" + BOUNDARY + "\r\n" + Disposition
				+ "\r\n" + Type + "\r\n\r\n").getBytes(enc);
		// Header bytes plus the file size on disk; the file must not change between this
		// measurement and the copy below.
		final long fileLength = fileEntityBuilder.length
				+ formFile.getUploadFile().length();
		String l_end_boundary = "\r\n" + END_BOUNDARY;
		// For a 50-byte text section, a 150-byte file header and a 1000-byte file, the total is 50
		// + 150 + 1000 plus the bytes of the CRLF and end boundary.
		long totalLength = textlength + fileLength + l_end_boundary.getBytes().length;

		URL url = new URL(destPath);
		// The Host header is sent with an explicit port, so a URL without one is sent as port 80.
		int port = url.getPort() == -1 ? 80 : url.getPort();
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod("POST");
		conn.setConnectTimeout(5 * 1000);
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", " multipart/form-data; boundary="
				+ BOUNDARY);
		// Content-Length must equal the bytes written below exactly; adding or reordering any
		// write means updating totalLength too.
		conn.setRequestProperty("Content-Length", String.valueOf(totalLength));
		conn.setRequestProperty("Host", url.getHost() + ":" + port);
		OutputStream outStream = conn.getOutputStream();
		outStream.write(textEntityBuilder);
		outStream.write(fileEntityBuilder);
		InputStream inStream = new FileInputStream(formFile.getUploadFile());
		byte[] buffer = new byte[1024];
		int len;
		while ((len = inStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		// The CRLF before the end boundary closes the file's data, which postFiles instead writes
		// after each file.
		outStream.write(l_end_boundary.getBytes());
		outStream.close();
		inStream.close();
		boolean flag;
		// Reading the response code completes the request and waits for the server's reply.
		if (200 == conn.getResponseCode()) {
			String contentStr = convertStreamToString(conn.getInputStream());
			try {
				System.out.println("contentStr=========="+contentStr);
				// Drops anything before the first brace; a reply with no brace makes substring
				// throw StringIndexOutOfBoundsException, which the JSONException handlers do not
				// catch, so it leaves postFile.
				contentStr = contentStr.substring(contentStr.indexOf("{"), contentStr.length());
				JSONObject contentJSON = new JSONObject(contentStr);
				try {
					// The value is discarded; the call only requires an integer ID field, and when
					// it is missing the JSONException skips the broadcast.
					contentJSON.getInt("ID");
					// The data field holds JSON as a string, so it is parsed a second time.
					String strJson = contentJSON.getString("data");
					JSONObject jsonObject = new JSONObject(strJson);
					HeadImageProtocol mHeadImageProtocol = new HeadImageProtocol();
					mHeadImageProtocol.fromJson(jsonObject);
					headImage(mHeadImageProtocol);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			flag = true;
		} else
			flag = false;
		return flag;
	}

	/**
	 * Reads line by line with the platform default charset, so line breaks are dropped and a
	 * two-line reply comes back joined; a read error is printed and the text read so far is
	 * returned, and the stream is closed in the finally block.
	 */
	public static String convertStreamToString(InputStream is) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));  
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	/**
	 * Copies one byte at a time and decodes the whole buffer with the platform default charset,
	 * keeping line breaks; read errors propagate to the caller.
	 */
	public static String inputStream2String(InputStream is) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int i = -1;
		while ((i = is.read()) != -1) {
			baos.write(i);
		}
		return baos.toString();
	}
    
	/**
	 * Sends exactly one broadcast, chosen by the first non-empty id in the order user id, group
	 * id, getC_id; when all three are empty nothing is sent.
	 */
	private static void headImage(HeadImageProtocol mHeadImageProtocol){
		if(mHeadImageProtocol.getUser_id().length()>0){
			SendReceiver.broadcastheadImageResult(mHeadImageProtocol);
		}else if(mHeadImageProtocol.getGroupId().length()>0){
			SendReceiver.broadcastStateheadResult(mHeadImageProtocol);
		}else if(mHeadImageProtocol.getC_id().length()>0){
			SendReceiver.broadcastWeiBoImageResult(mHeadImageProtocol);
		}
	}
	/**
	 * Uploads every file in formFiles after the text fields, in list order, and returns true only
	 * for a 200 reply; an empty list sends just the text fields and the end boundary.
	 */
	public static boolean postFiles(final String destPath, Map<String, String> params,
			final List<FormFile> formFiles, final String enc)
			throws Exception {
		final StringBuilder strBuilder = new StringBuilder();

		for (Map.Entry<String, String> entry : params.entrySet()) {
			strBuilder.append("--");
			strBuilder.append(BOUNDARY);
			strBuilder.append("\r\n");
			strBuilder.append("Content-Disposition: form-data; name=\""
					+ entry.getKey() + "\"");
			strBuilder.append("\r\n\r\n");
			strBuilder.append(entry.getValue());
			strBuilder.append("\r\n");
		}
		byte[] textEntityBuilder = strBuilder.toString().getBytes(enc);
		int textlength = textEntityBuilder.length;
		long fileLength = 0;
		StringBuilder fileEntityBuilder = new StringBuilder();
		// This loop only measures: each file counts its header bytes, its size and the two-byte
		// CRLF written after it, and the headers are rebuilt when writing.
		for (FormFile formfile : formFiles) {
			fileEntityBuilder.append("--");
			fileEntityBuilder.append(BOUNDARY);
			fileEntityBuilder.append("\r\n");
			fileEntityBuilder.append("Content-Disposition: form-data; name=\""
					+ formfile.getFormFileName() + "\"; filename=\""
					+ formfile.getUploadFile().getAbsolutePath() + "\"");
			fileEntityBuilder.append("\r\n");
			fileEntityBuilder.append("Content-Type:"
					+ formfile.getContentType());
			fileEntityBuilder.append("\r\n\r\n");
			fileLength += "\r\n".getBytes().length
					+ formfile.getUploadFile().length();
		}
		// For two files of 100 and 200 bytes, fileLength becomes 2 + 100 + 2 + 200 plus both
		// encoded headers.
		byte[] fileData = fileEntityBuilder.toString().getBytes(enc);
		fileLength += fileData.length;
		// No leading CRLF here, because each file part already ends with one.
		final String l_end_boundary = END_BOUNDARY;
		long totalLength = textlength + fileLength
				+ l_end_boundary.getBytes().length;

		URL url = new URL(destPath);
		int port = url.getPort() == -1 ? 80 : url.getPort();
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod("POST");
		conn.setConnectTimeout(5 * 1000);
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", " multipart/form-data; boundary="
				+ BOUNDARY);
		conn.setRequestProperty("Content-Length", String.valueOf(totalLength));
		conn.setRequestProperty("Host", url.getHost() + ":" + port);
		OutputStream outStream = conn.getOutputStream();
		outStream.write(textEntityBuilder);
		for (FormFile formfile : formFiles) {
			String Disposition = "Content-Disposition: form-data; name=\""
				+ formfile.getFormFileName() + "\"; filename=\""
				+ formfile.getUploadFile().getAbsolutePath() + "\"";
			String Type = "Content-Type:" + formfile.getContentType();
			// Must match the header text measured above byte for byte and use the same enc, or
			// Content-Length is wrong.
			byte[] fileEntityBuilder1 = ("--" + BOUNDARY + "\r\n" + Disposition
			+ "\r\n" + Type + "\r\n\r\n").getBytes(enc);
			outStream.write(fileEntityBuilder1);
			InputStream inStream = new FileInputStream(formfile
					.getUploadFile());
			int len;
			byte[] buffer = new byte[1024];
			while ((len = inStream.read(buffer)) != -1) {
				outStream.write(buffer, 0, len);
			}
			outStream.write("\r\n".getBytes());
			inStream.close();
		}

		outStream.write(l_end_boundary.getBytes());
		outStream.close();

		boolean flag;
		if (200 == conn.getResponseCode()) {
			// The reply names the uploaded files, as postFile's does, and is broadcast the same way.
			String contentStr = convertStreamToString(conn.getInputStream());
			try {
				// Here a reply without a brace or without a data field is caught by the general
				// handler, and no ID field is required.
				JSONObject contentJSON = new JSONObject(contentStr.substring(contentStr.indexOf("{")));
				HeadImageProtocol mHeadImageProtocol = new HeadImageProtocol();
				mHeadImageProtocol.fromJson(new JSONObject(contentJSON.getString("data")));
				headImage(mHeadImageProtocol);
			} catch (Exception e) {
				e.printStackTrace();
			}
			flag = true;
		} else
			flag = false;
		return flag;
	}
	/**
	 * Returns at once after starting a new thread per call; the try only covers creating and
	 * starting it, not the request.
	 */
	public static void SurveyCountry(final String survey,final Context context) {
		try{
			GetsurveyThread mGetsurveyThread = new GetsurveyThread(survey,context);
			Thread mThread = new Thread(mGetsurveyThread);
			mThread.start();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Performs one GET of the given URL and, on a 200 reply, saves the body and broadcasts that it
	 * changed.
	 */
	static class GetsurveyThread implements Runnable {
		private String survey;
		private Context context;
		public GetsurveyThread(String path,Context context) {
			this.survey = path;
			this.context= context;
		}

		@Override
		public void run() {
			try {
				URL url = new URL(survey);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				// Connect and read each time out after 30 seconds, raising an IOException that is
				// printed and ends the run.
				conn.setConnectTimeout(1000 * 30);
				conn.setReadTimeout(1000 * 30);
				conn.setInstanceFollowRedirects(true);
				// Any status other than 200 leaves the stored value unchanged and sends no
				// broadcast.
				if (200 == conn.getResponseCode()) {
					InputStream is = conn.getInputStream();
					String contentStr  = inputStream2String(is);
					System.out.println("contentStr==========="+contentStr);
					SharedPreferences mPreferences =context.getSharedPreferences("loginFile", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = mPreferences.edit();
					// Stores the body without its first character; Math.min keeps an empty body
					// from throwing, so "" is stored as "" and "x12" as "12".
					editor.putString("mysurveynum", contentStr.substring(Math.min(1, contentStr.length()), contentStr.length()));
					// commit writes synchronously, so the value is saved before the broadcast
					// below lets listeners read it.
					editor.commit();
					SendReceiver.broadcastMysurveynum();
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
