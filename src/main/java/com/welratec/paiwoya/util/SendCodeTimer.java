package com.welratec.paiwoya.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 验证码倒计时: shows the seconds left on the send-code button and makes it clickable again with
 * "重新获取" when the time is up.
 */
public class SendCodeTimer extends CountDownTimer {

    private final TextView button;
    private final Context context;

    public SendCodeTimer(long millisInFuture, long countDownInterval, TextView button, Context context) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.context = context;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setClickable(false);
        button.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        button.setText("重新获取");
        button.setClickable(true);
    }
}
