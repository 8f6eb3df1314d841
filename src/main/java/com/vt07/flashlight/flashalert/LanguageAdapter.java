/*
 * Displays the selectable languages as rows, each with an icon, a name and a radio button. It also
 * animates a hand hint on the fourth row. Tapping either the row or the radio button passes that
 * row's LanguageModel to the IClickLanguage callback. The radio button's checked state comes from
 * each model's check flag, which setSelectLanguage rewrites.
 */
package com.vt07.flashlight.flashalert;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.vt07.flashlight.flashalert.Utilities.IClickLanguage;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<LanguageModel> lists;
    private IClickLanguage iClickLanguage;
    /**
     * Starts true and is switched off only by the first radio-button tap, which permanently hides
     * the hint for this adapter.
     */
    private Boolean isHandShown = true;
    /**
     * When true, the hand hint is never shown, whatever isHandShown holds.
     */
    private Boolean isFromMainScreen = false;

    public LanguageAdapter(Context context, List<LanguageModel> lists, IClickLanguage iClick) {
        this.context = context;
        this.lists = lists;
        this.iClickLanguage = iClick;
    }

    @Override
    public int getItemCount() {
        return lists == null ? 0 : lists.size();
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {
        LanguageModel languageModel = lists.get(position);
        // Every holder comes from onCreateViewHolder as a LanguageViewHolder, so this check passes
        // for all rows.
        if (holder instanceof LanguageViewHolder) {
            // The hand hint is shown on the fourth item until the radio button is first tapped
            if (isHandShown && position == 3 && !isFromMainScreen) {
                ((LanguageViewHolder) holder).lavHand.setVisibility(View.VISIBLE);
            } else {
                ((LanguageViewHolder) holder).lavHand.setVisibility(View.GONE);
            }
            ((LanguageViewHolder) holder).bind(languageModel);
            ((LanguageViewHolder) holder).relayLanguage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Listeners are set again on every bind because holders are recycled. Each
                    // closure must capture the model for the current position.
                    iClickLanguage.onClick(languageModel);
                }
            });
            ((LanguageViewHolder) holder).rbActive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iClickLanguage.onClick(languageModel);
                    // Only the radio button clears the hint; tapping the row area calls the
                    // callback but leaves the hand visible.
                    if (isHandShown) {
                        isHandShown = false;
                        // Rebinding position 3 reruns the visibility check above, which now sets
                        // the hand to GONE.
                        notifyItemChanged(3);
                    }
                }
            });
            ((LanguageViewHolder) holder).rbActive.setChecked(languageModel.isCheck());
        }
    }

    @NonNull
    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        return new LanguageViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_item_language, parent, false));
    }

    public class LanguageViewHolder extends RecyclerView.ViewHolder {
        ImageView imgAvatar;
        TextView tvTitle;
        RelativeLayout relayLanguage;
        RadioButton rbActive;
        LottieAnimationView lavHand;

        public LanguageViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            imgAvatar = itemView.findViewById(R.id.img_avatar);
            tvTitle = itemView.findViewById(R.id.tv_title);
            relayLanguage = itemView.findViewById(R.id.relay_language);
            rbActive = itemView.findViewById(R.id.rb_active);
            lavHand = itemView.findViewById(R.id.lav_hand);
        }

        @SuppressLint("UseCompatLoadingForDrawables")
        public void bind(LanguageModel languageModel) {
            // getImage is used as a drawable resource id.
            imgAvatar.setImageDrawable(context.getDrawable(languageModel.getImage()));
            tvTitle.setText(languageModel.getLanguageName());
        }
    }

    /**
     * Only stores the flag and does not refresh. Rows pick up the new value the next time they are
     * bound.
     */
    public void setFromMainScreen(Boolean fromMainScreen) {
        isFromMainScreen = fromMainScreen;
    }

    /**
     * Marks as checked every model whose language name equals the given model's name and unchecks
     * the rest. For example, selecting a model named like the second entry checks only that entry,
     * unless other entries share its name.
     */
    public void setSelectLanguage(LanguageModel languageModel) {
        for (LanguageModel model : lists) {
            model.setCheck(model.getLanguageName().equals(languageModel.getLanguageName()));
        }
        // A full refresh is used because any number of rows may have changed their checked state.
        notifyDataSetChanged();
    }
}
