package com.welrovan.ios.viewutil;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.DragEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.iphone.launcher.ios13.ilauncher.R;
import com.welrovan.ios.activity.Home;
import com.welrovan.ios.core.model.Item;
import com.welrovan.ios.core.util.Tool;

/**
 * The launcher's item dialogs, built with MaterialDialogs: rename an item (with its icon, which
 * opens the icon picker), pick an action to add to the desktop, and confirm the uninstall of an
 * app dropped on the remove target.
 */
public class DialogHelper {

    /**
     * Receives the new label typed in {@link #editItemDialog}.
     */
    public interface onItemEditListener {
        void itemLabel(String label);
    }

    /**
     * Shows the rename dialog for an item, prefilled with its label. OK hands the trimmed new label
     * to the listener (a blank label is not passed on); the caller saves it and rebuilds the
     * view. The dialog shows the item's icon; when the context is Home, a tap on the icon closes
     * the dialog and opens the icon picker (Home.showSelectImgDialog), which brings the dialog
     * back when it returns.
     */
    public static void editItemDialog(final Item item, final Context context, final onItemEditListener listener) {
        Drawable icon = null;
        try {
            if (item.getIconProvider() != null) {
                icon = item.getIconProvider().getDrawableSynchronously(-1);
            }
        } catch (Exception ignored) {
        }
        final boolean canPickIcon = icon != null && context instanceof Home;

        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .title(R.string.dialog_helper_rename_title)
                .input(context.getString(R.string.dialog_helper_rename_hint), item.getLabel(), false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        String label = input.toString().trim();
                        if (listener != null && !label.isEmpty()) {
                            listener.itemLabel(label);
                        }
                    }
                })
                .positiveText(R.string.ok)
                .negativeText(com.welrovan.ios.core.R.string.cancel);
        if (icon != null) {
            builder.icon(icon).limitIconToDefaultSize();
        }
        if (canPickIcon) {
            builder.content(R.string.dialog_helper_rename_icon_hint);
        }
        final MaterialDialog dialog = builder.build();
        if (canPickIcon && dialog.getIconView() != null) {
            dialog.getIconView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    ((Home) context).showSelectImgDialog(item);
                }
            });
        }
        dialog.show();
    }

    /**
     * Lists the actions that can be added to an empty desktop cell. The callback receives the
     * chosen position; entry 0 is the app drawer.
     */
    public static void addActionItemDialog(Context context, MaterialDialog.ListCallback callback) {
        new MaterialDialog.Builder(context)
                .title(R.string.dialog_helper_add_action_title)
                .items(R.array.dialog_helper_add_action_items)
                .itemsCallback(callback)
                .show();
    }

    /**
     * Asks whether to uninstall the app that was dropped on the remove target and, on OK, starts the
     * system uninstall for its package. Nothing is shown when the drag carries no app (a folder,
     * for example).
     */
    public static void deletePackageDialog(final Activity activity, DragEvent event) {
        Item item = getDraggedItem(event);
        final String packageName = getPackageName(item, event);
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        String label = item != null && !TextUtils.isEmpty(item.getLabel()) ? item.getLabel() : packageName;
        new MaterialDialog.Builder(activity)
                .title(R.string.dialog_helper_uninstall_title)
                .content(activity.getString(R.string.dialog_helper_uninstall_msg).replace("xxxxxx", label))
                .positiveText(R.string.ok)
                .negativeText(com.welrovan.ios.core.R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
                        try {
                            activity.startActivity(intent);
                        } catch (ActivityNotFoundException ignored) {
                        }
                    }
                })
                .show();
    }

    /**
     * The dragged Item: the drag's local state, or the tag of the view given as local state.
     */
    private static Item getDraggedItem(DragEvent event) {
        if (event == null) return null;
        Object state = event.getLocalState();
        if (state instanceof Item) {
            return (Item) state;
        }
        if (state instanceof View && ((View) state).getTag() instanceof Item) {
            return (Item) ((View) state).getTag();
        }
        return null;
    }

    /**
     * The package of the dragged app: from the Item (its package, or its intent's component), else
     * from the clip data, whose first entry may hold the item's intent or the intent as a URI
     * string (Tool.getIntentAsString). Null when none is found.
     */
    private static String getPackageName(Item item, DragEvent event) {
        if (item != null) {
            if (!TextUtils.isEmpty(item.getPackageName())) {
                return item.getPackageName();
            }
            String fromIntent = getPackageName(item.getIntent());
            if (fromIntent != null) return fromIntent;
        }
        ClipData clipData = event != null ? event.getClipData() : null;
        if (clipData != null && clipData.getItemCount() > 0) {
            ClipData.Item clipItem = clipData.getItemAt(0);
            Intent intent = clipItem.getIntent();
            if (intent == null && clipItem.getText() != null) {
                intent = Tool.getIntentFromString(clipItem.getText().toString());
            }
            return getPackageName(intent);
        }
        return null;
    }

    private static String getPackageName(Intent intent) {
        if (intent == null) return null;
        if (intent.getComponent() != null) return intent.getComponent().getPackageName();
        return intent.getPackage();
    }
}
