/*
 * Shows short toasts through one Toast and view cached in static fields, so repeated calls reuse
 * the same toast and only change its text.
 */
package obvetro.com.youpua.util;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

public class ToastUtil {
	private static Toast toast;
	private static View toastview;// 吐司视图

	private static void getToast(Context contex) {
		if (toast == null) {
			toast = new Toast(contex);
		}
		if (toastview == null) {
			// The view comes from Toast.makeText because setText only works on a toast holding
			// that standard view.
			toastview = Toast.makeText(contex, "", Toast.LENGTH_SHORT).getView();
		}
		toast.setView(toastview);
	}

	public static void showToast(Context contex, String msg) {
		try {
			getToast(contex);
			toast.setText(msg);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void showToast(Context contex, int resid) {
		try {
			getToast(contex);
			toast.setText(contex.getResources().getString(resid));

			toast.setDuration(Toast.LENGTH_SHORT);
			toast.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
