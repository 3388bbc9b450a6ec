/*
 * Lists every page transformer in Definitions.listTransformer as a name with a checkbox, and
 * checks the row whose index matches the desktop effect stored in AppSettings. Row and checkbox
 * taps pass the row's transformer to the listener. When the selection changes they store the new
 * index and redraw all rows, so only the stored row stays checked. A row position is both an index
 * into the transformer array and the stored setting value, so the order of that array must stay
 * stable.
 */
package com.welrovan.ios.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.iphone.launcher.ios13.ilauncher.R;
import com.welrovan.ios.App;
import com.welrovan.ios.core.util.Definitions;
import com.welrovan.ios.util.AppSettings;

public class AdapterSettingsTransformer extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private App application;
    private AdapterSettingsTransformerListener adapterSettingsTransformerListener;

    public AdapterSettingsTransformer(Context context, AdapterSettingsTransformerListener adapterSettingsTransformerListener) {
        this.context = context;
        // Kept as the app class so that each new row can take its regular typeface from it.
        application = (App) context.getApplicationContext();
        this.adapterSettingsTransformerListener = adapterSettingsTransformerListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_settings_transformer_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = ((ViewHolder) holder);
        viewHolder.tvName.setText(Definitions.listTransformer[position].getName());
        // The stored effect is a row index. With a stored 2, only row 2 is checked and every other
        // row is explicitly unchecked, which also clears state left on a recycled holder.
        if (AppSettings.get().getDesktopEffect() == position)
            viewHolder.cb.setChecked(true);
        else
            viewHolder.cb.setChecked(false);
    }


    @Override
    public int getItemCount() {
        return Definitions.listTransformer.length;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.activity_settings_transformer_item_tvName)
        TextView tvName;
        @BindView(R.id.activity_settings_transformer_item_cb)
        AppCompatCheckBox cb;

        public ViewHolder(View view) {
            super(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Skips taps while the row has no adapter position (-1) or lies past the end
                    // of the array.
                    if (getAdapterPosition() < 0 || Definitions.listTransformer.length <= getAdapterPosition())
                        return;

                    if (adapterSettingsTransformerListener != null)
                        adapterSettingsTransformerListener.onClick(Definitions.listTransformer[getAdapterPosition()].getTransformer());
                    // Tapping the row that is already selected still reports its transformer but
                    // leaves the setting alone.
                    if (cb.isChecked())
                        return;
                    cb.setChecked(!cb.isChecked());
                    AppSettings.get().setDesktopEffect(getAdapterPosition());
                    notifyDataSetChanged();
                }
            });
            // tvName and cb are only filled by this bind, so the typeface and checkbox setup must
            // come after it.
            ButterKnife.bind(this, view);
            tvName.setTypeface(application.getBaseTypeface().getRegular());
            cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() < 0 || Definitions.listTransformer.length <= getAdapterPosition())
                        return;
                    // The checkbox has already toggled itself when this runs, so unchecked here
                    // means the selected row was tapped: the tick is put back and nothing is
                    // saved.
                    if (!cb.isChecked()) {
                        cb.setChecked(true);
                        if (adapterSettingsTransformerListener != null)
                            adapterSettingsTransformerListener.onClick(Definitions.listTransformer[getAdapterPosition()].getTransformer());
                    } else {
                        // A newly checked box makes this row the stored effect, and the full
                        // redraw unchecks the row picked before.
                        AppSettings.get().setDesktopEffect(getAdapterPosition());
                        if (adapterSettingsTransformerListener != null)
                            adapterSettingsTransformerListener.onClick(Definitions.listTransformer[getAdapterPosition()].getTransformer());
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }


}
