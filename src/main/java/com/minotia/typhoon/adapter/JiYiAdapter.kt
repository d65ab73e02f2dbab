/*
 * Shows a list of plain strings as labels, one label per row, with nothing else bound.
 */
package com.minotia.typhoon.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.minotia.typhoon.databinding.ItemJiyiBinding

class JiYiAdapter(private val items: List<String>) :
    RecyclerView.Adapter<JiYiAdapter.ViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val view = ItemJiyiBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // setEms fixes the label's width in ems, so a string of 3 or more characters gets 2 ems
        // and a string of 1 or 2 characters gets 1 em.
        if (item.length>2){
            holder.binding.tvName.setEms(2)
        }else{
            holder.binding.tvName.setEms(1)
        }
        holder.binding.tvName.text = item
    }

    override fun getItemCount() = items.size

    class ViewHolder(val binding: ItemJiyiBinding) : BaseViewHolder(binding.root)


}
