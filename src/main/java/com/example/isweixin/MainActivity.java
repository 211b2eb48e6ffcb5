/*
 * Runs the shop's main screen: a pager with a header row, a product list filled from a background
 * download, a customer form and a cart. handler_one receives the product list on the main thread
 * and binds it to listview1, and tapping a product opens MainActivity_two with its fields.
 * Customers and cart rows live in DBHelper_People tables. The cart button loads the last customer
 * and the cart rows and sums their amounts; the submit button turns the same rows into an
 * OrdersModle, serializes it with Gson and hands it to UpLoadingThread, whose status code decides
 * whether the cart is cleared. The cart cursor field is shared by the cart view, row deletion and
 * onDestroy, and listview2 has no rows to tap until the cart button has run.
 */
package com.example.isweixin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import json_tools.CaiModle;
import json_tools.OrderDetail;
import json_tools.OrdersModle;

import org.apache.commons.httpclient.HttpStatus;

/**
 * Acts as the pager's change listener and as the click listener of the header tabs; both routes
 * end in setCurPoint.
 */
public class MainActivity extends Activity implements OnViewChangeListener,
		OnClickListener {
	private MyScrollLayout mScrollLayout;
	/**
	 * One header layout per page of mScrollLayout, indexed like the pages; the disabled one marks
	 * the current page.
	 */
	private LinearLayout[] mImageViews;
	private TextView treasure, indent, my;
	private int mViewCount;
	/**
	 * Index of the selected page; it starts at 0 and changes only through setCurPoint.
	 */
	private int mCurSel;
	private ListView listview1, listview2;
	public ImageView imageView;
	public Button people_button1,list_order_button,list_order_submitButton;
	public TextView list_order_user_textView2,list_order_user_textView3,list_order_user_textView4;
	public LinearLayout list_order_linearLayout,list_order_user_linearLayout1;
	public EditText editText1, editText2, editText3,order_time;
	public TextView list_order_classify_textView,textView4,show_orderTotal;
	public String[] show_user_detail;
	/**
	 * _id of the customer shown in the cart header, taken from the last row read; the customer
	 * delete uses it as its key.
	 */
	public int user_number;
	public int CaiUuid;
	public String OrderTotal,OrderTotal_s,Weight,Price;
	/**
	 * OrderTotal_d2 is a running sum that each handler resets to 0 after formatting it, so totals
	 * never carry over between presses.
	 */
	public double OrderTotal_d1,OrderTotal_d2;
	Gson gson = new Gson();
	private boolean isOpen = false;
	public SimpleCursorAdapter apt;
	protected Handler handler, handler_one,handler_two;
	Message message = new Message();
	private List<CaiModle> caiModles;
	public SimpleAdapter adapter;
	public List<HashMap<String, Object>> data;
	/**
	 * cursor backs the cart adapter apt and stays open while shown; cursor_user and cursor_order
	 * are closed as soon as they are read.
	 */
	private Cursor cursor,cursor_user,cursor_order;
	private String user_name,user_phone,user_site,show_user_name,show_user_phone,show_user_site,show_order_time;
	
	
	/**
	 * The same address is given to both the download thread and the upload thread.
	 */
	String url = "shop.example";// 希望访问的网址
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		init();
	}

	/**
	 * Wires all views and listeners in one pass. The header loop at the end needs lllayout to have
	 * at least as many children as mScrollLayout has pages.
	 */
	private void init() {
		treasure = (TextView) findViewById(R.id.treasure);
		indent = (TextView) findViewById(R.id.indent);
		my = (TextView) findViewById(R.id.i);
		listview1 = (ListView) findViewById(R.id.listView1);
		listview2 = (ListView) findViewById(R.id.listView2);
		editText1 = (EditText) findViewById(R.id.editText1);// 客户姓名
		editText2 = (EditText) findViewById(R.id.editText2);// 客户电话
		editText3 = (EditText) findViewById(R.id.editText3);// 客户住址
		order_time = (EditText) findViewById(R.id.order_time_editText);
		people_button1 = (Button) findViewById(R.id.people_button);// 添加客户信息按钮
		list_order_button = (Button) findViewById(R.id.listView2_Button);
		list_order_submitButton = (Button) findViewById(R.id.listView2_Button_two);
		list_order_user_textView2 = (TextView) findViewById(R.id.order_user_textView2);
		list_order_user_textView3 = (TextView) findViewById(R.id.order_user_textView3);
		list_order_user_textView4 = (TextView) findViewById(R.id.order_user_textView4);
		show_orderTotal = (TextView) findViewById(R.id.orderTotal);
		list_order_linearLayout = (LinearLayout) findViewById(R.id.order_linearLayout);
		list_order_user_linearLayout1 = (LinearLayout) findViewById(R.id.all_1);
		
		people_button1.setOnClickListener(new OnClickListener() {// 客户信息添加触发事件

					public void onClick(View v) {
							// Fields are stored as typed, with no check for empty ones; each press
							// calls insert once with the three values.
							String edit_name = editText1.getText().toString();// 客户姓名
							String edit_phone = editText2.getText().toString();// 客户电话
							String edit_site = editText3.getText().toString();// 客户住址
							
							ContentValues values = new ContentValues();// 构造键值对
							values.put("username", edit_name);// username为表格列名
							values.put("phone", edit_phone);
							values.put("site", edit_site);
							// A helper is opened for each press and closed right after the insert.
							DBHelper_People helper = new DBHelper_People(
									getApplicationContext());
							helper.insert(values);// 调用insert方法，将数据插入数据库

							helper.close();
					}
				});
		
		
		listview1.setOnItemClickListener(new OnItemClickListener() {// 点击某菜品，跳转到详情界面触发函数

					public void onItemClick(AdapterView<?> parent, View view,
							int pos, long id) {
						
						Intent intent = new Intent();
						@SuppressWarnings("unchecked")
						Map<String, String> map = (Map<String, String>) listview1
								.getItemAtPosition(pos);// 获取点击的哪一个的某个值
						// The row map was built by handler_one, and every key read here holds a
						// String there, so the cast to Map<String, String> holds for these reads.
						intent.setClass(MainActivity.this, MainActivity_two.class);
						intent.putExtra("listview1_item_id", map.get("caiUuid"));// 菜品id
						intent.putExtra("listview1_item_name", map.get("caiName"));// 菜品名
						intent.putExtra("listview1_item_comment",map.get("comment"));// 菜品评论
						intent.putExtra("listview1_item_price",map.get("price"));// 菜品价格
						// isSupply carries the display label chosen in handler_one, not the raw Y
						// flag.
						intent.putExtra("listview1_item_isSupply", map.get("isSupply"));// isSupply
																						// 是否有宝贝
						startActivity(intent);
					}
				});
		
		
		
		
		

		// Created on the main thread, so handleMessage runs there and may touch the views; msg.obj
		// is cast to List<CaiModle>, so any sender must post such a list.
		handler_one = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				caiModles = (List<CaiModle>) msg.obj;
				List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
				System.out.println(caiModles.size() + "++++++++++++");
				for (int i = 0; i < caiModles.size(); i++) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					// Ids must be numeric, since parseInt throws otherwise. Ids 9 to 30 each map
					// to a drawable, and any other id puts no picture into the map.
					int a = Integer.parseInt(caiModles.get(i).getCaiUuid());
					switch (a) {
					case 9:
						map.put("picture", R.drawable.strawberry);
						break;
					case 10:
						map.put("picture", R.drawable.pear);
						break;
					case 11:
						map.put("picture", R.drawable.peach);
						break;
					case 12:
						map.put("picture", R.drawable.cherry);
						break;
					case 13:
						map.put("picture", R.drawable.apple);
						break;
					case 14:
						map.put("picture", R.drawable.spinach);
						break;
					case 15:
						map.put("picture", R.drawable.pumpkin);
						break;
					case 16:
						map.put("picture", R.drawable.potato);
						break;
					case 17:
						map.put("picture", R.drawable.pepper);
						break;
					case 18:
						map.put("picture", R.drawable.lettuce);
						break;
					case 19:
						map.put("picture", R.drawable.kohlrabi);
						break;
					case 20:
						map.put("picture", R.drawable.fennel);
						break;
					case 21:
						map.put("picture", R.drawable.carrot);
						break;
					case 22:
						map.put("picture", R.drawable.green_chinese_onion);
						break;
					case 23:
						map.put("picture", R.drawable.sweet_popato);
						break;
					case 24:
						map.put("picture", R.drawable.green_turnip);
						break;
					case 25:
						map.put("picture", R.drawable.pakchoi);
						break;
					case 26:
						map.put("picture", R.drawable.celery);
						break;
					case 27:
						map.put("picture", R.drawable.chinese_cabbage);
						break;
					case 28:
						map.put("picture", R.drawable.cucumber);
						break;
					case 29:
						map.put("picture", R.drawable.eggplant);
						break;
					case 30:
						map.put("picture", R.drawable.tomato);
						break;
					}

					String whethers = caiModles.get(i).getIsSupply();
					String whether_to;
					// Only an exact "Y" takes the first label; null or any other value takes the
					// second.
					if ("Y".equals(whethers)) {
						whether_to = "还有宝贝";
					} else {
						whether_to = "宝贝抢光";
					}

					map.put("caiUuid", caiModles.get(i).getCaiUuid());
					map.put("caiName", caiModles.get(i).getCaiName());
					map.put("comment", caiModles.get(i).getComment());
					map.put("price", caiModles.get(i).getPrice());
					// A fixed unit suffix shown beside every price.
					map.put("money", "元/斤");
					map.put("isSupply", whether_to);

					data.add(map);
				}

				// A new local list and adapter are built for each message, so a later message
				// replaces the list rather than appending to it. The from keys and view ids pair
				// by position.
				SimpleAdapter adapter = new SimpleAdapter(MainActivity.this, data,
						R.layout.listview_item, new String[] { 
					       "picture","caiName", "comment", "price", "money","isSupply" },
						new int[] {
							    R.id.listView1_item1, R.id.listView1_item2,R.id.listView1_comment, 
							    R.id.listView1_item3,R.id.listView1_money, R.id.listView1_item4 });

				listview1.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		};
		// Starts the download once the screen is built; listview1 stays empty until handler_one
		// runs.
		new DownLoadThread(handler_one, url).start();
		
		
		//////////////////////////////////////////////我的购物车界面显示///////////////////////////////////////////////////////////////////////////////////////////////
		
		list_order_button.setOnClickListener(new OnClickListener() {
			
			// Each press rebuilds the cart view from the database: the customer header, a fresh
			// adapter and the total.
			public void onClick(View v) {
				
				listview2.setCacheColorHint(Color.TRANSPARENT);
				
				
				DBHelper_People db_order=new DBHelper_People(MainActivity.this);
				// The old cart cursor is closed before it is replaced, since only the adapter
				// being replaced below still holds it.
				if (cursor != null) {
					cursor.close();
				}
				cursor = db_order.query_order();// 使用查询方法查询所有数据，并得到游标
				cursor_user = db_order.query();// 使用查询方法查询所有数据，并得到游标
				
				// Every customer row is read, but each overwrites the last, so the header shows
				// the last row from query(). With no customers the fields keep their previous
				// values.
				while (cursor_user.moveToNext()) {
					user_number = cursor_user
							.getInt(cursor_user
									.getColumnIndex("_id"));
					user_name = cursor_user
							.getString(cursor_user
									.getColumnIndex("username"));
					user_phone = cursor_user
							.getString(cursor_user
									.getColumnIndex("phone"));
					user_site = cursor_user
							.getString(cursor_user
									.getColumnIndex("site"));
				}
				cursor_user.close();
				list_order_user_textView2.setText(user_name);
				list_order_user_textView3.setText(user_phone);
				list_order_user_textView4.setText(user_site);				
					
					
					System.out.println(cursor);
					// Cart column names that pair by position with the five view ids.
					// SimpleCursorAdapter also needs an _id column in the cursor.
					String[] from={"listview1_item_name","listview1_item_comment","listview1_item_price","listview1_item_weight","listview1_item_amount"};
					apt = new SimpleCursorAdapter(getApplicationContext(),
							R.layout.listview2_item,
							cursor, from, new int[]{R.id.listView2_item2,R.id.listView2_item3,R.id.listView2_item4
									 ,R.id.listView2_item5,R.id.listView2_item6});// 创建适配器
					listview2.setAdapter(apt);//聚合数据
					
					
					// Sums the amount column of every cart row into OrderTotal_d2. The adapter
					// above holds this same cursor, and setAdapter has already moved it to the first
					// row (ListView reads that row's id), so it is rewound before the loop.
					// For example, amounts "12.5" and "3" give the text "15.5".
					cursor.moveToPosition(-1);
					while(cursor.moveToNext()){
					OrderTotal_s=cursor.getString(cursor
							.getColumnIndex("listview1_item_amount"));
					// A null or non-numeric amount throws here; an empty cart leaves the total at
					// 0.0.
					OrderTotal_d1=Double.valueOf(OrderTotal_s);
					OrderTotal_d2+=OrderTotal_d1;
					}
					OrderTotal = String.valueOf(OrderTotal_d2);
					OrderTotal_d2=0;
					
					show_orderTotal.setText(OrderTotal);
					 
				db_order.closeDatabase();
				}
				
		});
		
		
		
		
		
		
		/////////////////////////提交菜单//////////////////////////////////////////////
		list_order_submitButton.setOnClickListener(new OnClickListener() {
			
			

			public void onClick(View v) {
				
				// Customer data comes from the cart header views, not the form, so it is whatever
				// the cart button last loaded or the delete dialog left.
				show_user_name = list_order_user_textView2.getText().toString();
				show_user_phone = list_order_user_textView3.getText().toString();
				show_user_site = list_order_user_textView4.getText().toString();
				show_order_time = order_time.getText().toString();
				show_user_detail = new String[5];
				show_user_detail[0] = show_user_name;
				show_user_detail[1] = show_user_phone;
				
				List<OrderDetail> list = new ArrayList<OrderDetail>();
				// Declared final so the upload callback below can close this same helper once the
				// reply arrives.
				final DBHelper_People db_up_order = new DBHelper_People(MainActivity.this);
				cursor_order = db_up_order.query_order();// 使用查询方法查询所有数据，并得到游标
				
				
				// Builds one OrderDetail per cart row. The item id is read as an int and sent as
				// text, while the weight and price pass through as stored strings. The amounts of
				// the rows are summed into OrderTotal, as the cart button does.
				while (cursor_order.moveToNext()) {//添加菜单详细内容
					OrderDetail a = new OrderDetail();
					
					CaiUuid = cursor_order
							.getInt(cursor_order
									.getColumnIndex("listview1_item_id"));
					Weight = cursor_order
							.getString(cursor_order
									.getColumnIndex("listview1_item_weight"));
					Price = cursor_order
							.getString(cursor_order
									.getColumnIndex("listview1_item_price"));
					
					a.setItemWeight(Weight);
					a.setCaiUuid(String.valueOf(CaiUuid));
					a.setPrice(Price);
					list.add(a);
					OrderTotal_d2+=Double.valueOf(cursor_order
							.getString(cursor_order
									.getColumnIndex("listview1_item_amount")));
				}
				cursor_order.close();
				OrderTotal = String.valueOf(OrderTotal_d2);
				OrderTotal_d2=0;
				
				OrdersModle om = new OrdersModle();
				om.setAddress(show_user_site);
				om.setOrderDetail(list);
				om.setOrderTotal(OrderTotal);
				om.setOwner(show_user_name);
				om.setPhone(show_user_phone);
				om.setDeliveryTime(show_order_time);
				// TypeToken gives Gson the declared type; the JSON string s is what is passed to
				// UpLoadingThread along with url.
				Type type = new TypeToken<OrdersModle>() {
				}.getType();
				String s = gson.toJson(om, type);
				
				System.out.println(OrderTotal);
				
				// A new handler for each submit, created on the main thread so the toasts can be
				// shown; msg.obj must be an Integer status code, or the cast throws.
				handler_two = new Handler(){
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						int up_Loading = (Integer) msg.obj;
						// Only an upload that reported status 200 clears the local orders; after a
						// failure the cart stays, so the order can be submitted again.
						if(up_Loading == HttpStatus.SC_OK){
							db_up_order.deleteDatabase();
							Toast.makeText(MainActivity.this, "提交成功", Toast.LENGTH_LONG).show();
						}else if(up_Loading != HttpStatus.SC_OK){
							Toast.makeText(MainActivity.this, "提交失败", Toast.LENGTH_LONG).show();
						}
						// The helper is closed on both outcomes.
						db_up_order.close();
						
					}
					
				};
				new UpLoadingThread(handler_two, url, s).start();
				
			}
		});
		
		
		
		////////////////点击个人信息删除提示///////////////////////////////////////////////////////////////////
		
		final AlertDialog.Builder delete_builder = new AlertDialog.Builder(this);
		// The builder is shared across taps; its message and buttons are set again each time
		// before create.
		list_order_user_linearLayout1.setOnClickListener(new OnClickListener() {

			
			public void onClick(View v) {
				delete_builder.setMessage("要删除这条客户信息么？")
				.setPositiveButton("是", new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int which) {
		            	final DBHelper_People delete_helper = new DBHelper_People(MainActivity.this);
		            	// Deletes the customer shown, whose id user_number holds. Afterwards the
		            	// remaining rows are re-read, and the last one fills the text views and
		            	// user_number, so a second delete removes the one then shown. With none
		            	// left, the text views are emptied.
		            	delete_helper.del(user_number);
		            	user_name = user_phone = user_site = null;
		            	cursor_user = delete_helper.query();// 使用查询方法查询所有数据，并得到游标
		            	while (cursor_user.moveToNext()) {
		            		user_number = cursor_user
		            				.getInt(cursor_user
		            						.getColumnIndex("_id"));
		    				user_name = cursor_user
		    						.getString(cursor_user
		    								.getColumnIndex("username"));
		    				user_phone = cursor_user
		    						.getString(cursor_user
		    								.getColumnIndex("phone"));
		    				user_site = cursor_user
		    						.getString(cursor_user
		    								.getColumnIndex("site"));
		    			}
		    			cursor_user.close();
		    			list_order_user_textView2.setText(user_name);
		    			list_order_user_textView3.setText(user_phone);
		    			list_order_user_textView4.setText(user_site);
		            	delete_helper.closeDatabase();
		            }
		            
		        })
		        
		        .setNegativeButton("否", new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int which) {
		            	
		            	
		            }
		        });
				
				AlertDialog ad = delete_builder.create();
				ad.show();
				
				
				
			}
		});
		
		
		
		//////////////////点击菜单删除提示///////////////////////////////////////////////////////////////////////
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		

		// The builder is reused for every row tap, and each tap installs a new positive listener
		// that captures that row's id.
		listview2.setOnItemClickListener(new OnItemClickListener() {
			
			

			public void onItemClick(AdapterView<?> parent, View view, int position,
		        long id) {//得到要删除的数据的id值
				
				// For a cursor-backed adapter, id is the row's _id, which is why it is used as
				// the delete key. It is narrowed to int for del_order.
				 builder.setMessage("您要删除这条么？")
			        .setPositiveButton("是", new DialogInterface.OnClickListener() {
			            public void onClick(DialogInterface dialog, int which) {
			            	
			            	DBHelper_People helper = new DBHelper_People(MainActivity.this);
			    			helper.del_order((int)id);			    			
			    			helper.closeDatabase();
			    			// requery reloads the cursor the adapter holds, so the deleted row
			    			// disappears; the total text is not recomputed until the cart button
			    			// is pressed again.
			    			cursor.requery();// 刷新cursor
			    			apt.notifyDataSetChanged();
			            }
			        })
			        .setNegativeButton("否", new DialogInterface.OnClickListener() {
			            public void onClick(DialogInterface dialog, int which) {
			                // 用户单击了否则什么都不做
			            	
			            }
			        });
			 AlertDialog ad = builder.create();
			 ad.show();
			
		}
	});
		
		
		
		
		

		//////////////////////////////我的购物车上面导航///////////////////////////////////////////////////////////////
		mScrollLayout = (MyScrollLayout) findViewById(R.id.ScrollLayout);
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.lllayout);
		// The page count comes from the scroll layout; getChildAt returns null past the last child
		// of lllayout, so it must have that many headers.
		mViewCount = mScrollLayout.getChildCount();
		mImageViews = new LinearLayout[mViewCount];
		for (int i = 0; i < mViewCount; i++) {
			mImageViews[i] = (LinearLayout) linearLayout.getChildAt(i);
			mImageViews[i].setEnabled(true);
			mImageViews[i].setOnClickListener(this);
			// The tag stores the page index that onClick reads back.
			mImageViews[i].setTag(i);
		}

		// Page 0 starts selected, which is shown by disabling its header.
		mCurSel = 0;
		mImageViews[mCurSel].setEnabled(false);
		mImageViews[mCurSel].setTag(true);
		// From here each page change in mScrollLayout calls OnViewChange.
		mScrollLayout.SetOnViewChangeListener(this);
	}
	
	@Override
	protected void onDestroy() {

		super.onDestroy();
		// 关闭cursor
		if (cursor != null) {
			cursor.close();
		}
	}

	/**
	 * Ignores any index outside 0 to mViewCount - 1 and the current page. Otherwise it re-enables
	 * the old header, disables the new one and colors the three titles: index 0 highlights
	 * treasure, 1 highlights indent, and any higher index highlights my. For example, moving from
	 * 0 to 2 enables header 0, disables header 2 and turns only my green.
	 */
	private void setCurPoint(int index) {
		if (index < 0 || index > mViewCount - 1 || mCurSel == index) {
			return;
		}

		mImageViews[mCurSel].setEnabled(true);
		mImageViews[index].setEnabled(false);
		mCurSel = index;

		if (index == 0) {
			treasure.setTextColor(0xff228b22);// 绿色
			indent.setTextColor(Color.BLACK);
			my.setTextColor(Color.BLACK);
		} else if (index == 1) {
			treasure.setTextColor(Color.BLACK);
			indent.setTextColor(0xff228b22);// 绿色
			my.setTextColor(Color.BLACK);
		} else {
			my.setTextColor(0xff228b22);// 绿色
			indent.setTextColor(Color.BLACK);
			treasure.setTextColor(Color.BLACK);
		}
	}

	/**
	 * Page-change callback registered in init; it only updates the header.
	 */
	public void OnViewChange(int view) {
		setCurPoint(view);
	}

	public void onClick(View v) {
		// Each header's tag is its page index, except header 0's, which init replaced with true.
		int index = v.getTag() instanceof Integer ? (Integer) v.getTag() : 0;
		// snapToScreen tells OnViewChange, which highlights the header.
		mScrollLayout.snapToScreen(index);
	}

	/**
	 * Consumes the menu key, so nothing opens for it; every other key takes the default path.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU)
			return true;
		return super.onKeyDown(keyCode, event);
	}
}
