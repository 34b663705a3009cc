/*
 * Builds a loading dialog from the loading layout and starts the progress view's point rotation
 * before returning. The caller still has to show and dismiss the dialog.
 */
package com.fenrarex.user.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.fenrarex.user.R;
import com.fenrarex.user.widget.LoadingProgress;

public class DialogUtils {

	public static Dialog createLoadingDialog(Context ctx) {
		Dialog dialog = new Dialog(ctx, R.style.Dialog_Loading);

		LayoutInflater inflater = LayoutInflater.from(ctx);
		View v = inflater.inflate(R.layout.layout_loading_dialog, null);

		// The layout must contain a LoadingProgress with this id, or the cast or the call on the
		// next line fails.
		LoadingProgress loading = (LoadingProgress) v.findViewById(R.id.loading_progress);
		loading.pointRotate();

		dialog.setContentView(v);
		return dialog;
	}

}
