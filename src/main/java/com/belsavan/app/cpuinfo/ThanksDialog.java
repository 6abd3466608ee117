package com.belsavan.app.cpuinfo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * A short thank-you for a purchase.
 */
public class ThanksDialog extends DialogFragment {
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity()).setMessage(R.string.thanks)
				.setPositiveButton(android.R.string.ok, null).create();
	}
}
