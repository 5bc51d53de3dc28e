/*
 * Builder.create makes a dialog in the Dialog style with the progressbar_dialog layout but does
 * not show it; callers show and cancel it, as ProductInformationActivity does around each request.
 */
package com.rensara.clothes.widget;

import android.app.Dialog;
import android.content.Context;

import com.rensara.clothes.R;

/**
 * 加载数据时显示的进度框
 */
public class ProgressBarDialog extends Dialog
{
    public ProgressBarDialog(Context context)
    {
        super(context, R.style.Dialog);
    }

    public static class Builder
    {
        private Context mContext;

        public Builder(Context context)
        {
            mContext = context;
        }

        public ProgressBarDialog create()
        {
            ProgressBarDialog dialog = new ProgressBarDialog(mContext);
            dialog.setContentView(R.layout.progressbar_dialog);
            return dialog;
        }
    }
}
