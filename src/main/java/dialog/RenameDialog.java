package dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zaldefen.ulifeplus.R;

/**
 * Asks for a new device name. {@link #init} loads the device and its current name before each
 * show; OK hands the trimmed name to {@link #onConfirm}, and the dialog closes when that accepts it.
 */
public abstract class RenameDialog extends Dialog {

    protected String mDeviceId;
    private String currentName;
    private EditText nameEdit;

    public RenameDialog(Context context) {
        super(context);
    }

    /**
     * @return true when the name is accepted, which closes the dialog
     */
    public abstract boolean onConfirm(String name);

    public void init(String deviceId, String name) {
        mDeviceId = deviceId;
        currentName = name;
        if (nameEdit != null) {
            showName();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rename_shared);
        nameEdit = findViewById(R.id.et_rename);
        findViewById(R.id.btn_rename_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.btn_rename_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onConfirm(nameEdit.getText().toString().trim())) {
                    dismiss();
                }
            }
        });
        showName();
    }

    private void showName() {
        nameEdit.setText(currentName);
        if (currentName != null) {
            nameEdit.setSelection(currentName.length());
        }
    }
}
