/*
 * Static helpers convert between Bitmap, PNG bytes, Base64 text, InputStreams and files.
 * Bitmap2Bytes and Bytes2Bimap form a PNG round trip, and StringToByte and byteToString wrap
 * Smack's Base64 codec so byte data can travel as text. getBytes drains a stream in 1 KB chunks.
 * writeToFile copies a byte array into a file in 32-byte chunks, and its String overload only
 * builds the File first.
 */
package com.evvovio.appplatform.communication.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.jivesoftware.smack.util.Base64;

public class StreamAndByte {

	// Bitmap转byte[]
	public static byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG格式此参数将被忽略
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	// 转换byte[]到Bitmap
	public static Bitmap Bytes2Bimap(byte[] b) {
		// An empty array yields null without calling the decoder; a null array throws
		// NullPointerException on the length check.
		if (b.length != 0) {
			return BitmapFactory.decodeByteArray(b, 0, b.length);
		} else {
			return null;
		}
	}

	public static byte[] StringToByte(String s) {
		return Base64.decode(s);
	}

	public static String byteToString(byte[] b) {
		return Base64.encodeBytes(b);
	}

	/**
	 * 把InputStream中的数据转换成 byte[]
	 * 
	 * @param input
	 * @return
	 * @throws IOException
	 */
	public static byte[] getBytes(InputStream input) throws IOException {
		byte[] buffer = new byte[1024];
		int len = 0;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		while ((len = input.read(buffer)) != -1) {
			bos.write(buffer, 0, len);
		}
		byte[] outData = bos.toByteArray();
		bos.flush();
		bos.close();
		// The caller's stream is closed on success, so it cannot be read again after this call
		// returns.
		input.close();
		return outData;
	}

	/**
	 * 把byte[]写入file对象
	 * @param file
	 * @param data
	 */
	@SuppressWarnings("null")
	public static void writeToFile(File file, byte[] data) {
		ByteArrayInputStream byteArrayInputStream = null;
		FileOutputStream fileOutputStream = null;
		try {
			byteArrayInputStream = new ByteArrayInputStream(data);
			fileOutputStream = new FileOutputStream(file);
			byte[] b = new byte[32];
			int len = -1;
			while ((len = byteArrayInputStream.read(b)) != -1) {
				fileOutputStream.write(b, 0, len);
			}
			fileOutputStream.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				} finally {
					if (byteArrayInputStream != null) {
						try {
							byteArrayInputStream.close();
						} catch (IOException exx) {
							exx.printStackTrace();
						}
					}
				}
			}
		}
	}
	/**
	 * 把byte[]转换成某个文件 
	 * @param fileAddress 文件路径
	 * @param data 
	 */
	public static void writeToFile(String fileAddress, byte[] data){
		writeToFile(new File(fileAddress), data);
	}
}
