/*
 * Looks up the three TextViews of one item_result_answer row once when the holder is created, so
 * ResultAnswerAdapter can fill them on every bind.
 */
package com.garvidor.barexamlibrary.ui.view.adapter.result_answer_list

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garvidor.barexamlibrary.R

class ViewHolderResultAnswer(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * If an id is missing or is not a TextView, the cast throws when the holder is built.
     */
    val txtQuestionTitle: TextView = itemView.findViewById<View>(R.id.txtQuestionTitle) as TextView
    val txtAnswerTitle: TextView = itemView.findViewById<View>(R.id.txtAnswerTitle) as TextView
    val txtIsCorrect: TextView = itemView.findViewById<View>(R.id.txtIsCorrect) as TextView
}
