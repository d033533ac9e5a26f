// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.core.inspection;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/** The screenshot full size. */
public class GRVInspectPreviewDialog extends Dialog {
    public GRVInspectPreviewDialog(Context context, GRVSnapshotRecord record) {
        super(context);
        ImageView image = new ImageView(context);
        image.setAdjustViewBounds(true);
        image.setImageBitmap(BitmapFactory.decodeFile(record.getLocalFilePath()));
        image.setOnClickListener(v -> dismiss());
        setContentView(image);
    }
}
