/*
 * Toggles a given clear view's visibility from the watched text's length after every change.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows a field's clear icon while its text is not empty.
 */
class ClearButtonWatcher implements TextWatcher {
	final View clearView;

	ClearButtonWatcher(View clearView) {
		this.clearView = clearView;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// GONE rather than INVISIBLE, so the hidden icon gives up its space; deleting the last
		// character hides it.
		clearView.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
