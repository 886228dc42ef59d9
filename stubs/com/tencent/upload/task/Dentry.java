package com.tencent.upload.task;

/**
 * Stand-in for the cloud upload library's directory entry: a remote path of a type
 * (1 file, 3 video) with its attribute.
 */
public class Dentry {
	public int type;
	public String path;
	public String attribute;

	public Dentry(int type) {
		this.type = type;
	}

	public Dentry setPath(String path) {
		this.path = path;
		return this;
	}
}
