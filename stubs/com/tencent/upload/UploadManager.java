/*
 * Tasks wait in a list until the channel reports AVAILABLE or FAILED. FAILED fails every waiting
 * task with the channel's error. AVAILABLE hands each task to the single sender thread, so uploads
 * go out one at a time in queue order. A reply whose code is not 0 fails the task. Cancellation is
 * checked before sending and again before each listener call.
 */
package com.tencent.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.upload.common.Global;
import com.tencent.upload.network.channel.NetworkChannel;
import com.tencent.upload.network.route.Route;
import com.tencent.upload.task.IUploadTaskListener;
import com.tencent.upload.task.UploadTask;
import com.uu.gsd.sdk.util.ApiUrls;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the cloud upload library's upload manager of one file type. upload() queues the task
 * and opens the manager's NetworkChannel to the community server's stand-in; once the channel is
 * AVAILABLE the waiting tasks are sent there (m=cloud, a=upload, the file as part "filecontent"),
 * and the server stores the file. The task's listener hears, on the main thread, the stored file's
 * id and URL, or the failure (the channel's error when it could not open).
 */
public class UploadManager implements NetworkChannel.Listener {

	private static final String BOUNDARY = "----cloud" + UUID.randomUUID().toString().replace("-", "");

	private final Const.FileType fileType;
	private final NetworkChannel channel;
	private final List<UploadTask> waiting = new ArrayList<UploadTask>();
	private final ExecutorService sender = Executors.newSingleThreadExecutor();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public UploadManager(Context context, String appId, Const.FileType fileType, String persistenceId) {
		Global.context = context.getApplicationContext();
		this.fileType = fileType;
		this.channel = new NetworkChannel(context, persistenceId, this);
	}

	/** False when the task is of another type or its file is missing. */
	public boolean upload(UploadTask task) {
		if (task == null || task.getFileType() != fileType || !new File(task.getSrcPath()).isFile()) {
			return false;
		}
		synchronized (waiting) {
			waiting.add(task);
		}
		channel.open(Collections.singletonList(Route.of(ApiUrls.SERVER_URL)));
		return true;
	}

	@Override
	public void onChannelStateChanged(NetworkChannel c, NetworkChannel.ChannelState state,
			int errorCode, String errorDesc) {
		if (state != NetworkChannel.ChannelState.AVAILABLE && state != NetworkChannel.ChannelState.FAILED) {
			return;
		}
		List<UploadTask> tasks;
		synchronized (waiting) {
			tasks = new ArrayList<UploadTask>(waiting);
			waiting.clear();
		}
		for (final UploadTask task : tasks) {
			if (state == NetworkChannel.ChannelState.FAILED) {
				failed(task, errorCode, errorDesc);
			} else {
				sender.execute(new Runnable() {
					@Override
					public void run() {
						send(task);
					}
				});
			}
		}
	}

	private void send(final UploadTask task) {
		if (task.isCancelled()) {
			return;
		}
		try {
			File file = new File(task.getSrcPath());
			ByteArrayOutputStream head = new ByteArrayOutputStream();
			for (Map.Entry<String, String> e : task.getParams().entrySet()) {
				if (e.getValue() != null) {
					write(head, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
							+ "\"\r\n\r\n" + e.getValue() + "\r\n");
				}
			}
			write(head, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"filecontent\"; filename=\""
					+ file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
			byte[] tail = ("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8");
			HttpURLConnection conn = (HttpURLConnection) new URL(ApiUrls.SERVER_URL
					+ "/cloud?m=cloud&a=upload").openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			conn.setFixedLengthStreamingMode(head.size() + file.length() + tail.length);
			OutputStream out = conn.getOutputStream();
			out.write(head.toByteArray());
			final long total = file.length();
			long sent = 0;
			InputStream in = new FileInputStream(file);
			try {
				byte[] buf = new byte[64 * 1024];
				int n;
				while ((n = in.read(buf)) > 0) {
					out.write(buf, 0, n);
					sent += n;
					final long now = sent;
					post(task, new Runnable() {
						@Override
						public void run() {
							task.getListener().onUploadProgress(total, now);
						}
					});
				}
			} finally {
				in.close();
			}
			out.write(tail);
			out.close();
			InputStream answer = conn.getInputStream();
			final JSONObject res = new JSONObject(new String(answer.readAllBytes(), "UTF-8"));
			answer.close();
			if (res.optInt("code", -1) != 0) {
				failed(task, res.optInt("code", -1), res.optString("msg"));
				return;
			}
			final JSONObject data = res.getJSONObject("data");
			post(task, new Runnable() {
				@Override
				public void run() {
					task.getListener().onUploadSucceed(data.optString("file_id"), data.optString("url"));
				}
			});
		} catch (IOException | JSONException e) {
			failed(task, Const.RetCode.UPLOAD_FAILED.getCode(), Const.RetCode.UPLOAD_FAILED.getDesc() + ": " + e.getMessage());
		}
	}

	private void failed(final UploadTask task, final int code, final String msg) {
		post(task, new Runnable() {
			@Override
			public void run() {
				task.getListener().onUploadFailed(code, msg);
			}
		});
	}

	/** Runs the listener call on the main thread unless the task was cancelled meanwhile. */
	private void post(final UploadTask task, final Runnable call) {
		final IUploadTaskListener listener = task.getListener();
		if (listener == null) {
			return;
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!task.isCancelled()) {
					call.run();
				}
			}
		});
	}

	private static void write(ByteArrayOutputStream out, String text) throws IOException {
		out.write(text.getBytes("UTF-8"));
	}
}
