/*
 * Tests the forum screens: posting topics with an image, a voice clip or a video; topic details
 * with replies, likes, polls and deletion; names for players without a nickname; and lists that
 * load 20 items a page. Screens are shown in a host activity or in the main screen. Data is made
 * or checked through ForumApi calls whose answers go to TestServer.Answer objects and are awaited.
 * Some steps switch the SDK's Gsdam session to a second player made in Store, so the content
 * belongs to someone else, then switch it back.
 */
package com.uu.gsd.sdk.ui.bbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseScreenTest;
import com.uu.gsd.sdk.GsdSdkPlatform;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkConfig;
import com.uu.gsd.sdk.TestServer;
import com.uu.gsd.sdk.client.ForumApi;
import com.uu.gsd.sdk.data.TopicInfo;
import com.uu.gsd.sdk.ui.GsdGameStageReplyActivity;
import com.uu.gsd.sdk.ui.GsdSdkMainActivity;
import com.uu.gsd.sdk.util.ApiUrls;
import com.uu.gsd.sdk.utils.AudioPlayer;
import com.uu.gsd.sdk.ui.gallery.GalleryData;
import com.uu.gsd.sdk.ui.gallery.GsdAlbumAllFragment;
import com.uu.gsd.sdk.view.emojiKeyboard.EmojiKeyboard;
import com.uu.gsd.server.Store;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ForumTest {

	/** The device's image store with one picture in it. */
	public static class Media extends ContentProvider {
		/**
		 * Set by the test before the provider is registered; it is static because Robolectric
		 * creates the provider itself.
		 */
		static String path;

		@Override public boolean onCreate() { return true; }
		/**
		 * The URI and every selection argument are ignored.
		 */
		@Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
			MatrixCursor c = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
			c.addRow(new Object[] {path});
			return c;
		}
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues v) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	private Application app;
	private BaseScreenTest.Host host;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		GsdSdkPlatform.getInstance().setApplicationContext(app);
		// External storage is reported as mounted, so code that checks the storage state finds it
		// available.
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Storage and microphone permissions are granted up front, so picking and recording need
		// no permission prompt.
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
		TestServer.signIn(app);
		host = Robolectric.buildActivity(BaseScreenTest.Host.class).setup().get();
	}

	/**
	 * Creates the parent folders first, since some target paths sit in folders not yet made.
	 */
	private static void write(File file, byte[] bytes) throws IOException {
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		out.write(bytes);
		out.close();
	}

	/**
	 * Shows the composer in the host and drains the looper, so its views are set up before use.
	 */
	private GsdTopicAddFragment openComposer(int type) {
		GsdTopicAddFragment composer = GsdTopicAddFragment.newInstance(type, false);
		host.showFragment(composer);
		ShadowLooper.idleMainLooper();
		return composer;
	}

	/**
	 * The body text is typed into the emoji keyboard's edit box, not into a field of the composer.
	 */
	private static EditText content(GsdTopicAddFragment composer) {
		return ((EmojiKeyboard) composer.findViewByName("emoji_keyboard")).getEditText();
	}

	/**
	 * Reads the forum list through the API rather than the screen, so the topic order is the
	 * server's.
	 */
	private static List<TopicInfo> serverTopics() {
		TestServer.Answer answer = new TestServer.Answer();
		ForumApi.getInstance(RuntimeEnvironment.getApplication()).getForumList("test", "1", null, answer);
		return TopicInfo.parseList(answer.await().result.optJSONArray("data"));
	}

	@Test
	public void forumTabPostsATopicWithImageAndVoiceAndOpensIt() throws IOException {
		File picture = new File(app.getCacheDir(), "shot.png");
		// A real PNG from the project's resources is copied, so the picture can be decoded.
		write(picture, Files.readAllBytes(new File("src/main/res/drawable/gsd_send_icon.png").toPath()));
		Media.path = picture.getAbsolutePath();
		// Registered under the "media" authority, the one MediaStore image URIs use, so the
		// album's queries reach Media.
		Robolectric.setupContentProvider(Media.class, "media");
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		GsdSdkPlatform.getInstance().startBbsSdkMain(game, false);
		GsdSdkMainActivity main = Robolectric.buildActivity(GsdSdkMainActivity.class,
				shadowOf(game).getNextStartedActivity()).setup().get();
		View bbsTab = main.findViewById(MR.getIdByIdName(app, "iv_bbs"));
		// The click is repeated inside the wait, because tab clicks do nothing until the Gsdam
		// sign-in is done (see GsdSdkMainActivityTest).
		TestServer.waitFor(() -> {
			bbsTab.performClick();
			return main.getFragmentByIndex(GsdSdkMainActivity.TAB_BBS) != null;
		});
		ShadowLooper.idleMainLooper();
		GsdBbsFragment tab = (GsdBbsFragment) main.getFragmentByIndex(GsdSdkMainActivity.TAB_BBS);
		tab.findViewByName("gsd_bbs_post").performClick();
		ShadowLooper.idleMainLooper();
		GsdTopicAddFragment composer = (GsdTopicAddFragment) main.mFragmentManager.findFragmentByTag("gsd_page_0");

		// The grid's "add" cell opens the album; a tap there picks the picture.
		GridView grid = ((EmojiKeyboard) composer.findViewByName("emoji_keyboard")).getGridView();
		// Cell 0 is the add cell; its gsd_tv_gallery_add view opens the album as page gsd_page_1.
		grid.getAdapter().getView(0, null, grid).findViewById(MR.getIdByIdName(app, "gsd_tv_gallery_add")).performClick();
		ShadowLooper.idleMainLooper();
		GsdAlbumAllFragment album = (GsdAlbumAllFragment) main.mFragmentManager.findFragmentByTag("gsd_page_1");
		((GridView) album.findViewByName("gsd_gv_album")).performItemClick(null, 0, 0);
		// The title bar's right button confirms the choice. The grid then holds the picture plus
		// the add cell: two cells.
		album.findViewByName("title_bar_right_iv").performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(2, grid.getAdapter().getCount());

		// A voice clip: record, stop (the device's recorder writes the file), it shows to play.
		composer.recordButton.performClick();
		// The same button starts and then stops the recording.
		assertTrue(composer.isRecording);
		composer.recordButton.performClick();
		// The bytes begin with the AMR file header.
		write(new File(composer.recorder.getPath()), "#!AMR\n voice".getBytes());
		assertEquals(View.VISIBLE, composer.voicePlayWidget.getVisibility());
		// ShadowMediaPlayer needs media info for a data source before it can prepare it: a 3000 ms
		// duration and no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(composer.recorder.getPath()), new MediaInfo(3000, 0));
		composer.voicePlayWidget.getChildAt(0).performClick();
		ShadowLooper.idleMainLooper();
		// AudioPlayer.player is the shared player that the play widget starts.
		assertTrue(AudioPlayer.player.isPlaying());

		composer.titleEdit.setText("Boss guide");
		content(composer).setText("How to beat the boss on level 3");
		composer.findViewByName("title_bar_right_iv").performClick();
		// The new topic is first in the tab's list once the post comes back.
		TestServer.waitFor(() -> tab.mAdapter.getCount() > 0
				&& "Boss guide".equals(((TopicInfo) tab.mAdapter.getItem(0)).subject));
		assertFalse(composer.isAdded());
		// The picked pictures are cleared from GalleryData after posting, so the next composer
		// starts empty.
		assertEquals(0, GalleryData.getInstance().getCount());

		// The row opens the topic with its image and voice clip.
		tab.mListView.performItemClick(null, tab.mListView.getHeaderViewsCount(), 0);
		ShadowLooper.idleMainLooper();
		// The tag gsd_page_0 is free again once the composer that held it is removed.
		GsdTopicDetailFragment detail = (GsdTopicDetailFragment) main.mFragmentManager.findFragmentByTag("gsd_page_0");
		TestServer.waitFor(() -> detail.mTopic != null);
		// One picture and one voice clip were posted, so there is one image child and a visible
		// voice view.
		assertEquals(1, ((ViewGroup) detail.findViewByName("gsd_topic_images")).getChildCount());
		assertEquals(View.VISIBLE, detail.findViewByName("gsd_topic_voice").getVisibility());
	}

	@Test
	public void emptyTitleOrShortContentIsRefused() {
		GsdTopicAddFragment composer = openComposer(100);
		content(composer).setText("long enough text");
		composer.findViewByName("title_bar_right_iv").performClick();
		// With long enough content, the empty title is what gets refused.
		assertEquals("标题不能为空！", ShadowToast.getTextOfLatestToast());
		composer.titleEdit.setText("Title");
		content(composer).setText("short");
		composer.findViewByName("title_bar_right_iv").performClick();
		// "short" has 5 characters, under the limit of 8 named in the toast, while "long enough
		// text" has 16.
		assertEquals("内容不得小于8个字节!", ShadowToast.getTextOfLatestToast());
		// A refused post leaves the composer on screen.
		assertTrue(composer.isVisible());
	}

	@Test
	public void videoTopicUploadsTheVideoAndSendsItsId() throws IOException {
		File video = new File(app.getCacheDir(), "clip.mp4");
		// Any bytes will do; only their length is compared with the server's stored file.
		write(video, "ftypmp42 video bytes".getBytes());
		GsdTopicAddFragment composer = openComposer(102);
		composer.findViewByName("gsd_add_video_img").performClick();
		ShadowActivity.IntentForResult pick = shadowOf(host).getNextStartedActivityForResult();
		assertEquals("video/*", ((Intent) pick.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
		// The result is fed back through the host, which started the pick for the composer.
		shadowOf(host).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
		assertEquals(View.VISIBLE, composer.findViewByName("lay_has_video").getVisibility());

		composer.titleEdit.setText("My clip");
		content(composer).setText("Watch this run");
		composer.findViewByName("title_bar_right_iv").performClick();
		TestServer.waitFor(() -> !composer.isAdded());
		// The newest topic is first on the server's list.
		TopicInfo topic = serverTopics().get(0);
		assertEquals("My clip", topic.subject);
		assertEquals(composer.videoId, topic.videoId);
		// The topic's video id and URL both point to the upload the composer made.
		assertEquals(Store.file(composer.videoId).url, topic.videoUrl);
		assertEquals(video.length(), Store.file(composer.videoId).bytes.length);
	}
	/**
	 * Opens a detail by thread id through its "topicId" argument and waits for the topic to load.
	 */
	private GsdTopicDetailFragment openDetail(String tid) {
		GsdTopicDetailFragment detail = new GsdTopicDetailFragment();
		Bundle args = new Bundle();
		args.putString("topicId", tid);
		detail.setArguments(args);
		host.showFragment(detail);
		TestServer.waitFor(() -> detail.mTopic != null);
		return detail;
	}

	@Test
	public void replyShowsInTheDetailAndALikeCountsOnce() {
		TestServer.Answer posted = new TestServer.Answer();
		ForumApi.getInstance(app).createPlainThread("test", "Patch notes", "What changed in 1.2", posted);
		GsdTopicDetailFragment detail = openDetail(posted.await().data.optString("tid"));
		assertEquals("Patch notes", ((TextView) detail.findViewByName("gsd_topic_subject")).getText().toString());

		detail.mReplyEdit.setText("Thanks for the list");
		detail.findViewByName("gsd_btn_reply_send").performClick();
		// The sent reply is added to mReplies once the server answers.
		TestServer.waitFor(() -> detail.mReplies.size() == 1);
		View row = detail.mReplyAdapter.getView(0, null, detail.mListView);
		assertEquals("Thanks for the list", ((TextView) row.findViewById(MR.getIdByIdName(app, "gsd_topic_content"))).getText().toString());

		// The reply's like button: counted once, then it is disabled; the server refuses a second like.
		TextView like = (TextView) row.findViewById(MR.getIdByIdName(app, "gsd_topic_detail_button_like"));
		like.performClick();
		// isLiked turns true when the like comes back; the count then reads "1".
		TestServer.waitFor(() -> detail.mReplies.get(0).isLiked);
		assertEquals("1", detail.mReplies.get(0).likeNum);
		TestServer.Answer again = new TestServer.Answer();
		// A direct second like by the same player is refused with 400.
		ForumApi.getInstance(app).praisePost("test", detail.mReplies.get(0).pid, again);
		assertEquals(400, again.awaitError().code);

		// One's own reply goes by a long press.
		detail.mListView.getOnItemLongClickListener().onItemLongClick(detail.mListView, null,
				detail.mListView.getHeaderViewsCount(), 0);
		// The dialog's positive button confirms the deletion.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestServer.waitFor(() -> detail.mReplies.isEmpty());

		// The topic's like, and its likers' list shows the user (no follow button for oneself).
		detail.findViewByName("gsd_topic_like").performClick();
		TestServer.waitFor(() -> detail.mTopic.isLiked);
		detail.findViewByName("gsd_tab_praises").performClick();
		TestServer.waitFor(() -> detail.mPraises.size() == 1);
		// One like from this player gives a count of 1.
		assertEquals(1, detail.mTopic.likeNum);

		// One's own topic goes from the title bar.
		detail.findViewByName("title_bar_right_iv").performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Deleting one's own topic closes the detail.
		TestServer.waitFor(() -> !detail.isAdded());
		TestServer.Answer gone = new TestServer.Answer();
		ForumApi.getInstance(app).viewThread("test", false, detail.mTopicId, "1", "1", gone);
		// The server then answers 404 for that thread.
		assertEquals(404, gone.awaitError().code);
	}

	@Test
	public void playersWithoutANicknameShowTheirGuestNameAmongTheLikersAndInTheMessageCentre() throws Exception {
		// The device's account without a nickname: its shown name is its (guest) account.
		String me = Store.user(SdkConfig.getInstance().getUser().uid).put("nickname", "").getString("account");
		// Signs in again, so the session carries the emptied nickname.
		TestServer.signIn(app);
		TestServer.Answer posted = new TestServer.Answer();
		ForumApi.getInstance(app).createPlainThread("test", "Guest names", "Who is who in here", posted);
		String tid = posted.await().data.optString("tid");
		// This player's Gsdam is kept so the session can be switched to another player and
		// restored afterwards.
		String mine = SdkConfig.getConfig().getGsdam();
		// A second player, used only to write the reply.
		String other = Store.newUser(null).getString("uid");
		SdkConfig.getConfig().setGsdam(Store.newSession(other));
		TestServer.Answer replied = new TestServer.Answer();
		// The other player's reply puts a reply notice in this player's message centre.
		ForumApi.getInstance(app).replyThread("test", "Nice one", null, tid, null, replied);
		replied.await();
		// Switched back before any screen opens, so the detail and the centre act for the topic's
		// author.
		SdkConfig.getConfig().setGsdam(mine);

		GsdTopicDetailFragment detail = openDetail(tid);
		detail.findViewByName("gsd_topic_like").performClick();
		TestServer.waitFor(() -> detail.mTopic.isLiked);
		detail.findViewByName("gsd_tab_praises").performClick();
		TestServer.waitFor(() -> detail.mPraises.size() == 1);
		View liker = detail.mPraiseAdapter.getView(0, null, detail.mListView);
		// A player without a nickname is listed by account.
		assertEquals(me, ((TextView) liker.findViewWithTag("gsd_topic_item_content")).getText().toString());

		GsdMessageCenterFragment centre = new GsdMessageCenterFragment();
		host.showFragment(centre);
		TestServer.waitFor(() -> centre.comments.size() > 0);
		// Position 1 is the first reply, after the menu row.
		View reply = centre.adapter.getView(1, null, centre.listView);
		assertEquals(me, ((TextView) reply.findViewById(MR.getIdByIdName(app, "tv_self_name"))).getText().toString());
		// The other player also has no nickname and shows as guest followed by the uid; for
		// example, uid 42 gives guest42.
		assertEquals("guest" + other, ((TextView) reply.findViewById(
				MR.getIdByIdName(app, "gsd_topic_detail_creator_name"))).getText().toString());
	}

	@Test
	public void anotherPlayersPollTakesOneVoteAndCannotBeDeleted() throws Exception {
		String mine = SdkConfig.getConfig().getGsdam();
		// The poll is posted as another player, so this player can vote but cannot delete it.
		SdkConfig.getConfig().setGsdam(Store.newSession(Store.newUser(null).getString("uid")));
		HashMap<String, String> poll = new HashMap<String, String>();
		// The fields are sent as they are; polloption[0] and polloption[1] give two options,
		// Archer then Knight.
		poll.put("request_rul", ApiUrls.BASE_URL);
		poll.put("m", "forum");
		poll.put("a", "newthread");
		poll.put("subject", "Best class?");
		poll.put("content", "Vote for one");
		poll.put("polloption[0]", "Archer");
		poll.put("polloption[1]", "Knight");
		TestServer.Answer made = new TestServer.Answer();
		ForumApi.getInstance(app).requestRaw(poll, made);
		String tid = made.await().data.optString("tid");
		SdkConfig.getConfig().setGsdam(mine);

		GsdTopicDetailFragment detail = openDetail(tid);
		// The title bar's delete button is hidden on someone else's topic.
		assertEquals(View.GONE, detail.findViewByName("title_bar_right_iv").getVisibility());
		ViewGroup options = (ViewGroup) detail.findViewByName("gsd_topic_poll");
		// Child 1 is the second option, Knight.
		options.getChildAt(1).performClick();
		TestServer.waitFor(() -> detail.mTopic.voted);
		TextView knight = (TextView) options.getChildAt(1);
		// After the vote the option shows its count in brackets and is disabled.
		assertEquals("Knight (1)", knight.getText().toString());
		assertFalse(knight.isEnabled());
		TestServer.Answer again = new TestServer.Answer();
		// A second vote, even for another option, is refused with 400.
		ForumApi.getInstance(app).votePoll("test", tid, Collections.singletonList(detail.mTopic.pollOptions.get(0).id), again);
		assertEquals(400, again.awaitError().code);
		TestServer.Answer delete = new TestServer.Answer();
		ForumApi.getInstance(app).deleteThread("test", tid, delete);
		// Deleting another player's topic is refused with 403.
		assertEquals(403, delete.awaitError().code);
	}

	@Test
	public void forumTabShowsTwentyTopicsAPageAndTheNextAtTheEnd() {
		// 21 topics, so page 1 is full at 20 and page 2 has at least one more.
		for (int i = 0; i < 21; i++) {
			TestServer.Answer posted = new TestServer.Answer();
			ForumApi.getInstance(app).createPlainThread("test", "Topic " + i, "Some text here", posted);
			posted.await();
		}
		TestServer.Answer home = new TestServer.Answer();
		ForumApi.getInstance(app).getForumHome("test", home);
		// The thread total counts topics from earlier tests too, so it is the number the list must
		// finally reach.
		int total = home.await().data.optInt("thread_num");
		GsdBbsFragment tab = new GsdBbsFragment();
		host.showFragment(tab);
		TestServer.waitFor(() -> tab.mAdapter != null && tab.mAdapter.getCount() == 20);
		// Newest first: Topic 20 heads page 1.
		assertEquals("Topic 20", ((TopicInfo) tab.mAdapter.getItem(0)).subject);
		// Scrolls, up to 50 times, until the count leaves 20, which means the next page was asked
		// for.
		for (int i = 0; i < 50 && tab.mAdapter.getCount() == 20; i++) {
			tab.mListView.scrollListBy(300);
			ShadowLooper.idleMainLooper();
		}
		TestServer.waitFor(() -> tab.mAdapter.getCount() == total);
	}

	/**
	 * Counts only adapter items; for example, 22 rows with one header and one footer give 20.
	 */
	private static int items(ListView list) {
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Scrolls down, as a finger does, until the footer says there is no more; returns the items then. */
	private int scrollToTheEnd(ListView list) {
		TestServer.waitFor(() -> {
			list.scrollListBy(300);
			// getView on the last position gives the footer row, whose text is checked on each
			// pass.
			View footer = list.getAdapter().getView(list.getCount() - 1, null, list);
			return "No more".equals(((TextView) MR.getViewByIdName(app, footer, "gsd_refresh_text")).getText().toString());
		});
		return items(list);
	}

	/**
	 * Creates a plain topic and returns its thread id.
	 */
	private String post(String title) {
		TestServer.Answer posted = new TestServer.Answer();
		ForumApi.getInstance(app).createPlainThread("test", title, "Some text here", posted);
		return posted.await().data.optString("tid");
	}

	/**
	 * Posts n replies, each awaited before the next is sent.
	 */
	private void reply(String tid, int n) {
		for (int i = 0; i < n; i++) {
			TestServer.Answer replied = new TestServer.Answer();
			ForumApi.getInstance(app).replyThread("test", "Reply " + i, null, tid, null, replied);
			replied.await();
		}
	}

	@Test
	public void aFirstPageLoadedAgainLetsTheNextPagesLoad() {
		// The forum read to its end; a post from the tab loads page 1 again, and the rest follow it.
		for (int i = 0; i < 20; i++) {
			post("Topic " + i);
		}
		GsdBbsFragment tab = new GsdBbsFragment();
		host.showFragment(tab);
		ShadowLooper.idleMainLooper();
		ListView topics = (ListView) tab.findViewByName("gsd_bbs_list");
		// Reads the whole forum, so the list is at its end before posting.
		int total = scrollToTheEnd(topics);
		tab.findViewByName("gsd_bbs_post").performClick();
		ShadowLooper.idleMainLooper();
		GsdTopicAddFragment composer = (GsdTopicAddFragment) host.getFragmentManager().findFragmentByTag("gsd_page_1");
		composer.titleEdit.setText("One more");
		content(composer).setText("Posted from the tab");
		composer.findViewByName("title_bar_right_iv").performClick();
		// Posting reloads page 1, so the list drops back to 20 items.
		TestServer.waitFor(() -> !composer.isAdded() && items(topics) == 20);
		// Scrolling again must load every later page: one item more than before, for the new
		// topic.
		assertEquals(total + 1, scrollToTheEnd(topics));

		// A topic without replies; 20 come, and my reply loads page 1 again.
		String tid = post("Quiet topic");
		GsdTopicDetailFragment detail = GsdTopicDetailFragment.newInstance(tid);
		host.showFragment(detail);
		ShadowLooper.idleMainLooper();
		ListView replies = (ListView) detail.findViewByName("gsd_lv_topic_detail");
		// A new topic has no replies, so the end comes at once, with 0 items.
		assertEquals(0, scrollToTheEnd(replies));
		// 20 replies arrive from outside the screen, which does not show them yet.
		reply(tid, 20);
		detail.mReplyEdit.setText("Mine");
		detail.findViewByName("gsd_btn_reply_send").performClick();
		// The own reply reloads page 1, which shows 20 of the 21 replies.
		TestServer.waitFor(() -> items(replies) == 20);
		// After scrolling there are 21: the 20 plus this player's reply.
		assertEquals(21, scrollToTheEnd(replies));

		// A game stage without replies; 20 come, and my reply loads page 1 again.
		int stage = (int) (System.nanoTime() % 1000000);
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		GsdSdkPlatform.getInstance().startGameStageReply(game, stage);
		Activity screen = Robolectric.buildActivity(GsdGameStageReplyActivity.class,
				shadowOf(game).getNextStartedActivity()).setup().get();
		ListView stageReplies = (ListView) screen.getWindow().getDecorView().findViewWithTag("gsd_game_stage_reply_list");
		TestServer.waitFor(() -> stageReplies.getAdapter() != null);
		TestServer.Answer thread = new TestServer.Answer();
		// The stage's thread id is read, so the 20 replies go into that thread.
		ForumApi.getInstance(app).getThreadIdMap("test", stage, thread);
		reply(thread.await().data.optString("tid"), 20);
		((TextView) screen.findViewById(MR.getIdByIdName(app, "gsd_game_stage_reply_edit"))).setText("Mine");
		screen.findViewById(MR.getIdByIdName(app, "gsd_game_stage_reply_bt")).performClick();
		TestServer.waitFor(() -> items(stageReplies) == 20);
		assertEquals(21, scrollToTheEnd(stageReplies));
	}

	@Test
	public void messageCentreShowsEveryReplyToMyTopics() throws Exception {
		String uid = SdkConfig.getInstance().getUser().uid;
		// 23 replies, so page 1 of 20 cannot hold them.
		for (int i = 0; i < 23; i++) {
			Store.addNotice(uid, Store.NOTICE_REPLY, new JSONObject().put("author", "Replier")
					.put("content", "Reply " + i).put("subject", "My topic"));
		}
		// The total comes from Store, since this uid may already hold replies from earlier tests.
		int total = Store.notices(uid, Store.NOTICE_REPLY).size();
		GsdMessageCenterFragment centre = new GsdMessageCenterFragment();
		host.showFragment(centre);
		TestServer.waitFor(() -> centre.comments.size() > 0);
		// The first layout (the menu row alone) asked for no page while page 1 was on its way.
		assertEquals(1, centre.page);
		// The menu row and every reply.
		assertEquals(total + 1, scrollToTheEnd((ListView) centre.findViewByName("gsd_lv_system")));
	}
}
