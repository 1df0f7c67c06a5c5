/*
 * A dialog where the user types a voucher code and submits it; the close button dismisses it
 * without a request. Submitting first checks that a network is available, then sends the stored
 * user id and the code through the app's policy client, and the parsed response decides whether a
 * message toast follows the dismissal. Views are bound in onCreate, so clicks work only after the
 * dialog has been created.
 */
package com.welratec.paiwoya.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.welratec.paiwoya.R;
import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.app.AppPrefs;
import com.welratec.paiwoya.app.MessageHelper;
import com.welratec.paiwoya.entity.BaseEntity;
import com.welratec.paiwoya.log.Logger;
import com.welratec.paiwoya.util.DeviceInfo;
import com.welratec.paiwoya.util.FastJsonTextHttpResponse;

@NBSInstrumented
public class VoucherDialog extends Dialog implements View.OnClickListener {
	private ImageView closeButton;
	private Button confirmButton;
	private EditText inputField;
	private Context context;
	public VoucherDialog(Context context) {
		super(context, R.style.ch);
		this.context = context;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ae);
		bindViews();
	}
	private void bindViews() {
		inputField = (EditText)findViewById(R.id.eJ);
		confirmButton = (Button)findViewById(R.id.eI);	
		closeButton = (ImageView)findViewById(R.id.dH);	
		confirmButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.dH:
			// 关闭
			dismiss();
			break;
		case R.id.eI:
			// The input is trimmed, so a code made only of spaces counts as empty and nothing is
			// sent.
			String voucher = inputField.getText().toString().trim();
			if(voucher==null||"".equals(voucher)){
			
			}else
			commitVoucher(voucher);
			break;
		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}
	private void commitVoucher(String voucher) {
		// The user id comes from stored preferences; the two other string arguments are sent
		// empty.
		String userId = AppPrefs.getUserId(context);
		if (DeviceInfo.isNetworkAvailable(context)) {
			AppContext
					.getInstance()
					.getPolicy()
					.submitDetails(context,
							userId,
							"",
							voucher,
							"",
							new FastJsonTextHttpResponse(BaseEntity.class) {

								public void handleEntity(int arg0,
										BaseEntity baseEntity) {
									if(baseEntity!=null){
										// A result of "0" only closes the dialog; any other result
										// closes it and shows the server's message as a toast.
										if ("0".equals(baseEntity.getResult())) {
											VoucherDialog.this.dismiss();
										} else {
											VoucherDialog.this.dismiss();
											MessageHelper.showToast(context,
													baseEntity.getMessage(), 0);
										}
									}
									super.onParsed(arg0, baseEntity);
								}

								@Override
								public void onParsed(int arg0, Object arg1) {
									// Passes the parsed object to handleEntity, which treats it as
									// the BaseEntity type given to the constructor.
									handleEntity(arg0, (BaseEntity) arg1);
								}

								@Override
								public void handleFailure(int httpCode,
										Throwable e) {
									// Failures are logged and then passed to the base handler; the
									// dialog stays open.
									Logger.getInstance().error("Voucher",
											e.toString());
									super.handleFailure(httpCode, e);
								}

							});
		} else {
			// With no network, a toast from a string resource is shown and the dialog stays open.
			MessageHelper.showToast(context, context.getString(R.string.iS), 0);
		}
	}
}
