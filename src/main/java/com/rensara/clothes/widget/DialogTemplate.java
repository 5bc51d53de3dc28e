/*
 * Abstract helper that builds and shows several dialog styles on a stored Context and routes the
 * meaningful choice to the subclass's psClick. An item list passes the chosen index. The confirm
 * and network dialogs pass DialogInterface.BUTTON_POSITIVE (-1), and the custom exit dialog passes
 * a literal 1. A subclass using more than one style therefore cannot tell the sources apart by
 * value alone. Cancel and back buttons only dismiss and never reach psClick.
 */
package com.rensara.clothes.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rensara.clothes.R;

public abstract class DialogTemplate
{
    private Context mContext;

    public DialogTemplate(Context cxt)
    {
        mContext = cxt;
    }

    /***********
     * Description： 弹出对话框
     */
    public void showItemDialog(String title, CharSequence[] items)
    {
        // which is the zero-based position of the tapped entry in items.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setTitle(title).setItems(items, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                psClick(which);
            }
        });
        builder.create();
        builder.show();
    }

    /***********
     * Description： 弹出对话框
     */
    public void showDialog(String title, String msg)
    {
        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
        dialog.setTitle(title);
        dialog.setMessage(msg);
        dialog.setPositiveButton(R.string.dialog_sure, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialogInterface, int which)
            {
                // Only the positive button reports, with which equal to BUTTON_POSITIVE.
                psClick(which);
            }
        });
        dialog.setNegativeButton(R.string.dialog_cancle, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialogInterface, int i)
            {
                // Cancel just closes the dialog and the subclass is not told.
                dialogInterface.dismiss();
            }
        });
        dialog.create();
        dialog.show();
    }

    public void createAndShowNetworkDialog()
    {
        // The back button has a null listener, so tapping it only dismisses the dialog.
        new AlertDialog.Builder(mContext).setTitle(
                R.string.dialog_wifi_title).setMessage(
                R.string.dialog_wifi_netfailed).setNegativeButton(
                R.string.dialog_back, null).setPositiveButton(
                R.string.dialog_wifi_setting,
                new DialogInterface.OnClickListener()
                {

                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        psClick(which);
                    }
                }).setOnKeyListener(
                new DialogInterface.OnKeyListener()
                {

                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode,
                                         KeyEvent event)
                    {
                        // Returning true consumes the search key while the dialog is up. Every
                        // other key, including back, keeps its default handling.
                        return keyCode == KeyEvent.KEYCODE_SEARCH;
                    }
                }).show();
    }

    public void showCommonExitDialog(String content)
    {
        final Dialog dg = new Dialog(mContext, R.style.dialog);
        dg.setContentView(R.layout.dg_exit);
        dg.show();

        // These ids must exist in the dg_exit layout, or the lookups return null and the setText
        // and listener calls fail.
        Button mExitBtn = (Button) dg.findViewById(R.id.more_exit_true);
        Button mCancelBtn = (Button) dg.findViewById(R.id.more_exit_cancel);
        TextView mExitTv = (TextView) dg.findViewById(R.id.more_exit_content);
        mExitTv.setText(content);

        mExitBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Dismissed first, so psClick runs with the dialog already gone.
                dg.dismiss();
                psClick(1);
            }
        });

        mCancelBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dg.dismiss();
            }
        });
    }

    /**
     * Receives the values described for each dialog style. Implementations decide what each value
     * means.
     */
    public abstract void psClick(int which);
}
