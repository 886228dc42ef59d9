/*
 * Robolectric tests that drive the portrait customer-service fragments through a host activity
 * signed in by TestServer, then check both the screens and the server's records. A page is opened
 * with open, which idles the main looper. Navigation is followed by reading the top of the
 * activity's fragment back stack, where each entry's name doubles as the fragment's tag. Server
 * work finishes later, so checks wait on TestServer.waitFor conditions. Direct
 * CustomerServiceClient calls with a TestServer.Answer set up or read state without the UI. Forms
 * are filled through shared helpers: they type into fields found by resource id name, confirm the
 * date popup, and feed a generated picture through onActivityResult.
 */
package com.uu.gsd.sdk.ui.custom_service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.BaseFragmentActivity;
import com.uu.gsd.sdk.GsdSdkPlatform;
import com.uu.gsd.sdk.BaseScreenTest;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkConfig;
import com.uu.gsd.sdk.TestServer;
import com.uu.gsd.sdk.client.CustomerServiceClient;
import com.uu.gsd.sdk.data.PraiseUser;
import com.uu.gsd.sdk.data.MyQuestionItem;
import com.uu.gsd.sdk.data.SuggestInfo;
import com.uu.gsd.sdk.ui.GsdSdkMainActivity;
import com.uu.gsd.sdk.view.PhotoPreviewDialog;
import com.uu.gsd.server.ServiceHandlers;
import com.uu.gsd.server.Store;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.function.Consumer;

