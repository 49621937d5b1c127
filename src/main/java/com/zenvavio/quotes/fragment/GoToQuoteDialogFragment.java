/*
 * newInstance packs the quote list and the current position into the fragment arguments, which
 * survive recreation. onCreateDialog rebuilds a single-choice list of numbered lines from those
 * arguments. A tap reports the index to the target fragment and then dismisses the dialog.
 */
package com.zenvavio.quotes.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.zenvavio.quotes.R;
import com.zenvavio.quotes.model.Quote;

import java.io.Serializable;
import java.util.List;

/**
 * Lists the quotes, numbered, with the current one checked; the chosen position goes to the target
 * fragment's onSelected.
 */
public class GoToQuoteDialogFragment extends DialogFragment {
	public interface OnQuoteSelectedListener {
		void onSelected(int position);
	}

	public static GoToQuoteDialogFragment newInstance(List<Quote> quoteList, int currentPosition) {
		GoToQuoteDialogFragment fragment = new GoToQuoteDialogFragment();
		Bundle bundleArgs = new Bundle();
		// A list that is not Serializable fails this cast with ClassCastException.
		bundleArgs.putSerializable("quote_list", (Serializable)quoteList);
		bundleArgs.putInt("current_position", currentPosition);
		fragment.setArguments(bundleArgs);
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		List<Quote> quoteList = (List<Quote>)getArguments().getSerializable("quote_list");
		String[] items = new String[quoteList.size()];
		for (int i = 0; i < items.length; i++) {
			// Numbering starts at 1 for display while the chosen index stays 0-based: item 0 reads
			// "1. " followed by its content.
			items[i] = (i + 1) + ". " + quoteList.get(i).getContent();
		}
		return new AlertDialog.Builder(getActivity())
			.setTitle(R.string.go_to_page)
			.setSingleChoiceItems(items, getArguments().getInt("current_position"), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					((OnQuoteSelectedListener)getTargetFragment()).onSelected(which);
					dismiss();
				}
			})
			.create();
	}
}
