package com.melvivia.qrbarcodescanner.actions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

public class DialogUtils {

    public interface DialogCallback {
        void onConfirm();

        void onCheckChanged(boolean checked);

        void onCancel();
    }

    /**
     * Asks for confirmation. With showCheckbox a "Delete all records" check box is shown, and each
     * change of it is reported to onCheckChanged.
     */
    public static void showConfirmDialog(Context context, String message, String positive, String negative,
                                         final DialogCallback callback, boolean showCheckbox) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.onConfirm();
            }
        });
        builder.setNegativeButton(negative, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.onCancel();
            }
        });

        if (showCheckbox) {
            CheckBox checkBox = new CheckBox(context);
            checkBox.setText("Delete all records");
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    callback.onCheckChanged(isChecked);
                }
            });
            FrameLayout container = new FrameLayout(context);
            int padding = BarcodeHelper.dpToPx(context, 20);
            container.setPadding(padding, 0, padding, 0);
            container.addView(checkBox);
            builder.setView(container);
        }

        builder.show();
    }

    /**
     * Lets the user pick an image; the result comes back to the activity with request code 101.
     */
    public static void openImagePicker(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, 101);
    }
}
