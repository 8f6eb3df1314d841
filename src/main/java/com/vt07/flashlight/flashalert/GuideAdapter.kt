/*
 * RecyclerView adapter that shows one row per string in contents and reports the tapped row's
 * index through onClick.
 */
package com.vt07.flashlight.flashalert

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vt07.flashlight.flashalert.databinding.ItemListGuideBinding

class GuideAdapter(private val contents: List<String>, private val onClick: (Int) -> Unit) : RecyclerView.Adapter<GuideAdapter.ViewHolder>() {

    override fun getItemCount(): Int = contents.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The holder gets position at bind time, and its click listener keeps that value.
        holder.bindView(position, contents[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemListGuideBinding.inflate(LayoutInflater.from(parent.context))
        return ViewHolder(binding)
    }

    /**
     * Declared inner so that rows can reach the adapter's onClick.
     */
    inner class ViewHolder(private val binding: ItemListGuideBinding): RecyclerView.ViewHolder(binding.root) {
        fun bindView(position: Int, content: String) {
            binding.apply {
                this.content.text = content

                // Reassigned on every bind, so a recycled row reports the position it currently
                // shows.
                viewParent.setOnClickListener { onClick(position) }
            }
        }
    }
}
