package com.tencent.upload;

/**
 * Stand-in for the cloud upload library's constants: the file types of the upload managers and the
 * result codes that the library reports.
 */
public final class Const {

	public enum FileType {
		File, Photo, Video
	}

	public enum RetCode {
		NETWORK_NOT_AVAILABLE(-20001, "network not available"),
		CONNECT_FAILED(-20002, "cannot connect to the upload server"),
		UPLOAD_FAILED(-20003, "upload failed");

		private final int code;
		private final String desc;

		RetCode(int code, String desc) {
			this.code = code;
			this.desc = desc;
		}

		public int getCode() {
			return code;
		}

		public String getDesc() {
			return desc;
		}
	}
}
