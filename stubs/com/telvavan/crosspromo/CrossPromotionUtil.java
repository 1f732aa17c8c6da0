/*
 * Stand-in for the maker's cross-promotion library and its promotion server, which can't be had
 * here. sync has no server to reach and reports that to the listener; show opens a plain dialog
 * offering more games, whose button reports a click to the listener.
 */
package com.telvavan.crosspromo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class CrossPromotionUtil {

	public interface CrossPromotionListener {
		void onSyncFailure(String aMessage);
		void onClick();
	}

	private static CrossPromotionListener mListener;

	public static void registerListener(CrossPromotionListener aListener) {
		mListener = aListener;
	}

	public static void sync(Context aContext, String aAppId) {
		if (mListener != null)
			mListener.onSyncFailure("No promotion server to sync " + aAppId + " with");
	}

	public static void show(Context aContext) {
		AlertDialog.Builder builder = new AlertDialog.Builder(aContext);
		builder.setTitle("More games");
		builder.setPositiveButton("More games", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface aDialog, int aWhich) {
				if (mListener != null)
					mListener.onClick();
			}
		});
		builder.show();
	}
}
