/*
 * Shows one item's details from the Intent extras and lets the user order it by weight. onCreate
 * copies the extras into the public fields, fills the text views, picks the image from the numeric
 * id and attaches the two button listeners. The detail_button3 listener later reads those same
 * fields and the weight box. It computes price times weight to two decimals, shows that amount and
 * passes a row of values to DBHelper_People.insert_order. The detail_button1 listener only closes
 * the screen.
 */
package com.example.isweixin;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigDecimal;

public class MainActivity_two extends Activity {

	/**
	 * detail_button1 closes the screen and detail_button3 computes and stores the order.
	 */
	private Button detail_button1;
	private Button detail_button3;

	private TextView detail_textView1;
	private TextView detail_textView2;
	private TextView detail_textView3;
	private TextView detail_comment_Text;
	/**
	 * detail_textView5 is written only by the detail_button3 listener, with the rounded amount.
	 */
	private TextView detail_textView5;

	private ImageView detail_imageView1;
	private EditText detail_editText1;

	/**
	 * Set from Intent extras in onCreate and read later by the detail_button3 listener;
	 * getStringExtra leaves a field null when its extra is absent.
	 */
	public String listview1_item_name;
	public String listview1_item_id;
	public String listview1_item_price;
	public String listview1_weight;
	public String listview1_item_isSupply;
	public String listview1_item_comment;
	/**
	 * listview1_weight and amount_String get values only after a click whose price and weight both
	 * parse.
	 */
	public String amount_String;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before the findViewById calls, or they find no views.
		setContentView(R.layout.main_detail);
		detail_button1 = (Button) findViewById(R.id.detail_button1);
		detail_button3 = (Button) findViewById(R.id.detail_button3);

		detail_textView1 = (TextView) findViewById(R.id.detail_textView1);
		detail_textView2 = (TextView) findViewById(R.id.detail_textView2);
		detail_textView3 = (TextView) findViewById(R.id.detail_textView3);
		detail_textView5 = (TextView) findViewById(R.id.detail_textView5);
		detail_imageView1 = (ImageView) findViewById(R.id.detail_imageView1);
		detail_editText1 = (EditText) findViewById(R.id.detail_editText1);

		detail_comment_Text = (TextView) findViewById(R.id.detail_comment);

		Intent intent = getIntent();
		listview1_item_id = intent.getStringExtra("listview1_item_id");
		listview1_item_name = intent.getStringExtra("listview1_item_name");
		listview1_item_price = intent.getStringExtra("listview1_item_price");
		listview1_item_isSupply = intent
				.getStringExtra("listview1_item_isSupply");
		listview1_item_comment = intent.getStringExtra("listview1_item_comment");

		detail_textView1.setText(listview1_item_name);
		detail_comment_Text.setText(listview1_item_comment);
		detail_textView2.setText(listview1_item_price);
		detail_textView3.setText(listview1_item_isSupply);

