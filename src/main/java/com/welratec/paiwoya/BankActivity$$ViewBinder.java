/*
 * ButterKnife binder for BankActivity: bind looks up R.id.sH and R.id.kI in source, casts them
 * into rvBank and llBankEmpty and fails if either is absent; unbind clears both fields.
 */
package com.welratec.paiwoya;

import butterknife.ButterKnife;

public class BankActivity$$ViewBinder<T extends BankActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.rvBank = finder.castView(finder.findRequiredView(source, R.id.sH, "field 'rvBank'"), R.id.sH, "field 'rvBank'");
    target.llBankEmpty = finder.castView(finder.findRequiredView(source, R.id.kI, "field 'llBankEmpty'"), R.id.kI, "field 'llBankEmpty'");
  }

  @Override public void unbind(T target) {
    target.rvBank = null;
    target.llBankEmpty = null;
  }
}
