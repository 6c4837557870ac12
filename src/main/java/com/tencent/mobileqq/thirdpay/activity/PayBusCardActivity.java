/*
 * Shows a bus card payment screen for one order and channel, and runs the payment through an IPay
 * class loaded from a jar. onCreate starts two servlet requests, one for the order and one for the
 * jar config, and both replies arrive in onReceive. The jar config goes to JarManager, whose
 * worker tasks call back through JarLoadListener. initPay starts the payment only once both the
 * order and the IPay are present, whichever arrives last. Progress and results then come back
 * through PayHandler.
 */
package com.tencent.mobileqq.thirdpay.activity;

import CardPay.Channel;
import CardPay.Order;
import CardPay.ResPayOrder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.tencent.mobileqq.nfc.payplugin.R;
import com.tencent.mobileqq.pluginsdk.PluginRuntime;
import com.tencent.mobileqq.thirdpay.PayBaseActivity;
import com.tencent.mobileqq.thirdpay.iface.IPay;
import com.tencent.mobileqq.thirdpay.jar.JarLoadListener;
import com.tencent.mobileqq.thirdpay.jar.JarManager;
import com.tencent.mobileqq.thirdpay.servlet.PayServlet;
import com.tencent.mobileqq.thirdpay.widget.BottomView;
import com.tencent.mobileqq.thirdpay.widget.PayConfirmDialog;
import com.tencent.mobileqq.thirdpay.widget.PayLoadingDialog;
import com.tencent.qphone.base.util.QLog;

import java.math.BigDecimal;

import mqq.app.NewIntent;
import mqq.observer.BusinessObserver;

import org.json.JSONArray;

