/*
 * Shows tags in a RecyclerView, each row with a title and a checkbox, and writes every check
 * change straight back into the TagsResultModel objects it was given. The adapter keeps no
 * separate selection state, because the items themselves carry isChecked. Callers read the user's
 * choices by calling getList after interaction.
 */
package com.selmetix.customerclub.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.selmetix.customerclub.R
import com.selmetix.customerclub.data.model.TagsResultModel

class TagsAdapter(private var tagsList: List<TagsResultModel>) :
    RecyclerView.Adapter<TagsAdapter.TagsViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagsAdapter.TagsViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_tags, parent, false)
        return TagsViewHolder(view)
    }

    override fun onBindViewHolder(holder: TagsAdapter.TagsViewHolder, position: Int) {
        val item = tagsList[position]
        holder.tv.text = item.title
        // Detach the listener of a recycled holder so it doesn't update the previous item
        holder.cb.setOnCheckedChangeListener(null)
        holder.cb.isChecked = item.isChecked

        // Item is captured per bind, so a toggle always updates the item currently shown in this
        // holder.
        holder.cb.setOnCheckedChangeListener { _, isChecked ->
            item.isChecked = isChecked
        }

        // A tap anywhere on the row flips the state. Setting cb.isChecked then fires the listener
        // above, which writes the same value into item again, so both stay equal.
        holder.itemView.setOnClickListener {
            item.isChecked = !holder.cb.isChecked
            holder.cb.isChecked = item.isChecked
        }
    }

    override fun getItemCount(): Int {
        return tagsList.size
    }

    class TagsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv: TextView = itemView.findViewById(R.id.tv_tag)
        val cb: CheckBox = itemView.findViewById(R.id.cb_tag)
    }

    /**
     * Returns the constructor's list itself, with isChecked values changed in place by the user.
     */
    fun getList(): List<TagsResultModel> {
        return tagsList
    }
}
