/*
 * QQ login listener that casts a completed response to JSONObject and passes it to
 * QQAuthActivity.onAuthComplete. Cancel and error are ignored.
 */
package com.welratec.paiwoya;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class QQAuthActivity$1
  implements IUiListener
{
  final QQAuthActivity activity;

  QQAuthActivity$1(QQAuthActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onCancel()
  {
  }
  
  @Override
  public void onComplete(Object response)
  {
    // A response that is not a JSONObject throws ClassCastException here.
    QQAuthActivity.onAuthComplete(this.activity, (JSONObject)response);
  }
  
  @Override
  public void onError(UiError error)
  {
  }
}
