/*
 * Lets the user compose a forum topic with a title and body, plus images, a recorded voice clip or
 * a video, depending on the topic type passed through newInstance. Send checks the text and copies
 * it into the shared DraftCache. It then posts a plain thread, hands image and voice upload to the
 * draft, or, for video topics, requests upload authorisation; createVideoThread is called with the
 * resulting videoId. The static helpers take the fragment and work directly on its package-visible
 * state, such as uploadTask, videoId, recorder, recordInfo and recordElapsed. Voice recording runs
 * from startRecord to stopRecord or deleteRecord, while timeHandler advances the shown time.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore.Video;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.upload.task.Dentry;
import com.tencent.upload.task.UploadTask;
import com.tencent.upload.task.VideoAttr;
import com.tencent.upload.task.impl.FileUploadTask;
import com.tencent.upload.task.impl.VideoUploadTask;
import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkConfig;
import com.uu.gsd.sdk.adapter.ActionReporter;
import com.uu.gsd.sdk.client.ForumApi;
import com.uu.gsd.sdk.client.UploadAuthApi;
import com.uu.gsd.sdk.client.TencentUploader;
import com.uu.gsd.sdk.ui.bbs.helper.DraftCache;
import com.uu.gsd.sdk.ui.gallery.GalleryAdapter;
import com.uu.gsd.sdk.ui.gallery.GalleryData;
import com.uu.gsd.sdk.ui.gallery.GsdAlbumAllFragment;
import com.uu.gsd.sdk.ui.RecSmallVideoActivity;
import com.uu.gsd.sdk.utils.AudioPlayer;
import com.uu.gsd.sdk.utils.KeyboardUtil;
import com.uu.gsd.sdk.utils.LogUtil;
import com.uu.gsd.sdk.utils.TimeFormatUtil;
import com.uu.gsd.sdk.utils.ToastUtil;
import com.uu.gsd.sdk.util.PermissionUtil;
import com.uu.gsd.sdk.util.StorageUtil;
import com.uu.gsd.sdk.view.NoneScrollGridView;
import com.uu.gsd.sdk.view.VoicePlayWidget;
import com.uu.gsd.sdk.view.WaveRecordWidget;
import com.uu.gsd.sdk.view.emojiKeyboard.EmojiKeyboard;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

public class GsdTopicAddFragment extends BaseFragment implements View.OnClickListener,Observer
{
    /**
     * Topic kinds read from the params_topic_type argument; layout setup and send both branch on
     * these values.
     */
    static final int TOPIC_ORDINARY = 100;
    private static final int TOPIC_MOBLIE = 101;
    static final int TOPIC_VIDEO = 102;

    /**
     * Stays TOPIC_ORDINARY when no arguments are given.
     */
    private int topicType = TOPIC_ORDINARY;

    private View backButton;
    private View sendButton;
    EditText titleEdit;
    private EmojiKeyboard emojiKeyboard;

    private NoneScrollGridView gridView;
    GalleryAdapter galleryAdapter;

    /**
     * Request code of the video chooser, matched in onActivityResult.
     */
    private static final int REQ_OP_VIDEO = 9;

    /**
     * Remote destination for the video; uploadVideo appends .mp4 when it is missing, so "clip"
     * becomes "clip.mp4".
     */
    String remotePath;
    /**
     * Non-null once uploadVideo has created a task; needsUpload reads this and onDestroy cancels
     * it.
     */
    UploadTask uploadTask;
    String infoId;

    private View addVideoView;
    private View videoContainer;
    String videoPath;
    private ImageView videoThumb;
    private View removeVideoButton;

    /**
     * Inverted by setSendLocked: setSendLocked(false) sets this true and blocks further video
     * sends, and setSendLocked(true) clears it.
     */
    private boolean repeatSendBlocked;

    private String title;
    private String content;

    private boolean isResend;
    /**
     * The shared DraftCache instance, assigned in onCreateView; send copies the title, content and
     * voice path into it.
     */
    private DraftCache draft;

    DismissHandler dismissHandler;

    LoadingDialog progressDialog;

    /**
     * uploadVideo attaches uploadAuth, uploadBusiMsg and uploadAppId to the task, so they must be
     * set before it runs.
     */
    String uploadAuth;
    /**
     * Non-empty once the picked video is on the server; send then skips the upload and calls
     * submitTopic directly. Removing the video clears it.
     */
    String videoId;

    // 音频录制
    boolean isRecording = false;
    File recordDir;
    RecordManager recorder;
    /**
     * Null until stopRecord stores the clip's "time" text and file "path"; send reads "path" into
     * the draft.
     */
    HashMap recordInfo = null;
    String uploadAppId;
    String uploadBusiMsg;
    ImageView recordButton;
    TextView recordTime;
    LinearLayout recordLayout ;
    VoicePlayWidget voicePlayWidget;
    WaveRecordWidget waveRecordWidget;
    /**
     * Registered for DraftCache.ACTION_UPLOAD_END in onCreateView and unregistered in onDestroy.
     */
    private BroadcastReceiver uploadReceiver = new UploadReceiver(this);

    // Advances the recording timer by one second and schedules the next tick.
    static void tickRecordTime(GsdTopicAddFragment fragment) {
        // recordElapsed starts at -1000, so the first tick gives 0 and the second gives 1000
        // milliseconds.
        fragment.recordElapsed += 1000L;
        String time = TimeFormatUtil.format(fragment.recordElapsed).toString();
        LogUtil.i("GsdTopicAddView", "mTime = " + fragment.recordElapsed + "format time = " + time);
        fragment.recordTime.setText(time);
        // Posting message 1 one second ahead keeps the count going until stopRecord or onDestroy
        // removes all pending messages.
        fragment.timeHandler.sendEmptyMessageDelayed(1, 1000L);
    }

    /**
     * The elapsed argument is ignored; the value is always set back to -1000, so the next tick
     * yields 0.
     */
    static long resetRecordElapsed(GsdTopicAddFragment fragment, long elapsed) {
        fragment.recordElapsed = -1000L;
        return -1000L;
    }

    /**
     * 新建一个实例
     */
    public static GsdTopicAddFragment newInstance(int topicType, boolean isResend) {

		// The type and resend flag travel as arguments and are read back in onCreateView.
		GsdTopicAddFragment fragment = new GsdTopicAddFragment();
		Bundle args = new Bundle();
		args.putInt("params_topic_type", topicType);
        args.putBoolean("params_topic_resend", isResend);
		fragment.setArguments(args);
		return fragment;
	}

    static void openAlbum(GsdTopicAddFragment fragment) {
        KeyboardUtil.hideKeyboard(fragment.appContext);
        fragment.startFragment(GsdAlbumAllFragment.newInstance(GsdAlbumAllFragment.TYPE_TOPIC, null, null));
    }

    // Queues the picked video for upload; hides the progress if no task could be started.
    static void uploadVideo(GsdTopicAddFragment fragment, File file) {
        // A null or missing file skips the upload: a toast is shown, and a detached fragment is
        // finished on the UI thread.
        if (file != null && file.exists()) {
            VideoAttr attr = new VideoAttr();
            String filePath = file.getAbsolutePath();
            attr.isCheck = false;
            attr.title = file.getName();
            if (!fragment.remotePath.endsWith(".mp4")) {
                fragment.remotePath = fragment.remotePath + ".mp4";
            }
            // The dentry type picks the task: 1 builds a FileUploadTask and 3 builds a
            // VideoUploadTask, while -1, 0 and 2 start nothing.
            Dentry dentry = new Dentry(3).setPath(fragment.remotePath);
            boolean started;
            if (dentry != null && dentry.type != -1 && dentry.type != 0 && dentry.type != 2) {
                String destPath = dentry.path;
                String attribute = dentry.attribute;
                VideoUploadListener listener = new VideoUploadListener(fragment);
                if (dentry.type == 1) {
                    fragment.uploadTask = new FileUploadTask(fragment.uploadAppId, filePath, destPath, attribute, listener);
                } else if (dentry.type == 3) {
                    fragment.uploadTask = new VideoUploadTask(fragment.uploadAppId, filePath, destPath, attribute, attr, listener);
                }
                if (fragment.uploadTask == null) {
                    started = false;
                } else {
                    int taskId = fragment.uploadTask.getTaskId();
                    // The auth and business message from the fields are attached before the task
                    // is queued.
                    fragment.uploadTask.setAuth(fragment.uploadAuth);
                    fragment.uploadTask.setBusiMsg(fragment.uploadBusiMsg);
                    if (!TencentUploader.getInstance(fragment.appContext).upload(fragment.uploadTask)) {
                        started = false;
                    } else {
                        Log.i("GsdTopicAddView", "begin upload taskId " + taskId + " " + filePath + " to " + destPath);
                        started = true;
                    }
                }
            } else {
                started = false;
            }
            // On failure the progress is hidden here; on success it is left showing.
            if (!started) {
                fragment.hideProgress();
            }
        } else {
            ToastUtil.ToastShort(fragment.appContext, "视频不存在");
            if (fragment != null && fragment.isDetached()) {
                fragment.finishDetached();
            }
        }
    }

    /**
     * The argument is ignored: setSendLocked(true) always clears repeatSendBlocked, so a video
     * send is allowed again.
     */
    static void unlockSend(GsdTopicAddFragment fragment, boolean unlocked) {
        fragment.setSendLocked(true);
    }

    // True while a video upload runs, so that another click does not start a second one.
    final boolean needsUpload() {
        return uploadTask != null;
    }

    final void finishDetached(){
        // Posted to the activity's UI thread, which needs getActivity() to return the activity at
        // this point.
        getActivity().runOnUiThread(new FinishDetachedRunnable(this));
    }

    private void setSendLocked(boolean status){
        repeatSendBlocked = !status;
    }

    /**
     * The argument is ignored; isRecording always becomes true.
     */
    static boolean markRecording(GsdTopicAddFragment fragment, boolean recording) {
        fragment.isRecording = true;
        return true;
    }

    // Creates the record folder on external storage and starts recording into it.
    static void startRecord(GsdTopicAddFragment fragment) {
        // Without external storage, recordDir is null and no recorder is created or started.
        if (StorageUtil.isExternalStorageAvailable()) {
            // The folder is "record" directly under the external storage root.
            String dir = Environment.getExternalStorageDirectory().toString() + File.separator + "record";
            fragment.recordDir = new File(dir);
            if (!fragment.recordDir.exists()) {
                fragment.recordDir.mkdirs();
            }
        } else {
            fragment.recordDir = null;
        }
        if (fragment.recordDir != null) {
            fragment.recorder = RecordManager.create(fragment.recordDir.getAbsolutePath());
            fragment.recorder.listener = new VoiceRecordListener(fragment);
            fragment.recorder.start();
        }
    }

    // Stops recording and shows the recorded clip in the play widget.
    static void stopRecord(GsdTopicAddFragment fragment) {
        fragment.waveRecordWidget.stop();
        fragment.recorder.stop();
        fragment.isRecording = false;
        // A new map replaces any earlier clip, so only the latest recording is kept.
        fragment.recordInfo = new HashMap();
        // recordTime's current text is taken as the clip length before it is reset to 00:00 below.
        fragment.recordInfo.put("time", fragment.recordTime.getText().toString());
        fragment.recordInfo.put("path", fragment.recorder.getPath());
        fragment.voicePlayWidget.setPath(fragment.recorder.getPath());
        if (fragment.recordInfo != null) {
            // Removing all timeHandler messages stops the per-second tick.
            fragment.timeHandler.removeCallbacksAndMessages(null);
            fragment.voicePlayWidget.setVisibility(View.VISIBLE);
            fragment.voicePlayWidget.setTvTime((String) fragment.recordInfo.get("time"));
            fragment.recordTime.setText("00:00");
            fragment.recordLayout.setVisibility(View.GONE);
        }
    }

    // Discards the recorded clip and shows the record button again.
    static void deleteRecord(GsdTopicAddFragment fragment) {
        fragment.waveRecordWidget.stop();
        fragment.voicePlayWidget.setTvTime("00:00");
        fragment.voicePlayWidget.setVisibility(View.GONE);
        fragment.recordButton.setImageDrawable(MR.getDrawableByName(fragment.appContext, "gsd_record_voice_start"));
        fragment.recordLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Dismisses progressDialog on any message. It holds the fragment through a WeakReference, so
     * queued messages do not keep it alive, and a collected fragment turns the message into a
     * no-op.
     */
    static final class DismissHandler extends Handler {

        private WeakReference fragmentRef;

        @SuppressWarnings("unchecked")
        public DismissHandler(GsdTopicAddFragment fragment){
            fragmentRef = new WeakReference(fragment);
        }

        @Override
        public final void handleMessage(Message msg) {
            GsdTopicAddFragment fragment = (GsdTopicAddFragment) fragmentRef.get();
            if(fragment != null){
                fragment.progressDialog.dismiss();
            }
        }
    }

    @Override
    public final void refreshAdapter() {
        super.refreshAdapter();
        if (galleryAdapter != null) {
            galleryAdapter.notifyDataSetChanged();
        }
    }

    public final void submitTopic(){
		showProgress();
		// videoId is null when no video was picked, so the same call posts video topics with or
		// without a video; the fourth argument is always empty.
		ForumApi.getInstance(appContext).createVideoThread(this, videoId, titleEdit.getText().toString(), emojiKeyboard.getEditText().getText().toString(),"" ,new VideoThreadListener(this,appContext));
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.d("GsdTopicAddView", "onActivityResult:" + requestCode + " " + resultCode + " " + data);
        // Only successful results are handled, but super still runs for every result.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQ_OP_VIDEO: {
                    Uri u = data.getData();
                    videoPath = null;
                    // content Uris are resolved through the media store DATA column; a missing row
                    // leaves videoPath null.
                    if (u.getScheme().compareTo("content") == 0) {
                        ContentResolver cr = appContext.getContentResolver();
                        Cursor c = cr.query(u, null, null, null, null);
                        if (c != null && c.moveToFirst()) {
                            videoPath = c.getString(c.getColumnIndexOrThrow(Video.VideoColumns.DATA));
                        }
                        if (c != null) {
                            c.close();
                        }
                    } else if (u.getScheme().compareTo("file") == 0) {
                        videoPath = u.toString().replace("file://", "");
                    }
                    if (!TextUtils.isEmpty(videoPath)) {
                        LogUtil.d("GsdTopicAddView", ("获取的视频地址是：" + videoPath));
                        // Only .mp4 and .3gp paths are accepted; for these, a frame is read as the
                        // thumbnail and the video area replaces the add button.
                        if (videoPath != null && (videoPath.endsWith(".mp4") || videoPath.endsWith(".3gp"))) {
                            MediaMetadataRetriever retr = new MediaMetadataRetriever();
                            retr.setDataSource(videoPath);
                            Bitmap bmp = retr.getFrameAtTime();
                            try {
                                retr.release();
                            } catch (IOException e) {
                                LogUtil.e("GsdTopicAddView", "cannot release the retriever: " + e);
                            }
                            videoContainer.setVisibility(View.VISIBLE);
                            addVideoView.setVisibility(View.GONE);
                            videoThumb.setImageBitmap(bmp);
                            emojiKeyboard.setHasVideo(true);
                        } else {
                            ToastUtil.ToastShort(appContext, MR.getStringByName(appContext, "gsd_video_format_error"));
                        }
                    }
                }
                // The video case has no break and falls through to here, which only breaks.
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Every click, back included, is refused until storage permission is granted.
        if (!PermissionUtil.hasStoragePermission()) {
            ToastUtil.ToastShort(appContext, MR.getIdByStringName(appContext, "gsd_need_storage_permission"));
            return;
        }

        if (v == sendButton) {
            title = "";
            content = "";
            title = titleEdit.getText().toString();
            content = emojiKeyboard.getEditText().getText().toString();

            // 检测格式
            if (TextUtils.isEmpty(title)) {
                ToastUtil.ToastShort(appContext, "标题不能为空！");
                return;
            }

            // Length is counted in bytes of the platform default charset: "hello123" passes with 8
            // bytes, while two Chinese characters in UTF-8 give 6 and are rejected.
            if (content.getBytes().length < 8) {
                ToastUtil.ToastShort(appContext, "内容不得小于8个字节!");
                return;
            }

            // The draft is filled before the type branch, so it holds the latest text even when
            // the topic is posted directly.
            draft.title = title;
            draft.content = content;
            draft.voicePath = recordInfo == null ? null : (String) recordInfo.get("path");

            KeyboardUtil.hideKeyboard(appContext);

            if (topicType == TOPIC_ORDINARY) {
                // With no images or voice clip, the topic is posted directly. Otherwise the
                // fragment closes and the draft uploads them.
                if (GalleryData.getInstance().getCount() <= 0 && draft.voicePath == null) {
                    showProgress();
                    ForumApi.getInstance(appContext).createPlainThread(this,title, content, new PlainThreadListener(this,appContext));

                } else {
                    closeFragment();
                    draft.uploadImages();
                }
            } else if (topicType == TOPIC_MOBLIE) {

            } else if (topicType == TOPIC_VIDEO) {
                if(repeatSendBlocked){
                    // Users may click send repeatedly, so a flag guards
                    // against triggering the send again too often.
                    ToastUtil.ToastShort(appContext, MR.getStringByName(appContext, "gsd_can_not_repead_send_tips"));
                }else {
                    // Blocks further sends. Only a failed title check below unblocks again; the
                    // submit, auth and skip paths all leave it blocked.
                    this.setSendLocked(false);
                    String title = titleEdit.getText().toString();
                    // Stricter than the empty check above: a one-character title such as "a" is
                    // rejected here.
                    if (TextUtils.isEmpty(title) || (title.length() < 2)) {
                        ToastUtil.ToastShort(appContext, MR.getIdByStringName(appContext, "gsd_bbs_add_topic_title_tips"));
                        this.setSendLocked(true);
                        return;
                    }

                    // Three cases: with no video, post now; with an already uploaded video
                    // (videoId set), post now; otherwise request upload authorisation, skipped
                    // while a task exists or the dialog is showing.
                    if (videoPath == null) {
                        submitTopic();
                    } else {
                        if (!TextUtils.isEmpty(videoId)) {
                            submitTopic();
                        } else {
                            if(!needsUpload()){
                                if(!progressDialog.isShowing()){
                                    progressDialog.show();
                                    progressDialog.setMessage(MR.getStringByName(appContext, "gsd_upload_video"));
                                    UploadAuthApi.getInstance(appContext).requestAuth(this,new UploadAuthListener(this,appContext));
                                }
                            }
                        }
                    }

                    // Reported for every send that passes the title check, whichever case ran.
                    ActionReporter.ViewHolder.report(48, null);
                }
            }

        }  else if (v == removeVideoButton) {
            // Clearing videoId as well means a newly picked video is uploaded again instead of
            // reusing the old id.
            videoPath = null;
            videoThumb.setImageBitmap(null);
            emojiKeyboard.setHasVideo(false);
            videoId = null;
            videoContainer.setVisibility(View.GONE);
            addVideoView.setVisibility(View.VISIBLE);
        } else if (v == addVideoView) {
            ActionReporter.ViewHolder.report(175, null);
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("video/*");
            // A video from the album, or a new one from the small-video recorder (a file Uri).
            startActivityForResult(Intent.createChooser(intent, null).putExtra(Intent.EXTRA_INITIAL_INTENTS,
                    new Intent[] {new Intent(appContext, RecSmallVideoActivity.class)}), REQ_OP_VIDEO);
        } else if (v == backButton) {
        	KeyboardUtil.hideKeyboard(appContext);
            closeFragment();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(MR.getIdByLayoutName(appContext, "gsd_frg_create_topic"), container, false);
        // Registered before the arguments are read; onDestroy unregisters it.
        ActionReporter.ViewHolder.register(uploadReceiver, new IntentFilter(DraftCache.ACTION_UPLOAD_END));
        Bundle args = getArguments();
        if (args != null) {

            // Without arguments, none of the views below are looked up and topicType stays
            // TOPIC_ORDINARY.
            topicType = args.getInt("params_topic_type", TOPIC_ORDINARY);
            isResend = args.getBoolean("params_topic_resend");
            // The resend flag is stored in the shared DraftCache as well as in this field.
            DraftCache.getInstance().setResend(isResend);

            findViewByName("title_bar").setBackgroundColor(MR.getColorByName(appContext, "gsd_common_background"));
			((TextView)findViewByName("title_bar_title")).setText(MR.getStringByName(appContext, "gsd_bbs_add_topic"));
			backButton = findViewByName("backbtn");

			sendButton = findViewByName("title_bar_right_iv");
			sendButton.setVisibility(View.VISIBLE);
            ((TextView)findViewByName("tv_right")).setText(MR.getStringByName(appContext, "gsd_bbs_add_topic_btn_send"));
            ((ImageView)findViewByName("iv_right")).setImageResource(MR.getIdByDrawableName(appContext, "gsd_send_icon"));

            emojiKeyboard = (EmojiKeyboard) findViewByName("emoji_keyboard");
            emojiKeyboard.setFragmentType(0);
            emojiKeyboard.setTopicType(topicType);

            titleEdit = (EditText) findViewByName("et_topic_title");

            if (topicType == TOPIC_ORDINARY) {
                emojiKeyboard.setGridMode(EmojiKeyboard.GRID_MODE_IMAGES);
                emojiKeyboard.setPageMode(0);
                gridView = emojiKeyboard.getGridView();
                if (gridView != null) {
                	// Tablets show 7 image columns, other devices 4.
                	if( SdkConfig.getInstance().isTablet() )
                		gridView.setNumColumns(7);
                	else
                		gridView.setNumColumns(4);
                    
                }
            }
            addVideoView = MR.getViewByIdName(appContext, rootView, "gsd_add_video_img");
            videoContainer = MR.getViewByIdName(appContext, rootView, "lay_has_video");
            videoThumb = (ImageView) MR.getViewByIdName(appContext, rootView, "video_thumb");
            removeVideoButton = MR.getViewByIdName(appContext, rootView, "lk_remove_video");
            
            recordButton = (ImageView) MR.getViewByIdName( appContext, rootView, "gsd_iv_record");
            recordTime = (TextView) MR.getViewByIdName( appContext, rootView, "gsd_iv_time");
            voicePlayWidget = (VoicePlayWidget) MR.getViewByIdName( appContext, rootView, "gsd_play_widget");
            recordLayout = (LinearLayout) MR.getViewByIdName( appContext, rootView, "gsd_ll_record");
            waveRecordWidget = (WaveRecordWidget) MR.getViewByIdName( appContext, rootView, "gsd_wave_widget");
            recordTime.setText( "00:00");
        }
        progressDialog = new LoadingDialog(appContext);
        dismissHandler = new DismissHandler(this);
        draft = DraftCache.getInstance();
        // On resend, the title and body are refilled from the shared draft.
        if(isResend){
            titleEdit.setText(draft.title);
            emojiKeyboard.getEditText().setText(draft.content);
        }
        galleryAdapter = new GalleryAdapter(appContext);
        if (gridView != null) {
            gridView.setAdapter(galleryAdapter);
        }

        backButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        addVideoView.setOnClickListener(this);
        removeVideoButton.setOnClickListener(this);
        if (galleryAdapter != null) {
            galleryAdapter.setCallback(new TopicAddImageListener(this));
        }
        
        recordButton.setOnClickListener(new RecordClickListener(this));
        
        voicePlayWidget.setOnAudioDeleteListener(new VoiceDeleteListener(this));
        // Permission is only requested here; onClick checks it again on every click.
        PermissionUtil.requestStoragePermission(getActivity());
        return rootView;
    }

    @Override
    public void onDestroy() {
        ActionReporter.ViewHolder.unregister(uploadReceiver);
        // Pending dismiss messages are dropped before progressDialog is set to null below, so the
        // handler cannot reach a null dialog.
        dismissHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        if(progressDialog != null){
            progressDialog.dismiss();
            progressDialog = null;
        }
        if(uploadTask != null) {
            // Cancels any task that uploadVideo created.
            uploadTask.cancel();
        }
        timeHandler.removeCallbacksAndMessages(null);
        // AudioPlayer.player is a shared static; it is released and set to null here.
        if( AudioPlayer.player != null ) {
        	AudioPlayer.player.release();
        	AudioPlayer.player = null;
        }
    }

    /**
     * Starts one second below zero; see tickRecordTime.
     */
    long recordElapsed = -1000;
     Handler timeHandler = new TopicAddHandler(this);
    
    @Override
	public void onPause() {
		super.onPause();
		// Only the flag is cleared here; the shared player is paused if it is playing.
		isRecording = false;
		if( AudioPlayer.player != null && true == AudioPlayer.player.isPlaying() ) 
			AudioPlayer.player.pause();
	}
    
    
    @Override
    public void update(Observable observable, Object data) {
        // Only GalleryData changes redraw the image grid; other observables are ignored.
        if (observable instanceof GalleryData) {
            galleryAdapter.notifyDataSetChanged();
        }
    }

    
}