/**
 * The customer-service screens (portrait) against the server's stand-in: questions with
 * screenshots, their progress and rating, suggestions with likes and comments.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest {

	private BaseScreenTest.Host host;

	@Before
	public void setUp() {
		host = Robolectric.buildActivity(BaseScreenTest.Host.class).setup().get();
		TestServer.signIn(host);
	}

	/**
	 * Generic so the caller gets the same fragment back with its own type. Idling lets the page's
	 * view creation and first posted work run before the test touches it.
	 */
	private <T extends BaseFragment> T open(T page) {
		host.showFragment(page);
		ShadowLooper.idleMainLooper();
		return page;
	}

	private static View view(BaseFragment page, String idName) {
		return page.findViewByName(idName);
	}

	private static void type(BaseFragment page, String idName, String text) {
		((EditText) view(page, idName)).setText(text);
	}

	/**
	 * Looks the view up by id name under the given root, so it also works on list rows and dialog
	 * decor views that belong to no page.
	 */
	private static String text(View root, String idName) {
		return ((TextView) MR.getViewByIdName(root.getContext(), root, idName)).getText().toString();
	}

	private BaseFragment top() {
		return top(host);
	}

	/**
	 * Idles first so pending fragment transactions commit. The last back-stack entry's name is
	 * then used as a tag to find the visible page, so at least one page must already have been
	 * pushed on this activity.
	 */
	private static BaseFragment top(BaseFragmentActivity activity) {
		ShadowLooper.idleMainLooper();
		FragmentManager pages = activity.mFragmentManager;
		return (BaseFragment) pages.findFragmentByTag(pages.getBackStackEntryAt(pages.getBackStackEntryCount() - 1).getName());
	}

	/** Fills the online form's fields and picks a time in the date popup. */
	private static void fillOnlineForm(BaseFragment page, DatePopup[] popup) {
		type(page, "gsd_edt_sever", "S1");
		type(page, "gsd_edt_role_name", "Hero");
		type(page, "gsd_edt_contact_num", "13800138000");
		type(page, "gsd_edt_detail", "Stuck on the loading screen");
		// popup[0] must already hold the form's popup when this runs: it is read right after this
		// click to reach the confirm button that picks the time.
		view(page, "gsd_btn_select_date").performClick();
		View root = popup[0].getContentView();
		MR.getViewByIdName(root.getContext(), root, "gsd_btn_date_confirm").performClick();
	}

	/**
	 * Writes a 40x30 red PNG to the cache directory and returns an intent carrying its file Uri,
	 * the shape of a picked-picture result. The same file name is reused, so each call overwrites
	 * the previous file.
	 */
	private Intent pickedImage() throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		File file = new File(host.getCacheDir(), "shot.png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return new Intent().setData(Uri.fromFile(file));
	}

	@Test
	public void gameQuestionWithScreenshotIsListedUnderMyQuestionsWithItsBugId() throws Exception {
		// The customer-service tab: a hot question's answer, and the entry to the game form.
		HotQuestionFragment tab = open(new HotQuestionFragment());
		// The tab loads its hot questions from the server; three are expected there.
		TestServer.waitFor(() -> tab.hotAdapter.getCount() == 3);
		// Tapping the first hot question shows its answer in an alert dialog, checked by its text.
		tab.hotListView.performItemClick(null, 0, 0);
		TestServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("payment record"));
		view(tab, "gsd_entry_game").performClick();
		ShadowLooper.idleMainLooper();
		GsdGameQuestionFragment form = (GsdGameQuestionFragment) top();
		// The one-element array lets fillOnlineForm read the popup the first date click created;
		// the field is captured right after that click.
		DatePopup[] popup = new DatePopup[1];
		view(form, "gsd_btn_select_date").performClick();
		popup[0] = form.popupWindow;
		fillOnlineForm(form, popup);
		// Confirming the popup writes the chosen time as four-digit year, month, day, hour and
		// minute.
		assertTrue(((TextView) view(form, "gsd_tv_date")).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
		// Request code 7 with RESULT_OK is the path the form takes for a returned picture; the
		// image adapter's count then becomes 2.
		form.onActivityResult(7, Activity.RESULT_OK, pickedImage());
		assertEquals(2, form.imageAdapter.getCount());

		view(form, "gsd_btn_submit").performClick();
		TestServer.waitFor(() -> top() instanceof GsdCommitSuccessFragment);
		// The success page's param field carries the bug id the server assigned to the question.
		String bugId = ((GsdCommitSuccessFragment) top()).param;
		assertFalse(bugId.isEmpty());

		// The success page's button opens the question's progress, with the screenshot.
		view(top(), "gsd_view_progress").performClick();
		ShadowLooper.idleMainLooper();
		MyQuestionDetailFragment detail = (MyQuestionDetailFragment) top();
		TestServer.waitFor(() -> detail.bugIdText.getText().length() > 0);
		assertEquals(bugId, detail.bugIdText.getText().toString());
		// The single uploaded screenshot appears as one child of the detail's image layout, and
		// the info text includes the typed role name.
		assertEquals(1, detail.imageLayout.getChildCount());
		assertTrue(detail.infoText.getText().toString().contains("Hero"));

		GsdMyQuestionFragment mine = open(new GsdMyQuestionFragment());
		// The my-questions page opens on its unresolved tab, whose fragment is currentFragment.
		QuestionNotResolveFragment inProgress = (QuestionNotResolveFragment) mine.currentFragment;
		// Rows load after the page opens and the newest comes first, so this waits until row 0 is
		// the question just submitted.
		TestServer.waitFor(() -> inProgress.adapter.getCount() > 0 && bugId.equals(((MyQuestionItem) inProgress.adapter.getItem(0)).evaluationId));
		View row = inProgress.adapter.getView(0, null, inProgress.listView);
		assertEquals(bugId, text(row, "tv_question_bug_id"));
		assertEquals("Submitted", text(row, "tv_question_status"));
		TestServer.waitFor(() -> mine.solvingCountText.getVisibility() == View.VISIBLE);
		// The count badge becomes visible only after loading and shows the number of unresolved
		// rows.
		assertEquals(String.valueOf(inProgress.adapter.getCount()), mine.solvingCountText.getText().toString());
	}

	@Test
	public void chargeQuestionWithoutScreenshotIsRefused() {
		GsdChargeQuestionFragment form = open(new GsdChargeQuestionFragment());
		type(form, "gsd_edt_charge_num", "30");
		view(form, "gsd_btn_select_date").performClick();
		// The array is built after the date click, so it holds the popup that click created.
		fillOnlineForm(form, new DatePopup[] {form.popupWindow});

		view(form, "gsd_btn_submit").performClick();
		// A charge question needs at least one picture. Submit stops on the device with this
		// toast, submitting stays false, and no page is pushed.
		assertEquals(MR.getStringByName(host, "gsd_at_last_one_pic"), ShadowToast.getTextOfLatestToast());
		assertFalse(form.submitting);
		assertTrue(top() == form);

		// The example link shows the server's sample for a charge question.
		TextView desc = (TextView) view(form, "gsd_shoot_desc");
		((Spanned) desc.getText()).getSpans(0, desc.length(), ClickableSpan.class)[0].onClick(desc);
		Dialog tips = ShadowDialog.getLatestDialog();
		// The tips dialog fills in after the server's sample arrives, hence the wait on its
		// content text.
		TestServer.waitFor(() -> text(tips.getWindow().getDecorView(), "gsd_tips_content").contains("payment record"));

		// Without the charge time the form asks for every field first.
		form.chargeTime = null;
		view(form, "gsd_btn_submit").performClick();
		assertEquals(MR.getStringByName(host, "gsd_please_put_in_must"), ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Reads a question's record straight from the client and blocks on the answer, with no page
	 * involved.
	 */
	private static JSONObject detail(Context context, String bugId) {
		TestServer.Answer answer = new TestServer.Answer();
		CustomerServiceClient.getInstance(context).getQuestionDetail("test", bugId, answer);
		return answer.await().data;
	}

	@Test
	public void ratingAHandledQuestionResolvesIt() throws Exception {
		TestServer.Answer sent = new TestServer.Answer();
		// The question is created through the client with no pictures; the reply's bug_id names it
		// for the rest of the test.
		CustomerServiceClient.getInstance(host).submitIssueQuestion("test", "S1", "Hero", "2024-01-02 10:30",
				"13800138000", "Lost my items", null, null, null, sent);
		String bugId = sent.await().data.getString("bug_id");

		// Not handled yet: no rating.
		TestServer.Answer early = new TestServer.Answer();
		CustomerServiceClient.getInstance(host).submitRating("test", bugId, 1, null, null, null, early);
		// Rating before the desk has handled the question is refused with code 400.
		assertEquals(400, early.awaitError().code);

		// ServiceHandlers.handle records the desk's reply, which makes the question rateable and
		// the detail page shows its rating area.
		ServiceHandlers.handle(bugId, "Your items are back");
		MyQuestionDetailFragment page = open(MyQuestionDetailFragment.newInstance(bugId));
		TestServer.waitFor(() -> page.rateLayout.getVisibility() == View.VISIBLE);
		assertEquals("Your items are back", page.replyText.getText().toString());

		page.notSatisfiedButton.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((RatingBar) dialog.findViewById(MR.getIdByIdName(host, "rb_service"))).setRating(2);
		dialog.findViewById(MR.getIdByIdName(host, "btn_evaluate_submit")).performClick();
		// The thanks view shows only after the rating is accepted. At that point the rating area
		// is gone and the dialog has closed itself.
		TestServer.waitFor(() -> page.thankView.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, page.rateLayout.getVisibility());
		assertFalse(dialog.isShowing());

		JSONObject rated = detail(host, bugId);
		assertEquals("1", rated.getString("is_evaluated"));
		// Status 4 marks the question resolved, which moves it to the answered tab.
		assertEquals(4, rated.getInt("status"));
		assertEquals("2", rated.getString("customer_service_rating"));
		assertEquals("5", rated.getString("satisfaction_rating"));

		// A resolved question is listed under the answered tab.
		GsdMyQuestionFragment mine = open(new GsdMyQuestionFragment());
		view(mine, "gsd_btn_has_resolved").performClick();
		ShadowLooper.idleMainLooper();
		// The answered tab reuses the QuestionNotResolveFragment type and loads only after its
		// button is clicked, hence the wait.
		QuestionNotResolveFragment answered = mine.resolvedFragment;
		TestServer.waitFor(() -> answered.adapter.getCount() > 0 && bugId.equals(((MyQuestionItem) answered.adapter.getItem(0)).evaluationId));
		assertEquals(bugId, ((MyQuestionItem) answered.adapter.getItem(0)).evaluationId);
	}

	@Test
	public void createdSuggestionsAreListedShowTheirPicturesAndTakeLikesAndComments() throws Exception {
		GsdMySuggestFragment list = open(new GsdMySuggestFragment());
		// A freshly signed-in user has no suggestions, so the empty-data view shows first.
		TestServer.waitFor(() -> view(list, "tv_no_data").getVisibility() == View.VISIBLE);

		// One without pictures, then one with two from the album.
		for (String title : new String[] {"Bigger font", "Night mode"}) {
			// The create entry pushes GsdCreateSuggestFragment. The wait lets its type list and
			// explanation load from the server before anything is typed.
			view(list, "ll_creat_tween").performClick();
			GsdCreateSuggestFragment create = (GsdCreateSuggestFragment) top();
			TestServer.waitFor(() -> create.typeSpinner.getCount() > 0 && create.explainText.length() > 0);
			type(create, "et_suggest_title", title);
			view(create, "btn_suggest_submit").performClick();
			// A title alone is refused with the required-fields toast; the content is typed only
			// after that check.
			assertEquals(MR.getStringByName(host, "gsd_please_put_in_must"), ShadowToast.getTextOfLatestToast());
			type(create, "et_suggest_content", "Easier on the eyes");
			// The loop condition holds only for the second title, so that suggestion gets two
			// pictures and the first gets none.
			for (int i = 0; title.equals("Night mode") && i < 2; i++) {
				create.onActivityResult(7, Activity.RESULT_OK, pickedImage());
			}
			view(create, "btn_suggest_submit").performClick();
			// Submitting pops back to the list, which reloads with the newest suggestion at
			// position 0.
			TestServer.waitFor(() -> top() == list && list.suggestAdapter.getCount() > 0 && title.equals(((SuggestInfo) list.suggestAdapter.getItem(0)).title));
		}
		View row = list.suggestAdapter.getView(0, null, list.listView);
		assertEquals("Night mode", text(row, "tv_suggest_title"));
		assertEquals(2, list.suggestAdapter.getCount());
		assertEquals(View.GONE, view(list, "tv_no_data").getVisibility());
		// A pull empties the rows at once: the list hears of it before the answer comes.
		new SuggestRefreshListener(list).onRefresh();
		// ListView's own count must equal its adapter's straight after onRefresh. This shows the
		// emptied rows were announced to the list before the reload answer.
		assertEquals(list.listView.getAdapter().getCount(), list.listView.getCount());
		TestServer.waitFor(() -> list.suggestAdapter.getCount() == 2);

		ListView listView = list.listView;
		// performItemClick takes list positions that include header views, so the first data row
		// is at the header count.
		listView.performItemClick(row, listView.getHeaderViewsCount(), 0);
		ShadowLooper.idleMainLooper();
		GsdSuggestDetailFragment detail = (GsdSuggestDetailFragment) top();
		TestServer.waitFor(() -> "Night mode".equals(detail.suggest.title));
		// Row 0 of the detail adapter is the suggestion itself; replies start at row 1.
		View header = detail.adapter.getView(0, null, listView);
		ViewGroup pictures = (ViewGroup) header.findViewById(MR.getIdByIdName(host, "gsd_ll_img_container"));
		assertEquals(2, pictures.getChildCount());
		// Tapping the second picture opens a PhotoPreviewDialog. It is dismissed so later checks
		// see only the dialogs they open.
		pictures.getChildAt(1).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof PhotoPreviewDialog);
		ShadowDialog.getLatestDialog().dismiss();
		header.findViewById(MR.getIdByIdName(host, "tv_like")).performClick();
		// The like updates the detail's model once the server answers. getView is called again to
		// render the new count and selected state.
		TestServer.waitFor(() -> detail.suggest.likeCount == 1);
		header = detail.adapter.getView(0, null, listView);
		assertEquals("1 likes", text(header, "tv_like_num"));
		assertTrue(header.findViewById(MR.getIdByIdName(host, "tv_like")).isSelected());

		// Unlike takes the like's place, and a comment is listed.
		header.findViewById(MR.getIdByIdName(host, "tv_unlike")).performClick();
		type(detail, "et_suggest_comment", "Yes please");
		view(detail, "btn_suggest_comment").performClick();
		TestServer.waitFor(() -> detail.replies.size() == 1 && detail.suggest.unlikeCount == 1);
		header = detail.adapter.getView(0, null, listView);
		assertEquals("Unlike 1", text(header, "tv_unlike"));
		assertFalse(header.findViewById(MR.getIdByIdName(host, "tv_like")).isSelected());
		assertEquals("Yes please", text(detail.adapter.getView(1, null, listView), "gsd_topic_content"));
	}

	/** Makes the call through a session of the player's. */
	private TestServer.Answer asPlayer(String uid, Consumer<TestServer.Answer> call) {
		// Saves the current session and swaps in a new one for uid. It waits for the call, then
		// puts the saved session back, so the test's own sign-in holds for later steps.
		String mine = SdkConfig.getInstance().getGsdam();
		SdkConfig.getInstance().setGsdam(Store.newSession(uid));
		TestServer.Answer answer = new TestServer.Answer();
		call.accept(answer);
		answer.await();
		SdkConfig.getInstance().setGsdam(mine);
		return answer;
	}

	@Test
	public void aSuggestionsLikersHeadsAndPicturesOpenTheirPages() throws Exception {
		CustomerServiceClient client = CustomerServiceClient.getInstance(host);
		// Two extra users with nicknames, one as the author and both as likers.
		String ada = Store.newUser(null).put("nickname", "Ada").getString("uid");
		String ben = Store.newUser(null).put("nickname", "Ben").getString("uid");
		// Ben posts the suggestion with one picture URL; the sid in the reply identifies it.
		String sid = asPlayer(ben, a -> client.addSuggest("test", null, null, "Bigger maps", "1", "More room",
				Arrays.asList("http://127.0.0.1/map.png"), a)).data.getString("sid");
		// Ada likes first and Ben second with option "1", so the count is 2 and the likers list
		// has Ada before Ben.
		asPlayer(ada, a -> client.submitSuggestOption("test", sid, "1", a));
		asPlayer(ben, a -> client.submitSuggestOption("test", sid, "1", a));

		// The community opened from the game, and the suggestion in it.
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		// Opens the community from a plain activity. The intent it started is taken from the
		// shadow and given the customer-service tab before the main activity is built from it.
		GsdSdkPlatform.getInstance().startBbsSdkMain(game, false);
		Intent intent = shadowOf(game).getNextStartedActivity().putExtra("select_tab", GsdSdkMainActivity.TAB_CUSTOM_SERVICE);
		GsdSdkMainActivity main = Robolectric.buildActivity(GsdSdkMainActivity.class, intent).setup().get();
		TestServer.waitFor(() -> main.getFragmentByIndex(GsdSdkMainActivity.TAB_CUSTOM_SERVICE) != null);
		// The detail is pushed on the main activity's own stack, so top(main) is used rather than
		// the host's.
		main.showFragment(GsdSuggestDetailFragment.newInstance(sid));
		GsdSuggestDetailFragment detail = (GsdSuggestDetailFragment) top(main);
		TestServer.waitFor(() -> detail.suggest.likeCount == 2);
		ListView detailList = (ListView) view(detail, "lv_suggest_detail");
		View header = detail.adapter.getView(0, null, detailList);

		// The likers' strip lists them.
		header.findViewById(MR.getIdByIdName(host, "lay_like_heards")).performClick();
		BaseFragment likers = top(main);
		ListView likerList = (ListView) view(likers, "listview");
		// The likers list wraps its adapter for header views. The count is therefore read from the
		// wrapped adapter, and items are read from the header count onward.
		TestServer.waitFor(() -> ((HeaderViewListAdapter) likerList.getAdapter()).getWrappedAdapter().getCount() == 2);
		assertEquals("Ada", ((PraiseUser) likerList.getItemAtPosition(likerList.getHeaderViewsCount())).nickname);
		assertEquals("Ben", ((PraiseUser) likerList.getItemAtPosition(likerList.getHeaderViewsCount() + 1)).nickname);
		// Going back returns to the detail so its header views can still be clicked.
		likers.goBack();

		// A picture shows enlarged; the author's head opens his page.
		((ViewGroup) header.findViewById(MR.getIdByIdName(host, "gsd_ll_img_container"))).getChildAt(0).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof PhotoPreviewDialog);
		ShadowDialog.getLatestDialog().dismiss();
		header.findViewById(MR.getIdByIdName(host, "gsd_img_avatar")).performClick();
		// The author's avatar opens his page, which carries his uid in its arguments.
		assertEquals(ben, top(main).getArguments().getString("uid"));
	}
}
