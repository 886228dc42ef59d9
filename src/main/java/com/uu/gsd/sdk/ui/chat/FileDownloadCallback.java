/*
 * Writes a downloaded file message's bytes to disk and tells the user the saved path, reporting
 * download and write failures through the same toast.
 */
package com.uu.gsd.sdk.ui.chat;

import com.tencent.TIMFileElem;
import com.tencent.TIMValueCallBack;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.ui.chat.media.ChatFilePaths;
import com.uu.gsd.sdk.utils.LogUtil;
import com.uu.gsd.sdk.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** A file message's content came: it is saved under the chat's file folder with its name. */
final class FileDownloadCallback implements TIMValueCallBack<byte[]> {

	private ChatDetailFragment fragment;
	private TIMFileElem elem;

	FileDownloadCallback(ChatDetailFragment fragment, TIMFileElem elem) {
		this.fragment = fragment;
		this.elem = elem;
	}

	@Override
	public final void onError(int code, String desc) {
		LogUtil.e(fragment.tag, "get file error:" + code + " " + desc);
		ToastUtil.ToastShort(fragment.context, MR.getStringByName(fragment.context, "gsd_chat_download_failed"));
	}

	@Override
	public final void onSuccess(byte[] data) {
		// mkdirs runs on every download and does nothing when the folder already exists.
		File dir = new File(ChatFilePaths.fileDir);
		// A file with the same name in that folder is overwritten, since FileOutputStream
		// truncates it.
		File file = new File(dir, elem.getFileName());
		try {
			dir.mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			out.write(data);
			out.close();
		} catch (IOException e) {
			// A write failure reuses onError, so the user sees the same download-failed toast and
			// no saved path.
			onError(-1, e.getMessage());
			return;
		}
		ToastUtil.ToastShort(fragment.context,
				String.format(MR.getStringByName(fragment.context, "gsd_chat_file_saved"), file.getAbsolutePath()));
	}
}
