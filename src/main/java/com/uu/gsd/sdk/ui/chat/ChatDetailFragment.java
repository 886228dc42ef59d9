/*
 * Shows a one-to-one chat with a single friend through a Tencent IM C2C conversation, and lets the
 * user send text, images, voice recordings and files. onCreateView reads the friend from the
 * "friend" argument, opens the conversation and wires the input views. Each send starts an
 * asynchronous send and then calls refreshMessages, which fetches the latest pageSize messages
 * into the list shared with MessageAdapter. Photos follow a chain of activity results: the camera
 * result or album pick opens a preview, and only the preview result sends the image. Incoming
 * messages reach update(), which refreshes only when they belong to this peer.
 */
package com.uu.gsd.sdk.ui.chat;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMElemType;
import com.tencent.TIMFileElem;
import com.tencent.TIMImageElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMSoundElem;
import com.tencent.TIMTextElem;
import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkConfig;
import com.uu.gsd.sdk.adapter.ActionReporter;
import com.uu.gsd.sdk.data.GsdChatFriend;
import com.uu.gsd.sdk.listener.GsdChooseResendListener;
import com.uu.gsd.sdk.ui.GsdSdkMainActivity;
import com.uu.gsd.sdk.ui.chat.media.ChatFilePaths;
import com.uu.gsd.sdk.ui.chat.observer.MessageObservable;
import com.uu.gsd.sdk.util.DensityUtil;
import com.uu.gsd.sdk.util.PermissionUtil;
import com.uu.gsd.sdk.utils.LogUtil;
import com.uu.gsd.sdk.utils.ToastUtil;
import com.uu.gsd.sdk.view.EmojSelectView;
import com.uu.gsd.sdk.view.MicroRecordView;
import com.uu.gsd.sdk.view.SpecTopbar;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ChatDetailFragment extends BaseFragment implements View.OnClickListener, Observer {

    private static int counter = 0;

    /**
     * While recording this holds the wall-clock start in milliseconds; after a successful
     * stopRecording it holds the duration in whole seconds, which sendFileMessage passes to
     * TIMSoundElem.setDuration.
     */
    long recordStartTime;
    /**
     * Friend identifier taken from the "friend" argument; it opens the C2C conversation and
     * filters incoming messages in update().
     */
    String peerId;

    ProgressBar loadMoreProgress;

    private ClipboardManager clipboardManager;

    private String friendName;
    private String friendIcon;
    private String friendRemark;

    float lastTouchY;
    View bottomEmptyView;
    /**
     * Created in onCreateView whether or not arguments exist, so onDestroy can always clear its
     * queue.
     */
    MessageHandler uiHandler;

    boolean isReady;

    public OnFinishListener callback;

    protected MicroRecordView microRecordView;
    private SpecTopbar topBar;
    ListView msgListView;
    ImageButton emojiButton;
    ImageButton mediaButton;
    EditText inputEditText;
    Button sendButton;
    ImageButton voiceButton;
    Button recordVoiceButton;
    Chronometer recordChronometer;
    LinearLayout mediaLayout;
    private Button sendPhotoButton;
    private Button cameraButton;
    MessageAdapter messageAdapter;
    RelativeLayout emojiLayout;
    private InputMethodManager inputMethodManager;

    /**
     * Stays null when the "friend" argument is missing; refreshMessages checks for that and
     * returns early.
     */
    TIMConversation conversation;
    private int friendSource;

    /**
     * The same list object is handed to MessageAdapter, so the removals in onActivityResult show
     * up once notifyDataSetChanged is called.
     */
    List messages;
    MediaRecorder mediaRecorder;
    File tempRecordFile;

    boolean isScrolling;
    boolean autoScroll;

    /**
     * Number of messages each refreshMessages call asks the conversation for; 20 unless changed.
     */
    int pageSize;
    boolean hasMoreMessages;

    /**
     * Image quality level passed to TIMImageElem.setLevel: 0 when the preview reports the original
     * picture, otherwise 1.
     */
    private int pictureLevel;

    /**
     * Target file for the camera, set just before the camera is launched and read back when
     * request code 2 returns.
     */
    private String photoPath;

    /**
     * The listener objects are built here, before any view exists; onCreateView attaches
     * layoutListener only in portrait, and onDestroyView detaches it.
     */
    public ChatDetailFragment() {
        this.isScrolling = false;
        this.mediaRecorder = null;
        this.autoScroll = true;
        this.hasMoreMessages = true;
        this.pictureLevel = 1;
        this.pageSize = 20;

        // 监听对象的创建
        new MessageObserver(this);
        this.layoutListener = new LayoutListener(this);
        this.resendListener = new ResendListener(this);
    }

    /**
     * If the intent has no Uri, the thumbnail Bitmap in the "data" extra is inserted into
     * MediaStore and the returned Uri string is used instead. The Uri is then looked up in the
     * "_data" column; a null cursor falls back to the Uri's own path. Any exception inside the try
     * logs and returns null, and the cursor is closed in every case.
     */
    private String resolvePhotoPath(Intent data) {
        Uri uri = data.getData();
        if (uri == null) {
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            uri = Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(),
                bitmap, null, null));
        }
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            String path;
            cursor = contentResolver.query(uri, new String[]{"_data"}, null, null, null);
            if (cursor != null) {
                int columnIndexOrThrow = cursor.getColumnIndexOrThrow("_data");
                cursor.moveToFirst();
                path = cursor.getString(columnIndexOrThrow);
            } else {
                path = uri.getPath();
            }
            return path;
        } catch (Exception e) {
            LogUtil.e(tag, "FOR_SELECT_PHOTO Exception:" + e.toString());
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * SHOW_FORCED toggles the soft keyboard open or closed regardless of how it was last shown.
     */
    public static void toggleKeyboard(Context context) {
        InputMethodManager inputMethodManager = (InputMethodManager) context
            .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * With no network the hint toast is shown and nothing is sent. refreshMessages runs right
     * after the asynchronous send starts, without waiting for SendCallback.
     */
    private void sendMessage(TIMMessage message) {
        LogUtil.d(tag, "ready send  msg");
        if (!PermissionUtil.isNetworkAvailable(context)) {
            ToastUtil.ToastShort(context, MR.getStringByName(context, "gsd_sdk_network_hint"));
            return;
        }
        conversation.sendMessage(message, new SendCallback(this));
        refreshMessages();
    }

    /**
     * Same flow as sendMessage, but the toasts use ToastUtil.newToastShort with resource names. A
     * ChatMessage without a TIMMessage is rejected, and ResendCallback is given the message being
     * resent.
     */
    void resendMessage(ChatMessage chatMessage) {
        LogUtil.d(tag, "ready resend  msg");
        if (!PermissionUtil.isNetworkAvailable(context)) {
            ToastUtil.newToastShort("gsd_sdk_network_hint");
            return;
        }
        TIMMessage message = chatMessage.getMessage();
        if (message == null) {
            ToastUtil.newToastShort("gsd_ddx_msg_error");
            return;
        }
        conversation.sendMessage(message, new ResendCallback(this, message));
        refreshMessages();
    }

    /**
     * Sends an image, sound or file from a local path. Empty paths, empty files, read failures
     * and element failures return before any send.
     */
    void sendFileMessage(String filePath, TIMElemType type) {
        // The network is checked before the path, so an empty path with no network still shows the
        // network hint.
        LogUtil.d(tag, "ready send  msg");

        if (!PermissionUtil.isNetworkAvailable(context)) {
            ToastUtil.ToastShort(context, MR.getStringByName(context, "gsd_sdk_network_hint"));
            return;
        }
        if (filePath.length() == 0) {
            return;
        }
        byte[] data = null;
        File file = new File(filePath);
        LogUtil.d(tag, "file len:" + file.length());
        // File.length() is 0 for a file that does not exist, so a missing file also takes this
        // early return.
        if (file.length() == 0L) {
            LogUtil.e(tag, "file empty!");
            return;
        } else {
            // The limit is 30 MB minus 2 MB, which is 28 MB or 29,360,128 bytes. A file of
            // exactly that size is still allowed. It is checked before the file is read.
            if (type == TIMElemType.File && file.length() > 30 * 1024 * 1024 - 2 * 1024 * 1024) {
                Toast.makeText(context, MR.getStringByName(context, "gsd_exceed_28M"), Toast.LENGTH_SHORT).show();
                return;
            }
            // The whole file is read into memory.
            data = new byte[(int) file.length()];
            // readFully fills the whole array or throws an IOException, so a partly read file
            // never reaches the send. The 28 MB check applies only to File, so images and sounds
            // are read at any size.
            try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                in.readFully(data);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        }

        TIMMessage message = new TIMMessage();
        try {
            // Image elements are given the path rather than the bytes read above, together with
            // the level chosen in onActivityResult.
            if (type == TIMElemType.Image) {
                TIMImageElem elem = new TIMImageElem();
                LogUtil.d(tag, "pic level:" + pictureLevel);
                elem.setLevel(pictureLevel);
                elem.setPath(filePath);

                // A non-zero return from addElement means the element was not added, and the
                // method returns without sending or reporting.
                if (message.addElement(elem) != 0) {
                    LogUtil.e(tag, "add image element error");
                    return;
                } else {
                    // 上报发送图片
                    ActionReporter.ViewHolder.report(194, null);
                }
            } else if (type == TIMElemType.Sound) {
                TIMSoundElem soundElem = new TIMSoundElem();
                soundElem.setData(data);
                // This is the duration in seconds computed by stopRecording, for example 3 for a
                // 3,500 ms recording.
                soundElem.setDuration(this.recordStartTime);

                LogUtil.d("TAG", "sound  size:" + data.length);

                if (message.addElement(soundElem) != 0) {
                    LogUtil.e(tag, "add sound element error");
                    return;
                } else {
                    // 上报发送语音
                    ActionReporter.ViewHolder.report(195, null);
                }
            } else if (type == TIMElemType.File) {
                TIMFileElem fileElem = new TIMFileElem();
                // The file name is the text after the last '/': "/sdcard/docs/a.txt" gives
                // "a.txt". With no slash, lastIndexOf gives -1, so the whole path is used.
                fileElem.setFileName(filePath.substring(filePath.lastIndexOf("/") + 1));
                fileElem.setData(data);
                LogUtil.d("TAG", "file size:" + data.length);

                if (message.addElement(fileElem) != 0) {
                    LogUtil.e(tag, "add file element error");
                    return;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        LogUtil.d(tag, "ready send rich msg:" + type);
        // RichSendCallback handles the result; as with text, the list is refreshed right away.
        this.conversation.sendMessage(message, new RichSendCallback(this));
        this.refreshMessages();
    }

    /**
     * The count check avoids scrolling to position -1 on an empty list.
     */
    void scrollToBottom() {
        if (this.messageAdapter.getCount() > 0) {
            this.msgListView.smoothScrollToPosition(this.messageAdapter.getCount() - 1);
        }
    }

    /**
     * The limit is 1024 bytes in UTF-8, not 1024 characters: 342 Chinese characters at 3 bytes
     * each are 1026 bytes and are rejected. The send report below is made before sendMessage
     * checks the network, so an offline send is still reported.
     */
    private void sendTextMessage(String msg) {
        if (msg.length() == 0) {
            return;
        }
        try {
            int length = msg.getBytes("utf8").length;
            if (length > 1024) {
                ToastUtil.ToastShort(context,
                    String.format(MR.getStringByName(context, "gsd_msg_max_length"), 1024));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        TIMMessage message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(msg);
        int ret = message.addElement(elem);
        if (ret != 0) {
            LogUtil.d(tag, "add element error:" + ret);
            return;
        }
        // 上报发送文字
        ActionReporter.ViewHolder.report(193, null);
        sendMessage(message);
    }

    /**
     * Any earlier temp file is deleted and a new one is created each time. stopRecording releases
     * and nulls the recorder on every path that reaches it, so a normal start builds a new
     * MediaRecorder pointed at the new file. The calls keep the order MediaRecorder requires:
     * source, then output format, then file and encoder, then prepare, then start.
     */
    void startRecording() {
        try {
            if (this.tempRecordFile != null && this.tempRecordFile.exists()) {
                LogUtil.d(tag, "file exist");
                this.tempRecordFile.delete();
            }
            this.tempRecordFile = File.createTempFile("record_tmp", ".mp3");
            if (this.mediaRecorder == null) {
                this.mediaRecorder = new MediaRecorder();
                this.mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                this.mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                this.mediaRecorder.setOutputFile(this.tempRecordFile.getAbsolutePath());
                this.mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                this.mediaRecorder.setPreviewDisplay(null);
                this.mediaRecorder.prepare();
            }
            // The chronometer's base is set to now so it shows 00:00. recordStartTime separately
            // stores wall-clock milliseconds for the duration.
            this.recordChronometer.setVisibility(View.VISIBLE);
            this.recordChronometer.setBase(SystemClock.elapsedRealtime());
            this.recordChronometer.start();
            this.recordStartTime = System.currentTimeMillis();
            // The error listener is attached just before start; stopRecording detaches it before
            // stopping.
            this.mediaRecorder.setOnErrorListener(new RecordErrorListener(this));
            this.mediaRecorder.start();
        } catch (IOException e) {
            LogUtil.e(tag, "start record error" + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            LogUtil.e(tag, "start record error2" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * onCreateView sets the mode to SOFT_INPUT_STATE_ALWAYS_HIDDEN | SOFT_INPUT_ADJUST_RESIZE, 3 |
     * 0x10 = 0x13. That value never equals SOFT_INPUT_STATE_HIDDEN (2), so in practice only the
     * focus check decides. The focused view's window token is needed to hide the keyboard.
     */
    final void hideKeyboard() {
        if (((Activity) context).getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
            && ((Activity) context).getCurrentFocus() != null) {
            this.inputMethodManager.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Requests the latest pageSize messages, with null as the reference message.
     * FetchMessagesCallback receives them asynchronously, and the progress bar is hidden as soon
     * as the request is issued, not when it completes.
     */
    final void refreshMessages() {
        LogUtil.d(tag, "getMessage begin");

        if (this.conversation == null) {
            LogUtil.e(tag, "conversation null");
            return;
        }

        this.conversation.getMessage(pageSize, null, new FetchMessagesCallback(this));
        this.loadMoreProgress.setVisibility(View.GONE);
    }

    /**
     * Returns true only when a recording of at least one second was measured. If stop() throws,
     * the recorder is released and false is returned before the duration is computed, so
     * recordStartTime still holds the start time. Under 1000 ms the field keeps milliseconds and a
     * toast is shown. Otherwise integer division gives seconds: 2,999 ms becomes 2.
     */
    final boolean stopRecording() {
        boolean ret = false;

        this.recordChronometer.setVisibility(View.GONE);
        this.recordChronometer.stop();
        this.recordChronometer.setBase(SystemClock.elapsedRealtime());

        if (this.mediaRecorder != null) {
            this.mediaRecorder.setOnErrorListener(null);

            try {
                this.mediaRecorder.stop();
            } catch (IllegalStateException e) {
                LogUtil.e(tag, "stop Record error:" + e.getMessage());
                this.mediaRecorder.release();
                this.mediaRecorder = null;
                return ret;
            } catch (Exception e) {
                LogUtil.e(tag, "stop Record Exception:" + e.getMessage());
                this.mediaRecorder.release();
                this.mediaRecorder = null;
                return ret;
            }
            this.mediaRecorder.release();
            this.mediaRecorder = null;
        }

        // 录音结束后，该字段保存的是录音时长（秒）
        this.recordStartTime = (System.currentTimeMillis() - this.recordStartTime);
        if (this.recordStartTime < 1000L) {
            Toast.makeText(context, MR.getStringByName(context, "gsd_recording_time_shot"), Toast.LENGTH_SHORT).show();
        } else {
            LogUtil.d(tag, "time:" + SystemClock.elapsedRealtime());
            this.recordStartTime /= 1000L;
            ret = true;
        }
        return ret;
    }

    /**
     * Adding 0.5 before the int cast rounds positive values to the nearest pixel: density 1.5 and
     * d 11 give 16.5 + 0.5 = 17.0, so 17.
     */
    public final int dpToPx(float d) {
        return (int) (context.getResources().getDisplayMetrics().density * d + 0.5F);
    }

    /**
     * Requires the host context to be a GsdSdkMainActivity. The top bar's right button, which
     * leads here, is made visible only when playerId is non-null.
     */
    public final void openPlayerInfo() {
        ((GsdSdkMainActivity) context).goToPlayerInfoCenter(playerId);
    }

    private String playerId;
    private GsdChooseResendListener resendListener;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * Holds the fragment through a WeakReference, so queued messages do not keep it alive. Every
     * message, whatever its content, pushes one amplitude sample to microRecordView.
     */
    static final class MessageHandler extends Handler {
        private WeakReference fragmentRef;

        public MessageHandler(ChatDetailFragment chatDetailFragment) {
            fragmentRef = new WeakReference(chatDetailFragment);
        }

        @Override
        public final void handleMessage(Message message) {
            ChatDetailFragment chatDetailFragment = (ChatDetailFragment) fragmentRef.get();
            if (chatDetailFragment != null && chatDetailFragment.microRecordView != null) {
                MicroRecordView recordView = chatDetailFragment.microRecordView;
                // getMaxAmplitude gives the peak since the last call, up to 32767, so dividing by
                // 32768 maps it into [0, 1): 16384 becomes 0.5. With no recorder the view gets 0.
                float amplitude = chatDetailFragment.mediaRecorder == null ? 0.0F
                    : chatDetailFragment.mediaRecorder.getMaxAmplitude() / 32768.0F;
                recordView.updateAmplitude(amplitude);
            }
        }

    }

    /**
     * Photo requests (2, 4 and the album pick) are handled only with RESULT_OK. Requests 5 and 6
     * return custom result codes 1 to 4 and are checked separately, whatever the result code.
     * Camera flow: request 2 opens the preview as request 4, and request 4 sends the image.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String filePath;

        LogUtil.e(tag, "WL_DEBUG onActivityResult" + " requestCode " + requestCode);

        if (resultCode == Activity.RESULT_OK) {

            // 拍照结果
            if (requestCode == 2) {

                // photoPath is set when the camera is launched; a null path or a missing file
                // means there is no captured photo to preview.
                if (photoPath == null || photoPath.length() == 0) {
                    LogUtil.e(tag, "mStrPhotoPath null");
                    return;
                }

                File file = new File(photoPath);
                if (!file.exists()) {
                    LogUtil.e(tag, "mStrPhotoPath file not exists");
                    return;
                }

                Intent intent = new Intent(context, PhotoPreviewActivity.class);
                intent.putExtra("photo_url", photoPath);
                startActivityForResult(intent, 4);
            }
            // 拍照预览结果
            else if (requestCode == 4) {
                if (data != null) {
                    // The preview returns "pic_org" (whether the original was chosen) and
                    // "filePath"; without a path nothing is sent.
                    boolean isOriPic = data.getBooleanExtra("pic_org", false);
                    filePath = data.getStringExtra("filePath");
                    LogUtil.d(tag, "pic org:" + isOriPic + ":" + filePath);
                    if (filePath == null) {
                        return;
                    }

                    // Level 0 is the original picture; otherwise level 1, as at the start.
                    pictureLevel = isOriPic ? 0 : 1;
                    sendFileMessage(filePath, TIMElemType.Image);
                }
                // 图片选中结果
            } else if (requestCode == DensityUtil.REQUEST_PICK_IMAGE) {
                // resolvePhotoPath returns null on failure, in which case the pick is silently
                // ignored.
                filePath = resolvePhotoPath(data);
                if (filePath != null) {
                    Intent intent = new Intent(context, PhotoPreviewActivity.class);
                    intent.putExtra("photo_url", filePath);
                    startActivityForResult(intent, 4);
                }
            }

        }

        // Request 5 returns the tapped list position in "item" (-1 if absent) plus an action: 1
        // copies, 2 deletes, 3 sends the same message again.
        if (requestCode == 5) {
            if (data != null) {
                int position = data.getIntExtra("item", -1);
                ChatMessage chatMessage = (ChatMessage) messageAdapter.getItem(position);
                if (chatMessage == null) {
                    LogUtil.e(tag, "get msg null:" + position);
                    return;
                }

                if (resultCode == 1) {
                    LogUtil.d(tag, "copy msg:" + position);
                    // Copy casts the element to TIMTextElem, so it works only when getElem returns
                    // a text element.
                    TIMTextElem elem = (TIMTextElem) chatMessage.getElem();
                    if (elem != null) {
                        LogUtil.d(tag, "get msg:" + elem.getText());
                        clipboardManager.setText(elem.getText());
                    }
                    messageAdapter.notifyDataSetChanged();
                } else if (resultCode == 2) {
                    TIMMessage msg = chatMessage.getMessage();
                    // The message is removed from the list only if msg.remove() succeeds, at the
                    // same index the adapter reported, which assumes adapter positions match list
                    // indices. The selection then moves one row up; deleting position 0 selects
                    // -1.
                    if (msg.remove()) {
                        messages.remove(position);
                        LogUtil.d(tag, "delete msg succ:" + msg.getSender() + ":" + msg.getMsgId());
                    } else {
                        LogUtil.e(tag, "delete msg error:" + msg.getSender() + ":" + msg.getMsgId());
                    }
                    messageAdapter.notifyDataSetChanged();
                    msgListView.requestFocusFromTouch();
                    msgListView.setSelection(position - 1);
                    LogUtil.d(tag, "delete msg:" + position);
                } else if (resultCode == 3) {
                    TIMMessage message = chatMessage.getMessage();
                    // Action 3 goes through sendMessage, with its network check, rather than
                    // resendMessage.
                    sendMessage(message);
                }

            }
        } else if (requestCode == 6) {
            if (data != null) {
                int position = data.getIntExtra("item", -1);
                ChatMessage chatMessage = (ChatMessage) messageAdapter.getItem(position);

                if (resultCode == 1) {
                } else if (resultCode == 2) {
                    TIMMessage msg = chatMessage.getMessage();
                    if (msg.remove()) {
                        messages.remove(position);
                        LogUtil.d(tag, "delete msg succ:" + msg.getSender() + ":" + msg.getMsgId());
                    } else {
                        LogUtil.e(tag, "delete msg error:" + msg.getSender() + ":" + msg.getMsgId());
                    }
                    messageAdapter.notifyDataSetChanged();
                    msgListView.requestFocusFromTouch();
                    msgListView.setSelection(position - 1);
                    LogUtil.d(tag, "delete msg:" + position);
                } else if (resultCode == 3) {
                    TIMMessage message = chatMessage.getMessage();
                    sendMessage(message);
                } else if (resultCode == 4) {
                    TIMFileElem fileElem = (TIMFileElem) chatMessage.getElem();
                    fileElem.getFile(new FileDownloadCallback(this, fileElem));
                }

            }
        } else if (requestCode == DensityUtil.REQUEST_PICK_IMAGE) {
            refreshMessages();
        }
    }

    /**
     * Every click first shows the voice button and hides the send button; the emoji, media and
     * input branches switch back to the send button when the input holds text. Each branch looks
     * up its view id by name through MR and hides the other panels, so at most one panel is left
     * open.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        this.voiceButton.setVisibility(View.VISIBLE);
        this.sendButton.setVisibility(View.GONE);

        // 按键盘上面切换表情按钮。
        if (viewId == MR.getIdByIdName(context, "btn_emoji")) {
            hideKeyboard();

            // Both states set the same emoji drawable; only the panel's visibility changes.
            if (this.emojiLayout.getVisibility() == View.GONE) {
                this.emojiLayout.setVisibility(View.VISIBLE);
                this.emojiButton.setImageResource(
                    MR.getIdByDrawableName(context, "gsd_emoji_icon_normal"));
            } else {
                this.emojiLayout.setVisibility(View.GONE);
                this.emojiButton.setImageResource(
                    MR.getIdByDrawableName(context, "gsd_emoji_icon_normal"));
            }

            this.mediaButton.setImageResource(MR.getIdByDrawableName(context, "gsd_addphoto_icon_normal"));
            this.inputEditText.setVisibility(View.VISIBLE);
            this.recordVoiceButton.setVisibility(View.GONE);
            this.mediaLayout.setVisibility(View.GONE);

            if (this.inputEditText.getText().toString().isEmpty()) {
                this.voiceButton
                    .setBackgroundResource(MR.getIdByDrawableName(context, "gsd_voice_icon"));
            } else {
                this.voiceButton.setVisibility(View.GONE);
                this.sendButton.setVisibility(View.VISIBLE);
            }
            // 上报 表情按钮的点击
            ActionReporter.ViewHolder.report(144, null);
        } else if (viewId == MR.getIdByIdName(context, "btn_media_pls")) {
            hideKeyboard();
            this.emojiLayout.setVisibility(View.GONE);
            this.inputEditText.setVisibility(View.VISIBLE);

            if (this.mediaLayout.getVisibility() == View.GONE) {
                this.mediaLayout.setVisibility(View.VISIBLE);
                this.mediaButton.setImageResource(MR.getIdByDrawableName(context, "gsd_addphoto_icon_normal"));
            } else {
                this.mediaLayout.setVisibility(View.GONE);
                this.mediaButton.setImageResource(MR.getIdByDrawableName(context, "gsd_addphoto_icon_normal"));
            }

            this.emojiButton.setImageResource(MR.getIdByDrawableName(context, "gsd_emoji_icon_normal"));

            if (this.inputEditText.getText().toString().isEmpty()) {
                this.voiceButton.setBackgroundResource(MR.getIdByDrawableName(context, "gsd_voice_icon"));
            } else {
                this.voiceButton.setVisibility(View.GONE);
                this.sendButton.setVisibility(View.VISIBLE);
            }

            // 上报照片按钮的点击
            ActionReporter.ViewHolder.report(145, null);
        } else if (viewId == MR.getIdByIdName(context, "btn_voice")) {
            // The missing-permission return happens after the voice/send reset at the top of
            // onClick has already run.
            if (!PermissionUtil.hasRecordPermission()) {
                ToastUtil.ToastShort(context, MR.getStringByName(context, "gsd_need_micro_permission"));
                return;
            }

            hideKeyboard();
            this.emojiLayout.setVisibility(View.GONE);
            this.voiceButton.setVisibility(View.VISIBLE);

            if (this.recordVoiceButton.getVisibility() == View.GONE) {
                this.recordVoiceButton.setVisibility(View.VISIBLE);
                this.voiceButton.setBackgroundResource(MR.getIdByDrawableName(context, "gsd_aio_keyboard"));
                this.inputEditText.setVisibility(View.GONE);
            } else {
                this.recordVoiceButton.setVisibility(View.GONE);
                this.inputEditText.setVisibility(View.VISIBLE);
                this.voiceButton.setBackgroundResource(MR.getIdByDrawableName(context, "gsd_voice_icon"));
            }

            this.mediaLayout.setVisibility(View.GONE);
            this.emojiButton.setImageResource(MR.getIdByDrawableName(context, "gsd_emoji_icon_normal"));
            this.mediaButton.setImageResource(MR.getIdByDrawableName(context, "gsd_addphoto_icon_normal"));
        } else if (viewId == MR.getIdByIdName(context, "et_msg_input")) {
            // Scrolls to the last message; with an empty list the position is -1.
            this.msgListView.smoothScrollToPosition(this.messages.size() - 1);
            this.inputEditText.setVisibility(View.VISIBLE);
            this.emojiLayout.setVisibility(View.GONE);
            this.recordVoiceButton.setVisibility(View.GONE);
            this.mediaLayout.setVisibility(View.GONE);
            this.emojiButton.setImageResource(MR.getIdByDrawableName(context, "gsd_emoji_icon_normal"));
            this.mediaButton.setImageResource(MR.getIdByDrawableName(context, "gsd_addphoto_icon_normal"));

            if (this.inputEditText.getText().toString().isEmpty()) {
                this.voiceButton
                    .setBackgroundResource(MR.getIdByDrawableName(context, "gsd_voice_icon"));
            } else {
                this.voiceButton.setVisibility(View.GONE);
                this.sendButton.setVisibility(View.VISIBLE);
            }
        } else if (viewId == MR.getIdByIdName(context, "btn_send_msg")) {
            this.emojiButton.setImageResource(MR.getIdByDrawableName(context, "gsd_emoji_icon_normal"));
            this.mediaButton.setImageResource(MR.getIdByDrawableName(context, "gsd_addphoto_icon_normal"));
            this.voiceButton.setBackgroundResource(MR.getIdByDrawableName(context, "gsd_voice_icon"));
            this.emojiLayout.setVisibility(View.GONE);
            this.recordVoiceButton.setVisibility(View.GONE);
            this.mediaLayout.setVisibility(View.GONE);
            // The text is read before the field is cleared, and the field is cleared even when
            // sendTextMessage rejects it as empty or over 1024 bytes.
            sendTextMessage(this.inputEditText.getText().toString());
            this.inputEditText.setText("");
            // 上报发送文字按钮的点击
            ActionReporter.ViewHolder.report(142, null);
        } else if (viewId == MR.getIdByIdName(context, "btn_camera")) {
            // 需要区分调取相机的时候无权限和调用失败的情况。
            if (PermissionUtil.hasCameraPermission()) {
                // Camera permission, storage permission and mounted storage are checked in that
                // order, each with its own toast; the click is reported in every case.
                if (PermissionUtil.hasStoragePermission()) {
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        try {
                            File filePaths = new File(ChatFilePaths.imageDir);
                            if (!filePaths.exists()) {
                                filePaths.mkdirs();
                            }
                            // The name is imageDir followed by an underscore, the date, an
                            // underscore, the time to the second, and the ".jgp" extension as
                            // written. Two captures in the same second get the same path.
                            SimpleDateFormat formatter = new SimpleDateFormat("_yyyyMMdd_HHmmss");
                            String filepath = ChatFilePaths.imageDir;
                            Date date = new Date(System.currentTimeMillis());
                            filepath = filepath + formatter.format(date) + ".jgp";
                            photoPath = filepath;

                            LogUtil.d(tag, "pic file path:" + photoPath);
                            // The camera writes the full-size photo to this Uri, and request code
                            // 2 reads it back from photoPath.
                            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
                            startActivityForResult(openCameraIntent, 2);
                        } catch (Exception e) {
                            ToastUtil.ToastShort(context, MR.getStringByName(context, "gsd_launch_failure"));
                        }
                    } else {
                        Toast.makeText(context, MR.getStringByName(context, "gsd_sdcard_not_exist"), Toast.LENGTH_LONG)
                            .show();
                    }
                } else {
                    ToastUtil.ToastShort(context, MR.getStringByName(context, "gsd_need_storage_permission"));
                }
            } else {
                ToastUtil.ToastShort(context, MR.getStringByName(context, "gsd_need_camera_permission"));
            }
            // 上报进入拍照按钮的点击
            ActionReporter.ViewHolder.report(147, null);
        } else if (viewId == MR.getIdByIdName(context, "btn_send_photo")) {
            // onActivityResult handles DensityUtil.REQUEST_PICK_IMAGE by resolving the picked
            // image's path and opening the preview.
            if (PermissionUtil.hasStoragePermission()) {
                DensityUtil.openAlbum(this);
            } else {
                ToastUtil.ToastShort(context, MR.getStringByName(context, "gsd_need_storage_permission"));
            }
            // 上报进入选择图片按钮的点击
            ActionReporter.ViewHolder.report(146, null);
        }

    }

    /**
     * Missing runtime permissions are requested before any view is wired. The input views, adapter
     * and listeners are set up only when an arguments bundle exists; without one, only the top bar
     * is configured.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        this.rootView = inflater.inflate(
            MR.getIdByLayoutName(context, "gsd_chat_detail"),
            container, false);
        List permissionList = new ArrayList();

        // Runtime permissions exist only from API 23. Only the missing permissions are requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.CAMERA);
            }
            if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.RECORD_AUDIO);
            }
            if (permissionList.size() != 0) {
                requestPermissions((String[]) permissionList.toArray(new String[permissionList.size()]), 0);
            }
        }

        ((Activity) context).getWindow().setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        topBar = (SpecTopbar) findViewByIdName("gsd_spec_top_bar");
        topBar.setLeftImgVisiable(View.VISIBLE);
        topBar.setRightNoneBackground();
        topBar.setRightTextVisiable(View.GONE);
        topBar.setRightVisiable(View.GONE);
        topBar.setRightImg(MR.getIdByDrawableName(context, "gsd_meprofile_icon"));

        View layoutView = this.rootView;
        uiHandler = new MessageHandler(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Only in portrait are the layout listener attached and bottomEmptyView looked up; in
            // landscape bottomEmptyView stays null.
            if (!SdkConfig.getInstance().isLandscape()) {
                this.rootView.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);

                this.bottomEmptyView = layoutView.findViewById(
                    MR.getIdByIdName(context, "gsd_bottom_empty_view"));
            }

            this.emojiButton = (ImageButton) layoutView.findViewById(MR.getIdByIdName(context, "btn_emoji"));
            this.emojiButton.setOnClickListener(this);
            this.mediaButton = (ImageButton) layoutView
                .findViewById(MR.getIdByIdName(context, "btn_media_pls"));
            this.mediaButton.setOnClickListener(this);
            this.inputEditText = (EditText) layoutView.findViewById(
                MR.getIdByIdName(context, "et_msg_input"));
            this.inputEditText.setOnClickListener(this);
            this.sendButton = (Button) layoutView.findViewById(
                MR.getIdByIdName(context, "btn_send_msg"));
            this.sendButton.setOnClickListener(this);
            this.voiceButton = (ImageButton) layoutView.findViewById(
                MR.getIdByIdName(context, "btn_voice"));
            this.voiceButton.setOnClickListener(this);
            this.recordVoiceButton = (Button) layoutView.findViewById(
                MR.getIdByIdName(context, "btn_record_voice"));
            this.recordChronometer = (Chronometer) layoutView.findViewById(
                MR.getIdByIdName(context, "chronometer"));
            this.mediaLayout = (LinearLayout) layoutView.findViewById(
                MR.getIdByIdName(context, "ll_media"));
            this.sendPhotoButton = (Button) layoutView.findViewById(
                MR.getIdByIdName(context, "btn_send_photo"));
            this.sendPhotoButton.setOnClickListener(this);
            this.cameraButton = (Button) layoutView.findViewById(MR.getIdByIdName(context, "btn_camera"));
            this.cameraButton.setOnClickListener(this);
            this.emojiLayout = (RelativeLayout) layoutView.findViewById(
                MR.getIdByIdName(context, "ll_emojis"));
            // 参数设置
            ((EmojSelectView) this.emojiLayout).setNeedShowEmojEdt(this.inputEditText);
            this.microRecordView = (MicroRecordView) layoutView.findViewById(
                MR.getIdByIdName(context, "microRecordView"));
            this.msgListView = (ListView) layoutView.findViewById(
                MR.getIdByIdName(context, "lv_msg_items"));
            this.loadMoreProgress = (ProgressBar) layoutView.findViewById(
                MR.getIdByIdName(context, "pb_load_more"));
            layoutView.findViewById(MR.getIdByIdName(context, "rl_top_content"));
            this.inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
            ((Activity) context).getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            this.clipboardManager = ((ClipboardManager) context.getSystemService(
                Context.CLIPBOARD_SERVICE));
            // friendSource is set to 0 just before the test, so the friend branch always runs.
            this.friendSource = 0;
            if (this.friendSource == 0) {
                GsdChatFriend friend = (GsdChatFriend) bundle.getSerializable("friend");
                // With no "friend" entry, peerId, conversation and the title stay unset;
                // refreshMessages then only logs.
                if (friend != null) {
                    this.peerId = friend.identifier;
                    this.friendName = friend.nickname;
                    this.playerId = friend.playerId;
                    if (this.playerId != null) {
                        this.topBar.setRightVisiable(View.VISIBLE);
                    }
                    this.friendIcon = friend.icon;
                    this.friendRemark = friend.remark;
                    String topTitle = "";
                    if (this.friendName != null) {
                        topTitle = this.friendName;
                    }
                    this.topBar.setCenterTitle(topTitle);
                    this.conversation = TIMManager.getInstance().getConversation(
                        TIMConversationType.C2C, this.peerId);
                }
            }

            // A new list and adapter are created on every view creation, and the fragment and
            // adapter share that list.
            this.messages = new ArrayList();
            this.messageAdapter = new MessageAdapter(context, this.messages);
            if (this.friendIcon != null) {
                this.messageAdapter.setFriendInfo(this.friendIcon, this.friendRemark);
            }
            this.messageAdapter.setSelfInfo(SdkConfig.getInstance().getCurrentUser());
            this.msgListView.setAdapter(this.messageAdapter);
            if (this.msgListView.getCount() > 1) {
                this.msgListView.setSelection(this.msgListView.getCount() - 1);
            }
            // The listener objects below take this fragment as an argument; their behaviour is
            // defined in their own classes.
            this.messageAdapter.setResendListener(this.resendListener);
            ChatEventCenter.getInstance().register(context, new ConversationListener(this));
            this.inputEditText.addTextChangedListener(new InputWatcher(this));
            this.inputEditText.setOnEditorActionListener(new EditorActionListener(this));
            this.recordVoiceButton.setOnTouchListener(new RecordTouchListener(this));
            this.msgListView.setOnTouchListener(new ListTouchListener(this));
            this.msgListView.setOnScrollListener(new ListScrollListener(this));
        }
        // Set outside the bundle branch, so the top bar responds even without arguments.
        this.topBar.setOnTopbarClickListener(new TopbarClickListener(this));

        return rootView;
    }

    /**
     * Removing this observer stops update() from refreshing after destruction, and clearing the
     * handler drops any pending amplitude messages.
     */
    @Override
    public void onDestroy() {
        MessageObservable.getInstance().deleteObserver(this);
        uiHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // removeOnGlobalLayoutListener exists only from API 16, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && rootView != null && this.layoutListener != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this.layoutListener);
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();

        // The player is a static field shared through MessageAdapter; it is stopped, released and
        // nulled on pause so playback does not continue in the background.
        if (MessageAdapter.player != null) {
            MessageAdapter.player.stop();
            MessageAdapter.player.release();
            MessageAdapter.player = null;
        }

    }

    @Override
    public void onStop() {

        super.onStop();
    }

    /**
     * data is cast to TIMMessage, and only messages whose conversation peer equals peerId trigger
     * a refresh; messages from other chats are ignored.
     */
    @Override
    public void update(Observable observable, Object data) {
        TIMMessage message = (TIMMessage) data;
        String fromWho = message.getConversation().getPeer();
        if (peerId.equals(fromWho)) {
            refreshMessages();
        }
    }

    /** The chat with the friend, passed as the argument "friend". */
    public static ChatDetailFragment newInstance(GsdChatFriend friend) {
        // onCreateView reads this same "friend" key; without the bundle it wires no input views.
        ChatDetailFragment fragment = new ChatDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("friend", friend);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Type of the public callback field.
     */
    public interface OnFinishListener {

        void onFinish();
    }

}
