package com.obdara.app.dialog;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * The bottom sheet that holds the share tiles.
 */
public class ShareDialog extends BottomSheetDialog {
    /**
     * Adds nothing to BottomSheetDialog; the tiles must be set on it as its content view.
     */
    public ShareDialog(Context context) {
        super(context);
    }
}
