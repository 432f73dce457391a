package app.misc;

import android.content.Context;
import android.widget.Toast;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;

/**
 * Text for a result code of the platform or a device. A code with its own string
 * ("error_code_&lt;code&gt;") gets that string, any other the general message with the code.
 */
public class ErrorMessages {

    public static String getMessage(int code) {
        Context context = UlifeplusApp.instance;
        int id = code >= 0 ? context.getResources().getIdentifier("error_code_" + code, "string", context.getPackageName()) : 0;
        if (id != 0) {
            return context.getString(id);
        }
        return context.getString(R.string.error_code_general, code);
    }

    public static String getErrorMessage(int code) {
        return getMessage(code);
    }

    public static String getErrorText(int code) {
        return getMessage(code);
    }

    public static String getErrorString(int code) {
        return getMessage(code);
    }

    public static String forCode(int code) {
        return getMessage(code);
    }

    public static void showError(int code) {
        ToastUtils.showToast(UlifeplusApp.instance, getMessage(code), Toast.LENGTH_SHORT);
    }
}