		// Integer.parseInt throws NumberFormatException when the id extra is missing or not a
		// whole number, so onCreate stops here. Ids 9 through 30 each select one drawable, for
		// example "13" selects R.drawable.apple. Any other number matches no case and leaves the
		// image view as the layout set it.
		switch (Integer.parseInt(listview1_item_id)) {
		case 9:
			Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(),
					R.drawable.strawberry);
			detail_imageView1.setImageBitmap(bitmap);
			break;
		case 10:
			Bitmap bitmap1 = BitmapFactory.decodeResource(this.getResources(),
					R.drawable.pear);
			detail_imageView1.setImageBitmap(bitmap1);
			break;
		case 11:
			Bitmap bitmap2 = BitmapFactory.decodeResource(this.getResources(),
					R.drawable.peach);
			detail_imageView1.setImageBitmap(bitmap2);
			break;
		case 12:
			Bitmap bitmap3 = BitmapFactory.decodeResource(this.getResources(),
					R.drawable.cherry);
			detail_imageView1.setImageBitmap(bitmap3);
			break;
		case 13:
			Bitmap bitmap4 = BitmapFactory.decodeResource(this.getResources(),
					R.drawable.apple);
			detail_imageView1.setImageBitmap(bitmap4);
			break;
		case 14:
			Bitmap bitmap5 = BitmapFactory.decodeResource(this.getResources(),
					R.drawable.spinach);
			detail_imageView1.setImageBitmap(bitmap5);
			break;
		case 15:
			Bitmap bitmap6 = BitmapFactory.decodeResource(this.getResources(),
					R.drawable.pumpkin);
			detail_imageView1.setImageBitmap(bitmap6);
			break;
		case 16:
			Bitmap bitmap7 = BitmapFactory.decodeResource(this.getResources(),
					R.drawable.potato);
			detail_imageView1.setImageBitmap(bitmap7);
			break;
		case 17:
			Bitmap bitmap8 = BitmapFactory.decodeResource(this.getResources(),
					R.drawable.pepper);
			detail_imageView1.setImageBitmap(bitmap8);
			break;
		case 18:
			Bitmap bitmap9 = BitmapFactory.decodeResource(this.getResources(),
					R.drawable.lettuce);
			detail_imageView1.setImageBitmap(bitmap9);
			break;
		case 19:
			Bitmap bitmap10 = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.kohlrabi);
			detail_imageView1.setImageBitmap(bitmap10);
			break;
		case 20:
			Bitmap bitmap11 = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.fennel);
			detail_imageView1.setImageBitmap(bitmap11);
			break;
		case 21:
			Bitmap bitmap12 = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.carrot);
			detail_imageView1.setImageBitmap(bitmap12);
			break;
		case 22:
			Bitmap bitmap13 = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.green_chinese_onion);
			detail_imageView1.setImageBitmap(bitmap13);
			break;
		case 23:
			Bitmap bitmap14 = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.sweet_popato);
			detail_imageView1.setImageBitmap(bitmap14);
			break;
		case 24:
			Bitmap bitmap15 = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.green_turnip);
			detail_imageView1.setImageBitmap(bitmap15);
			break;
		case 25:
			Bitmap bitmap16 = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.pakchoi);
			detail_imageView1.setImageBitmap(bitmap16);
			break;
		case 26:
			Bitmap bitmap17 = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.celery);
			detail_imageView1.setImageBitmap(bitmap17);
			break;
		case 27:
			Bitmap bitmap18 = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.chinese_cabbage);
			detail_imageView1.setImageBitmap(bitmap18);
			break;
		case 28:
			Bitmap bitmap19 = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.cucumber);
			detail_imageView1.setImageBitmap(bitmap19);
			break;
		case 29:
			Bitmap bitmap20 = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.eggplant);
			detail_imageView1.setImageBitmap(bitmap20);
			break;
		case 30:
			Bitmap bitmap21 = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.tomato);
			detail_imageView1.setImageBitmap(bitmap21);

			break;

		}

		// Registered after the fields are filled, so a click always sees the values read from the
		// Intent.
		detail_button1.setOnClickListener(new detail_button1_listener());
		detail_button3.setOnClickListener(new detail_button3_listener());

	}

	// 返回按钮的监听器
	class detail_button1_listener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			// Closing the activity saves nothing and discards any typed weight.
			MainActivity_two.this.finish();

		}

	}

	/**
	 * Checks the input, computes and shows the amount, then stores the order row.
	 */
	class detail_button3_listener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			// Both tests must pass: the weight box is non-empty and the supply text equals the
			// literal exactly. equals is called on listview1_item_isSupply, so a null supply extra
			// throws NullPointerException here.
			if (TextUtils.isEmpty(detail_editText1.getText()) == false
					&& listview1_item_isSupply.equals("还有宝贝") == true) {

				// parseDouble throws NumberFormatException for a price extra that is not a number.
				// A weight that is not a number, such as ".", gets the toast below and saves nothing.
				double item_price = Double.parseDouble(listview1_item_price);
				// Declared outside the try so it is definitely assigned once the catch has
				// returned.
				double item_weight;
				try {
					item_weight = Double.parseDouble(detail_editText1
							.getText().toString());
				} catch (NumberFormatException e) {
					Toast.makeText(MainActivity_two.this,
							"请输入重量或宝贝已抢光", Toast.LENGTH_LONG).show();
					return;
				}
				// Example: price "3.5" and weight "2" give 7.0, which the rounding below shows as
				// "7.00".
				double amount_double = item_price * item_weight;
				// Prints the unrounded product to standard output.
				System.out.println(amount_double);
				// BigDecimal.valueOf takes the product's shortest decimal form, so HALF_UP rounds a
				// product of 1.005 to 1.01, not the 1.00 of its binary value 1.00499999...
				BigDecimal amount_bd = BigDecimal.valueOf(amount_double)
						.setScale(2, BigDecimal.ROUND_HALF_UP);
				// A scale of 2 keeps trailing zeros, so the text always has two decimals.
				amount_String = String.valueOf(amount_bd);
				detail_textView5.setText(amount_String);

				// The weight is stored as the raw typed text, so "2" stays "2" rather than "2.0".
				listview1_weight = detail_editText1.getText().toString();
				// The keys repeat the Intent extra names and add the weight and the computed
				// amount.
				ContentValues values_detail = new ContentValues();
				values_detail.put("listview1_item_id", listview1_item_id);
				values_detail.put("listview1_item_name", listview1_item_name);
				values_detail.put("listview1_item_comment",
						listview1_item_comment);
				values_detail.put("listview1_item_price", listview1_item_price);
				values_detail.put("listview1_item_isSupply",
						listview1_item_isSupply);
				values_detail.put("listview1_item_weight", listview1_weight);
				values_detail.put("listview1_item_amount", amount_String);

				// Each click that passes the checks builds a new helper and calls insert_order
				// again with a new set of values.
				DBHelper_People dbHelper_listview = new DBHelper_People(
						getApplicationContext());
				dbHelper_listview.insert_order(values_detail);

			} else {

				// Reached when the weight box is empty or the supply text is anything other than
				// the literal; the message matches the one shown for a weight that fails to parse.
				Toast.makeText(MainActivity_two.this,
						"请输入重量或宝贝已抢光", Toast.LENGTH_LONG).show();
			}

		}

	}
}
