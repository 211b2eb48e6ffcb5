/*
 * Robolectric tests that drive MainActivity, its dish detail screen MainActivity_two, the
 * DBHelper_People tables and the MyScrollLayout pager through their real views, against the
 * ShopServer HTTP server started once per test JVM. Each test launches the activity through
 * launch, which sets its url before the lifecycle runs and then pumps the main looper until the
 * dish list has an adapter, because that list is filled asynchronously. Cart rows are written
 * straight into the database through saveOrderRow, dialogs are answered through the latest
 * AlertDialog's shadow, and submitted orders are checked by reading the last line ShopServer
 * appended to its orders file.
 */
package com.example.isweixin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * ARGB text colours as getCurrentTextColor returns them; assertHeaders expects GREEN on the
	 * header of the page being shown and BLACK on the other two.
	 */
	private static final int GREEN = 0xff228b22;
	private static final int BLACK = 0xff000000;

	/**
	 * Runs before this class's tests; without the property guard, a second start would try to bind
	 * port 80 while the first server still holds it, and HttpServer.create would throw.
	 */
	@BeforeClass
	public static void startShopServer() throws Exception {
		// Once per test JVM: the property outlives Robolectric's sandboxes.
		if (System.getProperty("shop.server") == null) {
			ShopServer.main(new String[0]);
			System.setProperty("shop.server", "up");
		}
	}

	// ---------------------------------------------------------------- helpers

	private static void await(BooleanSupplier done) throws InterruptedException {
		// Polls for at most 10 seconds. The condition is tested before each pause, so one that is
		// already true returns at once without idling; otherwise every 20 ms pause is followed by
		// idling the main looper so callbacks posted from background work can run.
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Starts MainActivity at the given server address and waits until its dish list is set. */
	private static MainActivity launch(String url) throws InterruptedException {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
		// The field is set on the instance before setup() runs create, start and resume, so any
		// read of url during those callbacks sees this address.
		controller.get().url = url;
		MainActivity activity = controller.setup().get();
		ListView list = activity.findViewById(R.id.listView1);
		// A non-null adapter marks the end of the load whether it succeeded or not; the failure
		// tests rely on this and then find a count of 0.
		await(() -> list.getAdapter() != null);
		return activity;
	}

	private static MainActivity launch() throws InterruptedException {
		return launch("shop.example");
	}

	/**
	 * performClick runs the listener synchronously; idling afterwards runs whatever it posted to
	 * the main looper, such as a dialog being shown or a view being refreshed.
	 */
	private static void click(MainActivity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Acts on the most recently shown AlertDialog, so it must follow the click that opened it;
	 * button is AlertDialog.BUTTON_POSITIVE or AlertDialog.BUTTON_NEGATIVE.
	 */
	private static void answerLatestDialog(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Closes the cursor after counting so each call releases it; the count is read before the
	 * close.
	 */
	private static int count(Cursor cursor) {
		int n = cursor.getCount();
		cursor.close();
		return n;
	}

	/** Checks that the cursor holds one row, and returns that row's value of the column. */
	private static String onlyRow(Cursor cursor, String column) {
		assertEquals(1, cursor.getCount());
		assertTrue(cursor.moveToNext());
		String value = cursor.getString(cursor.getColumnIndex(column));
		cursor.close();
		return value;
	}

	/**
	 * Bypasses the detail screen and writes the same columns its confirm button fills; the amount
	 * is passed in already worked out, so callers must keep it equal to price times weight
	 * themselves.
	 */
	private static void saveOrderRow(MainActivity activity, String id, String name, String price,
			String weight, String amount) {
		ContentValues row = new ContentValues();
		row.put("listview1_item_id", id);
		row.put("listview1_item_name", name);
		row.put("listview1_item_comment", "");
		row.put("listview1_item_price", price);
		row.put("listview1_item_isSupply", "还有宝贝");
		row.put("listview1_item_weight", weight);
		row.put("listview1_item_amount", amount);
		new DBHelper_People(activity).insert_order(row);
	}

	/**
	 * The three fields are read when people_button is pressed, so they are filled before the
	 * click.
	 */
	private static void addCustomer(MainActivity activity, String name, String phone, String site) {
		((EditText) activity.findViewById(R.id.editText1)).setText(name);
		((EditText) activity.findViewById(R.id.editText2)).setText(phone);
		((EditText) activity.findViewById(R.id.editText3)).setText(site);
		click(activity, R.id.people_button);
	}

	/** Starts MainActivity with two saved cart rows, amounting to 12.50 and 11.00, and shows the cart. */
	private static MainActivity launchWithTwoCartRows() throws InterruptedException {
		// 12.50 is 12.5 times 1 and 11.00 is 5.5 times 2; pressing listView2_Button afterwards
		// makes the cart show both rows.
		MainActivity activity = launch();
		saveOrderRow(activity, "9", "草莓", "12.5", "1", "12.50");
		saveOrderRow(activity, "13", "苹果", "5.5", "2", "11.00");
		click(activity, R.id.listView2_Button);
		return activity;
	}

	/** Opens the detail screen of the dish at a row of the list, as a tap on that row does. */
	private static MainActivity_two openDish(MainActivity activity, int position) {
		// The shadow records the started intent instead of opening the screen, so the detail
		// activity is built from that same intent to receive whatever extras the tap put in it.
		ListView list = activity.findViewById(R.id.listView1);
		shadowOf(list).performItemClick(position);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity_two.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity_two.class, intent).setup().get();
	}

	// ---------------------------------------------------------------- dish list

	@Test
	public void dishListShowsEachDishFromTheServer() throws Exception {
		// 22 is the number of non-blank lines in stubs/dishes.txt, since ShopServer skips blank
		// lines; row 0 is in stock and row 2 is sold out.
		MainActivity activity = launch();
		ListView list = activity.findViewById(R.id.listView1);
		assertEquals(22, list.getAdapter().getCount());

		@SuppressWarnings("unchecked")
		Map<String, Object> first = (Map<String, Object>) list.getAdapter().getItem(0);
		// The item map holds the drawable resource id under "picture", not a loaded image.
		assertEquals(R.drawable.strawberry, first.get("picture"));
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("草莓", text(row, R.id.listView1_item2));
		assertEquals("酸甜多汁", text(row, R.id.listView1_comment));
		assertEquals("12.5", text(row, R.id.listView1_item3));
		assertEquals("元/斤", text(row, R.id.listView1_money));
		assertEquals("还有宝贝", text(row, R.id.listView1_item4));

		View soldOut = list.getAdapter().getView(2, null, list);
		assertEquals("宝贝抢光", text(soldOut, R.id.listView1_item4));
	}

	@Test
	public void dishListIsEmptyWhenTheServerIsUnreachable() throws Exception {
		// The reserved .invalid name never resolves, so the load fails; the activity must still
		// set an empty adapter and stay open.
		MainActivity activity = launch("unreachable.invalid");
		ListView list = activity.findViewById(R.id.listView1);
		assertEquals(0, list.getAdapter().getCount());
		assertTrue(!activity.isFinishing());
	}

	@Test
	public void dishListIsEmptyWhenTheAnswerBreaksOff() throws Exception {
		// This server sends one whole chunk of the body and then closes the connection.
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			new Thread(() -> {
				try (Socket socket = server.accept()) {
					BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream()));
					// Reads the request up to the blank line that ends its headers before
					// answering.
					while (!request.readLine().isEmpty()) {
					}
					// Announces a two-byte chunk holding "[]" but never sends the closing
					// zero-length chunk, so the body is cut off when the socket closes at the end
					// of the try block.
					socket.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n2\r\n[]"
							.getBytes(StandardCharsets.US_ASCII));
				} catch (IOException e) {
					throw new UncheckedIOException(e);
				}
			}).start();
			// The explicit port sends the app's requests to this socket instead of port 80.
			MainActivity activity = launch("shop.example:" + server.getLocalPort());
			assertEquals(0, ((ListView) activity.findViewById(R.id.listView1)).getAdapter().getCount());
		}
	}

	// ---------------------------------------------------------------- dish detail

	@Test
	public void tappingADishShowsItsDetailAndBackClosesIt() throws Exception {
		MainActivity_two detail = openDish(launch(), 0);
		assertEquals("草莓", text(detail, R.id.detail_textView1));
		assertEquals("酸甜多汁", text(detail, R.id.detail_comment));
		assertEquals("12.5", text(detail, R.id.detail_textView2));
		assertEquals("还有宝贝", text(detail, R.id.detail_textView3));
		ImageView picture = detail.findViewById(R.id.detail_imageView1);
		// The detail image must end up as a decoded bitmap, not just a resource reference.
		assertNotNull(((BitmapDrawable) picture.getDrawable()).getBitmap());

		detail.findViewById(R.id.detail_button1).performClick();
		assertTrue(detail.isFinishing());
	}

	// ---------------------------------------------------------------- add to cart

	@Test
	public void confirmPricesTheWeightAndSavesAnOrderRow() throws Exception {
		MainActivity activity = launch();
		MainActivity_two detail = openDish(activity, 0);
		((EditText) detail.findViewById(R.id.detail_editText1)).setText("1.5");
		detail.findViewById(R.id.detail_button3).performClick();

		// 12.5 per unit times a weight of 1.5 gives 18.75, shown on screen and stored as the row's
		// amount; the id "9" is that of dish row 0.
		assertEquals("18.75", text(detail, R.id.detail_textView5));
		Cursor rows = new DBHelper_People(activity).query_order();
		assertTrue(rows.moveToNext());
		assertEquals("9", rows.getString(rows.getColumnIndex("listview1_item_id")));
		assertEquals("1.5", rows.getString(rows.getColumnIndex("listview1_item_weight")));
		assertEquals("18.75", rows.getString(rows.getColumnIndex("listview1_item_amount")));
		rows.close();
	}

	@Test
	public void confirmSavesNothingWithoutAWeightOrForASoldOutDish() throws Exception {
		MainActivity activity = launch();
		MainActivity_two detail = openDish(activity, 0);
		// Three failing cases give the same toast: an empty weight, a lone "." that parses as no
		// number, and a valid weight on a sold-out dish; the resets make each check see only the
		// next click's toast.
		detail.findViewById(R.id.detail_button3).performClick();
		assertEquals("请输入重量或宝贝已抢光", ShadowToast.getTextOfLatestToast());
		((EditText) detail.findViewById(R.id.detail_editText1)).setText(".");
		ShadowToast.reset();
		detail.findViewById(R.id.detail_button3).performClick();
		assertEquals("请输入重量或宝贝已抢光", ShadowToast.getTextOfLatestToast());

		MainActivity_two soldOut = openDish(activity, 2);
		((EditText) soldOut.findViewById(R.id.detail_editText1)).setText("2");
		ShadowToast.reset();
		soldOut.findViewById(R.id.detail_button3).performClick();
		assertEquals("请输入重量或宝贝已抢光", ShadowToast.getTextOfLatestToast());

		// None of the three rejected confirms may leave a row behind.
		assertEquals(0, count(new DBHelper_People(activity).query_order()));
	}

	// ---------------------------------------------------------------- add customer

	@Test
	public void addedCustomerIsSavedAndShownByTheCartButton() throws Exception {
		MainActivity activity = launch();
		addCustomer(activity, "张三", "13800000000", "北京路1号");
		// The customer is stored at once, before the cart is ever opened.
		assertEquals(1, count(new DBHelper_People(activity).query()));

		click(activity, R.id.listView2_Button);
		assertEquals("张三", text(activity, R.id.order_user_textView2));
		assertEquals("13800000000", text(activity, R.id.order_user_textView3));
		assertEquals("北京路1号", text(activity, R.id.order_user_textView4));
	}

	// ---------------------------------------------------------------- cart

	@Test
	public void cartListsTheRowsAndTheirTotal() throws Exception {
		MainActivity activity = launchWithTwoCartRows();
		ListView cart = activity.findViewById(R.id.listView2);
		assertEquals(2, cart.getAdapter().getCount());
		View row = cart.getAdapter().getView(1, null, cart);
		assertEquals("苹果", text(row, R.id.listView2_item2));
		assertEquals("11.00", text(row, R.id.listView2_item6));
		// 12.50 plus 11.00 gives 23.5, shown without trailing zeros.
		assertEquals("23.5", text(activity, R.id.orderTotal));

		// A second press starts the sum again from zero.
		click(activity, R.id.listView2_Button);
		// The value would read 47.0 if the earlier sum were kept.
		assertEquals("23.5", text(activity, R.id.orderTotal));
	}

	// ---------------------------------------------------------------- delete a cart row

	@Test
	public void deletingACartRowAsksFirst() throws Exception {
		MainActivity activity = launchWithTwoCartRows();
		ListView cart = activity.findViewById(R.id.listView2);

		shadowOf(cart).performItemClick(0);
		// Cancelling the question must keep both rows.
		answerLatestDialog(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(2, cart.getAdapter().getCount());

		shadowOf(cart).performItemClick(0);
		assertEquals("您要删除这条么？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// Confirming removes row 0, the 12.50 row, leaving only the second saved row in the table.
		answerLatestDialog(AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, cart.getAdapter().getCount());
		assertEquals("苹果", onlyRow(new DBHelper_People(activity).query_order(), "listview1_item_name"));
	}

	// ---------------------------------------------------------------- delete the customer

	@Test
	public void deletingTheCustomerRemovesEachOneShown() throws Exception {
		MainActivity activity = launch();
		addCustomer(activity, "甲", "1", "一路");
		addCustomer(activity, "乙", "2", "二路");
		addCustomer(activity, "丙", "3", "三路");
		click(activity, R.id.listView2_Button);
		// Of several customers the cart shows the one added last.
		assertEquals("丙", text(activity, R.id.order_user_textView2));

		click(activity, R.id.all_1);
		answerLatestDialog(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(3, count(new DBHelper_People(activity).query()));

		click(activity, R.id.all_1);
		assertEquals("要删除这条客户信息么？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// Each confirmed delete removes the customer shown and then shows the one added before it.
		answerLatestDialog(AlertDialog.BUTTON_POSITIVE);
		assertEquals("乙", text(activity, R.id.order_user_textView2));

		click(activity, R.id.all_1);
		answerLatestDialog(AlertDialog.BUTTON_POSITIVE);
		assertEquals("甲", text(activity, R.id.order_user_textView2));
		assertEquals("甲", onlyRow(new DBHelper_People(activity).query(), "username"));

		// Once the last one is gone, no customer is shown.
		click(activity, R.id.all_1);
		answerLatestDialog(AlertDialog.BUTTON_POSITIVE);
		// With the table empty the name field is cleared rather than keeping the deleted name.
		assertEquals("", text(activity, R.id.order_user_textView2));
		assertEquals(0, count(new DBHelper_People(activity).query()));
	}

	// ---------------------------------------------------------------- submit the order

	@Test
	public void submittedOrderReachesTheServer() throws Exception {
		MainActivity activity = launch();
		addCustomer(activity, "李四", "13900000000", "上海路2号");
		click(activity, R.id.listView2_Button);
		// The row is added after the cart was last shown; the total sent is still its own.
		saveOrderRow(activity, "9", "草莓", "12.5", "2", "25.00");
		((EditText) activity.findViewById(R.id.order_time_editText)).setText("明天上午");
		ShadowToast.reset();
		// Submission happens off the main thread; the toast shows it has finished, and await keeps
		// the looper running until then.
		click(activity, R.id.listView2_Button_two);
		await(() -> ShadowToast.getTextOfLatestToast() != null);

		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		// A successful submit empties the order table.
		assertEquals(0, count(new DBHelper_People(activity).query_order()));
		// ShopServer appends one line per order, so the file may hold orders from earlier runs and
		// only its last line belongs to this test.
		List<String> received = Files.readAllLines(ShopServer.ORDERS, StandardCharsets.UTF_8);
		JsonObject order = JsonParser.parseString(received.get(received.size() - 1)).getAsJsonObject();
		assertEquals("李四", order.get("owner").getAsString());
		assertEquals("13900000000", order.get("phone").getAsString());
		assertEquals("上海路2号", order.get("address").getAsString());
		assertEquals("明天上午", order.get("deliveryTime").getAsString());
		// The row's amount "25.00" arrives as "25.0", so the total is expected to be formatted
		// from a number rather than copied from the stored text.
		assertEquals("25.0", order.get("orderTotal").getAsString());
		JsonArray detail = order.getAsJsonArray("orderDetail");
		assertEquals(1, detail.size());
		assertEquals("9", detail.get(0).getAsJsonObject().get("caiUuid").getAsString());
		assertEquals("2", detail.get(0).getAsJsonObject().get("itemWeight").getAsString());
		// Each detail item carries the dish id, weight and unit price of its row, not its amount.
		assertEquals("12.5", detail.get(0).getAsJsonObject().get("price").getAsString());
	}

	@Test
	public void submitFailsWhenNothingAnswersAndKeepsTheCart() throws Exception {
		MainActivity activity = launch();
		saveOrderRow(activity, "9", "草莓", "12.5", "2", "25.00");
		// Changed after launch, so the submit must read url at the time of the click.
		activity.url = "unreachable.invalid";
		ShadowToast.reset();
		click(activity, R.id.listView2_Button_two);
		await(() -> ShadowToast.getTextOfLatestToast() != null);

		assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
		// A failed submit keeps the saved row for a later attempt.
		assertEquals(1, count(new DBHelper_People(activity).query_order()));
	}

	// ---------------------------------------------------------------- page switching

	/** Drags across the pages in two moves, stepMillis apart, and lifts the finger at the end. */
	private static void drag(MyScrollLayout pages, float fromX, float toX, int stepMillis) {
		// All events share one down time; the UP uses the time of the last MOVE because of
		// Math.min, so the tracked velocity comes from the two moves. With a width of 480, a 0.6
		// width drag in 1000 ms steps moves 144 pixels a second, under 600, while a 0.2 width drag
		// in 20 ms steps moves 2400.
		long down = SystemClock.uptimeMillis();
		float y = pages.getHeight() / 2f;
		float[] xs = { fromX, (fromX + toX) / 2, toX, toX };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
				MotionEvent.ACTION_UP };
		for (int i = 0; i < xs.length; i++) {
			long time = down + stepMillis * Math.min(i, 2);
			MotionEvent event = MotionEvent.obtain(down, time, actions[i], xs[i], y, 0);
			// Going through dispatchTouchEvent runs the layout's interception as well as its own
			// touch handling, as a real gesture would.
			pages.dispatchTouchEvent(event);
			event.recycle();
		}
	}

	/** Lets the settling scroll run out, as the frames drawn after a release would. */
	private static int settledScrollX(MyScrollLayout pages) {
		// The settling scroll takes 2 ms per pixel of distance, so advancing the clock two seconds
		// ends it for any distance up to 1000 pixels; one computeScroll then applies its final x.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		pages.computeScroll();
		return pages.getScrollX();
	}

	/**
	 * The three headers belong to pages 0, 1 and 2 in that order.
	 */
	private static void assertHeaders(MainActivity activity, int treasure, int indent, int i) {
		assertEquals(treasure, ((TextView) activity.findViewById(R.id.treasure)).getCurrentTextColor());
		assertEquals(indent, ((TextView) activity.findViewById(R.id.indent)).getCurrentTextColor());
		assertEquals(i, ((TextView) activity.findViewById(R.id.i)).getCurrentTextColor());
	}

	@Test
	public void draggingSettlesOnAPageAndHighlightsItsHeader() throws Exception {
		MainActivity activity = launch();
		MyScrollLayout pages = activity.findViewById(R.id.ScrollLayout);
		int width = pages.getWidth();
		assertTrue(width > 0);

		// A slow drag settles on the nearest page: back where it was, then on the next one.
		drag(pages, width * 0.8f, width * 0.5f, 1000);
		// A slow 0.3 width drag leaves the scroll at 0.3 width; adding half a width and dividing
		// by the width gives page 0.
		assertEquals(0, settledScrollX(pages));
		assertHeaders(activity, GREEN, BLACK, BLACK);
		drag(pages, width * 0.8f, width * 0.2f, 1000);
		// Here 0.6 width plus half a width is 1.1 widths, which rounds down to page 1.
		assertEquals(width, settledScrollX(pages));
		assertHeaders(activity, BLACK, GREEN, BLACK);

		// A fling goes on to the next page in its direction, and stays on the last one.
		drag(pages, width * 0.8f, width * 0.6f, 20);
		// Moving left gives a negative velocity beyond the threshold, so the layout goes to the
		// page after the current one whatever the distance.
		assertEquals(2 * width, settledScrollX(pages));
		assertHeaders(activity, BLACK, BLACK, GREEN);
		drag(pages, width * 0.8f, width * 0.6f, 20);
		// The next page would be 3, which the clamp in snapToScreen keeps at the last page, 2.
		assertEquals(2 * width, settledScrollX(pages));
		assertHeaders(activity, BLACK, BLACK, GREEN);
		drag(pages, width * 0.4f, width * 0.6f, 20);
		// A rightward fling has positive velocity and goes back one page, to 1.
		assertEquals(width, settledScrollX(pages));
		assertHeaders(activity, BLACK, GREEN, BLACK);
	}

	@Test
	public void tappingATabHeaderShowsItsPage() throws Exception {
		MainActivity activity = launch();
		ViewGroup headers = activity.findViewById(R.id.lllayout);

		MyScrollLayout pages = activity.findViewById(R.id.ScrollLayout);

		// The header at child index k must settle the pager at k times its width and highlight
		// that header.
		headers.getChildAt(2).performClick();
		assertEquals(2 * pages.getWidth(), settledScrollX(pages));
		assertHeaders(activity, BLACK, BLACK, GREEN);
		headers.getChildAt(0).performClick();
		assertEquals(0, settledScrollX(pages));
		assertHeaders(activity, GREEN, BLACK, BLACK);
		headers.getChildAt(1).performClick();
		assertEquals(pages.getWidth(), settledScrollX(pages));
		assertHeaders(activity, BLACK, GREEN, BLACK);
	}

	// ---------------------------------------------------------------- menu key

	@Test
	public void menuKeyIsConsumed() throws Exception {
		MainActivity activity = launch();
		KeyEvent menu = new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_MENU);
		// Returning true tells the framework the menu key was handled.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_MENU, menu));
	}
}
