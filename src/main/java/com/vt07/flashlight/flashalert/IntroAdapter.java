/*
 * Displays intro pages in a RecyclerView, one item per IntroModel, inflated from the guide item
 * layout. Each page binds its tutorial image through Glide, plus its title and content text.
 */
package com.vt07.flashlight.flashalert;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class IntroAdapter extends RecyclerView.Adapter<IntroAdapter.IntroAdapterHolder> {
    private ArrayList<IntroModel> mHelpIntroModel;
    Context context;

    public IntroAdapter(ArrayList<IntroModel> mHelpIntroModel, Context context) {
        this.mHelpIntroModel = mHelpIntroModel;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero items, so nothing is bound. onBindViewHolder does not check for
        // null because it is only called for positions below this count.
        return mHelpIntroModel != null ? mHelpIntroModel.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull IntroAdapterHolder holder, int position) {
        IntroModel mModel = mHelpIntroModel.get(position);
        // Glide loads the image asynchronously into the recycled ImageView, so a reused holder
        // does not keep showing a previous page's picture.
        Glide.with(context)
                .load(mModel.getImgTutorial())
                .into(holder.imgTutorial);
        holder.tvTitle.setText(mModel.getTitle());
        holder.tvContent.setText(mModel.getContent());
    }

    @NonNull
    @Override
    public IntroAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guide, parent, false);
        return new IntroAdapterHolder(view);
    }

    /**
     * Looks up the three child views once per inflated item, so binding does not repeat
     * findViewById.
     */
    public class IntroAdapterHolder extends RecyclerView.ViewHolder {
        private final ImageView imgTutorial;
        private final TextView tvTitle;
        private final TextView tvContent;

        public IntroAdapterHolder(@NonNull View itemView) {
            super(itemView);
            imgTutorial = itemView.findViewById(R.id.iv_tutorial);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvContent = itemView.findViewById(R.id.tv_content);
        }
    }
}
