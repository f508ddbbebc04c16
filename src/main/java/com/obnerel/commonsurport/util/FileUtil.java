/*
 * Small file helpers for making directories, deleting one regular file, reading a whole text file,
 * and appending or overwriting text. Each method opens and closes its own streams, so calls share
 * no state.
 */
package com.obnerel.commonsurport.util;

import android.util.Log;

import com.obnerel.commonsurport.MLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtil { 

	private static String TAG = "FileUtil";
	/**
	 * 创建一个文件夹
	 * @param dirPath
	 */
	public static void makeDirs(String dirPath){
		File dir = new File(dirPath);
		if( !dir.exists() ){
			dir.mkdirs();
		}
	}
	/**
	 * 删除文件
	 * @param file
	 * @return 返回删除结果
	 */
	public static boolean deleteFile(File file){
		MLog.d(TAG,"deleteFile ");
		// Only an existing non-directory is handled; null, missing files and directories return
		// false. The file is first renamed to its path with the current milliseconds appended, and
		// the result is whether that renamed path was deleted, so a failed rename gives false.
		if(file != null && file.exists() && !file.isDirectory()){
			File f = new File(file.getAbsolutePath()+System.currentTimeMillis());
			file.renameTo(f);
			MLog.d(TAG,"do DeleteFile");
			return f.delete();
		}
		return  false;
	}
	
	/**
	 * 读取文件中的文本
	 * @param path
	 */
	public static String readFile(String path){
		StringBuffer buf = new StringBuffer();
		try {
			InputStream is =new FileInputStream(path);
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			String str = br.readLine();
			// Every line gets a trailing newline, so a file "a\nb" comes back as "a\nb\n"; on any
			// exception the text read so far is returned, which is empty if the file could not be
			// opened.
			while(str != null){
				buf.append(str);
				buf.append("\n");
				str = br.readLine();
			}               
			br.close();
			is.close();
		} catch (Exception e) {
		}
		
		return buf.toString();
		
        
         
	}
	
	/**
	 * 追加数据到尾部
	 * @param text
	 * @param filename
	 */
	public static void appendFile(String text, String filename) { 
		File f = new File(filename);
        
        FileWriter out = null; 
        try { 
        	
        	// Missing parent directories are created before the file so the writer can open it,
        	// and the true flag below makes the writer append instead of truncating.
        	if(!f.exists()){
    			File dir = new File(f.getParent());
    			if(!dir.exists()){
    				dir.mkdirs();
    			}
    			f.createNewFile();
    			
    		}
        	out = new FileWriter(f.getAbsolutePath(),true);
            out.write(text); 
        } 
        catch (Exception e) { 
            Log.e(TAG, "saveAsFile() ", e);
        } 
        finally { 
        	if(out != null){
        		try {
        			out.close();
        		}  catch (IOException e) {
                    Log.e(TAG, "saveAsFile() colose", e);
                } catch (Exception e) {
                    Log.e(TAG, "saveAsFile() colose", e);
                }
        	}
            
        } 
    } 
	/**
	 * 写入数据到文件,覆盖原有内容
	 * @param text
	 * @param path
	 */
	public static void writeFile(String text, String path) { 
		  // Only the parent directory is created here; the writer then creates or truncates the
		  // file itself.
		  File file = new File(path).getParentFile().getAbsoluteFile();
	        if (!file.exists()) {
	            file.mkdirs();
	        }

        FileWriter out = null; 
        try { 
            out = new FileWriter(path); 
            out.write(text); 
        } 
        catch (Exception e) { 
            e.printStackTrace(); 
        } 
        finally { 
            try {
				out.flush();
            	out.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
        } 
    } 
	
}
