/*
 * Shows a list of quiz answer results. Each ResultAnswer becomes a row with its question and
 * answer text stripped of HTML markup, plus a correct or incorrect label coloured green or red.
 * The adapter keeps its own list, which updateList replaces all at once and then redraws every
 * row.
 */
package com.garvidor.barexamlibrary.ui.view.adapter.result_answer_list

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.garvidor.barexamlibrary.R
import com.garvidor.barexamlibrary.data.model.response.set_quiz_question.ResultAnswer

class ResultAnswerAdapter(private val context: Context) :
    RecyclerView.Adapter<ViewHolderResultAnswer>() {
    private val list = ArrayList<ResultAnswer>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderResultAnswer {
        return ViewHolderResultAnswer(getViewHolder(parent))
    }

    private fun getViewHolder(parent: ViewGroup): View {
        return LayoutInflater.from(context).inflate(R.layout.item_result_answer, parent, false)
    }

    override fun onBindViewHolder(holder: ViewHolderResultAnswer, position: Int) {
        val answer = list[position]
        holder.txtQuestionTitle.text = initPlainText(answer.questionTitle)
        holder.txtAnswerTitle.text = initPlainText(answer.answerTitle)
        holder.txtIsCorrect.text =
            context.getString(if (answer.isCorrect) R.string.answer_correct else R.string.answer_incorrect)
        holder.txtIsCorrect.setTextColor(
            ContextCompat.getColor(
                context,
                if (answer.isCorrect) R.color.color_green else R.color.color_red
            )
        )
    }

    override fun getItemCount(): Int = list.size

    /**
     * Returns an empty string for null; otherwise parses the HTML and trims the result, so "
     * <b>Tort</b> " becomes "Tort".
     */
    private fun initPlainText(text: String?): String {
        return text?.let { Html.fromHtml(it).toString().trim() } ?: ""
    }

    /**
     * Copies the entries into the adapter's own list, so adding to or removing from the caller's
     * list later does not change the rows shown.
     */
    fun updateList(answers: List<ResultAnswer>) {
        list.clear()
        list.addAll(answers)
        notifyDataSetChanged()
    }
}
