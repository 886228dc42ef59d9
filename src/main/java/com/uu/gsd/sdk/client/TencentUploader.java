/*
 * Routes upload tasks by file type to one of three upload managers. init creates all three
 * together, with the same app id and a separate name for each. One shared instance holds the
 * application context. init must run before upload, because until then the managers are null.
 */
package com.uu.gsd.sdk.client;

import android.content.Context;

import com.tencent.upload.Const;
import com.tencent.upload.UploadManager;
import com.tencent.upload.task.UploadTask;

public final class TencentUploader{
	private String appId = "YOUR_APP_ID";
	private Context context = null;
	private UploadManager fileUploader;
	private UploadManager photoUploader;
	private UploadManager videoUploader;
	
	private static TencentUploader instance = null;
	private static final byte[] lock = new byte[]{};
	
	/**
	 * 工厂函数
	 * @param context
	 * @return 实例
	 */
	public static synchronized TencentUploader getInstance(Context context){
		if (instance == null){
			synchronized(lock){
				if (instance == null){
					instance = new TencentUploader(context.getApplicationContext());
				}
			}
		}
		
		return instance;
	}
	
	/**
	 * 构造函数
	 * @param context
	 */
	private TencentUploader(Context context){
		this.context = context;
	}
	
	
	public void init(String appId){
		this.appId = appId;
		
		this.fileUploader = new UploadManager(this.context, this.appId, Const.FileType.File, "qcloudfile");
		this.photoUploader = new UploadManager(this.context, this.appId, Const.FileType.Photo, "qcloudphoto");
		this.videoUploader = new UploadManager(this.context, this.appId, Const.FileType.Video, "qcloudvideo");
	}
	
	/**
	 * Returns false for a null task and for any file type other than File, Photo or Video.
	 * Otherwise it returns what the matching manager's upload reports.
	 */
	public boolean upload(UploadTask task){
		boolean result = false;
		
		if (null == task){
			return result;
		}
		
		switch (task.getFileType()){
			case File:{
				result = this.fileUploader.upload(task);
				break;
			}
			case Photo: {
				result = this.photoUploader.upload(task);
				break;
			}
			case Video: {
				result = this.videoUploader.upload(task);
				break;
			}
		}
		
		return result;
	}
}
