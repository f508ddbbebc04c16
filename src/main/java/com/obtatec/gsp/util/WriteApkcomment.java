/*
 * Reads the comment stored at the end of the app's own package archive and returns its "channel"
 * field parsed as JSON. On SDK 19 and later ZipFile supplies the comment directly; below that, up
 * to the last 0x2000 bytes of the file are read and scanned backwards for the
 * end-of-central-directory signature.
 */
package com.obtatec.gsp.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.util.zip.ZipFile;

import org.json.JSONObject;

public class WriteApkcomment {
	private static final String TAG = "WriteApkcomment";
	/**
	 * Returns an empty string when reading or parsing fails, because the exception is caught and
	 * logged; a missing "channel" key also gives an empty string through optString.
	 */
	public static String readApkComentInfo(Context context) {
		String channel_info = "";
		try {
			String recordJsonStr = readZipComment(context);
		
			GnLogUtil.d("渠道号原始数据:" + recordJsonStr);
			
			JSONObject object = new JSONObject(recordJsonStr);
			channel_info = object.optString("channel");
			
		} catch (Exception err) {
			GnLogUtil.i(TAG , "Exception------" + err.getMessage());
		}
		
		return channel_info;
	}
	
	
	
	// 读取ZIP备注信息
	public static String readZipComment(Context context) {
				String zipCommentStr = "";
				String infoFilePath = context.getPackageCodePath();
				// SDK 19 is KitKat; earlier levels take the manual byte-scan path.
				if (Build.VERSION.SDK_INT >= 19) {
					zipCommentStr = readZipCommentAboveKitKat(infoFilePath);
				} else {
					zipCommentStr = readZipCommentBelowKitKat(infoFilePath);
				}
		
				return zipCommentStr;
	}
	
	
	@TargetApi(19)
	private static String readZipCommentAboveKitKat(String filePath) {
		ZipFile zipFile = null;
		String comment = "";
		try {
			zipFile = new ZipFile(filePath);
			comment = zipFile.getComment();
		} catch(Exception ee) {
			ee.printStackTrace();
		} 
		
		return comment;
	}
	
	private static String readZipCommentBelowKitKat(String filePath) {
		String comment = null;
		byte[] buffer;
		FileInputStream fileStream = null;
		try {
			try {
				File file = new File(filePath);		
				int len = (int)file.length();			
				fileStream = new FileInputStream(file);	
		
				// 新建缓冲数组，并指定末尾读入
				buffer = new byte[Math.min(len, 0x2000)];				
				// Positions the stream so the buffer holds the file's tail, e.g. length 100000
				// skips 91808 bytes and reads the last 8192.
				fileStream.skip(len - buffer.length);				
				int iReadLen = fileStream.read(buffer);	
				if (iReadLen > 0) {					
					// 仅当读取长度合法时才进行查找
					comment = getZipCommentFromBuffer(buffer, iReadLen);
				} 
		
			} catch(Exception ee) {
				ee.printStackTrace();
			}
		} finally {
			// 关闭释放文件句柄
			if (fileStream != null) {
			
				try {
					fileStream.close();
				} catch(Exception ee) {
					ee.printStackTrace();
				}
			}
		}

		return comment;
	}
	
	
	/************************************************************************
	* 在有限的缓存内容中找出备注内容
	* @param buffer - ZIP文件末尾内容
	* @param length - 缓冲区有效长度
	* @return 备注内容
	
	*************************************************************************/
	private static String getZipCommentFromBuffer(byte[] buffer, int length) {
		String comment = "";
	
		int iCurPos;
		byte[] arySig = new byte[]{0x50, 0x4b, 0x05, 0x06};	// 备注开始的标识
		int iBuffLimit = Math.min(buffer.length, length);	// 只扫描有效区域
		// Scans backwards so the match nearest the end wins; with 8192 valid bytes the first
		// position tried is 8192 - 4 - 22 = 8166.
		loop: for (iCurPos = iBuffLimit - arySig.length - 22; iCurPos >= 0; iCurPos--) {	// 从后往前搜索
			boolean isFind = true;
			
			for (int i = 0; i < arySig.length; i++) {
				if (buffer[iCurPos + i] != arySig[i]) {
					isFind = false;
					break;
				}
			}
			if (isFind)	break loop;
		}
		
		if (iCurPos >= 0) {	// 如果找到了开始的位置
			// Adds the byte at offset 20 to 256 times the byte at offset 22 from the signature.
			int iCmtLen = buffer[iCurPos + 20] 
						+ buffer[iCurPos + 22] * 256;		// 计算备注的内容长度
			// Clamps the length so the string never runs past the valid bytes after offset 22.
			iCmtLen = Math.min(iCmtLen, iBuffLimit - iCurPos - 22);	// 只扫描有效区域
			comment = new String(buffer, iCurPos + 22, iCmtLen);
		} 
		return comment;
	}

}