public class PayBusCardActivity extends PayBaseActivity implements
		OnClickListener, JarLoadListener, BusinessObserver {
	public static final int Pay_Result = 0;
	public static final int Pay_Process = 1;
	public static final String PayResultCode_Success = "9000";

	public static final String Tag = "PayBusCardActivity";
	public static final String Key_Order_ID = "orderId";
	public static final String Key_Order_Info = "orderInfo";
	public static final String Key_Channel = "channel";
	/**
	 * Incremented in onCreate and decremented in onDestroy, so it counts the instances alive in
	 * this process.
	 */
	public static int activityCount = 0;
	String orderId = "";
	Channel channel = null;
	/**
	 * pay is set by PayInitTask and order by handleOrderResult, both on the UI thread. initPay and
	 * onNewIntent act only when both are non-null.
	 */
	IPay pay;
	Order order;
	BottomView bottomView;
	/**
	 * Built without an explicit looper, so it handles messages on the thread that constructs the
	 * activity. The IPay receives it in initPay.
	 */
	private Handler handler = new PayHandler(this); 

	private PayConfirmDialog errorDialog;
	private PayLoadingDialog loadingDialog;
	private OnClickListener errorClickListener = new CancelClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		activityCount++;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bus_card_activity);

		// initData must run before initViews, which reads channel.channelName. JarManager.init
		// must run before requestJarInfo, whose reply uses JarManager's executor.
		initData();

		initViews();

		JarManager.getInstance().init(this);

		queryOrder();

		requestJarInfo();
	}

	@Override
	protected void onDestroy() {
		if (QLog.isColorLevel()) {
			QLog.d(Tag, 2, "onDestroy");
		}

		super.onDestroy();
		dismissLoadingDialog();
		dismissErrorDialog();

		// the process is ended together with the last instance of this activity
		activityCount--;
		if (activityCount <= 0) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	private void initData() {
		// Precondition: the launching intent carries the orderInfo bundle with an orderId string
		// and a serializable Channel.
		Bundle bundle = getIntent().getBundleExtra(Key_Order_Info);
		orderId = bundle.getString(Key_Order_ID);
		channel = (Channel) bundle.getSerializable(Key_Channel);

		if (QLog.isColorLevel()) {
			QLog.d(Tag, 2, "initData, orderId=" + orderId);
		}
	}

	private void initViews() {
		findViewById(R.id.ivTitleBtnLeft).setOnClickListener(this);
		
		
		((TextView) findViewById(R.id.ivTitleName))
				.setText(channel.channelName);
		
		bottomView = findViewById(R.id.bottom_view);
		
		// The cached picture and the stored bottom views are read on payInterface's executor, off
		// the UI thread.
		BottomViewInitTask task = new BottomViewInitTask(this);
		payInterface.execute(task);
	}

	private void queryOrder() {
		NewIntent intent = new NewIntent(payInterface.getApplication(),
				PayServlet.class);
		intent.putExtra("subCmd", 1);
		intent.putExtra("orderId", orderId);
		intent.putExtra("payChannel", channel.payChannel);
		intent.putExtra("payChannelSubId", channel.payChannelSubId);

		// type 1000 routes the reply to handleOrderResult in onReceive; the value 1001 in
		// requestJarInfo routes to handleJarInfoResult.
		intent.putExtra("type", 1000);
		intent.setObserver(this);
		payInterface.startServlet(intent);
	}

	private void requestJarInfo() {
		NewIntent intent = new NewIntent(payInterface.getApplication(),
				PayServlet.class);
		intent.putExtra("type", 1001);
		intent.setObserver(this);
		payInterface.startServlet(intent);
	}

	public void onReceive(int type, boolean isSuccess, Bundle data) {
		switch (type) {
		case 1000: {
			handleOrderResult(isSuccess, data);
		}
			break;

		case 1001: {
			handleJarInfoResult(isSuccess, data);
		}
			break;
			
		default:
			break;
		}
	}

	@Override
	public void onLoadFinish(IPay pay) {
		// Called on a JarManager worker thread, so the IPay is handed over on the UI thread.
		runOnUiThread(new PayInitTask(this, pay));
	}

	@Override
	public void onLoadBottomView(JSONArray bottomViews) {
		runOnUiThread(new BottomViewUpdateTask(this, bottomViews));
	}

	@Override
	public void onLoadPic(Bitmap bitmap) {
		runOnUiThread(new BrandImageUpdateTask(this, bitmap));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivTitleBtnLeft: {
			onBackPressed();
		}
			break;

		default:
			break;
		}
	}
	
	/**
	 * Called by PayHandler with the IPay's result string. Code 9000 returns result code 1 with the
	 * parsed balance and finishes the activity. Any other code, including a result that could not
	 * be parsed, shows the error dialog with the message.
	 */
	final void onPayResult(String payResult){
		dismissLoadingDialog();
		String responseCode = "";
		String responseMsg = "";
		if(QLog.isColorLevel()){
			QLog.d(Tag, 2, "onPayResult, " + payResult);
		}
		
		// payResult has the form responseCode=...&responseMsg=...
		if(!TextUtils.isEmpty(payResult)){
			String[] pairs = payResult.split("&");
			// Example: "responseCode=9000&responseMsg=ok" splits into two pairs, giving code 9000
			// and message ok. Any other number of pairs leaves both empty, which counts as a
			// failure.
			if(pairs.length == 2){
				String pair = pairs[0];
				responseCode = pair.substring(pair.indexOf("responseCode=") + "responseCode=".length());

				pair = pairs[1];
				responseMsg = pair.substring(pair.indexOf("responseMsg=") + "responseMsg=".length());
			}
		}
		
		if(QLog.isColorLevel()){
			QLog.d(Tag, 2, "onPayResult," + responseCode + "," + responseMsg);
		}
		
		if(PayResultCode_Success.equals(responseCode)){
			Intent intent = new Intent();
			intent.putExtra("balance", parseBalance(responseMsg));
			setResult(1, intent);
			finish();
		}else{
			showErrorDialog(getResources().getString(R.string.getfail), responseMsg, 2, errorClickListener, null);
		}
	}
	
	/**
	 * Returns the text after the first occurrence of the two-character marker, or an empty string
	 * when msg is empty or lacks it. For example, "...余额12.50" gives "12.50".
	 */
	private String parseBalance(String msg){
		String balance = "";
		try {
			if(!TextUtils.isEmpty(msg) && msg.contains("余额")) {
				balance = msg.substring(msg.indexOf("余额") + 2);
			}
		} catch (Exception e) {
			if (QLog.isColorLevel()) {
				QLog.e(Tag, 2, "", e);
			}
		}

		if (QLog.isColorLevel()) {
			QLog.d(Tag, 2, "parseBalanceFromSucMsg, " + "balance=" + balance);
		}
		
		return balance;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		if (QLog.isColorLevel()) {
			QLog.d(Tag, 2, "onNewIntent");
		}

		// A new intent is ignored while either dialog is showing. Otherwise it goes to pay.pay,
		// but only once both pay and order are set.
		if ((loadingDialog != null && loadingDialog.isShowing())
				|| (errorDialog != null && errorDialog.isShowing())) {
			if (QLog.isColorLevel()) {
				QLog.d(Tag, 2, "dialog on display");
			}
		} else {
			if (pay != null && order != null) {
				pay.pay(intent);
			}
		}
	}

	@Override
	public void onBackPressed() {
		if (QLog.isColorLevel()) {
			QLog.i(Tag, 2, "onBackPressed");
		}

		Intent intent = new Intent();
		intent.putExtra("traces", "sdk.buscard.show|sdk.buscard.keyback");
		if (channel != null) {
			intent.putExtra("payChannel", channel.payChannel);
			intent.putExtra("payChannelSubId", channel.payChannelSubId);
		}
		setResult(RESULT_CANCELED, intent);

		PluginRuntime.getRuntime().reportClickEvent("P_CliOper", "cardpay",
				"", "back", "onBackPressed", 0, 0, "", "", "", "");
		finish();

	}

	private void showOrderInfo(Order order) {
		if (order != null) {
			// PayUnit 1 keeps PayAmt as is, 2 scales it by 0.1, and any other value scales it by
			// 0.01. For PayAmt 1234 that shows 1234.0, 123.4 or 12.34.
			float rate = 0.01f;
			switch (order.PayUnit) {
			case 1:
				rate = 1;
				break;

			case 2:
				rate = 0.1f;
				break;

			default:
				break;
			}

			float amount = order.PayAmt * rate;
			// BigDecimal rounds half up to two decimals to hide float error. floatValue then drops
			// trailing zeros in the text, so 12.50 is shown as 12.5.
			amount = new BigDecimal(amount).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

			((TextView) findViewById(R.id.boss_unipay_id_buyInfo))
					.setText(order.PayInfo);
			((TextView) findViewById(R.id.boss_unipay_id_amount))
					.setText("" + amount);
		}
	}

	private void handleOrderResult(boolean isSuccess, Bundle data) {
		if (QLog.isColorLevel()) {
			QLog.d(Tag, 2, "handleQueryOrderRsp, " + isSuccess);
		}

		if (isSuccess) {
			// On success, the bundle's "data" entry must hold a ResPayOrder.
			ResPayOrder resPayOrder = (ResPayOrder) data
					.getSerializable("data");
			this.order = resPayOrder.order;

			showOrderInfo(resPayOrder.order);

			// This does nothing until the jar's IPay has also arrived; PayInitTask then calls it
			// again.
			initPay();

			if (QLog.isColorLevel()) {
				QLog.d(Tag, 2, "orderId = " + resPayOrder.order.OrderId + ","
						+ this.orderId);
			}
		} else {
			// The dialog's cancel button runs CancelClickListener, which finishes the activity.
			showErrorDialog(getResources().getString(R.string.getfail),
					getResources().getString(R.string.get_order_fail),
					2, errorClickListener, null);
		}
	}

	private void handleJarInfoResult(boolean isSuccess, Bundle data) {
		if (QLog.isColorLevel()) {
			QLog.d(Tag, 2, "handleGetNFCJarInfo," + isSuccess);
		}

		if (isSuccess) {
			String jsonInfo = data.getString("data");
			if (QLog.isColorLevel()) {
				QLog.d(Tag, 2, "handleGetNFCJarInfo, " + jsonInfo);
			}

			JarManager jarManager = JarManager.getInstance();
			// paySubType selects the config entry used by every JarManager task and names the
			// cached picture path.
			jarManager.loadPayAsync(jsonInfo, channel.paySubType, this);
		} else {
			showErrorDialog(getResources().getString(R.string.getfail),
					getResources().getString(R.string.get_order_fail),
					2, errorClickListener, null);
		}
	}

	/**
	 * Called from both handleOrderResult and PayInitTask. It acts only when pay and order are both
	 * set, so whichever arrives later starts the payment. It hides the waiting view and gives the
	 * IPay this activity, the handler and the order fields.
	 */
	final void initPay() {
		if (pay != null && order != null) {
			findViewById(R.id.order_waiting).setVisibility(View.GONE);

			Bundle bundle = new Bundle();
			bundle.putString(IPay.Key_Order_ID, orderId);
			bundle.putLong(IPay.Key_Time, order.Time);
			bundle.putInt(IPay.Key_Pay_Amt, order.PayAmt);
			bundle.putLong(IPay.Key_Uin, order.QQuin);
			pay.init(this, handler, bundle);
		}
	}

	private void showErrorDialog(String title, String content, int flag,
			OnClickListener cancelListener, OnClickListener okListener) {
		// The dialog is created once and reused; a call made while it is showing keeps the current
		// content.
		if (null == errorDialog)
			errorDialog = new PayConfirmDialog(this);

		if (!errorDialog.isShowing())
			errorDialog
					.showConfirm(title, content, flag, cancelListener,
							okListener);
	}

	private void dismissErrorDialog() {
		if (null != errorDialog && errorDialog.isShowing()) {
			errorDialog.dismiss();
		}
	}

	/**
	 * Entry point for PayHandler's Pay_Process message.
	 */
	final void showLoading() {
		showLoadingDialog();
	}

	private void showLoadingDialog() {
		if (null == loadingDialog) {
			loadingDialog = new PayLoadingDialog(this);
		}

		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	private void dismissLoadingDialog() {
		if (null != loadingDialog && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
}
