/*
 * Covers two screens opened outside the tab screen: the game-stage reply page, reached through the
 * platform's start call, and the short-video recorder. setUp signs in on the application context,
 * so both screens run with a session. The stage test checks its reply both on screen and through
 * ForumApi. The recorder test advances the main looper's clock to reach the end of a recording.
 */
package com.uu.gsd.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.uu.gsd.sdk.GsdSdkPlatform;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.TestServer;
import com.uu.gsd.sdk.client.ForumApi;
import com.uu.gsd.sdk.data.GameStageReply;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StageAndRecorderTest {

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		TestServer.signIn(app);
	}

	@Test
	public void stageReplyGoesToTheStagesThreadAndComesBackInTheList() {
		// The stage number comes from the clock and is below 1000000, so each run most likely gets
		// a stage with no earlier replies. For example, a nanoTime ending in 123456 gives stage
		// 123456.
		int stage = (int) (System.nanoTime() % 1000000);
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		GsdSdkPlatform.getInstance().startGameStageReply(game, stage);
		GsdGameStageReplyActivity screen = Robolectric.buildActivity(GsdGameStageReplyActivity.class,
				shadowOf(game).getNextStartedActivity()).setup().get();
		// The adapter is set once the first page of replies comes back, so it marks the screen as
		// loaded.
		TestServer.waitFor(() -> screen.adapter != null);
		assertEquals("Replies to stage " + stage, ((TextView) screen.findViewById(MR.getIdByIdName(app, "gsd_game_stage_title"))).getText().toString());
		assertEquals("Stage " + stage, screen.stageNumView.getText().toString());

		screen.replyEdit.setText("Well played " + stage);
		screen.findViewById(MR.getIdByIdName(app, "gsd_game_stage_reply_bt")).performClick();
		TestServer.waitFor(() -> screen.replies.size() == 1);
		assertEquals("Well played " + stage, ((GameStageReply) screen.replies.get(0)).content);
		// The edit box is emptied after a successful send.
		assertEquals("", screen.replyEdit.getText().toString());

		// The server holds it in the stage's own thread.
		TestServer.Answer map = new TestServer.Answer();
		// getThreadIdMap turns the stage number into its thread id, and viewThread then reads that
		// thread.
		ForumApi.getInstance(app).getThreadIdMap(this, stage, map);
		TestServer.Answer thread = new TestServer.Answer();
		ForumApi.getInstance(app).viewThread(this, false, map.await().data.optString("tid"), "1", "1", thread);
		assertEquals("Well played " + stage, thread.await().data.optJSONArray("replies").optJSONObject(0).optString("content"));
	}

	@Test
	public void recorderHandsItsFileBackOrCancels() {
		// Camera and microphone are granted, so the recorder can start on the first click.
		shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
		RecSmallVideoActivity recorder = Robolectric.buildActivity(RecSmallVideoActivity.class).setup().get();
		recorder.findViewById(MR.getIdByIdName(app, "gsd_record_btn")).performClick();
		assertTrue(recorder.recorderView.isRecording());
		// Advancing the main looper's clock by 11 seconds is enough for the recording to end on
		// its own. The screen then hands its file back and finishes.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		assertTrue(recorder.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(recorder).getResultCode());
		Intent result = shadowOf(recorder).getResultIntent();
		// The result carries the path as an extra, and the same file as a file URI in its data.
		assertTrue(result.getStringExtra(RecSmallVideoActivity.EXTRA_PATH).endsWith(".mp4"));
		assertEquals(Uri.fromFile(recorder.recorderView.getRecordFile()), result.getData());

		// A second recorder, closed without recording, reports RESULT_CANCELED.
		RecSmallVideoActivity closed = Robolectric.buildActivity(RecSmallVideoActivity.class).setup().get();
		closed.findViewById(MR.getIdByIdName(app, "gsd_close_dialog")).performClick();
		assertTrue(closed.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(closed).getResultCode());
	}
}
